/*
 * Shows a centered custom toast inflated from the common_toast layout. The image resource, text
 * and duration are all supplied by the caller.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.widget.CustomToast;

/**
 * Toast 样式
 */
public class ImageToastHelper {
    public static void showImageToast(Context context,int imgId, String str, int duration) {
        // A finishing Activity gets no toast. Any other context, including an application context,
        // always shows one.
        if(context instanceof Activity){
            Activity currActivity = (Activity)context;
            if(currActivity.isFinishing()){
                return;
            }
        }
        // A new toast and view are created on every call, so nothing is shared between calls.
        CustomToast toast = new CustomToast(context);
        View v = View.inflate(context, R.layout.common_toast,null);
        ((TextView) v.findViewById(R.id.tv_title)).setText(str);
        ((ImageView) v.findViewById(R.id.iv_image)).setImageResource(imgId);
        toast.setView(v);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }
}
