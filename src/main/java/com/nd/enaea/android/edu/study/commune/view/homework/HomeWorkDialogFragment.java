/*
 * Shows a bottom-anchored, screen-wide dialog with an examination's HTML introduction, a confirm
 * toggle and a start-exam button. newInstance stores the ReplyExtraData in the arguments under
 * "reply_extra_data", the key named by the @Restore annotation on replyExtraData. initContent runs
 * setupDialog, which sizes the window and content, wires the clicks, casts the payload to
 * Examination, and then starts rendering the introduction on a worker thread. The toggle flips
 * selected and enables the exam button only in the selected state. The exam button posts
 * "home_exam_now" with the examination and closes the dialog.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.model.Examination;
import com.nd.enaea.android.commune.data.model.ReplyExtraData;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.InputStream;
import java.net.URL;

public class HomeWorkDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = HomeWorkDialogFragment.class.getSimpleName();

    /**
     * Set in setupDialog before showIntroduce runs, because the worker thread and the exam click
     * both read it.
     */
    private Examination examination;

    @Restore("reply_extra_data")
    ReplyExtraData replyExtraData;

    @BindView(R.id.intro_textview)
    TextView contentView;

    @BindView(R.id.home_work_dialog_layout)
    RelativeLayout homeWork_Layout;

    @BindView(R.id.intro_imageView_rela)
    RelativeLayout mTvCancelView;

    @BindView(R.id.ll_selected)
    LinearLayout llSelected;

    @BindView(R.id.tv_examination)
    TextView tvExamination;

    @BindView(R.id.img_selected)
    ImageView imgSelected;

    /**
     * Starts true, so the first tap on the toggle row shows the unselected icon and disables the
     * exam button.
     */
    private boolean selected = true;

    private void setupDialog() {

        Dialog mDialog = getDialog();
        // Gravity BOTTOM pins the dialog window to the lower screen edge.
        mDialog.getWindow().setGravity(Gravity.BOTTOM);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // The window is given the display's full pixel width.
        lp.width = dm.widthPixels;
        mDialog.getWindow().setAttributes(lp);

        // The cast requires homeWork_Layout's parent to be a LinearLayout; any other parent type
        // throws ClassCastException here.
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) homeWork_Layout.getLayoutParams();
        lp2.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Height is the screen height minus 190 raw pixels, not dp. For example, a screen height
        // of 1920 gives 1730.
        lp2.height = CommuneUtils.getScreenHeight(getActivity()) - 190;
        homeWork_Layout.setLayoutParams(lp2);

        mTvCancelView.setOnClickListener(this);
        tvExamination.setOnClickListener(this);
        llSelected.setOnClickListener(this);

        // The payload must be an Examination or this cast throws. It has to come before
        // showIntroduce, whose thread reads examination.
        examination = (Examination) replyExtraData.getData();
        showIntroduce();

    }

    public static HomeWorkDialogFragment newInstance(ReplyExtraData mData) {
        HomeWorkDialogFragment dialog = new HomeWorkDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("reply_extra_data", mData);
        dialog.setArguments(args);
        return dialog;
    }

    private void showIntroduce() {
        // Each img source is fetched synchronously from its URL and sized to its intrinsic pixel
        // dimensions. Any exception, including a null drawable reaching setBounds, returns null
        // instead of an image.
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                try {
                    URL url = new URL(source);
                    InputStream is = url.openStream();
                    drawable = Drawable.createFromStream(is, "src");
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    is.close();
                } catch (Exception e) {
                    return null;
                }
                return drawable;
            }

        };
        // The getter downloads, so fromHtml runs on a background thread; the text is set on the
        // main thread once every image has loaded or failed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spanned content = Html.fromHtml(examination.getIntroduce(), imgGetter, null);
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        contentView.setText(content);
                    }
                });
            }
        }).start();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click rejected by ClickUtil as too fast is still tracked but performs no action.
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.intro_imageView_rela:
                dismiss();
                break;
            case R.id.ll_selected:
                if (!selected) {
                    imgSelected.setImageResource(R.drawable.ic_course_select);
                    tvExamination.setBackgroundResource(R.mipmap.exam_now);
                    tvExamination.setEnabled(true);
                } else {
                    imgSelected.setImageResource(R.drawable.ic_course_not_select);
                    tvExamination.setBackgroundResource(R.mipmap.exam_now_no);
                    tvExamination.setEnabled(false);
                }
                selected = !selected;
                break;
            case R.id.tv_examination:
                // Subscribers to "home_exam_now" receive the Examination loaded in setupDialog.
                EventTracker.post("home_exam_now", examination);
                dismiss();
                break;
        }
        // Every click that passes the fast-click check is tracked once, after its action.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_work_dialog_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(STYLE_NO_FRAME, R.style.CustomDlg);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only delegates; no extra cleanup happens on dismiss.
        super.onDismiss(dialog);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // setupDialog dereferences getDialog(), the bound views and replyExtraData, so all of them
        // must be available when this runs.
        setupDialog();
    }
}
