/*
 * Shows a centered confirm/cancel dialog with a title, an optional message and an optional confirm
 * label. Constructors only store values. Views are looked up and filled in onCreate, which runs
 * when the dialog is first created or shown, so fields set earlier are applied at that point.
 * Confirm calls the ConfirmListener if one is set and then dismisses. Cancel sends a tracking
 * event and dismisses without calling the listener.
 */
package com.nd.enaea.android.edu.study.commune.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 自定义的提示弹出框
 */
public class MyConfirmDialog extends Dialog {

    protected TextView titleView;
    protected TextView messageView;
    protected Context context;
    protected Button confirmButton;
    protected Button cancelButton;
    private String title;
    private ConfirmListener listener;
    private String confirmText;
    private String message;

    public MyConfirmDialog(Context context, String title) {
        super(context, R.style.ConfirmDialog);
        this.context = context;
        this.title = title;
    }

    public MyConfirmDialog(Context context, String title, ConfirmListener listener) {
        super(context, R.style.ConfirmDialog);
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    public MyConfirmDialog(Context context, String title, String confirmText, ConfirmListener listener) {
        super(context, R.style.ConfirmDialog);
        this.context = context;
        this.title = title;
        this.confirmText = confirmText;
        this.listener = listener;
    }

    public MyConfirmDialog(Context context, String title, String message, String confirmText, ConfirmListener listener) {
        super(context, R.style.ConfirmDialog);
        this.context = context;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.listener = listener;
    }

    /**
     * titleView is assigned only in onCreate, so this must be called after the dialog has been
     * created or shown.
     */
    public void setDialogTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    /**
     * Can be replaced at any time, even while the dialog is showing, because the confirm handler
     * reads the field at click time.
     */
    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_reply_operation);

        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_content);

        confirmButton = findViewById(R.id.btn_right);
        cancelButton = findViewById(R.id.btn_left);

        titleView.setText(title);
        // A null confirmText keeps the label declared in the layout.
        if (confirmText != null) {
            confirmButton.setText(confirmText);
        }
        // The message view is made visible only when a message was given; otherwise it keeps the
        // visibility the layout declares.
        if (message != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The listener runs before dismiss, so it still sees the dialog showing.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Cancel reports a "mutual_refresh" event through EventTracker; the confirm
                // listener is not notified.
                EventTracker.sendEvent("mutual_refresh");
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A touch outside the dialog also dismisses it, without running either button handler.
        setCanceledOnTouchOutside(true);

        getWindow().setGravity(Gravity.CENTER);
        // The window wraps its content in both directions, is centered and fades in and out.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.DialogWindowAnimFade);

    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
