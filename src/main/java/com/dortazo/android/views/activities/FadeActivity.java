package com.dortazo.android.views.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.dortazo.android.R;
import com.dortazo.android.events.EventMessage;
import com.dortazo.android.presenters.fade.FadePresenter;
import com.dortazo.android.presenters.fade.FadePresenterImpl;
import com.dortazo.android.presenters.fade.FadeView;

/**
 * Base of the screens that show fragments under a toolbar. Subclasses may set their own content
 * view after super.onCreate; fadePresenter then no longer has a container to fill.
 */
public abstract class FadeActivity extends AppCompatActivity implements FadeView {

    public FadePresenter fadePresenter;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fade);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        showNavigationButton();
        fadePresenter = new FadePresenterImpl(this, getSupportFragmentManager(), R.id.fragment_container);
    }

    /**
     * The toolbar's up arrow acts as Back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * EventBus delivers EventMessage here to a registered screen; screens that react override it.
     */
    public void onEventMainThread(EventMessage event) {
    }

    @Override
    public void hideNavigationButton() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public void showNavigationButton() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void changeTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }
}
