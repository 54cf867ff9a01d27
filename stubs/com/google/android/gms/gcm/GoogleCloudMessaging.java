// Stand-in for Google Cloud Messaging (a push service not served by the registries here): each
// registration hands out a new random token, which the app keeps for its install.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    public String register(String... senderIds) throws IOException {
        // Never fails, unlike GCM, which can throw IOException.
        return UUID.randomUUID().toString();
    }
}
