// Stands in for the typeface library's TypefaceHelper: applies fonts from the app's assets to text views, each font file loaded once.
package com.dravero.android.typeface;

import android.app.Application;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies fonts from the app's assets to text views, loading each font file once.
 */
public class TypefaceHelper {

    private static TypefaceHelper instance;
    private final Application application;
    private final Map<String, Typeface> cache = new HashMap<>();

    private TypefaceHelper(Application application) {
        this.application = application;
    }

    public static void initialize(Application application) {
        instance = new TypefaceHelper(application);
    }

    public static TypefaceHelper getInstance() {
        return instance;
    }

    /**
     * Sets the font stored as assets/assetFontFile on the view (a TextView, Button or EditText).
     */
    public void setTypeface(TextView view, String assetFontFile) {
        Typeface typeface = cache.get(assetFontFile);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(application.getAssets(), assetFontFile);
            cache.put(assetFontFile, typeface);
        }
        view.setTypeface(typeface);
    }
}
