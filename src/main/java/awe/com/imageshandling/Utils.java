package awe.com.imageshandling;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Intent keys of ImageHandlerActivity and the file helpers of the image module. Media files live in the app's
 * files directory, where the chat code looks up a message's file by its name; a video's name ends in "MP4"
 * so that its thumbnail is the same name ending in "JPG".
 */
public class Utils {

    public static final String PICK = "pick", IS_CROP_ENABLE = "is_crop_enable", IS_CUSTOM_CAMERA_ENABLE = "is_custom_camera_enable",
            IS_FOR_WALLPAPER = "is_for_wallpaper", IS_FOR_GRP = "is_for_grp", IS_FOR_FADES = "is_for_fades";
    public static final int PICK_FROM_CAMERA = 1, PICK_FROM_GALLERY = 2;
    /** The longest side of a compressed picture that is not a wallpaper; a wallpaper keeps the screen's. */
    private static final int MAX_IMAGE_SIDE = 1280;

    public enum Direction { VERTICAL, HORIZONTAL }

    /**
     * A new file for media type 0 (image), 1 (video) or 2 (audio). The name is random, as it is also the
     * file's key in the shared bucket.
     */
    public static File getOutputMediaFile(Context context, int mediaType) {
        return new File(context.getFilesDir(), new String[]{"IMG_", "VID_", "AUD_"}[mediaType] + UUID.randomUUID()
                + new String[]{".jpg", ".MP4", ".m4a"}[mediaType]);
    }

    public static File createImageFile(Context context) {
        return getOutputMediaFile(context, CameraFragment.MEDIA_TYPE_IMAGE);
    }

    public static File createVideoFile(Context context) {
        return getOutputMediaFile(context, CameraFragment.MEDIA_TYPE_VIDEO);
    }

    /**
     * Writes the picture at path, turned upright by its EXIF orientation and scaled down to at most
     * MAX_IMAGE_SIDE (or the screen for a wallpaper), as a new JPEG and deletes the source. Null when the
     * source can't be decoded.
     */
    public static File compressImage(Context context, String path, boolean forWallpaper) throws IOException {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxSide = forWallpaper ? Math.max(metrics.widthPixels, metrics.heightPixels) : MAX_IMAGE_SIDE;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        float scale = Math.min(1f, (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180 : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File file = createImageFile(context);
        OutputStream out = new FileOutputStream(file);
        try {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        new File(path).delete();
        return file;
    }

    public static InputStream getSourceStream(Uri uri, Context context) throws FileNotFoundException {
        return context.getContentResolver().openInputStream(uri);
    }

    /**
     * Copies the stream into file and closes both.
     */
    public static void copyInputStreamToFile(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
            in.close();
        }
    }

    /**
     * The file path behind a file Uri, or the media store's path of a content Uri.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) return uri.getPath();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * A mirrored copy: VERTICAL turns the picture upside down, HORIZONTAL swaps left and right.
     */
    public static Bitmap flip(Bitmap src, Direction direction) {
        Matrix matrix = new Matrix();
        matrix.preScale(direction == Direction.HORIZONTAL ? -1 : 1, direction == Direction.VERTICAL ? -1 : 1);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Manufacturer and model, e.g. "LGE Nexus 5X"; the model alone when it already names the maker.
     */
    public static String getDeviceName() {
        return Build.MODEL.startsWith(Build.MANUFACTURER) ? Build.MODEL : Build.MANUFACTURER + " " + Build.MODEL;
    }
}
