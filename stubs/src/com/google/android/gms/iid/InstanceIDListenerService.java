// Stands in for Play Services' InstanceIDListenerService: starting it, as the device does when tokens change, calls onTokenRefresh.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;

public abstract class InstanceIDListenerService extends Service {
  public abstract void onTokenRefresh();

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    onTokenRefresh();
    stopSelf(startId);
    return START_NOT_STICKY;
  }
}
