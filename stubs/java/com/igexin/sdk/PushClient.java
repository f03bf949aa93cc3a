// Stand-in for the client of the Gexin (Getui) push SDK (vendor download, no registry). Started by the app's
// Application, it gives this install a client id (made once, then kept in its own preferences) and hands it to
// the app's push receiver; then it hands on the messages pushed to that id. Both go as the receiver reads them:
// a broadcast to the receiver the app declares for "<package>.PUSH_MESSAGE", extras "action" 10002 with
// "clientid", or "action" 10001 with "payload" (the message's bytes). The push service is kept in process:
// push(clientId, payload), the service stand-in's operator call, reaches the running client with that id.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushClient {

    private static final String PREFS = "push_client";
    private static final String KEY_CLIENT_ID = "clientid";

    /** The running clients: the application context of each by its client id. */
    private static final Map<String, Context> RUNNING = new HashMap<String, Context>();

    private PushClient() {
    }

    /** Starts this install's client and hands its client id to the app. */
    public static void start(Context context) {
        Context app = context.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).commit();
        }
        synchronized (RUNNING) {
            RUNNING.put(clientId, app);
        }
        Bundle extras = new Bundle();
        extras.putInt("action", 10002);
        extras.putString("clientid", clientId);
        send(app, extras);
    }

    /** Hands a message to the running client with this id; false when none runs under it. */
    public static boolean push(String clientId, byte[] payload) {
        Context app;
        synchronized (RUNNING) {
            app = RUNNING.get(clientId);
        }
        if (app == null) {
            return false;
        }
        Bundle extras = new Bundle();
        extras.putInt("action", 10001);
        extras.putByteArray("payload", payload);
        send(app, extras);
        return true;
    }

    private static void send(Context app, Bundle extras) {
        app.sendBroadcast(new Intent(app.getPackageName() + ".PUSH_MESSAGE").setPackage(app.getPackageName()).putExtras(extras));
    }
}
