// Stands in for Play Services' GcmListenerService: a push arrives as an intent to this service, as the device delivers it.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {
  public abstract void onMessageReceived(String from, Bundle data);

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  /** The intent's extras are the message data, except "from", which names the sender. */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Bundle data = intent.getExtras() == null ? new Bundle() : intent.getExtras();
    String from = data.getString("from");
    data.remove("from");
    onMessageReceived(from, data);
    stopSelf(startId);
    return START_NOT_STICKY;
  }
}
