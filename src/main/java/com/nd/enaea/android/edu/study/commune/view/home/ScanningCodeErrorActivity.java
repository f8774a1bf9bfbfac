/*
 * Shows the screen reached after a failed code scan: a back header and the shared empty-state
 * container, filled with the scanning_code_eror text and a QR-code icon. initContent fills the
 * empty state first, then wires the header's back button to onClick.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.LogoutActivity;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ScanningCodeErrorActivity extends LogoutActivity implements View.OnClickListener {
    @BindView(R.id.frg_header)
    SimpleHeaders mFrgHeader;


    /**
     * Both logout hooks from LogoutActivity are left empty, so this screen does nothing at those
     * points.
     */
    @Override
    protected void onLogoutPrepare() {

    }

    @Override
    protected void onLogoutClear() {

    }

    private void initHeader() {
        mFrgHeader.setLeftButton(R.mipmap.ic_header_back_black, null,this);
    }

    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;

    /**
     * The loader and refresh views are bound but left as the layout defines them; only the
     * container's visibility, its text and its top icon are set.
     */
    private void showEmptyState() {
        mRlEmpty.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.scanning_code_eror);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.iconm_qr_code_overdue, 0, 0);
    }
    @Override
    protected void initContent(Bundle savedInstanceState) {
        showEmptyState();
        initHeader();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scanning_code_error;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        switch(id){
            case R.id.tv_header_left:
                // The back button closes the screen; other ids only reach the tracking call below.
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
