/*
 * Holds one app's label, launch component and icon, all set once in the constructor. The icon
 * Drawable is kept as given, so every view that draws it draws the same object.
 */
package model;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

/**
 * An installed, launchable app: its label, the component that starts it and its icon.
 */
public final class AppItem {
    public final String label;
    public final ComponentName component;
    public final Drawable icon;

    public AppItem(String label, ComponentName component, Drawable icon) {
        this.label = label;
        this.component = component;
        this.icon = icon;
    }
}
