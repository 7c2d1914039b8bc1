package listeners;

/**
 * A screen that handles the back key itself; DrawerActivity hands the key to its top fragment.
 */
public interface BackPressListener {
    /**
     * Receives the key in place of the activity while this screen is the top fragment.
     */
    void onBackPressed();
}
