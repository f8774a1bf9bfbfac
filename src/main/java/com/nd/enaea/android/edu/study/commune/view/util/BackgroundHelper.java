package com.nd.enaea.android.edu.study.commune.view.util;

import android.view.View;

/**
 * Paints a view's background from a colour value or a drawable or colour resource id.
 */
public class BackgroundHelper {

    private final View target;

    public BackgroundHelper(View target) {
        this.target = target;
    }

    public void setBackground(int colorOrResId) {
        String type = null;
        try {
            type = target.getResources().getResourceTypeName(colorOrResId);
        } catch (android.content.res.Resources.NotFoundException ignored) {
        }
        if ("drawable".equals(type) || "color".equals(type) || "mipmap".equals(type)) {
            target.setBackgroundResource(colorOrResId);
        } else {
            target.setBackgroundColor(colorOrResId);
        }
    }
}
