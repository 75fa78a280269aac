/*
 * Offers three ways to set the chat wallpaper: a camera photo, a gallery image, or the built-in
 * library screen. Camera and gallery both start ImageHandlerActivity with the wallpaper flag under
 * request code 101. On an OK result, a background task writes the returned file as the wallpaper
 * and hands its path to the presenter. onSuccess closes the progress dialog, stores the location
 * and index in preferences and shows a toast, while onFailure closes the dialog and shows the
 * error.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import awe.com.imageshandling.ImageHandlerActivity;
import awe.com.imageshandling.Utils;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.progress_dialog.ProgressDialog;
import com.dortazo.android.presenters.wallpaper.WallpaperPresenter;
import com.dortazo.android.presenters.wallpaper.WallpaperPresenterImpl;
import com.dortazo.android.presenters.wallpaper.WallpaperView;
import com.dortazo.android.utils.WallpaperUtils;
import com.dortazo.android.views.activities.FragmentHolderActivity;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.FileNotFoundException;

public class WallpapersFragment extends Fragment implements WallpaperView {
    WallpaperPresenter presenter;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_wallpapers, container, false);
        ButterKnife.bind(this, v);
        presenter = new WallpaperPresenterImpl(this);
        ((FragmentHolderActivity) getActivity()).fadePresenter.changeTitle(getString(R.string.chat_wallpaper));
        return v;
    }

    @OnClick(R.id.layout_camera)
    void camera() {
        // Camera and gallery share request code 101, so onActivityResult handles both results the
        // same way.
        startActivityForResult(new Intent(getActivity(), ImageHandlerActivity.class).putExtra(Utils.PICK, Utils.PICK_FROM_CAMERA).putExtra(Utils.IS_FOR_WALLPAPER, true), 101);
    }

    @OnClick(R.id.layout_gallery)
    void gallery() {
        startActivityForResult(new Intent(getActivity(), ImageHandlerActivity.class).putExtra(Utils.PICK, Utils.PICK_FROM_GALLERY).putExtra(Utils.IS_FOR_WALLPAPER, true), 101);
    }

    @OnClick(R.id.layout_wallpaper)
    void wallpaper() {
        ((FragmentHolderActivity) getActivity()).fadePresenter.navigateTo(new WallpaperLibrary());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // A cancelled or failed pick does nothing: no dialog and no message.
                if (resultCode == Activity.RESULT_OK) {
                    new AsyncTask<String, Void, String>() {
                        @Override
                        protected String doInBackground(String... params) {
                            String filepath = null;
                            try {
                                // params[0] is the "filename" extra from the result; a missing
                                // file, an out-of-memory error or a bad argument leaves filepath
                                // null, which is reported as a failure.
                                filepath = WallpaperUtils.writeWallpaperToMemory(getActivity(), null, params[0]);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (OutOfMemoryError | IllegalArgumentException e) {
                            }
                            return filepath;
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            if (result != null)
                                presenter.updateWallpaperIndex(result, 36);
                            else
                                onFailure(getString(R.string.wallpaper_updated_failed));
                        }

                        @Override
                        protected void onPreExecute() {
                            if (progressDialog == null)
                                progressDialog = new ProgressDialog(getActivity());
                            // The dialog is created once, reused, and not shown while the activity
                            // is finishing.
                            if (!progressDialog.isShowing() && !getActivity().isFinishing())
                                progressDialog.show();
                        }
                    }.execute(data.getStringExtra("filename"));
                }
                break;
        }
    }

    @Override
    public void selectedWallpaper(int position) {

    }

    @Override
    public void onSuccess(String wallpaperLocation, int position) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        Prefs.putString("wallpaper", wallpaperLocation);
        Prefs.putInt("wallpaper_index", position);
        // Unlike the library screen, it stays on this screen after a successful save.
        Toast.makeText(getActivity(), getString(R.string.wallpaper_updated), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String error) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }
}
