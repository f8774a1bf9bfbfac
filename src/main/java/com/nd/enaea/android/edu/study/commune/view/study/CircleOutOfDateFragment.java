/*
 * Shows a frameless dialog stretched to the screen width, whose title is one of two fixed texts
 * picked by the type argument. newInstance stores type in the arguments, and onCreate reads it
 * back and sets the dialog style. initContent then sizes the window, sets the title and wires the
 * button, whose click dismisses the dialog.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Dialog showing that the class is out of date.
 */
public class CircleOutOfDateFragment extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.btn_left)
    Button btnLeft;
    public static final String TAG = CircleOutOfDateFragment.class
            .getSimpleName();

    private int type;//1：评价，其他：学习
    private static final String TYPE_KEY = "type";

    /**
     * The type is kept in the arguments, so a dialog the system rebuilds shows the same title.
     */
    public static CircleOutOfDateFragment newInstance(int type) {
        final CircleOutOfDateFragment fragment = new CircleOutOfDateFragment();
        final Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Allowing state loss lets the dialog close even after the activity has saved its state.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.CustomDlg);
        Bundle bundle = getArguments();
        // Without arguments, type stays 0, which selects the second title.
        if (bundle != null) {
            type = bundle.getInt(TYPE_KEY);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_circle_out_of_date;
    }

    @Override
    protected void initContent(final Bundle savedInstanceState) {

        final Dialog dialog = getDialog();
        final DisplayMetrics metrics = new DisplayMetrics();
        // The window width is set to the display's full pixel width; the height is left as the
        // style gives it.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams dialogParams = dialog.getWindow()
                .getAttributes();
        dialogParams.width = metrics.widthPixels;
        dialog.getWindow().setAttributes(dialogParams);

        TextView tvTitle = rootView2.findViewById(R.id.tv_title);
        // A type of 1 picks the first text; every other value, including 0, picks the second.
        if (type == 1) {
            tvTitle.setText("\u5662~\u8be5\u73ed\u7ea7\u5df2\u8fc7\u671f\uff0c\u60a8\u4e0d\u80fd\u7ee7\u7eed\u8bc4\u4ef7\u5566\uff01");
        } else {
            tvTitle.setText("\u5662~\u8be5\u73ed\u7ea7\u5df2\u8fc7\u671f\uff0c\u60a8\u4e0d\u80fd\u7ee7\u7eed\u5b66\u4e60\u5566\uff01");
        }

        // The button is the only view wired to a click, and its click only dismisses.
        btnLeft.setOnClickListener(this);

    }
}
