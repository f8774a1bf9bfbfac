/*
 * Shows a one-button, non-cancelable confirm dialog, with a new fragment for each newInstance
 * call. The factory stores the title and the button label, and initContent copies them into the
 * bound views and wires the button. A click reports onConfirm to the DialogActionListener when one
 * is set, then dismisses.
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

public class CommonSingleDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.btn)
    Button mBtn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private String title;
    private String content;
    private DialogActionListener listener4;


    public CommonSingleDialogFragment() {
    }

    /**
     * The second argument becomes the button's label, not body text: newInstance("Done", "OK")
     * shows the title Done above a button reading OK.
     */
    public static CommonSingleDialogFragment newInstance(String title, String btnright) {
        CommonSingleDialogFragment exitDialog = new CommonSingleDialogFragment();
        exitDialog.title = title;
        exitDialog.content = btnright;
        return exitDialog;
    }

    public void setListener(DialogActionListener listener) {
        this.listener4 = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                if (listener4 != null) {
                    listener4.onConfirm();
                }
                break;
            default:
                break;
        }
        // Dismissal follows every click, with or without a listener, and tolerates an already
        // saved host state.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.CustomDlg);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // Neither outside touches nor the back key close the dialog, so the user closes it through
        // the button.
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
