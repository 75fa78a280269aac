/*
 * Sits between a ProfileView and a ProfileInteractorImpl. Each view request goes to the interactor
 * with this presenter as the listener, and the listener callbacks become view calls. Info saves
 * and photo uploads show progress first and hide it on success or on error. Photo removal shows no
 * progress at all.
 */
package com.dortazo.android.presenters.profle;

import android.content.Context;

public class ProfilePresenterImpl implements ProfilePresenter,ProfileListener
{
    ProfileView profileView;
    Context context;
    ProfileInteractor profileInteractor;

    /**
     * Creates its own interactor, so every instance works directly with ProfileInteractorImpl.
     */
    public ProfilePresenterImpl(ProfileView profileView,Context context)
    {
        this.profileView = profileView;
        this.context = context;

        profileInteractor = new ProfileInteractorImpl();
    }

    @Override
    public void updateNameandUsername(String userName,String name,String email)
    {
        profileView.showProgress();
        profileInteractor.updateInfo(userName,name,email,this);
    }

    @Override
    public void SaveProfilePicture(String path)
    {
        profileView.showProgress();
        profileInteractor.updateProfilePhoto(path,this);
    }

    @Override
    public void SaveProfilePictureRemoteUrl(String url) {
        profileView.showProgress();
        profileInteractor.updateProfilePhotoRemoteUrl(url,this);

    }

    @Override
    public void RemoveProfilePicture()
    {
        // No progress is shown for removal, which matches onPhotoRemovedSuccess hiding none;
        // onError still calls hideProgress.
        profileInteractor.removeProfilePhoto(this);
    }

    @Override
    public void onPhotoUploadedSuccess()
    {
        profileView.hideProgress();
        profileView.onProfilePictureSaveSuccess();
    }

    @Override
    public void onInfoUpdate() {
        profileView.hideProgress();
        profileView.onSaveSuccess();
    }

    @Override
    public void onError(String msg)
    {
        profileView.hideProgress();
        profileView.onError(msg);
    }

    @Override
    public void onPhotoRemovedSuccess() {
        profileView.onProfilePictureRemoveSuccess();
    }
}
