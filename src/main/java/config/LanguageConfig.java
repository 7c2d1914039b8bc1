package config;

/**
 * Languages the app offers, in one order: index i of languageCodes names the language whose app name
 * is appNames[i]. Codes have the "xx_YY" form (language_country).
 */
public class LanguageConfig {
    public static final String[] languageCodes = {"fa_IR", "ar_IQ"};
    /**
     * Same length and order as languageCodes: one app name per code, matched by index.
     */
    public static final String[] appNames = {"Driver", "Driver"};
}
