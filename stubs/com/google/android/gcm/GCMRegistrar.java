package com.google.android.gcm;

import android.content.Context;

/**
 * Stand-in for the GCM client library's GCMRegistrar (not served): push registration cannot be
 * had here, so the device never gets a registration id. Messages are delivered by whoever starts
 * the app's GCMBaseIntentService with the message's extras.
 */
public final class GCMRegistrar {
    private GCMRegistrar() {
    }

    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    public static String getRegistrationId(Context context) {
        return "";
    }

    public static void register(Context context, String... senderIds) {
    }
}
