package com.nd.enaea.android.edu.study.commune.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;

/**
 * Frameless dialog over the host activity. A touch outside does not close it.
 */
public class StudyPortfolioDialogFragment extends BaseDialogFragment {

    private String title;
    private String subtitle;

    public static StudyPortfolioDialogFragment newInstance() {
        return new StudyPortfolioDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BaseDialogFragment.STYLE_NO_FRAME, R.style.StudyDlg);

        // These changes apply to the host activity's window, not the dialog's. The assignment
        // replaces all of that window's flags with FLAG_NOT_FOCUSABLE and sets its dim amount to
        // zero. Nothing here restores either setting when the dialog closes.
        Window win = getActivity().getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        win.setAttributes(lp);
        win.setDimAmount(0);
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
