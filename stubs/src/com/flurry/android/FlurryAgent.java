// Stands in for Flurry Analytics' FlurryAgent: events go to the local log only, nothing is sent anywhere.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
  private static boolean logEnabled;

  public static void logEvent(String eventId) {
    if (logEnabled) Log.i("FlurryAgent", "event " + eventId);
  }

  public static class Builder {
    private boolean logEnabled;

    public Builder withLogEnabled(boolean logEnabled) {
      this.logEnabled = logEnabled;
      return this;
    }

    public void build(Context context, String apiKey) {
      FlurryAgent.logEnabled = logEnabled;
    }
  }
}
