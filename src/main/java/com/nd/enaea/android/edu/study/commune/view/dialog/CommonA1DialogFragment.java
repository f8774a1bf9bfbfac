/*
 * Shows a one-button confirm dialog held in a single static instance. getInstance writes the title
 * and content onto that instance, setListener attaches the DialogActionListener, and initContent
 * copies the stored text into the bound views and makes the dialog non-cancelable. A button click
 * calls onConfirm when a listener is set, then always dismisses. onDestroy drops the listener and,
 * under the same lock getInstance uses, clears the static reference only while it still points at
 * the destroyed object, so the next getInstance builds a fresh fragment.
 */
package com.nd.enaea.android.edu.study.commune.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Confirm dialog with one button, shared through getInstance until it is destroyed. The button
 * shows content; the title goes in the title view.
 */
public class CommonA1DialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Holds the single shared instance. It is cleared when that instance is destroyed, so the last
     * listener set does not outlive it.
     */
    private static CommonA1DialogFragment sInstance;
    /**
     * Null until setListener runs and again after onDestroy; while it is null, a click only
     * dismisses.
     */
    private DialogActionListener listener2;
    @BindView(R.id.btn)
    Button mBtn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Written on every getInstance call and read only by initContent, so it must be set before the
     * views are filled.
     */
    private String title;
    private String content;


    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public CommonA1DialogFragment() {

    }


    public CommonA1DialogFragment(String title, String content) {

    }


    /**
     * Double-checked creation, locked on Dialog.class. Every call applies its title and content to
     * the shared instance.
     */
    public static CommonA1DialogFragment getInstance(String title, String content) {

        // The outer check skips the lock once an instance exists; the inner one stops two threads
        // that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (Dialog.class) {
                if (sInstance == null) {
                    sInstance = new CommonA1DialogFragment(title, content);
                }
            }
        }
        CommonA1DialogFragment commonDialogFragment;
        commonDialogFragment = sInstance;

        // Every call returns the same object, so getInstance("A", "OK") followed by
        // getInstance("B", "Go") leaves title B and content Go on it.
        commonDialogFragment.title = title;
        commonDialogFragment.content = content;
        return commonDialogFragment;
    }

    public void setListener(DialogActionListener listener) {
        this.listener2 = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                if (listener2 != null) {
                    listener2.onConfirm();
                }
                break;
            default:
                break;
        }
        // Dismisses without throwing if the host's state has already been saved.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.CustomDlg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the listener keeps a destroyed fragment from holding on to the caller.
        listener2 = null;
        synchronized (Dialog.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        mTvTitle.setText(title);
        mBtn.setText(content);
        mBtn.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_single_common;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogWindowAnimFade;
    }
}
