/*
 * Public holder of a drawer entry's icon resource id, label and count, all set by the constructor.
 */
package com.peltatix.learnenglish.Utils;

/**
 * One entry of the navigation drawer.
 */
public class ObjectDrawerItem {
    public int icon;
    public String name;
    public int count;

    public ObjectDrawerItem(int icon, String name, int count) {
        this.icon = icon;
        this.name = name;
        this.count = count;
    }
}
