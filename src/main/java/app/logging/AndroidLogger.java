/*
 * Adapts EventBus's Logger interface to android.util.Log by turning java.util.logging levels into
 * Android priorities and writing each message under the tag given to the constructor. A static
 * initializer checks once whether android.util.Log can be loaded, and isAvailable reports that
 * result; the log methods call Log without checking it.
 */
package app.logging;

import android.util.Log;

import java.util.logging.Level;

import org.greenrobot.eventbus.Logger;

public class AndroidLogger implements Logger {
    private static final boolean HAS_ANDROID_LOG;
    private final String tag;

    // Checks whether android.util.Log is present at runtime.
    static {
        boolean android = false;
        try {
            Class.forName("android.util.Log");
            android = true;
        } catch (ClassNotFoundException e) {
        }
        HAS_ANDROID_LOG = android;
    }

    public static boolean isAvailable() {
        return HAS_ANDROID_LOG;
    }

    public AndroidLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void log(Level level, String msg) {
        // OFF is dropped here because its intValue is Integer.MAX_VALUE, which would otherwise map
        // to ERROR.
        if (level != Level.OFF) {
            int pri = toAndroidPriority(level);
            Log.println(pri, tag, msg);
        }
    }

    @Override
    public void log(Level level, String msg, Throwable thrown) {
        if (level != Level.OFF) {
            int pri = toAndroidPriority(level);
            Log.println(pri, tag, msg + "\n" + Log.getStackTraceString(thrown));
        }
    }

    /**
     * SEVERE (1000) gives ERROR, WARNING (900) gives WARN, INFO (800) gives INFO, CONFIG (700) and
     * FINE (500) give DEBUG, and FINER (400) or lower gives VERBOSE.
     */
    private int toAndroidPriority(Level level) {
        int value = level.intValue();
        if (value < 800) {
            if (value < 500) {
                return Log.VERBOSE;
            } else {
                return Log.DEBUG;
            }
        } else if (value < 900) {
            return Log.INFO;
        } else if (value < 1000) {
            return Log.WARN;
        } else {
            return Log.ERROR;
        }
    }
}
