/*
 * Application class that sets up process-wide state when the app starts. onCreate fills shared
 * static fields (contacts list, XMPP host and port, app context) and initializes the image,
 * typeface, preferences, error reporting, analytics, Facebook, REST and database libraries in a
 * fixed order. A stored user-verification preference triggers the settings check, and a
 * connectivity receiver is registered. A background task reads the server's HTTP Date header and
 * records it with the device clock, both under the Fade.class lock. getServerTimeInMillis uses
 * that pair to estimate server time and falls back to device time until the pair exists.
 */
package com.dortazo.android;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.dravero.android.typeface.TypefaceHelper;
import com.facebook.FacebookSdk;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.dortazo.android.analytics.FlurryPost;
import com.dortazo.android.apis.RestClient;
import com.dortazo.android.apis.apiObjects.upload_contacts.ContactsImport;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Foreground;
import com.dortazo.android.utils.NetworkChangeReceiver;
import com.dortazo.android.xmpp.XmppStreamHandler;
import com.pixplicity.easyprefs.library.Prefs;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.rollbar.android.Rollbar;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;

public class Fade extends MultiDexApplication {

    public static List<ContactsImport> contactsList;
    public static int noOftries;
    public static String HOST;
    public static int PORT;
    public static ConnectionConfiguration connectionConfiguration = null;
    public static XMPPConnection connection;
    public static boolean isPendingMessageDelivering = false;
    public static boolean connectionToXMPPInProgress = false;
    public static Timer timer;
    public static Intent downloadServiceIntent;
    public static Intent fadeTimerServiceIntent;
    public static Intent xmppServiceIntent;
    public static Intent uploadServiceIntent;
    public static Intent videoDownloadServiceIntent;

    private static Context context;
    public static XmppStreamHandler streamHandler;

    private static String YOUR_FLURRY_API_KEY = "FLURRY_API_KEY_PLACEHOLDER";

    private static long deviceTime, serverTime;

    /**
     * Estimates server time as serverTime plus the device time elapsed since it was recorded.
     * Example: server reported 1,000,000 ms when the device read 900,000; at device time 905,000
     * this returns 1,005,000. Being static synchronized, it uses the same Fade.class monitor as
     * the update in setServerTime, so the two values are read as a pair.
     */
    public static synchronized long getServerTimeInMillis() {
        Calendar c = Calendar.getInstance();
        // Zero means no server time yet, because the fetch has not finished or the response had no
        // Date header. Each such call starts another fetch and returns device time meanwhile.
        if (serverTime == 0) {
            new setServerTime().execute();
            return c.getTimeInMillis();
        }
        long elapsedTime = c.getTimeInMillis() - deviceTime;
        return serverTime + elapsedTime;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // An existing list is kept. CopyOnWriteArrayList lets other threads iterate it while it is
        // being changed.
        if (contactsList == null)
            contactsList = new CopyOnWriteArrayList<>();

        // Stored statically so getAppContext and the static time task can reach it without an
        // instance.
        context = getApplicationContext();
        HOST = getResources().getString(R.string.eJabbered_url);
        // The port string resource must parse as an integer, or startup fails with
        // NumberFormatException.
        PORT = Integer.parseInt(getResources().getString(R.string.port));
        // Fresco has to be initialized before any drawee view is used, so this comes early in
        // onCreate.
        initializeFresco();
        TypefaceHelper.initialize(this);
        // Prefs must be built before Prefs.contains is called below, or the startup check cannot
        // read stored preferences.
        new Prefs.Builder()
                .setContext(this)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
        Rollbar.init(this, getResources().getString(R.string.rollbar_key), getResources().getString(R.string.rollbar_environment));


        // configure Flurry
        FlurryPost.init(YOUR_FLURRY_API_KEY, BuildConfig.ENABLE_ANALYTICS, this);
        // log app start event
        FlurryPost.event("AppStart");

        FacebookSdk.sdkInitialize(getApplicationContext());
        new RestClient(this);
        FlowManager.init(this);

        //check Settings on Startup
        if (Prefs.contains("is_user_verfied")) {
            UserInfo.getInstance();
            AppUtils.checkForSettings();
        }

        Foreground.init(this);
        // The receiver is registered on the application, so it gets connectivity broadcasts for
        // the whole process lifetime.
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Fetching at startup means later getServerTimeInMillis calls usually find an offset
        // ready.
        new Fade.setServerTime().execute();
    }

    /**
     * Reads the Date response header from the configured time URL and stores it together with the
     * device time at which it arrived.
     */
    private static class setServerTime extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            long date = 0;
            URL url = null;
            URLConnection connection = null;
            try {
                url = new URL(context.getString(R.string.server_time_url));
                connection = url.openConnection();
                // getHeaderFieldDate returns the default 0 when the header is missing or
                // unparseable. Zero leaves getServerTimeInMillis on its device-time fallback.
                date = connection.getHeaderFieldDate("Date", 0);
                // Written under the Fade.class lock, the same one getServerTimeInMillis holds, so
                // a reader never sees the new serverTime with the old deviceTime.
                synchronized (Fade.class) {
                    serverTime = date;
                    // Captured after the response arrives, so elapsed time is measured from when
                    // the server value was received.
                    deviceTime = Calendar.getInstance().getTimeInMillis();
                }
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            } finally {
                // The cast requires the time URL to be http or https.
                if (connection != null) {
                    try {
                        // Only headers are needed, so failures while closing the body stream are
                        // ignored.
                        connection.getInputStream().close();
                    } catch (Exception e3) {
                    }
                    ((HttpURLConnection) connection).disconnect();
                }
            }
            return null;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load.
        MultiDex.install(base);
    }

    public void initializeFresco() {
        // The disk cache lives under external storage at Android/data/<package>/cache. It is
        // capped at 100 MB normally and on low disk space, and at 50 MB on very low disk space.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryPath(new File(Environment.getExternalStorageDirectory().getAbsoluteFile(),
                        "Android/data/" + getPackageName()))
                .setBaseDirectoryName("cache")
                .setMaxCacheSize(104857600L) // 100 MB
                .setMaxCacheSizeOnLowDiskSpace(104857600L) // 100 MB
                .setMaxCacheSizeOnVeryLowDiskSpace(52428800L) // 50 MB
                .setVersion(1)
                .build();
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(getApplicationContext())
                .setMainDiskCacheConfig(diskCacheConfig)
                .build();
        Fresco.initialize(getApplicationContext(), config);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return Fade.context;
    }
}
