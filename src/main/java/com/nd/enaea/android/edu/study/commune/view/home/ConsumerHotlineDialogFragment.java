/*
 * Shows a full-width dialog at the bottom of the screen with two actions: dial the customer
 * hotline or dismiss. initContent first sizes the window and then makes this fragment the click
 * listener of both bound text views, so the views must already be bound when it runs.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.nd.enaea.android.util.common.CommonUtils;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * des:客服热线弹窗
 */
public class ConsumerHotlineDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    Unbinder unbinder2;

    /**
     * Needs the dialog to exist already; it pins the window to the bottom and sets its width to
     * the display width in pixels, read from the activity's default display.
     */
    private void setupWindowSize() {
        Dialog dialog = getDialog();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = metrics.widthPixels;
        dialog.getWindow().setAttributes(params);
    }

    public static ConsumerHotlineDialogFragment newInstance()
    {
        return new ConsumerHotlineDialogFragment();
    }


    public void bindListeners() {
        tvPhone.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_phone:
                // The phone view passes the fixed hotline number to the dialer helper and leaves
                // the dialog open; both cases are then reported to the analytics tracker.
                CommonUtils.dialPhone(getActivity(), "4001234567");

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_consumer_hotline;
    }

    @Override
    protected void initContent(Bundle state) {
        setupWindowSize();
        bindListeners();
    }

}
