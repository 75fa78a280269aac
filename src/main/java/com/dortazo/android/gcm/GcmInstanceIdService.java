/*
 * Reacts to Instance ID token refreshes by starting the RegisterGcmIdToServer service with an
 * intent that carries no extras. Binding is not supported, since onBind throws
 * UnsupportedOperationException.
 */
package com.dortazo.android.gcm;

import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.iid.InstanceIDListenerService;

public class GcmInstanceIdService extends InstanceIDListenerService {
    public GcmInstanceIdService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    /**
     * Called if InstanceID token is updated; starts re-registering it with the server.
     */
    @Override
    public void onTokenRefresh() {

        Intent intent = new Intent(this, RegisterGcmIdToServer.class);
        startService(intent);
    }
}
