package com.dortazo.android.views.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import awe.com.imageshandling.ImageHandlerActivity;
import awe.com.imageshandling.Utils;

import com.dortazo.android.Fade;
import com.dortazo.android.R;
import com.dortazo.android.adapters.FriendsParentAdapter;
import com.dortazo.android.database.chat.ChatsHandler;
import com.dortazo.android.events.NotificationEvent;
import com.dortazo.android.services.FadeTimerService;
import com.dortazo.android.services.ImageDownloader;
import com.dortazo.android.services.ImageUploaderService;
import com.dortazo.android.services.VideoDownloaderService;
import com.dortazo.android.services.XmppService;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.ViewUtils;
import com.dortazo.android.views.fragments.home_fragments.FadesParentFragment;
import com.dortazo.android.views.fragments.home_fragments.RecentChatsFragment;

import de.greenrobot.event.EventBus;

import io.karim.MaterialTabs;

/**
 * Main screen: tabs over a bottom bar, plus the camera. It starts the background services whose
 * intents Fade keeps, so that deactivating the account can stop them.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Partner id of the chat on screen, kept by ChatActivity; null when no chat is open.
     */
    public static String activeId;

    /**
     * Tab positions; ImageHandlerActivity's "open_tab" result uses the same numbers.
     */
    static final int TAB_FADES = 0, TAB_CHATS = 1, TAB_FRIENDS = 2;
    private final int REQUEST_CAMERA = 101, REQUEST_CAMERA_PERMISSION = 1, REQUEST_PREVIEW = 102;
    final int[] tabIds = {R.id.tab_fades, R.id.tab_chats, R.id.tab_friends};
    View bottomBar;
    int friendsPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_home));
        bottomBar = findViewById(R.id.layout_bottom_bar);
        for (int tab = 0; tab < tabIds.length; tab++) {
            final int selected = tab;
            findViewById(tabIds[tab]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(selected);
                }
            });
        }
        findViewById(R.id.tab_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
        Fade.xmppServiceIntent = startIfStopped(XmppService.class);
        Fade.downloadServiceIntent = startIfStopped(ImageDownloader.class);
        Fade.uploadServiceIntent = startIfStopped(ImageUploaderService.class);
        Fade.videoDownloadServiceIntent = startIfStopped(VideoDownloaderService.class);
        Fade.fadeTimerServiceIntent = startIfStopped(FadeTimerService.class);
        if (savedInstanceState == null) {
            // The notifications of the friend sync open the friends tab, on its requests page or its friends page.
            if (getIntent().getBooleanExtra("showRequestTab", false)) {
                showFriendsPage(FriendsTab.PAGE_REQUESTS);
            } else if (getIntent().getBooleanExtra("showFriendsTab", false)) {
                showFriendsPage(FriendsTab.PAGE_FRIENDS);
            } else {
                selectTab(TAB_FADES);
            }
        }
    }

    private Intent startIfStopped(Class<?> service) {
        Intent intent = new Intent(this, service);
        if (!AppUtils.isMyServiceRunning(service, this)) {
            startService(intent);
        }
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The app is in front: a push's short-lived XMPP timer is no longer needed.
        EventBus.getDefault().post(new NotificationEvent("homeActivityIsActive"));
    }

    Fragment newTab(int tab) {
        switch (tab) {
            case TAB_FADES:
                return new FadesParentFragment();
            case TAB_CHATS:
                return new RecentChatsFragment();
            default:
                return new FriendsTab();
        }
    }

    /**
     * Tabs stay alive while hidden, so each keeps its state and subscriptions.
     */
    void selectTab(int tab) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("tab" + tab);
        if (fragment == null) {
            fragment = newTab(tab);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int other = 0; other < tabIds.length; other++) {
            Fragment shown = fragmentManager.findFragmentByTag("tab" + other);
            if (shown != null && other != tab) {
                transaction.hide(shown);
            }
            ((TextView) findViewById(tabIds[other])).setTextColor(ContextCompat.getColor(this, other == tab ? R.color.theme_color_blue : R.color.black));
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.home_container, fragment, "tab" + tab);
        }
        transaction.commit();
    }

    public void showFindFriendsTab() {
        showFriendsPage(FriendsTab.PAGE_FIND);
    }

    /**
     * A friends tab not made yet opens on the page kept in friendsPage.
     */
    void showFriendsPage(int page) {
        selectTab(TAB_FRIENDS);
        FriendsTab tab = (FriendsTab) getSupportFragmentManager().findFragmentByTag("tab" + TAB_FRIENDS);
        if (tab != null) {
            tab.pager.setCurrentItem(page);
        } else {
            friendsPage = page;
        }
    }

    /**
     * The friends tab: FriendsParentAdapter's pages (friends, find friends, requests) under their tab strip.
     */
    public static class FriendsTab extends Fragment {
        static final int PAGE_FRIENDS = 0, PAGE_FIND = 1, PAGE_REQUESTS = 2;
        ViewPager pager;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_friends_parent, container, false);
            pager = (ViewPager) view.findViewById(R.id.friends_pager);
            pager.setAdapter(new FriendsParentAdapter(getChildFragmentManager(), getActivity()));
            pager.setOffscreenPageLimit(2);
            pager.setCurrentItem(((HomeActivity) getActivity()).friendsPage);
            ((MaterialTabs) view.findViewById(R.id.friends_parent_tab)).setViewPager(pager);
            return view;
        }
    }

    public void hideBottomBar() {
        bottomBar.setVisibility(View.GONE);
    }

    public void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * The fade camera, with the unread fades and chats on its shortcuts.
     */
    void openCamera() {
        if (ViewUtils.isPermissionGranted(this, Manifest.permission.CAMERA) && ViewUtils.isPermissionGranted(this, Manifest.permission.RECORD_AUDIO)) {
            startActivityForResult(new Intent(this, ImageHandlerActivity.class).putExtra(Utils.IS_CUSTOM_CAMERA_ENABLE, true)
                    .putExtra(Utils.IS_FOR_FADES, true).putExtra("fadesCount", ChatsHandler.getUnreadFadesCount())
                    .putExtra("chatsCount", ChatsHandler.getUnreadChats()), REQUEST_CAMERA);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length == 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    /**
     * A camera shortcut opens its tab. A captured fade goes on to its preview, then to the choice of
     * its recipients (SendToFragment, purpose 13).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_CAMERA && data.hasExtra("open_tab")) {
            selectTab(data.getIntExtra("open_tab", TAB_FADES));
        } else if (requestCode == REQUEST_CAMERA) {
            startActivityForResult(new Intent(this, PreviewActivity.class).putExtra("filePath", data.getStringExtra("filename"))
                    .putExtra("mediaType", data.getIntExtra("media_type", 0)), REQUEST_PREVIEW);
        } else if (requestCode == REQUEST_PREVIEW) {
            startActivity(new Intent(this, FragmentHolderActivity.class).putExtras(data).putExtra("purpose", 13));
        }
    }
}
