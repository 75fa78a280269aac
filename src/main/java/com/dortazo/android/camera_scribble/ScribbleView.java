/*
 * Callbacks PaintView invokes around strokes and on finished touches outside drawing mode.
 */
package com.dortazo.android.camera_scribble;

public interface ScribbleView {

	void updateTextViewState();
	void hideEditingLayout();
	void showEditingLayout();

}
