package com.onesignal;

/**
 * Stand-in for the OneSignal push service SDK's subscription change (see OneSignal.java): the
 * subscription state before and after a change. Only the members the app calls are present.
 */
public class OSSubscriptionStateChanges {

    public static class OSSubscriptionState {
        private String userId;

        public OSSubscriptionState(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }

    private final OSSubscriptionState to;

    public OSSubscriptionStateChanges(OSSubscriptionState to) {
        this.to = to;
    }

    public OSSubscriptionState getTo() {
        return to;
    }
}
