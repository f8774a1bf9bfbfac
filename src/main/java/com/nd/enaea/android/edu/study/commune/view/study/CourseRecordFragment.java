/*
 * Shows a full-width dialog saying the course study record will update the next day. It reuses the
 * out-of-date dialog layout with its title hidden. Its one bound button opens the recent course
 * passed in the arguments under course_info in Html5CurrencyActivity, or shows a toast when none
 * was passed, and dismisses the dialog either way. Create it through newInstance so the arguments
 * bundle is set.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.commune.data.model.StudyCenterForMobile;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CourseRecordFragment extends BaseDialogFragment implements View.OnClickListener {


    /**
     * The simple class name, usable as the fragment tag.
     */
    public static final String TAG = CourseRecordFragment.class.getSimpleName();
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.tv_tip)
    TextView titleTextView;
    @BindView(R.id.tv_title)
    TextView contentTextView;


    /**
     * Reads the arguments set by newInstance. A bundle without course_info gives null and takes
     * the toast branch.
     */
    private void openRecentCourse() {
        Bundle bundle = getArguments();
        StudyCenterForMobile centerForMobile = (StudyCenterForMobile) bundle.getSerializable("course_info");
        if (centerForMobile != null){
            // Forwards the same object to the web activity under the key recentStudyCenter.
            Intent intent = new Intent(getActivity(), Html5CurrencyActivity.class);
            intent.putExtra("recentStudyCenter",centerForMobile);
            startActivity(intent);
        }else {
            CommuneUtils.showToast(getActivity(), "当前没有最近学习");
        }
        // Closes the dialog after either branch.
        dismiss();
    }

    public static CourseRecordFragment newInstance(Bundle bundle) {
        CourseRecordFragment fragment = new CourseRecordFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        openRecentCourse();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the no-frame style with the CustomDlg theme in onCreate, before the dialog is
        // built.
        setStyle(STYLE_NO_FRAME, R.style.CustomDlg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_circle_out_of_date;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Widens the dialog window to the screen width in pixels, which needs getDialog to be
        // non-null at this point.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = metrics.widthPixels;
        dialog.getWindow().setAttributes(params);

        btnLeft.setOnClickListener(this);

        // The tv_title view, bound as contentTextView, carries the message while tv_tip is hidden.
        titleTextView.setVisibility(View.GONE);
        contentTextView.setText("该课程学习记录将在第二天更新!");
        contentTextView.setGravity(Gravity.CENTER_HORIZONTAL);
    }
}
