/*
 * Shows a long toast after cancelling the one it showed last, so rapid calls replace each other
 * rather than queue up.
 */
package com.nd.enaea.android.update;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastUtil {
    /**
     * Held weakly, so the last toast can still be collected.
     */
    private static WeakReference<Toast> lastToast;

    public static void show(Context context, int resId) {
        if (lastToast != null) {
            Toast lv = lastToast.get();
            if (lv != null)
                lv.cancel();
        }

        Toast t = Toast.makeText(context, resId, Toast.LENGTH_LONG);
        t.show();
        lastToast = new WeakReference<Toast>(t);
    }
}
