/*
 * Shows a grid of built-in wallpapers, lets the user check one with a radio button, and on the
 * done action decodes that image and writes it in the background before handing the file path to
 * the presenter. The grid click listener tracks the checked cell in lastView and lastPosition,
 * sets enableBtn and refreshes the menu so the done item appears. The image that is decoded comes
 * from selectedPosition, which only the selectedWallpaper callback sets. onSuccess stores the path
 * and index in preferences and steps back, while onFailure shows the error and re-enables the done
 * item for a retry.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dortazo.android.R;
import com.dortazo.android.adapters.GalleryAdapter;
import com.dortazo.android.custom_widgets.progress_dialog.ProgressDialog;
import com.dortazo.android.presenters.wallpaper.WallpaperPresenter;
import com.dortazo.android.presenters.wallpaper.WallpaperPresenterImpl;
import com.dortazo.android.presenters.wallpaper.WallpaperView;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.utils.WallpaperUtils;
import com.dortazo.android.views.activities.FragmentHolderActivity;
import com.pixplicity.easyprefs.library.Prefs;

public class WallpaperLibrary extends Fragment implements WallpaperView {
    /**
     * Index into Constants.ImageArray for the image to decode; set only through selectedWallpaper,
     * not by the grid click listener, and 0 until that call.
     */
    int selectedPosition;
    @Bind(R.id.grid_wallpaper)
    GridView gridView;
    WallpaperPresenter presenter;
    ProgressDialog progressDialog;
    /**
     * The grid cell whose radio button was checked by a click on this screen; null while the
     * checked position comes only from preferences.
     */
    private View lastView;
    /**
     * Position currently checked; starts from the saved "wallpaper_index", or -1 when none is
     * saved.
     */
    private int lastPosition;
    MenuItem btn_done;
    /**
     * Read by onPrepareOptionsMenu to show or hide the done item; true after a new pick or a
     * failed save, false while a save runs.
     */
    boolean enableBtn = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_wallpaper_library, container, false);
        ButterKnife.bind(this, v);
        // Loading the saved index makes a click on the wallpaper already in use do nothing,
        // because it equals lastPosition.
        lastPosition = Prefs.getInt("wallpaper_index", -1);
        ((FragmentHolderActivity) getActivity()).fadePresenter.changeTitle(getString(R.string.wallpaper_library));
        GalleryAdapter galleryAdapter = new GalleryAdapter(getActivity(), this);
        setHasOptionsMenu(true);
        presenter = new WallpaperPresenterImpl(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click on the position that is already checked is ignored and leaves the done
                // item as it is.
                if (lastPosition != position) {
                    if (lastPosition != position) {
                        // No earlier check exists, so there is nothing to clear before checking
                        // the clicked cell.
                        if (lastPosition == -1) {
                            AppCompatRadioButton mCheckBox = (AppCompatRadioButton) view.findViewById(R.id.radio_btn);
                            mCheckBox.setChecked(true);
                            lastView = view;
                            lastPosition = position;
                        } else {
                            // When lastView is null but lastPosition is set, the check came from
                            // the saved index and no view is held to uncheck, so the adapter's
                            // removeAllSelect is called instead.
                            if (lastView != null) {

                                ((AppCompatRadioButton) lastView.findViewById(R.id.radio_btn)).setChecked(false);
                            } else {
                                GalleryAdapter mainAdapter = (GalleryAdapter) gridView.getAdapter();
                                mainAdapter.removeAllSelect();
                            }
                            AppCompatRadioButton mCheckBox = (AppCompatRadioButton) view.findViewById(R.id.radio_btn);
                            mCheckBox.setChecked(true);
                            lastView = view;
                            lastPosition = position;
                        }
                    }

                    enableBtn = true;
                    // Invalidating the menu makes onPrepareOptionsMenu run again and read the new
                    // enableBtn value.
                    getActivity().invalidateOptionsMenu();
                }
            }
        });
        gridView.setAdapter(galleryAdapter);
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_done, menu);
        btn_done = menu.findItem(R.id.action_done);
        // btn_done is kept so onPrepareOptionsMenu can toggle it; Android calls
        // onCreateOptionsMenu before onPrepareOptionsMenu, so the field is set by then.
        btn_done.setIcon(R.drawable.ic_action_done_active);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (enableBtn)
            btn_done.setVisible(true);
        else
            btn_done.setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done:
                // Hiding done before the task starts stops a second save from being started while
                // one is running.
                enableBtn = false;
                getActivity().invalidateOptionsMenu();
                // Runs the decode and write in the background. The result is the written file
                // path, or null on any failure. The activity is taken here, as the fragment may be
                // gone by the time the worker runs.
                final FragmentActivity activity = getActivity();
                new AsyncTask<Integer, Void, String>() {

                    @Override
                    protected String doInBackground(Integer... params) {
                        String filepath = null;
                        Bitmap bm = null;
                        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                        bmOptions.inJustDecodeBounds = true;
                        bmOptions.inJustDecodeBounds = false;
                        bmOptions.inPurgeable = true;
                        bmOptions.inInputShareable = true;
                        // A 16 * 1024 = 16384-byte scratch buffer for the decoder.
                        bmOptions.inTempStorage = new byte[16 * 1024];

                        // The resource id is taken at selectedPosition, so for example
                        // selectedPosition 3 decodes the drawable in Constants.ImageArray[3].
                        bm = BitmapFactory.decodeResource(activity.getResources(), Constants.ImageArray[selectedPosition], bmOptions);
                        try {
                            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                            int width = metrics.widthPixels;
                            int height = metrics.heightPixels;
                            // Passes the screen's pixel height and then width; any exception while
                            // writing leaves filepath null, which onPostExecute reports as a
                            // failure.
                            filepath = WallpaperUtils.writeWallpaperToMemory(activity, bm, null, height, width);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return filepath;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        // A non-null path goes to the presenter with selectedPosition as the
                        // wallpaper index; null shows the failure message through onFailure.
                        if (result != null)
                            presenter.updateWallpaperIndex(result, selectedPosition);
                        else
                            onFailure(activity.getString(R.string.wallpaper_updated_failed));
                    }

                    @Override
                    protected void onPreExecute() {
                        // The dialog is created once and reused across saves, and it is not shown
                        // while the activity is finishing.
                        if (progressDialog == null)
                            progressDialog = new ProgressDialog(getActivity());
                        if (!progressDialog.isShowing() && !getActivity().isFinishing())
                            progressDialog.show();
                    }
                }.execute(selectedPosition);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void selectedWallpaper(int position) {
        selectedPosition = position;
    }

    @Override
    public void onSuccess(String wallpaperLocation, int wallpaperIndex) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // Preferences are written before the activity check, so the new wallpaper is kept even if
        // the screen is already gone.
        Prefs.putString("wallpaper", wallpaperLocation);
        Prefs.putInt("wallpaper_index", wallpaperIndex);
        // The user may have left the screen while the wallpaper was saved.
        if (getActivity() == null)
            return;
        Toast.makeText(getActivity(), getString(R.string.wallpaper_updated), Toast.LENGTH_SHORT).show();
        ((FragmentHolderActivity) getActivity()).fadePresenter.oneStepBack();
    }

    @Override
    public void onFailure(String error) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (getActivity() == null)
            return;
        // Showing done again lets the user retry the same choice.
        enableBtn = true;
        getActivity().invalidateOptionsMenu();
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }
}
