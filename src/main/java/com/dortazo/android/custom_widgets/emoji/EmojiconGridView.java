package com.dortazo.android.custom_widgets.emoji;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

/**
 * One page of the emoji popup. A tap hands the emoji, with the centre of the tapped cell on screen, to the
 * popup's OnEmojiconClickedListener.
 */
public class EmojiconGridView extends GridView {

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon, Point point);
    }

    public EmojiconGridView(Context context, final Emojicon[] emojicons, final EmojiconsPopup popup) {
        super(context);
        setNumColumns(AUTO_FIT);
        setColumnWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        setAdapter(new ArrayAdapter<Emojicon>(context, 0, emojicons) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView == null ? new TextView(getContext()) : (TextView) convertView;
                view.setGravity(Gravity.CENTER);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                view.setText(getItem(position).getEmoji());
                return view;
            }
        });
        setOnItemClickListener((parent, view, position, id) -> {
            if (popup.onEmojiconClickedListener == null) return;
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            popup.onEmojiconClickedListener.onEmojiconClicked(emojicons[position],
                    new Point(location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2));
        });
    }
}
