package awe.com.imageshandling.presenter;

import android.app.Activity;

/****
 * This Presenter interface holds all method related to
 * getting image from gallery or camera
 *****/
public interface ImagePickerPresenter {

    void takeImageFromCamera(Activity ctx);

    void takeImageFromGallery(Activity ctx);

    /**
     * Unlike the two methods above, this one takes the camera's mode from the caller.
     */
    void pickMediaFromGallery(Activity activity,int mode);

}
