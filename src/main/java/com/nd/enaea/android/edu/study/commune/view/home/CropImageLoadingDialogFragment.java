/*
 * A frameless loading dialog that shows one string resource chosen at creation and ignores touches
 * outside it. newInstance stores the resource id in the arguments, onCreate reads it back into
 * stringResId, and initContent applies it to the bound text view.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;

public class CropImageLoadingDialogFragment extends BaseDialogFragment {

    @BindView(R.id.stringValue)
    TextView mStringValue;

    /**
     * Key under which newInstance stores the string resource id in the arguments Bundle.
     */
    private static final String ARG_KEY = "keyString";
    private int stringResId = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;

    /**
     * Passing the id through arguments rather than a field lets the framework restore it when the
     * fragment is recreated.
     */
    public static CropImageLoadingDialogFragment newInstance(int stringResId) {
        CropImageLoadingDialogFragment fragment = new CropImageLoadingDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putInt(ARG_KEY, stringResId);
        fragment.setArguments(arguments);

        return fragment;
    }

    public void updateText(){
        // An id of 0, the default when no argument was read, leaves the text unchanged.
        if(stringResId != 0)
            mStringValue.setText(getResources().getString(stringResId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.CustomDlg);

        Bundle arguments = getArguments();
        if(arguments != null){
            stringResId = arguments.getInt(ARG_KEY);
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        updateText();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_crop_image_loding;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogWindowAnimFade;
    }
}
