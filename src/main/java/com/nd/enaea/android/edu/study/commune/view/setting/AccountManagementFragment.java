/*
 * Shows an account-settings menu with a back header and two entries. Tapping an entry opens
 * another screen inside ContainerActivity, one for changing the password and one for cancelling
 * the account, and the back button closes the host activity.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AccountManagementFragment extends AbsSubFragment implements View.OnClickListener {
    @BindView(R.id.simple_header)
    SimpleHeaders mSimpleHeader;
    @BindView(R.id.setting_tv_change_pwd)
    TextView settingTvChangePwd;
    @BindView(R.id.setting_cancel_account)
    TextView settingCancelAccount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_management;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        initHeader();
        // Listeners are attached after the header so every clickable view uses this fragment's
        // onClick, which switches on the view id.
        bindClickListeners();
    }

    private void initHeader() {
        mSimpleHeader.setCenterText(getResources().getString(R.string.setting_account_management));
        mSimpleHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }

    public static AccountManagementFragment newInstance() {
        return new AccountManagementFragment();
    }

    private void bindClickListeners() {
        settingTvChangePwd.setOnClickListener(this);
        settingCancelAccount.setOnClickListener(this);
    }

    @Override
    public CharSequence getPageTitle() {
        // Returns null, so this page supplies no title to AbsSubFragment.
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A tap that ClickUtil flags as too fast is ignored, but it is still passed to the
        // analytics helper, as on every exit from this method.
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_header_left:
                // A detached fragment has no activity to finish, so it returns early after
                // tracking.
                if (getActivity() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                getActivity().finish();
                break;
            case R.id.setting_tv_change_pwd:
                // Opens the next screen by menu tag with no extra arguments; unlike the back case,
                // there is no null-activity check before this call.
                ContainerActivity.start(getActivity(), MenuFragmentTag.ChangePwdFragment, null);
                break;
            case R.id.setting_cancel_account:
                ContainerActivity.start(getActivity(), MenuFragmentTag.CancelAccountFragment, null);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
