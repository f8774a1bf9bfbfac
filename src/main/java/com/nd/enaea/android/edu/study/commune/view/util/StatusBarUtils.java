/*
 * Sets an activity's status bar colour and icon style through its window. setStatusBar(activity,
 * darkText, colorRes) does the work, and the other setters and the one-argument form route to it;
 * the one-argument form asks for a white bar with dark icons. setTranslucent switches between
 * content drawn under a transparent bar and that default bar. Each method returns early on a null
 * activity, and all but setTranslucentStatus also do nothing below Lollipop.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.nd.enaea.android.edu.study.commune.R;

/**
 * Status bar colour and icon style of an activity's window.
 */
public class StatusBarUtils {

    /**
     * Paints the status bar with a colour resource; darkText asks for dark icons and text, for a
     * light bar. Does nothing without an activity.
     */
    public static void setStatusBar(Activity activity, boolean darkText, int colorRes) {
        // Window.setStatusBarColor exists only from Lollipop (API 21) on, so older devices keep
        // their default bar.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag would override the colour set below, and the system paints the
        // bar's background only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        // The light-status-bar flag exists from Marshmallow (API 23). The current flags are read
        // and only that bit is changed, so the other visibility flags survive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (darkText) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    public static void setStatusBarColor(Activity activity, boolean darkText, int colorRes) {
        setStatusBar(activity, darkText, colorRes);
    }

    public static void setStatusBarStyle(Activity activity, boolean darkText, int colorRes) {
        setStatusBar(activity, darkText, colorRes);
    }

    /** The default bar: white, with dark icons. */
    public static void setStatusBar(Activity activity) {
        setStatusBar(activity, true, R.color.white);
    }

    public static void applyStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void apply(Activity activity) {
        setStatusBar(activity);
    }

    public static void setLightStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    /** Lets the content draw under a transparent status bar, or restores the default bar. */
    public static void setTranslucent(Activity activity, boolean translucent) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Undoing translucent mode clears the layout flags so content sits below the bar again,
        // then restores the default white bar.
        if (!translucent) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
            setStatusBar(activity);
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }

    public static void setTranslucentStatus(Activity activity) {
        if (activity == null) {
            return;
        }
        // Unlike the other methods this has no version check, and a later setStatusBar clears this
        // flag again.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
