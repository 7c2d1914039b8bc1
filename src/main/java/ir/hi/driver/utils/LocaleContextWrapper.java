/*
 * wrap copies the context's configuration, sets the locale on the copy and returns a new context
 * built from it. It also changes the process-wide default Locale, and on API 24+ the default
 * LocaleList, which affects formatting across the whole app.
 */
package ir.hi.driver.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Gives a context whose resources use the given locale; passed to attachBaseContext.
 */
public class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, Locale locale) {
        Locale.setDefault(locale);
        // Working on a copy leaves the base context's own Configuration unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // API 24 and later keep a list of locales; older versions take a single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
        } else {
            configuration.setLocale(locale);
        }
        return new LocaleContextWrapper(context.createConfigurationContext(configuration));
    }
}
