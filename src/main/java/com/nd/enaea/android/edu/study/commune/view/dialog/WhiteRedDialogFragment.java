/*
 * Shows a titled dialog with a top button, an optional bottom button and optional body text, and
 * reports the choice to a DialogActionListener. The two factory methods store the texts on fields
 * before display. initContent copies them into the views, sizes and places the window and disables
 * cancelling. Either button calls the matching listener method and then closes the dialog.
 */
package com.nd.enaea.android.edu.study.commune.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WhiteRedDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.btn_top)
    Button mBtnTop;
    @BindView(R.id.btn_bottom)
    Button mBtnBottom;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    /**
     * An empty value counts as absent: empty content hides the body and an empty bottomText
     * removes the bottom button. newInstance leaves content empty, and bottomText must not be null
     * because initContent calls isEmpty on it.
     */
    private String title = "";
    private String content = "";
    private String topText = "";
    private String bottomText = "";

    private DialogActionListener clickListener;

    /**
     * The values are kept in fields, not in the arguments bundle.
     */
    public static WhiteRedDialogFragment newInstance(String title, String topText, String bottomText) {
        WhiteRedDialogFragment dialog =  new WhiteRedDialogFragment();
        dialog.title = title;
        dialog.topText = topText;
        dialog.bottomText = bottomText;
        return dialog;
    }

    public static WhiteRedDialogFragment newInstanceWithContent(String title, String content, String topText, String bottomText) {
        WhiteRedDialogFragment dialog = new WhiteRedDialogFragment();
        dialog.title = title;
        dialog.content = content;
        dialog.topText = topText;
        dialog.bottomText = bottomText;
        return dialog;
    }

    public void setClickListener(DialogActionListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The top button maps to onConfirm and the bottom button to onCancel; when no listener is
        // set, the click only closes the dialog.
        switch (v.getId()){
            case R.id.btn_top:
                if (clickListener != null){
                    clickListener.onConfirm();
                }
                break;
            case R.id.btn_bottom:
                if (clickListener != null){
                    clickListener.onCancel();
                }
                break;
            default:
                break;

        }
        // Runs for every click after the listener call, whether or not a listener is set.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.CustomDlg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.white_red_dialog;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogWindowAnimZoom;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        // The window spans the full screen width, and with CENTER gravity a y of -200 moves it 200
        // px above the center.
        wlp.width = dm.widthPixels;
        dialog.getWindow().setGravity(Gravity.CENTER);

        wlp.y = -200;
        dialog.getWindow().setAttributes(wlp);

        // INVISIBLE keeps the body's space in the layout, while GONE also removes the bottom
        // button's space.
        if (content.isEmpty()){
            mTvContent.setVisibility(View.INVISIBLE);
        }
        if (bottomText.isEmpty()){
            mBtnBottom.setVisibility(View.GONE);
        }

        mTvTitle.setText(title);
        mTvContent.setText(content);
        mBtnTop.setText(topText);
        mBtnBottom.setText(bottomText);

        mBtnTop.setOnClickListener(this);
        mBtnBottom.setOnClickListener(this);

        // Back presses and outside taps are ignored, so the user leaves the dialog by pressing a
        // button.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

    }



}
