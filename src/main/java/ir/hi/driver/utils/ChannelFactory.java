/*
 * Wraps the NotificationChannel constructor and sets the description only when one is given.
 */
package ir.hi.driver.utils;

import android.app.NotificationChannel;

/**
 * Builds a notification channel (API 26+).
 */
public class ChannelFactory {

    /**
     * Needs API 26, as NotificationChannel does; the channel is only built here, and this method
     * does not register it.
     */
    public static NotificationChannel create(String id, String name, int importance, String description) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        if (description != null)
            channel.setDescription(description);
        return channel;
    }
}
