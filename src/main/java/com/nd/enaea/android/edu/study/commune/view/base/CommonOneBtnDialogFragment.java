/*
 * Dialog fragment with a title, an optional tip and one button that closes it. newInstance stores
 * both strings as arguments under the keys its @Restore fields name. initContent then fills the
 * views, hides the tip when it is empty, widens the window to the screen width and wires the
 * button to dismiss.
 */
package com.nd.enaea.android.edu.study.commune.view.base;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.util.common.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 简要描述：一个按钮的Dialog
 */
public class CommonOneBtnDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String CLASS_NAME = CommonOneBtnDialogFragment.class.getSimpleName();

    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * These keys match the ones newInstance writes, so the fields take their values from the
     * arguments.
     */
    @Restore("title")
    private String title;
    @Restore("tip")
    private String tip;


    public static CommonOneBtnDialogFragment newTitleInstance(String title) {
        // A null message leaves the tip view hidden in initContent.
        return newInstance(null, title);
    }

    public static CommonOneBtnDialogFragment newInstance(String message, String title) {
        CommonOneBtnDialogFragment fragment = new CommonOneBtnDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("tip", message);

        fragment.setArguments(arguments);
        return fragment;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Dismisses even after the host's state has been saved, where a plain dismiss would throw.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.CustomDlg);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        // A null or empty tip removes its view from the layout instead of leaving a blank line.
        if(StringUtils.isEmpty(tip)){
            tvTip.setVisibility(View.GONE);
        }else{
            tvTip.setText(tip);
        }

        tvTitle.setText(title);
        Dialog dialog = getDialog();
        DisplayMetrics dm = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        // For example, a display 1080 pixels wide gives the dialog window a width of 1080, so it
        // fills the screen horizontally.
        int width = dm.widthPixels;// 这里是获取屏幕的宽度
        wlp.width = width;
        dialog.getWindow().setAttributes(wlp);
        btnLeft.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_one_btn;
    }

}
