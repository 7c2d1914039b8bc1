package ir.hi.driver.utils;

import android.util.Log;

/**
 * Writes a caught exception to the log, tagged with the class and the place it was caught in.
 */
public class ErrorLogger {

    /**
     * Logged at error level with the stack trace; where becomes the message text.
     */
    public static void log(String tag, String where, Throwable e) {
        Log.e(tag, where, e);
    }
}
