/*
 * Shows a frameless study-portfolio dialog fragment that outside touches cannot close, and alters
 * the host activity's window for as long as the fragment exists. Before changing the host window,
 * onCreate saves its prior focusable state and dim amount into fields. onDestroy reads those
 * fields to put the host window back, so the two methods depend on each other.
 */
package com.nd.enaea.android.edu.study.commune.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;

public class StudyPortfolioDialogFragment extends BaseDialogFragment {

    private String title;
    private String subtitle;
    private boolean hostWasFocusable;
    private float hostDimAmount;

    public static StudyPortfolioDialogFragment newInstance() {
        return new StudyPortfolioDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BaseDialogFragment.STYLE_NO_FRAME, R.style.StudyDlg);

        // These changes apply to the host activity's window, not the dialog's. FLAG_NOT_FOCUSABLE
        // is added to that window's flags and its dim amount is set to zero. Both settings are
        // restored in onDestroy.
        Window win = getActivity().getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // True when the flag was absent beforehand. A host without FLAG_NOT_FOCUSABLE stores true,
        // so onDestroy clears the flag again, while a host that already had it stores false and
        // keeps it.
        hostWasFocusable = (lp.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
        hostDimAmount = lp.dimAmount;
        lp.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        win.setAttributes(lp);
        win.setDimAmount(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When no activity is attached, the host window is left unchanged.
        if (getActivity() != null) {
            Window win = getActivity().getWindow();
            if (hostWasFocusable) {
                win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            // The saved dim amount is restored whatever the focusable state was.
            win.setDimAmount(hostDimAmount);
        }
    }


    @Override
    protected void initContent(Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_portfolio_dialog;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogWindowAnimFade;
    }


}
