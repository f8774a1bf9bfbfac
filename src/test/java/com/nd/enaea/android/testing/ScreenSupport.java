package com.nd.enaea.android.testing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.enaea.android.edu.study.commune.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** What a user sees of the app's screens: the texts shown, the last toast, the next screen started. */
public final class ScreenSupport {
    private ScreenSupport() {
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** The shown TextView under view with this text, or null. */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the app's last toast (its own view shows the text in tv_title). */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        TextView title = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_title);
        return title == null ? ShadowToast.getTextOfLatestToast() : title.getText().toString();
    }

    /** The next screen the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
