package ui;

/**
 * Receives the code ("xx_YY") of the language tapped in a single-choice language list.
 */
public interface LanguageSelectListener {
    /**
     * One call per tap, carrying only the single chosen code.
     */
    void onLanguageSelected(String code);
}
