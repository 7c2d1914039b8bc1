/*
 * Dagger members injector that writes a UserSession into the fragment's package-visible prefs
 * field. injectMembers takes a fresh value from the provider on each call.
 */
package ir.hi.driver.ChangeLanguage;

import javax.inject.Provider;

import dagger.MembersInjector;
import session.UserSession;

public final class ChangeLanguageFragment_MembersInjector implements MembersInjector<ChangeLanguageFragment> {
    private final Provider<UserSession> prefsProvider;

    public ChangeLanguageFragment_MembersInjector(Provider<UserSession> prefsProvider) {
        this.prefsProvider = prefsProvider;
    }

    @Override
    public void injectMembers(ChangeLanguageFragment instance) {
        injectPrefs(instance, prefsProvider.get());
    }

    /**
     * Static, so a component can set prefs without building this injector, as
     * DaggerChangeLanguageComponent does.
     */
    public static void injectPrefs(ChangeLanguageFragment instance, UserSession prefs) {
        instance.prefs = prefs;
    }
}
