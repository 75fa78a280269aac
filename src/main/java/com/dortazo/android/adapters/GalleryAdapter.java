/*
 * Fills a grid with one thumbnail per entry in Constants.thumbnailImageArray and keeps one
 * selected index, seeded from the saved "wallpaper_index" preference. Checking a radio button
 * records the position stored in its tag and reports it to the WallpaperView. The grid is redrawn
 * only when the index actually changed, which unchecks the previous cell. removeAllSelect clears
 * the selection.
 */
package com.dortazo.android.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.presenters.wallpaper.WallpaperView;
import com.dortazo.android.utils.Constants;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Grid of wallpaper thumbnails, each with a radio button. At most one position, the one in
 * selectedPosition, is checked when rows are bound.
 */
public class GalleryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    WallpaperView wallpaperView;
    int thumbnailDimen;
    /**
     * -1 means nothing is selected. It matches no position, so every cell binds unchecked.
     */
    int selectedPosition=-1;
    /**
     * Holds the holder most recently created or reused in getView, not any particular row.
     */
    ViewHolder holder;

    public GalleryAdapter(Context context, WallpaperView view) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        thumbnailDimen = context.getResources().getInteger(R.integer.wallpaper_thumbnail_size);
        // The integer resource is read as dp and converted to pixels. For example, 100 at density
        // 2.0 gives 200.
        thumbnailDimen = dpToPx(thumbnailDimen, context);
        wallpaperView=view;
        selectedPosition=Prefs.getInt("wallpaper_index", -1);
    }

    @Override
    public int getCount() {
        return Constants.thumbnailImageArray.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_wallpaper_item, null);
            holder = new ViewHolder(convertView);
            // The listener is attached once per inflated cell and reads the position from the
            // button's tag, so a recycled cell reports its current position. Binding the selected
            // cell calls setChecked(true), which fires this listener with an unchanged index. The
            // changed test stops that from triggering another notifyDataSetChanged and an endless
            // redraw cycle.
            holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        boolean changed = selectedPosition != (int) buttonView.getTag();
                        selectedPosition=(int)buttonView.getTag();
                        wallpaperView.selectedWallpaper(selectedPosition);
                        Log.e("GalleryAdapter",selectedPosition+"");
                        if (changed) {
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            convertView.setTag(holder);
            convertView.setTag(R.id.img_thumbnail, holder.imgThumbnail);
            convertView.setTag(R.id.radio_btn, holder.radioButton);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The tag must be updated before setChecked below, because setChecked can fire the
        // listener, which reads this tag.
        holder.radioButton.setTag(position);

        // The check state is set explicitly on every bind to override whatever state the recycled
        // cell carried.
        if(position==selectedPosition){
            holder.radioButton.setChecked(true);
        }else{
            holder.radioButton.setChecked(false);
        }
        holder.imgThumbnail.setImageURI(Uri.parse("res:///" + Constants.thumbnailImageArray[position]));


        return convertView;
    }

    public int dpToPx(int dps, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a non-negative result to the nearest pixel; for
        // example, 3 dp at density 1.5 gives 4.5 + 0.5, which becomes 5.
        return (int) (dps * scale + 0.5f);
    }

    static class ViewHolder {
        @Bind(R.id.img_thumbnail)
        SimpleDraweeView imgThumbnail;

        @Bind(R.id.radio_btn)
        AppCompatRadioButton radioButton;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Does nothing when the thumbnail array is empty. Otherwise it clears the index, unchecks only
     * the holder last bound, and redraws the grid so every cell binds unchecked. The saved
     * preference is left unchanged.
     */
    public void removeAllSelect() {
        if(getCount()!=0) {
            selectedPosition = -1;
            if (holder != null) {
                holder.radioButton.setChecked(false);
            }
            notifyDataSetChanged();
        }
    }

}
