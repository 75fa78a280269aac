/*
 * Background service that downloads the videos of pending chat messages. Each start command, and
 * each message event of type 6, starts a pass unless a task is already queued or running. A pass
 * refills the shared list from MessageHandler's pending query and, when the list is not empty and
 * the device is online, runs a VideoDownloaderTask over it. When the task finishes on the main
 * thread it starts the next pass, so passes repeat until the query returns nothing or the device
 * is offline. The list is refilled only while no task is active, because the running task reads
 * it.
 */
package com.dortazo.android.services;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.events.MessageEvent;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.ImageUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VideoDownloaderService extends Service {

    EventBus eventBus = EventBus.getDefault();
    /**
     * Written on the main thread only when no task is active, and read by the background task.
     */
    List<Message> videoDownloadList = new ArrayList<>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        // onStartCommand can run many times for one instance, so the bus registration is guarded
        // against a duplicate.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        if (!passUnderWay()) {
            downloadVideos();
        }
        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // then runs again and starts a new pass.
        return START_STICKY;
    }

    /**
     * The most recent task; passUnderWay reads its status to keep two passes from running at once.
     */
    VideoDownloaderTask videoDownloaderTask;

    /**
     * Whether a pass is queued or running; a running pass queries again itself when it finishes.
     */
    private boolean passUnderWay() {
        return videoDownloaderTask != null && (videoDownloaderTask.getStatus() == AsyncTask.Status.RUNNING || videoDownloaderTask.getStatus() == AsyncTask.Status.PENDING);
    }

    private void downloadVideos() {

        if (videoDownloadList != null) {
            videoDownloadList.clear();
            videoDownloadList.addAll(MessageHandler.getPendingVideosToDownload());
            // With an empty list or no connection no task is created, which ends the chain of
            // passes until the next start or event.
            if (videoDownloadList != null && videoDownloadList.size() > 0 && AppUtils.isConnectingToInternet(getApplicationContext())) {
                videoDownloaderTask = new VideoDownloaderTask();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // From Honeycomb on, the thread pool executor lets this task run alongside
                    // other AsyncTasks instead of waiting behind them on the serial executor.
                    videoDownloaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                } else {
                    videoDownloaderTask.execute((Void[]) null);
                }
            }
        }

    }

    public void onEventMainThread(final MessageEvent event) {

        // Events with type 0 are ignored; only type 6 starts a pass.
        if (event != null && event.getEventType() != 0) {

            switch (event.getEventType()) {
                case 6:

                    if (passUnderWay()) {
                        // a download run is already under way
                    } else {
                        downloadVideos();
                    }

                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    private class VideoDownloaderTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            if (videoDownloadList != null) {

                for (int i = 0; i < videoDownloadList.size(); i++) {
                    // Entries whose message type is 6 are skipped; each other entry is downloaded
                    // one after another on this background thread.
                    if (videoDownloadList.get(i).getMessageType() != 6) {
                        ImageUtils.downloadVideo(getApplicationContext(), videoDownloadList.get(i));
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread, so the list can be refilled here without
            // racing the finished task.
            downloadVideos();
        }
    }
}
