/*
 * Starts XmppService on each start command. After a 10-second countdown it stops XmppService
 * unless the app is in the foreground, then stops itself. Each start command, and each
 * "restartNotificationTimer" event, restarts the countdown from the full length. A
 * "homeActivityIsActive" event stops this service at once; onDestroy cancels the countdown, so
 * XmppService is not stopped in that case. The timer is always built on the main looper through
 * handler.
 */
package com.dortazo.android.services;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.dortazo.android.Fade;
import com.dortazo.android.events.NotificationEvent;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Foreground;

import de.greenrobot.event.EventBus;

public class NotificationCountDownTimer extends Service {

    String sender;
    CountDownTimer countDownTimer = null;
    int counterTimeInSeconds = 10;
    Handler handler = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent returns before anything is started or registered.
        if (intent == null) {
            return Service.START_REDELIVER_INTENT;
        }
        // sender is a field, so a start without a "sender" extra reuses the one from an earlier
        // start.
        if(intent !=null && intent.getExtras() != null && intent.getExtras().getString("sender") != null){
            sender = intent.getExtras().getString("sender");
        }

        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // The shared Fade.xmppServiceIntent carries no extras. The group-chat path sends a
        // separate intent that carries the sender.
        Fade.xmppServiceIntent = new Intent(NotificationCountDownTimer.this, XmppService.class);
        Intent xmppIntent = new Intent(NotificationCountDownTimer.this, XmppService.class);

        handler = new Handler(Looper.getMainLooper());
        Foreground.init(NotificationCountDownTimer.this.getApplication());

        if(sender != null && sender.contains("@muc.chat.example")){//for group chat
            startService(xmppIntent.putExtra("sender",sender));
        }else{
            startService(Fade.xmppServiceIntent);
        }


        // Any running countdown is cancelled, so every start gets the full 10 seconds.
        if (countDownTimer == null) {
            initializeCountDown();
        } else {
            stopCountDown();
            initializeCountDown();
        }

        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        stopCountDown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void initializeCountDown() {
        // The timer is built inside a runnable posted to the main looper, so its callbacks run on
        // the main thread whatever thread called this method.
        handler.post(new Runnable() {
            @Override
            public void run() {
                stopCountDown();

                // 10 × 1000 = 10000 ms in total, with a tick every 1000 ms.
                countDownTimer = new CountDownTimer(counterTimeInSeconds * 1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The cast applies before the division. For example, 9985 ms logs as 9.
                        Log.e("notification timer", "" + (int) millisUntilFinished / 1000);

                    }

                    @Override
                    public void onFinish() {
                        // XmppService is stopped only if it is running and the app is not in the
                        // foreground.
                        if(AppUtils.isServiceRunning(getApplicationContext(), XmppService.class)){
                            Foreground.init(getApplication());
                            if (!Foreground.get().isForeground()) {
                                stopService(
                                    new Intent(getApplicationContext(), XmppService.class)
                                );
                            }
                        }

                        // The field is cleared so a later restart treats the countdown as not
                        // running. stopSelf then ends this service after every completed
                        // countdown.
                        countDownTimer = null;
                        stopSelf();
                    }
                }.start();

            }
        });
    }

    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public  void onEventMainThread(NotificationEvent event){
        // Other event data is ignored.
        if(event.getData().equals("homeActivityIsActive")){
            stopSelf();
        }else if(event.getData().equals("restartNotificationTimer")){
            if (countDownTimer == null) {
                initializeCountDown();
            } else {
                // The timer is cancelled right away. initializeCountDown builds the new one later
                // on the main looper.
                countDownTimer.cancel();
                initializeCountDown();
            }
        }
    }
}
