/*
 * Shows the shared frameless loading layout as a dialog fragment that dismisses itself whenever
 * its host pauses. Unlike the cancelable variant, it turns off both outside-touch and back-key
 * cancellation on the dialog, so it closes through an explicit dismiss or a pause.
 */
package com.nd.enaea.android.edu.study.commune.view.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;

public class LoadingNoCancleDialogFragment extends BaseDialogFragment {

    public static final String TAG = LoadingNoCancleDialogFragment.class.getSimpleName();

    public static LoadingNoCancleDialogFragment newInstance() {
        return new LoadingNoCancleDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BaseDialogFragment.STYLE_NO_FRAME, R.style.CustomDlg);
    }

    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);
        // Calling setCancelable(false) on the Dialog itself stops the back key from cancelling it.
        dialog.setCancelable(false);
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
