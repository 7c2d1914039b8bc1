/*
 * Host stand-in for the app's native library ("native-lib", which is not on these machines): a Robolectric shadow
 * of App's native methods. It decodes nothing; it answers from this machine's stand-in settings
 * (stubs/standin.properties): the stand-in server's base URL and the header that the server checks.
 */
package stubs.host;

import ir.hi.driver.application.App;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

import stubs.server.StandInSettings;

@Implements(App.class)
public class ShadowApp extends ShadowApplication {

    /** The base of the driver's REST calls and of the socket (App.socketUrl). */
    @Implementation
    protected static String okDok(String packageName) {
        return StandInSettings.load().baseUrl();
    }

    /** The base of the scheduled-travel calls (App.apiKey); App.baseUrl, a fixed address in the code, is pointed here too. */
    @Implementation
    protected static String okDok2(String packageName) {
        App.baseUrl = StandInSettings.load().baseUrl();
        return App.baseUrl;
    }

    /** The header that every request and socket payload carries: {name, value}; the value also names the project. */
    @Implementation
    protected String[] stringFromJNI() {
        StandInSettings settings = StandInSettings.load();
        return new String[]{settings.headerName(), settings.headerValue()};
    }
}
