package com.nd.enaea.android.edu.study.commune.view.setting;

/**
 * One entry of the share panel: the platform's name (as the share SDK knows it), the name of its
 * label string and of its icon drawables, and its place in the panel.
 */
public class SharePlatform {

    private final String textKey;
    private final String name;
    private final String icon;
    private final String selectedIcon;
    private final int index;

    SharePlatform(String textKey, String name, String icon, String selectedIcon, int index) {
        this.textKey = textKey;
        this.name = name;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.index = index;
    }

    public String getTextKey() {
        return textKey;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return name;
    }
}
