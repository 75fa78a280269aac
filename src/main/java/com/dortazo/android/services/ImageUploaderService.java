/*
 * Uploads media for pending messages in repeated background passes. A start command, or a
 * MessageEvent of type 4, begins a pass unless one is queued or running. A pass gathers pending
 * images, videos and audio into uploadImageList, and UploaderTask uploads them off the main
 * thread. When UploaderTask finishes, it queries again, so passes chain until the queries return
 * nothing. uploadImageList is filled on the main thread and read by the task; passUnderWay keeps
 * it from being refilled mid-pass.
 */
package com.dortazo.android.services;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.events.MessageEvent;
import com.dortazo.android.utils.ImageUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ImageUploaderService extends Service {

    UploaderTask uploaderTask;
    EventBus eventBus = EventBus.getDefault();
    List<Message> uploadImageList = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(!eventBus.isRegistered(this)){
            eventBus.register(this);
        }
        if(!passUnderWay()){
            uploadObjects();
        }
        // START_STICKY asks the system to recreate the service after its process is killed.
        return START_STICKY;
    }

    /**
     * Whether a pass is queued or running; a running pass queries again itself when it finishes.
     */
    private boolean passUnderWay() {
        return uploaderTask != null && (uploaderTask.getStatus() == AsyncTask.Status.RUNNING || uploaderTask.getStatus() == AsyncTask.Status.PENDING);
    }

    private void uploadObjects(){
        // Cleared first, so items from the last pass are not uploaded twice.
        uploadImageList.clear();
        uploadImageList.addAll(MessageHandler.getPendingImagesToUpload());
        uploadImageList.addAll(MessageHandler.getPendingVideosToUpload());
        uploadImageList.addAll(MessageHandler.getPendingAudioToUpload());

        // An empty result ends the chain. The next start or type-4 event then begins a new pass.
        if(uploadImageList != null && uploadImageList.size() > 0){
            uploaderTask = new UploaderTask();
            // From API 11 the task runs on the thread pool, instead of the default serial executor
            // shared by all AsyncTasks.
            if(Build.VERSION.SDK_INT >= 11){
                uploaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                Log.d("Fades","2");
            } else {
                uploaderTask.execute();
            }
        }
    }



    /**
     * Runs on the main thread, like onPostExecute, so the passUnderWay check cannot race a
     * finishing pass.
     */
    public void onEventMainThread(MessageEvent event){
        if(event == null || event.getEventType() == 0){
            return;
        }
        switch (event.getEventType()){
            case 4:
                if(!passUnderWay()){
                    Log.d("Fades","1");
                    uploadObjects();
                }
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }


    private class UploaderTask extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... params) {
            // One try covers the whole loop. An exception skips the rest of this pass, but
            // onPostExecute still runs and starts a new query.
            try{
                if(uploadImageList != null){
                    for (int i=0; i<uploadImageList.size(); i++){
                        ImageUtils.uploadObject(getApplicationContext(), uploadImageList.get(i));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Starts the next pass on the main thread. The chain stops only when the pending
            // queries return nothing.
            uploadObjects();
        }
    }
}
