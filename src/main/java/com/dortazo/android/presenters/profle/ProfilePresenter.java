/*
 * Profile actions a view can trigger: save name details, set the photo from a path or a URL, or
 * remove it.
 */
package com.dortazo.android.presenters.profle;

public interface ProfilePresenter
{
    void updateNameandUsername(String userName,String name,String email);

    void SaveProfilePicture(String path);
    void SaveProfilePictureRemoteUrl(String url);
    void RemoveProfilePicture();

}
