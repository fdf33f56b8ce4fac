/*
 * Holds one entry of the menu list: its row kind, a setting_item number, three texts and an
 * optional image resource id.
 */
package com.jallevio.garakuta.playprobability;

public class DataMenu {
    public enum Type {
        header,
        item,
        Ads
    }
    /**
     * -1 means no image, and the menu adapter hides the image view for it.
     */
    public int image_resource_id = -1;
    public String title = "";
    public String value = "";
    public String explain = "";
    public Type type = Type.item;
    public int setting_item;

    DataMenu(Type type, int setting_item, String title, String value, String explain, int image_resource_id) {
        this.type = type;
        this.setting_item = setting_item;
        this.title = title;
        this.value = value;
        this.explain = explain;
        this.image_resource_id = image_resource_id;
    }
    /**
     * Shorthand for entries without an image; it passes the -1 marker.
     */
    DataMenu(Type type, int setting_item, String title, String value, String explain) {
        this(type, setting_item, title, value, explain, -1);
    }
}
