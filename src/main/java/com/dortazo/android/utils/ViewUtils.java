/*
 * Builds and shows the app's popup dialogs and does small screen and view measurements. Most
 * dialog helpers follow one pattern: create a Dialog without a title bar, inflate a layout, look
 * up its views by id, attach click handlers, and show it only if the host Activity is not
 * finishing. Some handlers also write flags through Prefs, call a RecentChatsPresenterImpl, log
 * through FlurryPost, or post on the default EventBus. The AlertDialog helpers instead use the
 * builder and recolor buttons after showing. The size helpers compare the usable display size with
 * the real display size.
 */
package com.dortazo.android.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import com.dravero.android.typeface.TypefaceHelper;
import com.dortazo.android.R;
import com.dortazo.android.analytics.FlurryPost;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.events.EventMessage;
import com.dortazo.android.events.Events;
import com.dortazo.android.presenters.recent_chats.RecentChatsPresenterImpl;
import com.pixplicity.easyprefs.library.Prefs;

import de.greenrobot.event.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * The utility class for handling View related functions
 */
public class ViewUtils {

    /**
     * Looks up the platform's own "status_bar_height" dimen by name in the "android" package.
     * getIdentifier returns 0 when no such resource exists, so the method then returns 0 instead
     * of a height.
     */
    public static int getStatusBarHeight(Context ctx) {
        int result = 0;
        int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = ctx.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Same lookup as getStatusBarHeight, but for the platform "navigation_bar_height" dimen. This
     * gives the size the platform declares, whether or not a bar is currently drawn. It returns 0
     * when the resource id is not found.
     */
    public static int getNavigationBarHeight(Context ctx) {
        Resources resources = ctx.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Fades a view in. translationY is reset to 0 and alpha animates to 1.
     */
    public static void showView(final View view) {
        view.animate()
                .translationY(0)
                .alpha(1)
                .setListener(new AnimatorListenerAdapter() {
                    // setListener replaces any listener set earlier on this view's animator, such
                    // as the one from hideView.
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Visibility and alpha are set when the animation starts, so a GONE or
                        // invisible view first becomes visible at alpha 0 and then fades up.
                        // Without this it would pop in at full alpha or stay hidden.
                        view.setVisibility(View.VISIBLE);
                        view.setAlpha(0);
                    }
                });
    }

    /**
     * Fades a view out to alpha 0 and then removes it from layout.
     */
    public static void hideView(final View view) {
        view.animate()
                .translationY(0)
                .alpha(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // GONE is applied only after the fade ends, so the view stays visible
                        // while it fades. Once GONE, it no longer takes layout space.
                        view.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Infers an on-screen navigation bar from the absence of hardware keys. It returns false only
     * when the device reports both a BACK and a HOME key; if either is missing, it returns true.
     */
    public static boolean ifNavigationVisible() {
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);

        if (hasBackKey && hasHomeKey) {
            //no navigation bar
            return false;
        } else {
            //navigation bar present
            return true;
        }
    }

    /**
     * Measures the bar from the gap between the app's usable height and the real display height.
     * Only a bar at the bottom is detected.
     */
    public static Point getNavigationBarSize(Context context) {
        Point appUsableSize = getAppUsableScreenSize(context);
        Point realScreenSize = getRealScreenSize(context);

        // navigation bar at the bottom
        if (appUsableSize.y < realScreenSize.y) {
            // For example, real size 1080x1920 and usable size 1080x1794 give Point(1080, 126):
            // the usable width and the height difference.
            return new Point(appUsableSize.x, realScreenSize.y - appUsableSize.y);
        }

        // navigation bar is not present
        return new Point();
    }

    /**
     * Fills a Point from Display.getSize. This is the area available to the app, which excludes
     * system decorations such as a bottom navigation bar.
     */
    public static Point getAppUsableScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Returns the full physical display size, using a different approach depending on the API
     * level. If every branch fails or is skipped, the Point stays at (0, 0).
     */
    public static Point getRealScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();

        // On API 18, a device whose name contains "Galaxy Nexus" takes the reflection path instead
        // of getRealSize. This branch is checked before the general API 17+ branch, so it takes
        // priority.
        if (Build.VERSION.SDK_INT == 18 && AppUtils.getDeviceName().contains("Galaxy Nexus")) {
            try {
                size.x = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                size.y = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (IllegalAccessException e) {} catch (InvocationTargetException e) {} catch (NoSuchMethodException e) {}
        }
        else if (Build.VERSION.SDK_INT >= 17) {
            // getRealSize is available from API 17 and includes the area behind system bars.
            display.getRealSize(size);
        }
        else if (Build.VERSION.SDK_INT >= 14) {
            // Below 17 API
            try {
                // On API 14 to 16 the raw size comes from the Display methods getRawWidth and
                // getRawHeight, reached by reflection. The result is unboxed from Integer.
                size.x = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                size.y = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (IllegalAccessException e) {} catch (InvocationTargetException e) {} catch (NoSuchMethodException e) {}
        }

        // stays empty if SDK_INT < 14
        return size;
    }

    /**
     * Shows a dialog with a heading, one or two body lines and a close label. context must be an
     * Activity, because the finishing checks cast it.
     */
    public static void showInfoDialog(final Context context, String mainHeading, String content1, String content2) {
        final Dialog longPressDialog = new Dialog(context);
        // The title feature must be requested before setContentView; Android rejects feature
        // requests once content has been added.
        longPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        longPressDialog.setContentView(R.layout.dialog_info);
        longPressDialog.setCanceledOnTouchOutside(true);

        CustomTextView tvHeading = (CustomTextView) longPressDialog.findViewById(R.id.tv_info_heading);
        CustomTextView tvContent1 = (CustomTextView) longPressDialog.findViewById(R.id.tv_info_content_1);
        CustomTextView tvContent2 = (CustomTextView) longPressDialog.findViewById(R.id.tv_info_content_2);
        CustomTextView tvClose = (CustomTextView) longPressDialog.findViewById(R.id.tv_close_info);

        tvHeading.setText(mainHeading);
        tvContent1.setText(content1);

        // An empty or null second line hides its view, so the dialog shrinks to heading plus one
        // line.
        if (TextUtils.isEmpty(content2)) {
            tvContent2.setVisibility(View.GONE);
        } else {
            tvContent2.setText(content2);
        }

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing is skipped when the Activity is finishing, to avoid touching a window
                // that is being torn down.
                if (context != null && !((Activity) context).isFinishing()) {
                    longPressDialog.dismiss();
                }
            }
        });

        // Showing a dialog for a finishing Activity can fail with a bad window token, so nothing
        // is shown in that case.
        if (context != null && !((Activity) context).isFinishing()) {
            longPressDialog.show();
        }
    }

    /**
     * Shows a one-button notice. Only the OK path posts an event; closing by a touch outside does
     * not.
     */
    public static void showFirstFadeDialog(final Context context) {
        final Dialog longPressDialog = new Dialog(context);
        longPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        longPressDialog.setContentView(R.layout.dialog_first_fade);
        longPressDialog.setCanceledOnTouchOutside(true);

        CustomTextView tvClose = (CustomTextView) longPressDialog.findViewById(R.id.tv_ok);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null && !((Activity) context).isFinishing()) {
                    longPressDialog.dismiss();
                    // The SHOW_FADE_TIMER event goes out on the default EventBus, and only after
                    // the dialog is dismissed and the Activity is still alive. Subscribers
                    // therefore never react to it while the Activity is finishing.
                    EventBus.getDefault().post(new EventMessage(Events.SHOW_FADE_TIMER));
                }
            }
        });

        if (context != null && !((Activity) context).isFinishing()) {
            longPressDialog.show();
        }
    }

    /**
     * Shows a notice that can't be closed by touching outside; only the OK label dismisses it, or
     * the back key, since it stays cancelable.
     */
    public static void showFadeContactLoadedDialog(final Context context) {
        final Dialog longPressDialog = new Dialog(context);
        longPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        longPressDialog.setContentView(R.layout.dialog_fade_contact_loaded);
        longPressDialog.setCanceledOnTouchOutside(false);

        CustomTextView tvClose = (CustomTextView) longPressDialog.findViewById(R.id.tv_ok);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null && !((Activity) context).isFinishing()) {
                    longPressDialog.dismiss();
                }
            }
        });

        if (context != null && !((Activity) context).isFinishing()) {
            longPressDialog.show();
        }

        // The "init_contact" preference is set to "No" right after the show attempt. This happens
        // even if the Activity was finishing and nothing was shown, and it does not wait for the
        // user to press OK.
        Prefs.putString("init_contact", "No");
    }

    /**
     * Shows a one-button notice. When isRecentChatClick is true, both text lines are replaced with
     * the first-click strings; otherwise the layout's own text is kept.
     */
    public static void showDidyouKnowDialog(final Context context, boolean isRecentChatClick) {
        final Dialog longPressDialog = new Dialog(context);
        longPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        longPressDialog.setContentView(R.layout.dialog_first_sent);
        longPressDialog.setCanceledOnTouchOutside(true);

        CustomTextView tvClose = (CustomTextView) longPressDialog.findViewById(R.id.tv_ok);
        CustomTextView tvFirstLine = (CustomTextView) longPressDialog.findViewById(R.id.tv_line_1);
        CustomTextView tvSecondLine = (CustomTextView) longPressDialog.findViewById(R.id.tv_line_2);

        if (isRecentChatClick) {
            tvFirstLine.setText(context.getString(R.string.first_click_dialog_text_1));
            tvSecondLine.setText(context.getString(R.string.first_click_dialog_text_2));
        }

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null && !((Activity) context).isFinishing()) {
                    longPressDialog.dismiss();
                }
            }
        });

        if (context != null && !((Activity) context).isFinishing()) {
            longPressDialog.show();
        }
    }

    /**
     * Shows a two-button dialog. Cancel closes it, and the other button opens the system Settings
     * screen.
     */
    public static void showNoInternetDialog(final Context context) {
        final Dialog longPressDialog = new Dialog(context);
        longPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        longPressDialog.setContentView(R.layout.dialog_no_connection);
        longPressDialog.setCanceledOnTouchOutside(true);

        Button btnCancel = (Button) longPressDialog.findViewById(R.id.btn_cancel);
        Button btnChangeSettings = (Button) longPressDialog.findViewById(R.id.btn_change_settings);

        // The two buttons get different fonts by asset name, regular for the dismissive action and
        // bold for the main action. The same convention is used in the other two-button dialogs.
        TypefaceHelper.getInstance().setTypeface(btnCancel, "robotoregular.ttf");
        TypefaceHelper.getInstance().setTypeface(btnChangeSettings, "robotobold.ttf");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null && !((Activity) context).isFinishing()) {
                    longPressDialog.dismiss();
                }
            }
        });

        btnChangeSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentSettings = new Intent(Settings.ACTION_SETTINGS);
                // FLAG_ACTIVITY_NO_HISTORY keeps Settings out of the back stack once the user
                // leaves it. This dialog is not dismissed, so it is still showing when the user
                // returns.
                intentSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                context.startActivity(intentSettings);
            }
        });

        if (context != null && !((Activity) context).isFinishing()) {
            longPressDialog.show();
        }
    }

    /**
     * Confirms erasing the given chats. An optional checkbox lets the user record a "don't show
     * again" preference.
     */
    public static void showEraseAlert(final Context context, final RecentChatsPresenterImpl presenter, final List<Chats> chatList) {
        final Dialog longPressDialog = new Dialog(context);
        longPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        longPressDialog.setContentView(R.layout.dialog_erase_info);
        longPressDialog.setCanceledOnTouchOutside(true);

        final CheckBox checkBox = (CheckBox) longPressDialog.findViewById(R.id.chk_dont_show);
        Button btnCancel = (Button) longPressDialog.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) longPressDialog.findViewById(R.id.btn_ok);

        TypefaceHelper.getInstance().setTypeface(btnCancel, "robotoregular.ttf");
        TypefaceHelper.getInstance().setTypeface(btnOk, "robotobold.ttf");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null && !((Activity) context).isFinishing()) {
                    longPressDialog.dismiss();
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is only ever set to true here, never cleared. Callers reading
                // "dont_show_erase_dialog" decide whether to skip this dialog.
                if (checkBox.isChecked()) {
                    Prefs.putBoolean("dont_show_erase_dialog", true);
                }

                // The erase request goes to the presenter before the dismiss, so it runs even if
                // the Activity is finishing and the dialog stays up.
                presenter.eraseEntireChatList(chatList);

                if (context != null && !((Activity) context).isFinishing()) {
                    longPressDialog.dismiss();
                }
            }
        });

        if (context != null && !((Activity) context).isFinishing()) {
            longPressDialog.show();
        }
    }

    /**
     * Builds the block-user dialog but does not show it; the caller must call show() on the
     * returned Dialog. The OK button runs the caller's listener, which is responsible for any
     * dismiss. Cancel dismisses on its own.
     */
    public static Dialog showBlockDialog(final Context context, String title, View.OnClickListener okclickListener) {
        final Dialog longPressDialog = new Dialog(context);
        longPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        longPressDialog.setContentView(R.layout.dialog_block_user);
        longPressDialog.setCanceledOnTouchOutside(true);

        Button btnCancel = (Button) longPressDialog.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) longPressDialog.findViewById(R.id.btn_ok);
        CustomTextView tv_title = (CustomTextView) longPressDialog.findViewById(R.id.tv_title);
        tv_title.setText(title);

        TypefaceHelper.getInstance().setTypeface(btnCancel, "robotoregular.ttf");
        TypefaceHelper.getInstance().setTypeface(btnOk, "robotoregular.ttf");
        TypefaceHelper.getInstance().setTypeface(tv_title, "robotobold.ttf");


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null && !((Activity) context).isFinishing()) {
                    longPressDialog.dismiss();
                }
            }
        });

        // No finishing check wraps this listener, unlike the Cancel handler above.
        btnOk.setOnClickListener(okclickListener);

        return longPressDialog;
    }

    /**
     * Reuses the block-user layout as a one-button notice. Cancel is hidden, OK is relabelled and
     * recolored, and the body shows the already-blocked text.
     */
    public static void showAlreadyBlockDialog(final Context context, String title) {
        final Dialog longPressDialog = new Dialog(context);
        longPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        longPressDialog.setContentView(R.layout.dialog_block_user);
        longPressDialog.setCanceledOnTouchOutside(true);

        Button btnCancel = (Button) longPressDialog.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) longPressDialog.findViewById(R.id.btn_ok);
        CustomTextView tv_title = (CustomTextView) longPressDialog.findViewById(R.id.tv_title);
        CustomTextView tv_body = (CustomTextView) longPressDialog.findViewById(R.id.tv_body);
        tv_title.setText(title);

        btnCancel.setVisibility(View.GONE);
        btnOk.setText(context.getString(R.string.ok));
        btnOk.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        tv_body.setText(context.getString(R.string.already_blocked));

        TypefaceHelper.getInstance().setTypeface(btnCancel, "robotoregular.ttf");
        TypefaceHelper.getInstance().setTypeface(btnOk, "robotoregular.ttf");
        TypefaceHelper.getInstance().setTypeface(tv_title, "robotobold.ttf");


        // The OK button here only dismisses, replacing the confirm role it has in showBlockDialog.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null && !((Activity) context).isFinishing()) {
                    longPressDialog.dismiss();
                }
            }
        });

        if (context != null && !((Activity) context).isFinishing()) {
            longPressDialog.show();
        }
    }

    /**
     * Confirms deleting the given chats.
     */
    public static void showDeleteChatsAlert(final Context context, final RecentChatsPresenterImpl presenter, final List<Chats> chatList) {
        final Dialog longPressDialog = new Dialog(context);
        longPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        longPressDialog.setContentView(R.layout.dialog_delete_all_chats);
        longPressDialog.setCanceledOnTouchOutside(true);

        Button btnCancel = (Button) longPressDialog.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) longPressDialog.findViewById(R.id.btn_ok);
        CustomTextView tv_title = (CustomTextView) longPressDialog.findViewById(R.id.tv_title);
        tv_title.setText(context.getString(R.string.delete));

        TypefaceHelper.getInstance().setTypeface(btnCancel, "robotoregular.ttf");
        TypefaceHelper.getInstance().setTypeface(btnOk, "robotobold.ttf");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null && !((Activity) context).isFinishing()) {
                    longPressDialog.dismiss();
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is posted before the presenter deletes, so it is recorded
                // even if the deletion throws.
                FlurryPost.event(Constants.Delete_All_Chats);
                presenter.deleteEntireChatList(chatList);
                if (context != null && !((Activity) context).isFinishing()) {
                    longPressDialog.dismiss();
                }
            }
        });

        if (context != null && !((Activity) context).isFinishing()) {
            longPressDialog.show();
        }
    }

    /**
     * Variant of showEraseAlert that replaces the info text and stores its opt-out under the
     * separate key "dont_show_erase_all_dialog". This lets the two confirmations be silenced
     * independently.
     */
    public static void showEraseAllChatsAlert(final Context context, final RecentChatsPresenterImpl presenter, final List<Chats> chatList) {
        final Dialog longPressDialog = new Dialog(context);
        longPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        longPressDialog.setContentView(R.layout.dialog_erase_info);
        longPressDialog.setCanceledOnTouchOutside(true);

        CustomTextView tvInfo = (CustomTextView) longPressDialog.findViewById(R.id.tv_erase_info);
        tvInfo.setText(context.getString(R.string.erase_all_chats_dialog_info));

        final CheckBox checkBox = (CheckBox) longPressDialog.findViewById(R.id.chk_dont_show);
        Button btnCancel = (Button) longPressDialog.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) longPressDialog.findViewById(R.id.btn_ok);

        TypefaceHelper.getInstance().setTypeface(btnCancel, "robotoregular.ttf");
        TypefaceHelper.getInstance().setTypeface(btnOk, "robotobold.ttf");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null && !((Activity) context).isFinishing()) {
                    longPressDialog.dismiss();
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    Prefs.putBoolean("dont_show_erase_all_dialog", true);
                }

                // The order is: opt-out flag, then the erase, then the dismiss, then the analytics
                // event. Here the event is posted last, unlike in showDeleteChatsAlert.
                presenter.eraseEntireChatList(chatList);

                if (context != null && !((Activity) context).isFinishing()) {
                    longPressDialog.dismiss();
                }

                FlurryPost.event(Constants.Vaporize_All_Chats);
            }
        });

        if (context != null && !((Activity) context).isFinishing()) {
            longPressDialog.show();
        }
    }

    /**
     * Shows a one-button notice whose first line is set to the number_contain_digits string.
     */
    public static void showCountryCodeAlert(final Context context) {
        final Dialog longPressDialog = new Dialog(context);
        longPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        longPressDialog.setContentView(R.layout.dialog_country_code);
        longPressDialog.setCanceledOnTouchOutside(true);

        CustomTextView tvClose = (CustomTextView) longPressDialog.findViewById(R.id.tv_ok);
        CustomTextView tvFirstLine = (CustomTextView) longPressDialog.findViewById(R.id.tv_line_1);

        tvFirstLine.setText(context.getResources().getString(R.string.number_contain_digits));

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null && !((Activity) context).isFinishing()) {
                    longPressDialog.dismiss();
                }
            }
        });

        if (context != null && !((Activity) context).isFinishing()) {
            longPressDialog.show();
        }
    }

    /**
     * Takes a FragmentActivity directly, so no cast is needed for the finishing checks. The dialog
     * can be closed neither by an outside touch nor by back, so OK is its only exit.
     */
    public static void showSentTabFadeDialog(final FragmentActivity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_fades_sent_tab_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        CustomTextView tvClose = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null && !activity.isFinishing()) {
                    dialog.dismiss();
                    // The "initialFadeSentTabOpen" flag is cleared only when the user presses OK
                    // on a live Activity.
                    Prefs.putBoolean("initialFadeSentTabOpen", false);
                }
            }
        });

        if (activity != null && !activity.isFinishing()) {
            dialog.show();
            // The window is resized after show(): width fixed at 320 dp converted through dpToPx,
            // height wrapping the content.
            dialog.getWindow().setLayout(ViewUtils.dpToPx(activity, 320), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Scales dp by the horizontal physical dpi over the 160 dpi baseline and rounds. For example,
     * with xdpi 320, 320 dp gives round(320 * 2.0) = 640 px.
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Returns true only when ContextCompat reports PERMISSION_GRANTED; any other result gives
     * false.
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context,
                permission)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds and shows an AlertDialog with Yes and Cancel. Cancel has a null listener, so clicking
     * it only dismisses the dialog.
     */
    public static void showMessageOKCancel(Context context, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.yes), okListener)
                .setNegativeButton(context.getString(R.string.cancel), null)
                .create()
                .show();
    }

    /**
     * Shows an unfollow confirmation. The Report button is added only when reportListener is
     * non-null.
     */
    public static void showUnfollowDialog(Context context, String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener reportListener) {
        AlertDialog.Builder builder=new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.unfollow), okListener)
                .setNegativeButton(context.getString(R.string.cancel), null);
        if (reportListener!=null)
        {
            builder.setNeutralButton(context.getString(R.string.report), reportListener);
        }

        AlertDialog alertDialog= builder.create();
        // AlertDialog creates its buttons during show(), so the button recoloring below must come
        // after it.
        alertDialog.show();

        // Unfollow and Report are colored red and Cancel uses the theme blue.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.red));
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(context, R.color.red));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.theme_color_blue));
    }

    /**
     * Like showUnfollowDialog, but the Follow button is also optional. It is added only for a
     * non-null okListener, and here it is colored blue rather than red.
     */
    public static void showFollowDialog(Context context, String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener reportListener)
    {   AlertDialog.Builder builder=new AlertDialog.Builder(context)
            .setMessage(message)
            .setNegativeButton(context.getString(R.string.cancel), null);
        if (reportListener!=null)
        {
            builder.setNeutralButton(context.getString(R.string.report), reportListener);
        }
        if (okListener!=null){
            builder.setPositiveButton(context.getString(R.string.follow), okListener);
        }
        AlertDialog alertDialog=builder.create();
        // Buttons are recolored after show(), once the AlertDialog has created them.
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.theme_color_blue));
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(context, R.color.red));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.theme_color_blue));
    }

    /**
     * Shows an unblock confirmation. It is recolored after show(), with Unblock in red and Cancel
     * in the theme blue.
     */
    public static void showUnBlockDialog(Context context, String message, DialogInterface.OnClickListener okListener)
    {
        AlertDialog alertDialog=new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.unblock), okListener)
                .setNegativeButton(context.getString(R.string.cancel), null).create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.red));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.theme_color_blue));
    }

    /**
     * Shows a one-time notice unless the "DONT_SHOW_FIRSTTIME_FADE_DIALOG" preference is already
     * true. context must be an Activity because of the finishing casts.
     */
    public static void showFollowerFirstTimePop(final Context context) {

        if(!Prefs.getBoolean("DONT_SHOW_FIRSTTIME_FADE_DIALOG",false)) {
            final Dialog longPressDialog = new Dialog(context);
            longPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            longPressDialog.setContentView(R.layout.dialog_followers_firsttime);
            longPressDialog.setCanceledOnTouchOutside(true);

            Button btnOk = (Button) longPressDialog.findViewById(R.id.btn_ok);

            TypefaceHelper.getInstance().setTypeface(btnOk, "robotobold.ttf");


            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is written before the dismiss and only on OK. Closing by a touch
                    // outside leaves it false, so the notice appears again on the next call.
                    Prefs.putBoolean("DONT_SHOW_FIRSTTIME_FADE_DIALOG", true);

                    if (context != null && !((Activity) context).isFinishing()) {
                        longPressDialog.dismiss();
                    }
                }
            });
            if (context != null && !((Activity) context).isFinishing()) {
                longPressDialog.show();
            }
        }



    }



}
