package com.dortazo.android.services;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.events.MessageEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Runs one CountDownTimer per displayed vapor message and writes the remaining seconds back to
 * storage on every tick.
 */
public class FadeTimerService extends Service {

    List<Message> previousMessageList = new ArrayList<>();
    EventBus eventBus = EventBus.getDefault();
    List<CountDownTimer> timers = new ArrayList<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // EventBus throws if this instance is already registered. Each start command registers
            // again, so the exception is caught.
            eventBus.register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        cancelTimers();
        previousMessageList = MessageHandler.getDisplayedVaporMessages();
        for (int i = 0; i < previousMessageList.size(); i++) {
            runCountDown(previousMessageList.get(i));
        }
        return START_STICKY;
    }

    /**
     * Stops every running countdown; a restart begins them again from the stored vapor times.
     */
    private void cancelTimers() {
        for (CountDownTimer timer : timers) {
            timer.cancel();
        }
        timers.clear();
    }

    private void runCountDown(final Message message) {
        // An own message whose vapor time had already passed since it was displayed is deleted at
        // once. For example, 10 s of vapor displayed 15 s ago counts as expired. No timer is
        // started for it.
        if (message.getSender().equalsIgnoreCase(UserInfo.getInstance().getPhoneNumber())) {
            Calendar now = Calendar.getInstance();
            now.add(Calendar.SECOND, -message.getVapor_time());
            if (now.getTimeInMillis() > message.getDisplayedAt()) {
                MessageHandler.deleteMessage(message);
                return;
            }
        }
        // Vapor time is stored in seconds. Each one-second tick saves the whole seconds left, so
        // 2500 ms remaining stores 2.
        timers.add(new CountDownTimer(message.getVapor_time() * 1000L, 1000) {
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                message.setVapor_time((int) seconds);
                MessageHandler.updateFadeTimer(message);
                EventBus.getDefault().post(new MessageEvent(message));
            }

            public void onFinish() {
                // At zero the message is erased and dropped from the list. indexOf relies on
                // Message.equals.
                timers.remove(this);
                message.setVapor_time(0);
                EventBus.getDefault().post(new MessageEvent(message));
                MessageHandler.eraseMessage(message);
                int index = previousMessageList.indexOf(message);
                if (index > -1)
                    previousMessageList.remove(index);
            }
        }.start());
    }

    @Override
    public void onDestroy() {
        cancelTimers();
        try {
            eventBus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Type 2 starts a timer for a newly shown message. It is skipped for own group messages whose
     * receipt is not "1".
     */
    public void onEventMainThread(MessageEvent event) {
        if (event != null && event.getEventType() != 0) {
            switch (event.getEventType()) {
                case 2:
                    if (!(event.getMessage().isGrpMessage() && event.getMessage().getSender().equals(UserInfo.getInstance().getPhoneNumber())
                            && (event.getMessage().getMuc_reciept() == null || event.getMessage().getMuc_reciept() != null && !event.getMessage().getMuc_reciept().equals("1")))) {
                        // A message already in the list is skipped, so it never gets a second
                        // timer.
                        if (previousMessageList != null && previousMessageList.indexOf(event.getMessage()) == -1) {
                            previousMessageList.add(event.getMessage());
                            runCountDown(event.getMessage());
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }
}
