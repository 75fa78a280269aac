// Stands in for Play Services' GoogleCloudMessaging: the token scope that InstanceID.getToken is asked for.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
  public static final String INSTANCE_ID_SCOPE = "GCM";
}
