/*
 * Full-screen transparent dialog with a progress bar and one line of text. Its first text is a
 * string resource passed to newInstance and kept in the arguments. Callers then switch states:
 * hideProgressAndShowText and hideProgressAndShowMessage hide the bar and set a resource or a
 * plain message, and showProgressWithText shows the bar again. These methods check each view for
 * null and skip any view that is not bound.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;

public class ImageUploadingDialogFragment extends BaseDialogFragment {

    @BindView(R.id.stringValue)
    TextView mStringValue;
    @BindView(R.id.pb_load)
    ProgressBar mProgressBar;

    /**
     * Simple class name of this fragment, usable as its fragment tag.
     */
    public static String TAG = ImageUploadingDialogFragment.class.getSimpleName();
    private static final String ARG_KEY = "keyString";
    private int stringResId = 0;

    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;

    public static ImageUploadingDialogFragment newInstance(int stringResId) {
        ImageUploadingDialogFragment fragment = new ImageUploadingDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putInt(ARG_KEY, stringResId);
        fragment.setArguments(arguments);

        return fragment;
    }

    public void updateText(){
        if(stringResId != 0)
            mStringValue.setText(getResources().getString(stringResId));
    }

    /**
     * Only positive resource ids change the text. An id of 0 or below just hides the progress bar
     * and keeps the current text.
     */
    public void hideProgressAndShowText(int stringResId) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (stringResId > 0) {
            if (mStringValue != null) {
                mStringValue.setText(getResources().getString(stringResId));
            }
        }
    }

    /**
     * Unlike the resource variant, any message, null or empty included, replaces the text.
     */
    public void hideProgressAndShowMessage(String message) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (mStringValue != null) {
            mStringValue.setText(message);
        }
    }

    public void showProgressWithText(int stringResId) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        if (stringResId > 0) {
            if (mStringValue != null) {
                mStringValue.setText(getResources().getString(stringResId));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the resource id stored by newInstance. Without arguments stringResId stays 0,
        // and updateText leaves the text alone.
        setStyle(STYLE_NO_FRAME, R.style.Transparent_full_screen);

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
        return R.layout.dialog_crop_image_uploading;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogWindowAnimFade;
    }
}
