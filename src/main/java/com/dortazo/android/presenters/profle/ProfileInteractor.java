/*
 * Profile-change contract; each method reports its outcome later through the given
 * ProfileListener, either a success callback or an error message.
 */
package com.dortazo.android.presenters.profle;

public interface ProfileInteractor
{

    void updateInfo(String userName,String name,String email,ProfileListener profileListener);
    void removeProfilePhoto(ProfileListener profileListener);
    void updateProfilePhoto(String path,ProfileListener profileListener);
    void updateProfilePhotoRemoteUrl(String url,ProfileListener profileListener);

}
