package listeners;

/**
 * Receives the tag of the drawer menu item the driver picked.
 */
public interface TravelDialogListener {
    /**
     * The menu item's tag string, not a resource id.
     */
    void onDrawerItemClicked(String menuId);
}
