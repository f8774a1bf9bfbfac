/*
 * Shows the account-cancellation page: a header with back, a scrolling body and two bottom
 * buttons. "Later" and back both close the host activity. The confirm button does not cancel
 * anything here; it opens a customer-hotline dialog through UiUtil.showDialog, and that dialog
 * instance is created lazily and reused.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.home.ConsumerHotlineDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CancelAccountFragment extends AbsSubFragment implements View.OnClickListener {
    @BindView(R.id.simple_header)
    SimpleHeaders mSimpleHeader;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.tvLater)
    TextView tvLater;
    @BindView(R.id.tvConfirmLogout)
    TextView tvConfirmLogout;
    @BindView(R.id.llBottomButton)
    LinearLayout llBottomButton;
    /**
     * Created on the first confirm tap and kept, so later taps hand the same dialog instance to
     * UiUtil.showDialog.
     */
    private ConsumerHotlineDialogFragment hotlineDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cancel_account;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        initHeader();
        // Only the two bottom buttons get listeners here; the back button's listener is set in
        // initHeader.
        bindClickListeners();
    }

    private void initHeader() {
        mSimpleHeader.setCenterText(getResources().getString(R.string.setting_cancel_account));
        mSimpleHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }

    public static CancelAccountFragment newInstance() {
        return new CancelAccountFragment();
    }

    private void bindClickListeners() {
        tvLater.setOnClickListener(this);
        tvConfirmLogout.setOnClickListener(this);
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Taps flagged by ClickUtil as too fast are dropped, though still reported to the
        // analytics helper, as on every exit path.
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_header_left:
                // Back and "Later" behave the same: both return early if the fragment is detached
                // and otherwise finish the host activity.
                if (getActivity() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                getActivity().finish();
                break;
            case R.id.tvLater:
                if (getActivity() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                getActivity().finish();
                break;
            case R.id.tvConfirmLogout:
                showHotlineDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showHotlineDialog() {
        // Passes a builder rather than a dialog, along with the dialog class name as the tag, and
        // the builder returns the cached hotlineDialog or creates it on the first call.
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<ConsumerHotlineDialogFragment>() {
            @Override
            public ConsumerHotlineDialogFragment build() {
                if (hotlineDialog == null) {
                    hotlineDialog = ConsumerHotlineDialogFragment.newInstance();
                }
                return hotlineDialog;
            }
        }, ConsumerHotlineDialogFragment.class.getName());
    }
}
