/*
 * Shows a frameless loading indicator as a dialog fragment that cannot be closed by touching
 * outside it and dismisses itself whenever its host pauses. The layout, window animation and
 * dialog setup come from the BaseDialogFragment hooks overridden here.
 */
package com.nd.enaea.android.edu.study.commune.view.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;

public class LoadingDialogFragment extends BaseDialogFragment {

    public static final String TAG = LoadingDialogFragment.class.getSimpleName();

    public static LoadingDialogFragment newInstance() {
        return new LoadingDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BaseDialogFragment.STYLE_NO_FRAME, R.style.CustomDlg);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because it dismisses on every pause, the indicator does not come back when the user
        // returns; a new instance must be shown.
        dismiss();
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogWindowAnimFade;
    }
}
