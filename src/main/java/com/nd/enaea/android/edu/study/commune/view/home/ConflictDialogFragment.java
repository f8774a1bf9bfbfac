/*
 * Dialog fragment for a conflicting login; it shows the common dialog layout and does no setup of
 * its own.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.os.Bundle;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;

/**
 * des:冲突登录 dialog
 */
public class ConflictDialogFragment extends BaseDialogFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    protected void initContent(Bundle state) {

    }
}
