package com.dortazo.android.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;

/**
 * Saves the chat wallpaper, scaled to the screen, as one JPEG in the app's private files; the
 * returned path is stored in Prefs "wallpaper" and read back with Drawable.createFromPath.
 */
public class WallpaperUtils {

    /**
     * Scales the image in srcPath to the screen size and saves it.
     */
    public static String writeWallpaperToMemory(Activity activity, Bitmap bitmap, String srcPath) throws FileNotFoundException {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return writeWallpaperToMemory(activity, bitmap, srcPath, metrics.heightPixels, metrics.widthPixels);
    }

    /**
     * Saves bitmap, or when it is null the image decoded from srcPath, scaled to width x height.
     * Returns the saved file path, or null if the image could not be written.
     *
     * @throws FileNotFoundException if srcPath holds no readable image, or the file can't be created
     */
    public static String writeWallpaperToMemory(Activity activity, Bitmap bitmap, String srcPath, int height, int width) throws FileNotFoundException {
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, options);
            // Decode at the largest power-of-two reduction that still covers the screen.
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height)
                options.inSampleSize *= 2;
            options.inJustDecodeBounds = false;
            bitmap = new File(srcPath).isFile() ? BitmapFactory.decodeFile(srcPath, options) : null;
            if (bitmap == null)
                throw new FileNotFoundException(srcPath);
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        File file = new File(activity.getFilesDir(), "wallpaper.jpg");
        // PrintStream records write errors for checkError() instead of throwing IOException.
        try (PrintStream out = new PrintStream(file)) {
            return scaled.compress(Bitmap.CompressFormat.JPEG, 90, out) && !out.checkError() ? file.getAbsolutePath() : null;
        }
    }
}
