/*
 * Wires the settings layout into a SettingsFragment. bind looks up each view by id in the source
 * and stores the ones the fragment keeps as fields. It also attaches click listeners that call the
 * fragment's handler methods. unbind clears those fields again. The binder holds no state of its
 * own, and every reference it sets belongs to the target fragment. bind must run after the layout
 * has been inflated, because every lookup is required.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;

/**
 * Typed on T so the same binder serves SettingsFragment and its subclasses. ButterKnife calls bind
 * and unbind through the ViewBinder interface.
 */
public class SettingsFragment$$ViewBinder<T extends com.dortazo.android.views.fragments.settings_fragment.SettingsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root view handed to ButterKnife.bind, and the Finder resolves each id
   * against it. If an id is missing, findRequiredView throws, and its message quotes the
   * description naming the field or method that needed the view. The layout and the fragment must
   * therefore stay in step.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each value is used at once by the cast
    // or listener that follows it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.txt_connection_status, "field 'txt_connection_status'");
    // castView checks the found view against the field's declared type. A layout that gives this
    // id a different widget class fails here, during binding, rather than at first use.
    target.txt_connection_status = (CustomTextView) finder.castView(view, R.id.txt_connection_status, "field 'txt_connection_status'");
    view = (View) finder.findRequiredView(source, R.id.img_profilePic, "field 'imgProfilePic'");
    target.imgProfilePic = (SimpleDraweeView) finder.castView(view, R.id.img_profilePic, "field 'imgProfilePic'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (CustomTextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    // profile_layout is both stored and clickable, so its description names the field and the
    // onClick handler.
    view = (View) finder.findRequiredView(source, R.id.profile_layout, "field 'profileLayout' and method 'onClick'");
    target.profileLayout = (LinearLayout) finder.castView(view, R.id.profile_layout, "field 'profileLayout'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Passes the clicked view through so onClick can switch on its id. img_edit further down
        // routes to this same method.
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_followingCount, "field 'tvFollowingCount'");
    target.tvFollowingCount = (CustomTextView) finder.castView(view, R.id.tv_followingCount, "field 'tvFollowingCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_followerCount, "field 'tvFollowerCount'");
    target.tvFollowerCount = (CustomTextView) finder.castView(view, R.id.tv_followerCount, "field 'tvFollowerCount'");
    // The remaining rows follow the same pattern: look up, store, then attach a listener that
    // calls a no-argument handler on the fragment.
    view = (View) finder.findRequiredView(source, R.id.layout_privacy, "field 'layoutPrivacy' and method 'showPrivacySettings'");
    target.layoutPrivacy = (RelativeLayout) finder.castView(view, R.id.layout_privacy, "field 'layoutPrivacy'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.showPrivacySettings();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txt_wallpaper_name, "field 'txtWallpaperName'");
    target.txtWallpaperName = (CustomTextView) finder.castView(view, R.id.txt_wallpaper_name, "field 'txtWallpaperName'");
    view = (View) finder.findRequiredView(source, R.id.layout_wallpaper, "field 'layoutWallpaper' and method 'wallpaper'");
    target.layoutWallpaper = (RelativeLayout) finder.castView(view, R.id.layout_wallpaper, "field 'layoutWallpaper'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.wallpaper();
      }
    });
    // layout_profile is stored but gets no listener, so it is only reachable as a field.
    view = (View) finder.findRequiredView(source, R.id.layout_profile, "field 'layoutProfile'");
    target.layoutProfile = (RelativeLayout) finder.castView(view, R.id.layout_profile, "field 'layoutProfile'");
    view = (View) finder.findRequiredView(source, R.id.layout_account, "field 'layoutAccount' and method 'account'");
    target.layoutAccount = (RelativeLayout) finder.castView(view, R.id.layout_account, "field 'layoutAccount'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.account();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_tell_friend, "field 'layoutTellFriend' and method 'tellFriend'");
    target.layoutTellFriend = (RelativeLayout) finder.castView(view, R.id.layout_tell_friend, "field 'layoutTellFriend'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.tellFriend();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_faq, "field 'layoutFaq' and method 'faq'");
    target.layoutFaq = (RelativeLayout) finder.castView(view, R.id.layout_faq, "field 'layoutFaq'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.faq();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_contact_us, "field 'layoutContactUs' and method 'contact_us'");
    target.layoutContactUs = (RelativeLayout) finder.castView(view, R.id.layout_contact_us, "field 'layoutContactUs'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.contact_us();
      }
    });
    // From here on the views only carry listeners and are never stored. unbind has nothing of
    // theirs to clear.
    view = (View) finder.findRequiredView(source, R.id.layout_notifications, "method 'showNotificationSettings'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.showNotificationSettings();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_preference, "method 'showPreferenceSettings'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.showPreferenceSettings();
      }
    });
    // img_edit shares onClick with profile_layout, and the handler sees the id of whichever view
    // was tapped.
    view = (View) finder.findRequiredView(source, R.id.img_edit, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_follower, "method 'showFollowers'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.showFollowers();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_following, "method 'showFollowing'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.showFollowing();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txt_connection_status = null;
    target.imgProfilePic = null;
    target.tvName = null;
    target.profileLayout = null;
    target.tvFollowingCount = null;
    target.tvFollowerCount = null;
    target.layoutPrivacy = null;
    target.txtWallpaperName = null;
    target.layoutWallpaper = null;
    target.layoutProfile = null;
    target.layoutAccount = null;
    target.layoutTellFriend = null;
    target.layoutFaq = null;
    target.layoutContactUs = null;
  }
}
