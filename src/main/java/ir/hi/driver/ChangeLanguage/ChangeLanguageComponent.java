/*
 * Contract that fills a ChangeLanguageFragment's presenter and prefs fields through its single
 * inject method.
 */
package ir.hi.driver.ChangeLanguage;

public interface ChangeLanguageComponent {

    void inject(ChangeLanguageFragment changeLanguageFragment);
}
