/*
 * Displays short centered text toasts from the common_toast_no_image layout through three entry
 * points. showToast keeps one toast and its title view in static fields, inflating them on first
 * use and afterwards only swapping the text. showToastById and showAppToast inflate a fresh toast
 * on each call from the context returned by AppContext. A static Handler and Runnable pair calls
 * cancel on whatever toast currentToast holds.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.widget.CustomToast;
import com.nd.enaea.android.hermes.frame.base.AppContext;

/**
 * desc   : Toast 样式
 */
public class ToastHelper {

    /**
     * The no-image toast and its title view are created once and reused by showToast. They keep
     * the application context of whichever context was passed on the first call.
     */
    private static CustomToast currentToast;
    private static TextView titleView;
    private static CustomToast noImageToast;

    public static void showToast(Context context, String str) {
        // The finishing check runs before lazy creation, so a first call from a finishing Activity
        // creates nothing.
        if(context instanceof Activity){
            Activity currActivity = (Activity)context;
            if(currActivity.isFinishing()){
                return;
            }
        }
        if (noImageToast == null) {
            // The cached toast is built on the application context, so the static fields do not
            // hold a particular Activity.
            Context appContext = context.getApplicationContext();
            noImageToast = new CustomToast(appContext);
            View v = View.inflate(appContext, R.layout.common_toast_no_image, null);
            titleView = v.findViewById(R.id.tv_title);
            noImageToast.setView(v);
            noImageToast.setGravity(Gravity.CENTER, 0, 0);
            noImageToast.setDuration(Toast.LENGTH_SHORT);
        }
        // Later calls change only the text. The view, gravity and duration stay as they were set
        // on the first call.
        titleView.setText(str);
        noImageToast.show();
    }


    /***
     * @params id 字符串 ID
     * ***/
    public static void showToastById(int id){
        // The string resource is resolved through AppContext.getString, and the toast is built on
        // whatever context AppContext.getContext returns.
        Context context = AppContext.getContext();
        if(context instanceof Activity){
            Activity currActivity = (Activity)context;
            if(currActivity.isFinishing()){
                return;
            }
        }
        CustomToast noImageToast = new CustomToast(context);
        View v = View.inflate(context, R.layout.common_toast_no_image, null);
        ((TextView) v.findViewById(R.id.tv_title)).setText(AppContext.getString(id));
        noImageToast.setView(v);
        noImageToast.setGravity(Gravity.CENTER, 0, 0);
        noImageToast.setDuration(Toast.LENGTH_SHORT);
        noImageToast.show();
    }

    public static void showAppToast(CharSequence pMessage) {
        // The toast is always built on the application context, whatever kind of context
        // AppContext.getContext returns.
        Context appContext = AppContext.getContext().getApplicationContext();
        if(appContext instanceof Activity){
            Activity currActivity = (Activity)appContext;
            if(currActivity.isFinishing()){
                return;
            }
        }
        CustomToast noImageToast = new CustomToast(appContext);
        View v = View.inflate(appContext, R.layout.common_toast_no_image, null);
        ((TextView) v.findViewById(R.id.tv_title)).setText(pMessage);
        noImageToast.setView(v);
        noImageToast.setGravity(Gravity.CENTER, 0, 0);
        noImageToast.setDuration(Toast.LENGTH_SHORT);
        noImageToast.show();
    }

    /**
     * 用于取消当前 Toast
     */
    private static Handler handler = new Handler();
    /**
     * When run, it cancels the toast that currentToast references at that moment.
     */
    private static Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            currentToast.cancel();
        }
    };
}
