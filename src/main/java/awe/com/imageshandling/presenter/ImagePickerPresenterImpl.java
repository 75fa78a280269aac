package awe.com.imageshandling.presenter;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import awe.com.imageshandling.CameraFragment;
import awe.com.imageshandling.ImageHandlerActivity;
import awe.com.imageshandling.Utils;

import java.io.File;

/**
 * Starts the camera or gallery app for the ImagePickerView; the result comes to the view's activity.
 */
public class ImagePickerPresenterImpl implements ImagePickerPresenter {

    private final ImagePickerView view;

    public ImagePickerPresenterImpl(ImagePickerView view) {
        this.view = view;
    }

    /**
     * The camera app writes the photo into a new file of the app, shared through the app's FileProvider
     * (authority: package name + ".fileprovider"); the view learns the file first.
     */
    @Override
    public void takeImageFromCamera(Activity ctx) {
        File file = Utils.createImageFile(ctx);
        view.setImageFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", file))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ctx.startActivityForResult(intent, ImageHandlerActivity.REQUEST_CAMERA);
    }

    @Override
    public void takeImageFromGallery(Activity ctx) {
        ctx.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ImageHandlerActivity.SELECT_FILE);
    }

    /**
     * Picks a picture, or a video when mode is 1 (the camera's video mode).
     */
    @Override
    public void pickMediaFromGallery(Activity activity, int mode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                mode == CameraFragment.MEDIA_TYPE_VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ImageHandlerActivity.SELECT_ALL_MEDIA);
    }
}
