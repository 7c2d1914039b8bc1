package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the OneSignal push service SDK (com.onesignal:OneSignal 4.x), which no registry here
 * serves. It only keeps what it is given: no device is registered, no push arrives, the device user
 * id stays null and tag handlers are never called. Only the members the app calls are present.
 */
public class OneSignal {

    public enum LOG_LEVEL {
        NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE
    }

    public static class SendTagsError {
    }

    public interface ChangeTagsUpdateHandler {
        void onSuccess(JSONObject tags);

        void onFailure(SendTagsError error);
    }

    public static class OSDeviceState {
        private String userId;

        public String getUserId() {
            return userId;
        }
    }

    static LOG_LEVEL logLevel = LOG_LEVEL.WARN;
    static LOG_LEVEL visualLogLevel = LOG_LEVEL.NONE;
    static Context appContext;
    static String appId;
    static JSONObject tags = new JSONObject();
    private static final OSDeviceState deviceState = new OSDeviceState();

    public static void setLogLevel(LOG_LEVEL inLogCatLevel, LOG_LEVEL inVisualLogLevel) {
        logLevel = inLogCatLevel;
        visualLogLevel = inVisualLogLevel;
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }

    public static void promptForPushNotifications() {
    }

    public static OSDeviceState getDeviceState() {
        return deviceState;
    }

    public static void sendTags(JSONObject keyValues, ChangeTagsUpdateHandler changeTagsUpdateHandler) {
        // The given object replaces all earlier tags, unlike the SDK, which adds these keys to the
        // tags already set.
        tags = keyValues;
    }
}
