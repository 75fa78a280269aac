/*
 * Mode codes for PaintView.selectedMode, which starts at NONE.
 */
package com.dortazo.android.camera_scribble;

public class ScribbleUtil {

    public static int NONE = 0;
    public static int SCRIBBLE = 1;
    public static int DRAW_EMOJI = 3;
    public static int WRITE_TEXT = 2;

}
