// Stands in for Play Services' InstanceID: a token is made on the device (random) and kept in its SharedPreferences.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
  private final SharedPreferences prefs;

  private InstanceID(Context context) {
    prefs = context.getSharedPreferences("instance_id", Context.MODE_PRIVATE);
  }

  public static InstanceID getInstance(Context context) {
    return new InstanceID(context);
  }

  /** One token per sender and scope; the same one is returned until the app's data is cleared. */
  public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
    String key = authorizedEntity + "/" + scope;
    String token = prefs.getString(key, null);
    if (token == null) {
      token = UUID.randomUUID().toString();
      prefs.edit().putString(key, token).apply();
    }
    return token;
  }
}
