/*
 * Mutable holder filled through setters. It has no constructor, so every field stays 0 or null
 * until it is set.
 */
package com.garlatro.worknamecard.model;

import android.view.View;

/**
 * One entry of a secondary module menu: icon, name, description and what a click does.
 */
public class SecondaryModuleModel {
    private int icon;
    private String name;
    private String description;
    /**
     * Each entry carries its own click behaviour, so the code that shows the menu can attach this
     * listener to the row as is.
     */
    private View.OnClickListener clickListener;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
