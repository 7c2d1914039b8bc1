/*
 * Describes one navigation drawer entry: a name, a tag, an icon int, optional details text, and
 * background and text colour ints. There is no JSON mapping; the constructors fill the core fields
 * and the setters change the rest.
 */
package ir.hi.driver.models;

public class DrawerLayoutModel {
    private String drawerItemName;
    /**
     * Defaults to an empty string, so the three-argument constructor leaves details non-null.
     */
    private String drawerItemDetails="";
    private String drawerItemTag;
    private int drawerItemIcon;
    /**
     * Both colour fields stay zero unless a setter or, for the background only, the five-argument
     * constructor sets them.
     */
    private int itemBackgroundColor=0;
    private int drawerItemTextColor = 0;

    public String getDrawerItemDetails() {
        return drawerItemDetails;
    }

    public int getDrawerItemIcon() {
        return drawerItemIcon;
    }

    public String getDrawerItemName() {
        return drawerItemName;
    }

    public String getDrawerItemTag() {
        return drawerItemTag;
    }

    public int getDrawerItemTextColor() {
        return drawerItemTextColor;
    }

    public int getItemBackgroundColor() {
        return itemBackgroundColor;
    }

    public void setDrawerItemDetails(String drawerItemDetails) {
        this.drawerItemDetails = drawerItemDetails;
    }

    public void setDrawerItemIcon(int drawerItemIcon) {
        this.drawerItemIcon = drawerItemIcon;
    }

    public void setDrawerItemName(String drawerItemName) {
        this.drawerItemName = drawerItemName;
    }

    public void setDrawerItemTag(String drawerItemTag) {
        this.drawerItemTag = drawerItemTag;
    }

    public void setDrawerItemTextColor(int drawerItemTextColor) {
        this.drawerItemTextColor = drawerItemTextColor;
    }

    public void setItemBackgroundColor(int itemBackgroundColor) {
        this.itemBackgroundColor = itemBackgroundColor;
    }

    /**
     * Leaves details empty and both colours at zero.
     */
    public DrawerLayoutModel(String drawerItemName, String drawerItemTag, int drawerItemIcon) {
        this.drawerItemName = drawerItemName;
        this.drawerItemTag = drawerItemTag;
        this.drawerItemIcon = drawerItemIcon;
    }

    /**
     * Sets the background colour and the details but not the text colour, which stays zero. A null
     * details argument replaces the empty default.
     */
    public DrawerLayoutModel(String drawerItemName, String drawerItemTag, int drawerItemIcon, int itemBackgroundColor, String drawerItemDetails) {
        this.drawerItemName = drawerItemName;
        this.drawerItemTag = drawerItemTag;
        this.drawerItemIcon = drawerItemIcon;
        this.itemBackgroundColor = itemBackgroundColor;
        this.drawerItemDetails = drawerItemDetails;
    }
}
