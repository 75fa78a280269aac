/*
 * Runs an image or media pick for a calling activity and hands the outcome back through setResult.
 * On create it reads the launch extras, then either hosts a CameraFragment in its own layout or
 * asks an ImagePickerPresenter, built with this activity as its view, to start the camera or
 * gallery. Results come back to onActivityResult, which routes them by request code into
 * compressImage, compressVideo or an optional square Crop. Every finished path ends in onSuccess,
 * onError, takeToFades or takeToChats, each of which sets a result intent and finishes. photoFile
 * and filePath carry state from launching a pick to handling its result.
 */
package awe.com.imageshandling;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import awe.com.imageshandling.presenter.ImagePickerPresenter;
import awe.com.imageshandling.presenter.ImagePickerPresenterImpl;
import awe.com.imageshandling.presenter.ImagePickerView;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;

public class ImageHandlerActivity extends AppCompatActivity implements ImagePickerView
{
    ImagePickerPresenter pickerPresenter;
    /**
     * Request codes that onActivityResult matches against; Crop.REQUEST_CROP is the fourth code it
     * handles.
     */
    public static final int REQUEST_CAMERA = 0;
    public static final int SELECT_FILE = 1;
    public static final int SELECT_ALL_MEDIA = 3;


    /**
     * Camera output is set only through setImageFile; a camera result that arrives while this is
     * still null is reported as operatoin_failed.
     */
    File photoFile = null;
    boolean isCropEnable = false;
    boolean forWallpaper = false;
    boolean customCamera = false;
    int pickFrom = 0;

    boolean isForGrp = false;
    private boolean isForFade = false;
    private int fadesCount;
    private int chatsCount;

    /**
     * Absolute path of the last compressed or copied file, set before any crop starts so the
     * REQUEST_CROP branch can return it.
     */
    String filePath;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        pickerPresenter = new ImagePickerPresenterImpl(this);
        // getExtras() is dereferenced directly, so the launching intent must carry extras; missing
        // flags default to false, and missing counts or PICK default to 0.
        pickFrom = getIntent().getExtras().getInt(Utils.PICK);
        isCropEnable = getIntent().getExtras().getBoolean(Utils.IS_CROP_ENABLE, false);
        customCamera = getIntent().getExtras().getBoolean(Utils.IS_CUSTOM_CAMERA_ENABLE, false);
        forWallpaper = getIntent().getExtras().getBoolean(Utils.IS_FOR_WALLPAPER, false);
        isForGrp = getIntent().getExtras().getBoolean(Utils.IS_FOR_GRP, false);
        isForFade = getIntent().getExtras().getBoolean(Utils.IS_FOR_FADES, false);
        isForFade = getIntent().getExtras().getBoolean(Utils.IS_FOR_FADES, false);
        fadesCount = getIntent().getExtras().getInt("fadesCount", 0);
        chatsCount = getIntent().getExtras().getInt("chatsCount", 0);

        if (customCamera)
        {
            setContentView(R.layout.activity_camera);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // Only on a fresh start: after recreation the fragment manager restores the camera
            // fragment itself, and the fade dialog is not shown again.
            if (savedInstanceState == null)
            {
                getSupportFragmentManager().beginTransaction().replace(R.id.container, CameraFragment.newInstance(fadesCount, chatsCount)).commit();
                if (isForFade)
                    showCameraFadeDialog(this);
            }
        } else
        {
            // No layout is set on this path, and a pickFrom value matching neither constant
            // launches nothing and leaves the activity open.
            if (pickFrom == Utils.PICK_FROM_CAMERA)
            {
                pickerPresenter.takeImageFromCamera(this);
            } else if (pickFrom == Utils.PICK_FROM_GALLERY)
            {
                pickerPresenter.takeImageFromGallery(this);
            }
        }
    }


    /**
     * Shows a dialog that neither back nor an outside touch can close, only its tv_ok view; show
     * and dismiss are both skipped once the activity is finishing.
     */
    public static void showCameraFadeDialog(final FragmentActivity activity)
    {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_fade_camera_opens_dialogs);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        CustomTextView tvClose = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        tvClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (activity != null && !activity.isFinishing())
                {
                    dialog.dismiss();
                }
            }
        });

        if (activity != null && !activity.isFinishing())
        {
            dialog.show();
            dialog.getWindow().setLayout(dpToPx(activity, 320), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    public static int dpToPx(Context context, int dp)
    {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales by the horizontal physical dpi over the 160 baseline, e.g. xdpi 320 turns 320 dp
        // into 320 × 2 = 640 px.
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes other than OK and CANCELED fall through with no action.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == REQUEST_CAMERA)
            {
                if (photoFile != null)
                {
                    try
                    {
                        // The compressed file returned by Utils replaces photoFile, and
                        // forWallpaper is passed through to the compression.
                        photoFile = Utils.compressImage(this, Utils.getRealPathFromURI(this, Uri.fromFile(photoFile)), forWallpaper);
                        filePath = photoFile.getAbsolutePath();

                        // Source and output are the same URI, so the crop writes back into the
                        // compressed file and filePath stays the path returned after REQUEST_CROP.
                        if (isCropEnable)
                            Crop.of(Uri.fromFile(photoFile), Uri.fromFile(photoFile)).asSquare().start(this);
                        else
                            onSuccess(filePath);

                    } catch (NullPointerException | IOException e)
                    {
                        onError(getString(R.string.file_not_created));

                    } catch (OutOfMemoryError e)
                    {
                        onError(getString(R.string.out_of_memory));
                    }
                } else
                {
                    onError(getString(R.string.operatoin_failed));
                }

            } else if (requestCode == SELECT_FILE)
            {

                // A null intent leaves the activity open with no result set.
                if (data != null)
                {

                    Uri selectedUri = data.getData();
                    compressImage(selectedUri, SELECT_FILE);
                }

            } else if (requestCode == SELECT_ALL_MEDIA)
            {

                if (data != null)
                {
                    Uri selectedUri = data.getData();
                    // getMimeType yields an extension such as jpg, so this check matches
                    // extensions; anything else, null included, is handled as video.
                    String mType = getMimeType(this, selectedUri);

                    if (mType != null && (mType.contains(("jpg")) || mType.contains(("jpeg")) || mType.contains(("png"))))
                        compressImage(selectedUri, SELECT_ALL_MEDIA);
                    else
                        compressVideo(selectedUri, SELECT_ALL_MEDIA);

                }

            } else if (requestCode == Crop.REQUEST_CROP)
            {
                onSuccess(filePath);
            }

        } else if (resultCode == RESULT_CANCELED)
        {
            // A cancelled crop always finishes; other cancellations finish only outside
            // custom-camera mode, where the camera fragment stays on screen.
            if (requestCode == Crop.REQUEST_CROP)
            {
                setResult(RESULT_CANCELED);
                finish();
            } else if (!customCamera)
            {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }


    /**
     * Copies the picked content into a new file from Utils.createImageFile, compresses it, then
     * crops it or returns it. SELECT_FILE callers get the path alone, while other callers also get
     * MEDIA_TYPE_IMAGE. IO and null-pointer failures report file_not_created, and any other
     * exception reports its own message.
     */
    public void compressImage(Uri data, int requestCode)
    {
        try
        {
            try
            {
                File file = Utils.createImageFile(this);

                if (file != null)
                {
                    Utils.copyInputStreamToFile(Utils.getSourceStream(data, this), file);

                    file = Utils.compressImage(this, file.getAbsolutePath(), forWallpaper);
                    filePath = file.getAbsolutePath();
                    if (isCropEnable)
                        Crop.of(Uri.fromFile(file), Uri.fromFile(file)).asSquare().start(this);
                    else if (requestCode == SELECT_FILE)
                        onSuccess(filePath);
                    else
                        onSuccess(filePath, CameraFragment.MEDIA_TYPE_IMAGE);

                } else
                {
                    onError(getString(R.string.operatoin_failed));
                }

            } catch (IOException | NullPointerException e)
            {
                onError(getString(R.string.file_not_created));
            } catch (Exception e)
            {
                onError(e.getLocalizedMessage());
            }
        } catch (Exception e)
        {
            onError(e.getLocalizedMessage());
        }
    }


    /**
     * Returns a file extension rather than a MIME type. For content URIs it maps the resolver's
     * MIME type back to an extension, and otherwise it reads the extension from the path. The
     * result can be null.
     */
    public static String getMimeType(Context context, Uri uri)
    {
        String extension;

        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT))
        {

            final MimeTypeMap mime = MimeTypeMap.getSingleton();
            extension = mime.getExtensionFromMimeType(context.getContentResolver().getType(uri));

        } else
        {
            extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());
        }

        return extension;
    }


    /**
     * Same copy step as compressImage but with no compression or crop; success always carries
     * MEDIA_TYPE_VIDEO.
     */
    void compressVideo(Uri data, int requestCode)
    {
        try
        {
            try
            {
                File file = Utils.createVideoFile(this);

                if (file != null)
                {
                    Utils.copyInputStreamToFile(Utils.getSourceStream(data, this), file);
                    filePath = file.getAbsolutePath();
                    onSuccess(filePath, CameraFragment.MEDIA_TYPE_VIDEO);

                } else
                {
                    onError(getString(R.string.operatoin_failed));
                }

            } catch (IOException | NullPointerException e)
            {
                onError(getString(R.string.file_not_created));
            } catch (Exception e)
            {
                onError(e.getLocalizedMessage());
            }
        } catch (Exception e)
        {
            onError(e.getLocalizedMessage());
        }
    }

    @Override
    public void setImageFile(File file)
    {
        this.photoFile = file;
    }

    @Override
    public void onError(String error)
    {
        // The message travels in the "error" extra with RESULT_CANCELED, so a failure differs from
        // a plain user cancel only by that extra.
        Intent intent = new Intent();
        intent.putExtra("error", error);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onSuccess(String filePath)
    {
        Intent intent = new Intent();
        intent.putExtra("filename", filePath);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onSuccess(String filePath, int type)
    {
        // media_type lets a SELECT_ALL_MEDIA result tell an image from a video.
        Intent intent = new Intent();
        intent.putExtra("filename", filePath);
        intent.putExtra("media_type", type);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void takeToFades()
    {
        // Returns RESULT_OK with no filename, only open_tab 0; takeToChats sends 1 instead.
        Intent intent = new Intent();
        intent.putExtra("open_tab", 0);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void takeToChats()
    {
        Intent intent = new Intent();
        intent.putExtra("open_tab", 1);
        setResult(RESULT_OK, intent);
        finish();
    }
}
