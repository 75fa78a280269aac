/*
 * Offers several ways to share the app. Texting and emailing go through AllContactsFragment,
 * Facebook uses a share dialog, and Twitter uses a tweet intent. The last option copies the store
 * link to the clipboard and then shows a confirmation dialog. onCreateView sets the host's title,
 * creates the ShareDialog that the Facebook handler reuses and logs an analytics event.
 * TellFriendFragment$$ViewBinder attaches the click handlers.
 */
package com.dortazo.android.views.fragments.settings_fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.dortazo.android.R;
import com.dortazo.android.analytics.FlurryPost;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.views.activities.FadeActivity;
import com.dortazo.android.views.activities.FragmentHolderActivity;
import com.dortazo.android.views.fragments.home_fragments.AllContactsFragment;

import java.util.List;

public class TellFriendFragment extends Fragment {

    /**
     * Created in onCreateView, so facebook() relies on the view having been built first.
     */
    ShareDialog shareDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tell_friend, container, false);
        // The host must be a FragmentHolderActivity here and a FadeActivity in the text and email
        // handlers. Otherwise those casts throw ClassCastException.
        ButterKnife.bind(this, rootView);

        ((FragmentHolderActivity) getActivity()).fadePresenter.changeTitle(getString(R.string.tell_a_friend));

        shareDialog = new ShareDialog(getActivity());

        FlurryPost.event(Constants.settings_tell_a_friend);

        return rootView;
    }

    /**
     * Both contact handlers open AllContactsFragment through the host's presenter. Only the
     * boolean flag differs: false here, true for email.
     */
    @OnClick(R.id.btn_text_message)
    void textMessage() {
        ((FadeActivity) getActivity()).fadePresenter.navigateTo(AllContactsFragment.newInstance(false));
    }

    @OnClick(R.id.btn_email)
    void email() {
        ((FadeActivity) getActivity()).fadePresenter.navigateTo(AllContactsFragment.newInstance(true));
    }

    @OnClick(R.id.btn_facebook)
    void facebook() {
        // Shares a fixed link with a description taken from resources, and ShareDialog decides how
        // to present it.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("http://www.sharelink.example/"))
                .setContentDescription(getString(R.string.vapor_facebook_invite_msg))
                .build();
        shareDialog.show(content);
    }

    @OnClick(R.id.btn_twitter)
    void twitter() {
        // The invite message is URL-encoded before it is placed in the query string.
        String tweetUrl = String.format("https://twitter.com/intent/tweet?&url=%s",
                AppUtils.urlEncode(getString(R.string.vapor_twitter_invite_msg)));
        Uri uri = Uri.parse(tweetUrl);

        // Create and start the intent
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        PackageManager packageManager = getActivity().getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);

        // Pins the intent to an installed package whose name starts with com.twitter. If several
        // match, the last one wins. If none match, the intent stays open for any app that handles
        // the link.
        for (ResolveInfo resolveInfo : activities) {
            if (resolveInfo.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
                intent.setPackage(resolveInfo.activityInfo.packageName);
            }
        }

        // Starting can still fail if nothing handles the URI; the toast replaces a crash.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "Twitter application not found.", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.btn_copy_link)
    void copyLink() {
        ClipboardManager clipboard = null;
        try {
            clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // Devices before Lollipop use the older setText call, while newer ones set a
            // plain-text ClipData.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                clipboard.setText("https://play.google.com/store/apps/details?id=com.dortazo.android");
            } else {
                ClipData clip = ClipData.newPlainText("Text", "https://play.google.com/store/apps/details?id=com.dortazo.android");
                clipboard.setPrimaryClip(clip);
            }

        } catch (Exception e) {

        }
        // Shown even when the copy above threw, because the catch discards the exception.
        showCopiedSuccessDialog();
    }

    void showCopiedSuccessDialog() {
        final Dialog dialog = new Dialog(getActivity());

        // Android requires requestWindowFeature to run before setContentView on a dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        dialog.getWindow().setAttributes(lp);
        // A transparent window background lets the dialog's own layout supply its look.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.link_copied_dialog);
        dialog.setCanceledOnTouchOutside(true);

        Button btn = (Button) dialog.findViewById(R.id.btn_done);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
