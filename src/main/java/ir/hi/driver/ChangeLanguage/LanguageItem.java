package ir.hi.driver.ChangeLanguage;

/**
 * One row of a language list: the language code ("fa_IR" style), the title shown for it, and
 * whether the row is the highlighted one.
 */
public class LanguageItem {
    private final String code;
    private final String title;
    /**
     * Starts false and only setSelected changes it. An item does not clear the other rows.
     */
    private boolean selected;

    public LanguageItem(String code, String title) {
        this.code = code;
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
