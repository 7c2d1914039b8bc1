/*
 * Static helpers shared across the app for language and layout direction, string lookup, number
 * formatting, unit conversion and posting work to the main thread. The language and RTL state live
 * in preferences reached through App.getInstance(). changeLanguege refreshes the RTL flag and
 * empties the string cache, so later getString calls resolve in the new language. Density is held
 * in static fields that checkDisplaySize fills; until it runs, dp and pxTodp assume a density of
 * 1.
 */
package ir.hi.driver.utils.Components;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import ir.hi.driver.R;
import ir.hi.driver.application.App;
import config.LanguageConfig;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;

public class AndroidUtilities {

    public static int HEIGHT_SIZE = 52;

    public static float density = 1;
    public static float scaleDensity = 1;

    private static boolean RTL = isRTL();

    /**
     * Keyed by resource id. getString fills it and only changeLanguege empties it, so entries stay
     * in the old language until that call.
     */
    private static HashMap<Integer, String> stringPool = new HashMap<>();

    /**
     * Call this after the stored language changes, or getString keeps returning cached text in the
     * previous language.
     */
    public static void changeLanguege(){
        AndroidUtilities.setRTL(isRTL());
        stringPool.clear();
    }

    /**
     * From API 24 the locale is applied as a one-entry LocaleList to both the default and the app
     * configuration. Older versions set the single locale on the app resources and on the system
     * Resources too. Any exception is swallowed, so a failed change leaves the previous locale in
     * place without any signal.
     */
    public static void changeLocal(Locale locale, Context context){
        try {
            Resources res = context.getApplicationContext().getResources();
            DisplayMetrics metric = res.getDisplayMetrics();
            Configuration config = res.getConfiguration();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.setLocale(locale);
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                config.setLocales(localeList);
                res.updateConfiguration(config, res.getDisplayMetrics());
            } else {
                Locale.setDefault(locale);
                config.locale = locale;
                res.updateConfiguration(config, metric);
                Configuration configuration = Resources.getSystem().getConfiguration();
                configuration.locale = locale;
                Resources.getSystem().updateConfiguration(configuration, Resources.getSystem().getDisplayMetrics());
            }

        } catch (Exception e){}
    }

    public static void setRTL(boolean RTL) {
        AndroidUtilities.RTL = RTL;
    }

    public static void showMessage(final String message, final Context context){

        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if(context != null)
                    App.getInstance().showToast(message, context);
            }
        });
    }

    /**
     * Returns the ripple drawable on API 21 and above and the black state-list selector below it.
     */
    public static int getMaterialPressedBackground(){
        int resId = R.drawable.ripple_selectable_rect;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            resId = R.drawable.ripple_selectable_rect;
        else
            resId = R.drawable.state_list_selectable_rect_black;

        return resId;
    }

    /**
     * A number such as 1234567.891 becomes "1,234,567.89". In RTL mode the added ";#-" negative
     * subpattern moves the minus sign to the end, so -5 becomes "5-". Input that DecimalFormat
     * cannot format throws, and the plain String.valueOf text is returned instead.
     */
    public static CharSequence getFormatedText(Object text) {
        String result = String.valueOf(text);
        String pattern = "#,###.##";
        if(isRTL()) {
            pattern = pattern + ";#-";
        }
        try {
            DecimalFormat decimalFormat = new DecimalFormat(pattern);
            result = decimalFormat.format(text);
        } catch (Exception e){}

        return result;
    }

    // Splits the number into groups of 2, 4, 4, 4, 4, 4 and 2 characters separated by spaces
    public static CharSequence getShebText(Object text) {
        String result = String.valueOf(text);
        try {
            StringBuilder builder = new StringBuilder();
            int offset = 0;
            for(int size: new int[]{2, 4, 4, 4, 4, 4, 2}){
                // Java evaluates substring's first argument before the += in the second, so the
                // chunk starts at the old offset. For "123456789012" this gives "12 3456 7890 12".
                // Characters past the 24 covered by the sizes are dropped.
                if(offset < result.length())
                    builder.append(result.substring(offset, Math.min(offset+=size, result.length()))).append(" ");
                else
                    break;
            }
            return builder.toString().trim();
        } catch (Exception e){}

        return result;
    }

    /**
     * On a cache miss the text is read from App, stored, and returned. A null lookup yields "" and
     * is not cached.
     */
    public static String getString(int resId){
        String ret = stringPool.get(resId);
        if(ret == null){
            if((ret = App.getInstance().getString(resId)) != null)
                stringPool.put(resId, App.getInstance().getString(resId));
            else
                ret = "";
        }
        return ret;
    }

    /**
     * Rounds up with the current density. At density 2, 5 px gives ceil(2.5) = 3 dp.
     */
    public static int pxTodp(int px){
        if(px == 0)
            return 0;
        int dp = (int) Math.ceil(px / density);
        return dp;
    }

    public static void checkDisplaySize(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        scaleDensity = context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Rounds up as well. At density 1.5, 3 dp gives ceil(4.5) = 5 px.
     */
    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(density * value);
    }
    /**
     * Independent of the density field: this reads App's display metrics and truncates instead of
     * rounding up, so it can differ from dp by one pixel.
     */
    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, App.getInstance().getResources().getDisplayMetrics());
    }

    /**
     * Whole values drop the fraction: 3.0 gives "3", while 2.5 stays "2.5".
     */
    public static String formatedFloatString(double d){
        long l = (long) d;
        return d == l ? String.format("%d", l) : String.format("%s", d);
    }

    /**
     * Only the exact codes "ar_IQ" and "fa_IR" are matched; every other code falls back to
     * Persian.
     */
    public static String getLanguegeText(String lang){
        switch (lang)
        {
            case "ar_IQ":
                return getString(R.string.arabic);
            case "fa_IR":
                return getString(R.string.persian);
            default:
                return getString(R.string.persian);
        }
    }
    /**
     * Only the first two characters of the stored language are compared. A stored value shorter
     * than two characters makes substring throw.
     */
    public static String getDefaultLanguageText(){
        switch (App.getInstance().getPreferences().getLanguage().substring(0,2))
        {
            case "ar":
                return getString(R.string.arabic);
            case "fa":
                return getString(R.string.persian);
            case "en":
                return getString(R.string.english);
            default:
                return getString(R.string.persian);
        }
    }

    /**
     * Returns the first code that the stored language contains, or 0 when none matches.
     * getShowingAppName uses this index in appNames, so each code needs a name at the same
     * position.
     */
    public static int getDefaultLanguageIndex(){
        String[] languageCodes = LanguageConfig.languageCodes;
        int i;
        for (i = 0; i < languageCodes.length; i++) {
            if (App.getInstance().getPreferences().getLanguage().contains(languageCodes[i])) {
                return i;
            }
        }
        return 0;
    }

    public static String getShowingAppName(){
        return LanguageConfig.appNames[getDefaultLanguageIndex()];
    }

    public static boolean isRTL() {
        return App.getInstance().getPreferences().isRtlEnabled();
    }


    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    /**
     * Even a zero delay posts to the main handler, so the runnable always runs later, never
     * inline, including when called on the main thread.
     */
    public static void runOnUIThread(Runnable runnable, long delay) {
        if (delay == 0) {
            App.mainHandler.post(runnable);
        } else {
            App.mainHandler.postDelayed(runnable, delay);
        }
    }

}
