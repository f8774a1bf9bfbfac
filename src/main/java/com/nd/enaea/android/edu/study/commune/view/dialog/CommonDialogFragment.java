/*
 * Shows a two-button dialog whose title, optional content and button labels are set by one of two
 * factory methods before it is displayed. initContent stretches the window to the screen width,
 * keeps the dialog from closing on outside touches, fills the bound views and wires both buttons
 * to onClick. The left button reports onCancel and the right reports onConfirm to the
 * DialogActionListener, if one is set, and either click then dismisses.
 */
package com.nd.enaea.android.edu.study.commune.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Holds the Dialog found by the last initContent call; a later call dismisses it before taking
     * the current one.
     */
    Dialog dialog;
    @BindView(R.id.btn_left)
    Button mBtnLeft;
    @BindView(R.id.btn_right)
    Button mBtnRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_data)
    TextView mTvData;
    @BindView(R.id.tv_content)
    TextView tv_content;
    private DialogActionListener listener3;
    private String title;
    private String leftText;
    private String rightText;
    /**
     * Starts as an empty string so the isEmpty test in initContent works for dialogs made with
     * newInstance; content passed to newInstanceWithContent must not be null for the same reason.
     */
    private String content = "";

    /**
     * Leaves content empty, so initContent never makes tv_content visible.
     */
    public static CommonDialogFragment newInstance(String title, String btnleft, String btnright) {
       CommonDialogFragment exitDialog = new CommonDialogFragment();
        exitDialog.title = title;
        exitDialog.leftText = btnleft;
        exitDialog.rightText = btnright;
        return exitDialog;
    }

    public static CommonDialogFragment newInstanceWithContent(String title, String content, String btnleft, String btnright) {
        CommonDialogFragment exitDialog = new CommonDialogFragment();
        exitDialog.title = title;
        exitDialog.content = content;
        exitDialog.leftText = btnleft;
        exitDialog.rightText = btnright;
        return exitDialog;
    }

    public void setListener(DialogActionListener listener) {
        this.listener3 = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                if (listener3 != null) {
                    listener3.onCancel();
                }
                break;
            case R.id.btn_right:
                if (listener3 != null) {
                    listener3.onConfirm();
                }
                break;
            default:
                break;
        }
        // Runs for both buttons, whether or not a listener is set, and tolerates an already saved
        // host state.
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
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = getDialog();
        DisplayMetrics dm = new DisplayMetrics();  //获取屏幕尺寸
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Taking widthPixels from the display metrics gives the full width: on a 1080-pixel-wide
        // screen lp.width becomes 1080.
        lp.width = dm.widthPixels;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        // This code only ever shows tv_content; with empty content its visibility stays as the
        // layout leaves it.
        if (!content.isEmpty()) {
            tv_content.setVisibility(View.VISIBLE);
        }
        // mTvData is shown only when the title equals that string resource's text exactly; any
        // other title leaves it untouched.
        if (getString(R.string.non_wifi_video_tips).equals(title)) {
            mTvData.setVisibility(View.VISIBLE);
        }
        mTvTitle.setText(title);
        tv_content.setText(content);
        mBtnLeft.setText(leftText);
        mBtnRight.setText(rightText);
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogWindowAnimFade;
    }
}
