/* Stand-in for Huawei ScanKit's live scan view (not served; a camera is a device and is not rebuilt):
 * a plain view that says no camera is available, never reports a code and has no torch. */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class RemoteView extends FrameLayout {
    private final Rect boundingBox;
    private OnResultCallback resultCallback;
    private OnLightVisibleCallBack lightCallback;
    private boolean lightOn;

    private RemoteView(Activity activity, Rect boundingBox) {
        super(activity);
        // The box is kept but changes nothing here; in ScanKit it bounds the area that is scanned.
        this.boundingBox = boundingBox;
        setBackgroundColor(Color.BLACK);
        TextView message = new TextView(activity);
        message.setText("No camera available");
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnResultCallback(OnResultCallback callback) {
        resultCallback = callback;
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
        lightCallback = callback;
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    /** There is no torch: it stays off. */
    public void switchLight() {
        lightOn = false;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
        if (lightCallback != null) {
            lightCallback.onVisibleChanged(false);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        resultCallback = null;
        lightCallback = null;
    }

    public static class Builder {
        private Activity activity;
        private Rect boundingBox;
        private int[] formats;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setBoundingBox(Rect boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        public Builder setFormat(int format, int... more) {
            formats = new int[more.length + 1];
            formats[0] = format;
            // The formats are stored but never read, unlike ScanKit, where they limit which code
            // types the view looks for.
            System.arraycopy(more, 0, formats, 1, more.length);
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity, boundingBox);
        }
    }
}
