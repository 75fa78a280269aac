/*
 * Downloads media for pending messages in repeated background passes. A start command, or a
 * MessageEvent of type 3, begins a pass unless one is queued or running. A pass gathers pending
 * images, video thumbnails and audio into downloadList, and DownloadTask downloads them off the
 * main thread. When DownloadTask finishes, it queries again, so passes chain until the queries
 * return nothing. downloadList is filled on the main thread and read by the task; passUnderWay
 * keeps it from being refilled mid-pass.
 */
package com.dortazo.android.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.events.MessageEvent;
import com.dortazo.android.utils.ImageUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ImageDownloader extends Service {

    EventBus eventBus = EventBus.getDefault();
    List<Message> downloadList = new ArrayList<>();
    private DownloadTask downloadTask;
    Context context;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = getApplicationContext();
        if(!eventBus.isRegistered(this)){
            eventBus.register(this);
        }
        if(!passUnderWay()){
            downloadObject();
        }
        // START_STICKY asks the system to recreate the service after its process is killed.
        return START_STICKY;
    }

    /**
     * Whether a pass is queued or running; a running pass queries again itself when it finishes.
     */
    private boolean passUnderWay() {
        return downloadTask != null && (downloadTask.getStatus() == AsyncTask.Status.RUNNING || downloadTask.getStatus() == AsyncTask.Status.PENDING);
    }

    private void downloadObject(){
        // Cleared first, so items from the last pass are not fetched twice.
        downloadList.clear();
        downloadList.addAll(MessageHandler.getPendingImagesToDownload());
        downloadList.addAll(MessageHandler.getPendingVideoThumbToDownload());
        downloadList.addAll(MessageHandler.getPendingAudioToDownload());


        // An empty result ends the chain and leaves downloadTask finished. The next start or event
        // then begins a new pass.
        if(downloadList != null && downloadList.size() > 0){
            downloadTask = new DownloadTask();
            // From API 11 the task runs on the thread pool, instead of the default serial executor
            // shared by all AsyncTasks.
            if(Build.VERSION.SDK_INT >= 11){
                downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                downloadTask.execute();
            }
        }
    }

    /**
     * Runs on the main thread, like onPostExecute, so the passUnderWay check and the refill cannot
     * race a finishing pass.
     */
    public void onEventMainThread(MessageEvent event){
        if(event == null || event.getEventType() == 0){
            return;
        }
        switch (event.getEventType()){
            case 3:
                if(!passUnderWay()){
                    downloadObject();
                }
                break;
        }

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    private class DownloadTask extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... params) {
            if(downloadList != null){
                for (int i=0; i<downloadList.size(); i++){
                    // message type 6 carries no media to download
                    if(downloadList.get(i).getMessageType() != 6){
                        ImageUtils.downloadObject(context, downloadList.get(i));
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Starts the next pass on the main thread. The chain stops only when the pending
            // queries return nothing.
            downloadObject();
        }
    }
}
