// Stands in for Play Services' GcmReceiver: hands a received push broadcast on to the app's GcmListenerService, as the device does.
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class GcmReceiver extends BroadcastReceiver {
  /** The push goes to the app's service that takes the broadcast's action, with the broadcast's extras. */
  @Override
  public void onReceive(Context context, Intent intent) {
    Intent service = new Intent(intent.getAction()).setPackage(context.getPackageName());
    List<ResolveInfo> found = context.getPackageManager().queryIntentServices(service, 0);
    if (found.isEmpty()) return;
    context.startService(service.setClassName(context, found.get(0).serviceInfo.name).putExtras(intent));
  }
}
