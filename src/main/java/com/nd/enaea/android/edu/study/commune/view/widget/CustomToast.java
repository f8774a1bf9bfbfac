package com.nd.enaea.android.edu.study.commune.view.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toast; callers give it the common_toast_no_image view.
 */
public class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }
}
