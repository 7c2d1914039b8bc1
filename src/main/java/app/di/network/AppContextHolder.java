/*
 * Keeps only the application Context of the Context it is given, so an Activity passed in is not
 * retained.
 */
package app.di.network;

import android.content.Context;

public class AppContextHolder {
    private final Context appContext;
    public AppContextHolder(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public Context getAppContext() {
        return appContext;
    }
}
