package com.dortazo.android;

import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import butterknife.ButterKnife;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import sun.misc.Unsafe;

/** Each layout a first-commit class inflates, in the app's AppCompat inflater, against its binders and casts. */
@RunWith(FadeTestRunner.class)
@Config(application = TestFade.class)
public class LayoutsTest {
  /** Layout, the classes whose ButterKnife binder runs on it, then id[:class] that findViewById casts to. */
  private static final String[] LAYOUTS = {
      "activity_camera container:ViewGroup",
      "activity_chat ChatActivity btn_open_hidden_contact_info:ImageButton layout_back_chat_window:RelativeLayout layout_chat_title:LinearLayout",
      "activity_full_screen_media FullScreenMedia",
      "chat_message_dialog btn_copy_message:Button btn_delete_message:Button btn_vaporize_message:Button divider_delete_message divider_vapor_message",
      "dialog_block_user btn_cancel:Button btn_ok:Button tv_body:CustomTextView tv_title:CustomTextView",
      "dialog_country_code tv_line_1:CustomTextView tv_ok:CustomTextView",
      "dialog_deactive_layout btn_cancel:Button btn_deactivate:Button",
      "dialog_delete_all_chats btn_cancel:Button btn_ok:Button tv_title:CustomTextView",
      "dialog_emoji_firsttime tv_ok:CustomTextView",
      "dialog_erase_info btn_cancel:Button btn_ok:Button chk_dont_show:CheckBox layout_checkbox:LinearLayout tv_erase_info:CustomTextView tv_title:CustomTextView",
      "dialog_fade_contact_loaded tv_ok:CustomTextView",
      "dialog_first_fade tv_ok:CustomTextView",
      "dialog_first_sent tv_line_1:CustomTextView tv_line_2:CustomTextView tv_ok:CustomTextView",
      "dialog_followers_firsttime btn_ok:Button",
      "dialog_grp_info btn_cancel:Button btn_ok:Button tv_info_heading:CustomTextView tv_info_subtitle:CustomTextView tv_info_title:CustomTextView",
      "dialog_info tv_close_info:CustomTextView tv_info_content_1:CustomTextView tv_info_content_2:CustomTextView tv_info_heading:CustomTextView",
      "dialog_no_connection btn_cancel:Button btn_change_settings:Button",
      "fade_sent_messages_item FadeSentMessagesAdapterMultiFade$ViewHolder FadeSentMessagesAdapterSingleFade$ViewHolder",
      "fades_recieved_list_layout FadeRecievedAdapter$ViewHolder",
      "fades_sent_list_layout FadeSentAdapter$ViewHolder",
      "fragment_add_email AddEmailFragment",
      "fragment_blocked_friends BlockedFriendsFragment",
      "fragment_contact_info ContactInfoFragment",
      "fragment_contact_permission ContactPermissionFragment",
      "fragment_copy_settngs CopySettingsFragment",
      "fragment_fade_contacts FadeContactsFragment",
      "fragment_fade_users_list FollowUnfollowListFragment",
      "fragment_fades_parent FadesParentFragment",
      "fragment_faq FaqFragment",
      "fragment_fill_profile FillProfileFragment",
      "fragment_full_screen_media",
      "fragment_hidden_friends HiddenFriendsFragment",
      "fragment_initial_camera btn_capture:ImageButton btn_close:ImageButton btn_flash:ImageButton btn_gallery:awe.com.imageshandling.CircleImageView btn_switch:ImageButton camera_preview:RelativeLayout layout_chats:LinearLayout layout_fades:LinearLayout tvChatsCount:ImageView tvFadesCount:ImageView tv_centerTitle:TextView tv_extremeleftTitle:TextView tv_extremerightTitle:TextView tv_leftTitle:TextView tv_rightTitle:TextView tv_timer:TextView",
      "fragment_my_account MyAccountFragment",
      "fragment_notificatons_settings NotificationSettingsFragment",
      "fragment_preferences PreferencesFragment fragment_holder1:ViewGroup fragment_holder2:ViewGroup",
      "fragment_privacy PrivacyFragment fragment_holder_hide_name:ViewGroup fragment_holder_text_copy:ViewGroup",
      "fragment_screenshot_settings ScreenshotSettingsFragment",
      "fragment_search_fade_contacts SearchFadeContactsFragment",
      "fragment_search_recent_chats SearchRecentChatsFragment",
      "fragment_send_to SendToFragment",
      "fragment_sent_fades SentFadesFragment",
      "fragment_settings SettingsFragment",
      "fragment_tell_friend TellFriendFragment",
      "fragment_user_profile UserProfileFragment",
      "fragment_wallpaper_library WallpaperLibrary",
      "fragment_wallpapers WallpapersFragment",
      "grid_wallpaper_item GalleryAdapter$ViewHolder radio_btn:AppCompatRadioButton",
      "image_select_layout divider_clear layout_camera:Button layout_clear:Button layout_gallery:Button",
      "item_fade_camera_opens_dialogs tv_ok:awe.com.imageshandling.CustomTextView",
      "item_fades_erase_dialog tv_ok:CustomTextView",
      "item_fades_sent_tab_dialog tv_ok:CustomTextView",
      "item_fadesgrp_item FadeGroupAdapter$ViewHolder",
      "item_header_layout SendToAdapter$ViewHolderHeader",
      "item_header_requests_layout FriendRequestsAdapter$ViewHolderHeader",
      "layout_follow_unfollow_item BlockedUsersAdapter$ViewHolder FollowUnfollowAdapter$ViewHolder",
      "layout_tour_slides tour_slider_image:SimpleDraweeView tv_tileSubtitle:CustomTextView tv_tileTitle:CustomTextView",
      "layout_vapor_timer tv_10s:CustomTextView tv_15s:CustomTextView tv_30s:CustomTextView tv_45s:CustomTextView tv_5s:CustomTextView tv_60s:CustomTextView tv_off:CustomTextView",
      "link_copied_dialog btn_done:Button",
      "list_contact_item AllContactAdapter AllContactAdapter$ViewHolder",
      "list_item_chat_message ChatAdapter$ViewHolder",
      "list_item_country_code CountryCodeAdapter$ViewHolder",
      "list_item_search_recent_chats SearchRecentChatsAdapter$ViewHolder",
      "list_send_to_vapor_contact SendToAdapter$ViewHolder",
      "list_vapor_contact_item FadeContactsAdapter$ViewHolder",
      "recent_chats_dialog_group btn_delete_grp:Button btn_erase_grp:Button btn_leave_grp:Button btn_mute_grp:Button erase_divider leave_divider mute_divider txt_recent_chats_option_title_single:CustomTextView",
      "recent_chats_dialog_single btn_delete_chat:Button btn_vaporize_chat:Button txt_recent_chats_option_title_single:CustomTextView",
      "sent_frnd_list_layout FriendRequestsAdapter$ViewHolder",
      "user_list_layout AddSingleGrpMemberAdapter$ViewHolder UsersListAdapters$ViewHolder",
  };
  private static final String[] APP = {"adapters", "views.activities", "views.fragments.fades",
      "views.fragments.follow_unfollow", "views.fragments.home_fragments", "views.fragments.settings_fragment",
      "views.fragments.start_fragments"};
  private static final String[] WIDGETS = {"android.widget", "android.view", "android.support.v7.widget",
      "com.dortazo.android.custom_widgets", "com.facebook.drawee.view"};

  @Test
  @SuppressWarnings("unchecked")
  public void everyLayoutHasTheViewsItsClassesLookUp() throws Exception {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
    Field f = Unsafe.class.getDeclaredField("theUnsafe");
    f.setAccessible(true);
    Unsafe unsafe = (Unsafe) f.get(null);
    List<String> failures = new ArrayList<>();
    for (String line : LAYOUTS) {
      String[] t = line.split(" ");
      try {
        View view = activity.getLayoutInflater()
            .inflate(R.layout.class.getField(t[0]).getInt(null), new FrameLayout(activity), false);
        for (int i = 1; i < t.length; i++) {
          if (Character.isUpperCase(t[i].charAt(0))) {
            Class<?> target = find(t[i], "com.dortazo.android.", APP);
            ((ButterKnife.ViewBinder<Object>) Class.forName(target.getName() + "$$ViewBinder").newInstance())
                .bind(ButterKnife.Finder.VIEW, unsafe.allocateInstance(target), view);
          } else {
            String[] p = t[i].split(":");
            View v = view.findViewById(R.id.class.getField(p[0]).getInt(null));
            if (!(p.length == 1 ? View.class : find(p[1], "", WIDGETS)).isInstance(v))
              failures.add(t[0] + ": " + t[i] + " is " + v);
          }
        }
      } catch (Throwable e) {
        failures.add(t[0] + ": " + e);
      }
    }
    assertTrue(String.join("\n", failures), failures.isEmpty());
  }

  private static Class<?> find(String name, String prefix, String[] packages) throws ClassNotFoundException {
    for (String p : packages) {
      try {
        return Class.forName(name.contains(".") ? name : prefix + p + "." + name);
      } catch (ClassNotFoundException e) {
        // next package
      }
    }
    throw new ClassNotFoundException(name);
  }
}
