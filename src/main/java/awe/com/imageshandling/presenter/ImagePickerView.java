package awe.com.imageshandling.presenter;

import java.io.File;

/***
 * ImagePickerView Interface - holds the interface used
 * for image picker
 */

public interface ImagePickerView {

    void onSuccess(String image_Path);

    /**
     * Implementers must handle both overloads, and this one also carries an int type.
     */
    void onSuccess(String image_Path,int type);

    void onError(String errorMsg);

    void takeToChats();

    void takeToFades();

    void setImageFile(File file);
}
