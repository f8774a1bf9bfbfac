/*
 * Shows a study circle's basic information page. On setup it finds the empty-state views, wires
 * the header and the refresh button, then requests the circle info for circleId and fills the text
 * views. The empty container, loading bar, status text and refresh button form one shared status
 * panel. showLoading, showErrorState, showNoContent and the delayed hide each switch that panel
 * between its states. A successful reply fills the fields and hides the panel after 300 ms, while
 * a failed request leaves the panel up with an error message and a visible refresh button whose
 * click calls loadData again.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.CircleInfoCoach;
import com.nd.enaea.android.commune.data.model.CircleInfoCoachLsit;
import com.nd.enaea.android.commune.data.model.CircleInfoEntry;
import com.nd.enaea.android.commune.data.model.CircleInfoMap;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import rx.functions.Action1;

public class ProjectInformationFragment extends AbsSubFragment implements View.OnClickListener {
    @BindView(R.id.pft_header)
    SimpleHeaders pftHeader;
    @BindView(R.id.linearLayout3)
    LinearLayout linearLayout3;
    @BindView(R.id.information_project)
    TextView informationProject;
    @BindView(R.id.linearLayout4)
    LinearLayout linearLayout4;
    @BindView(R.id.information_clas)
    TextView informationClas;
    @BindView(R.id.squad_leader)
    TextView squadLeader;
    @BindView(R.id.number_students)
    TextView numberStudents;
    @BindView(R.id.clas_size)
    TextView clasSize;
    @BindView(R.id.counseling_team)
    TextView counselingTeam;
    @BindView(R.id.clas_introduction)
    TextView clasIntroduction;
    @BindView(R.id.linearLayout5)
    LinearLayout linearLayout5;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    @BindView(R.id.information_time)
    TextView informationTime;

    /**
     * These empty-state views have no binding annotation; findEmptyViews looks them up in
     * rootView, so they stay null until initContent runs, and every use checks them for null.
     */
    RelativeLayout emptyContainer;
    TextView emptyText;
    ProgressBar loadingBar;

    /**
     * Id sent with the getCircleInfo2 request; the field is tagged for Restore under the key
     * circleId.
     */
    @Restore("circleId")
    private long circleId;


    /**
     * 隐藏空态容器
     */
    private void hideEmptyContainer() {
        if (emptyContainer != null) {
            emptyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 延时隐藏加载状态
     */
    private void hideLoadingDelayed() {
        // Runs 300 ms later through a Handler tied to the current thread's looper, so the panel
        // stays briefly on screen after the reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null emptyText means the empty views were never looked up, so the whole hide
                // step is skipped.
                if (emptyText == null) {
                    return;
                }
                // The status text is reset to the no-content message and icon, then the loading
                // bar, refresh button and container are all hidden.
                showNoContent();
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }
                if (mTvRefresh != null) {
                    mTvRefresh.setVisibility(View.GONE);
                }
                hideEmptyContainer();
            }
        }, 300);
    }


    private void setupHeader() {
        if (pftHeader != null) {
            pftHeader.setCenterText("基本信息");
            pftHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
        }
        // mTvRefresh is used here without a null check, so it must already be bound when
        // setupHeader runs.
        mTvRefresh.setOnClickListener(this);
    }

    private void findEmptyViews() {
        emptyContainer = rootView.findViewById(R.id.vg_empty_container);
        loadingBar = rootView.findViewById(R.id.pb_empty_loader);
        emptyText = rootView.findViewById(R.id.tv_empty);
    }

    /**
     * 部分网络/没有网络 显示错误信息
     */
    private void showErrorState() {
        if (emptyText != null) {
            // Connectivity picks the message: when connected, the failure is reported as a server
            // problem; when offline, it is reported as a network problem.
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                emptyText.setText(R.string.server_exception_and_retry);
                emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_server_exception, 0, 0);
            } else {
                emptyText.setText(R.string.network_anomaly_please_check);
                emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_wifi, 0, 0);
            }
        }
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
        if (mTvRefresh != null) {
            // The container is left visible, so the error text and refresh button stay on screen
            // until the user retries.
            mTvRefresh.setVisibility(View.VISIBLE);
        }

    }


    public static ProjectInformationFragment newInstance() {
        return new ProjectInformationFragment();
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_information;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The empty views are found first because loadData calls showLoading, which writes to
        // them.
        findEmptyViews();
        setupHeader();
        loadData();
    }

    private void loadData() {

        showLoading();
        // The request is passed through bindLifecycle before subscribing; the success and the
        // failure each go to their own Action1.
        bindLifecycle(getAppComponent().getCourseApi().getCircleInfo2(circleId))
                .subscribe(new Action1<BaseEntry<CircleInfoEntry>>() {
                    @Override
                    public void call(BaseEntry<CircleInfoEntry> entry) {

                        int code = entry.getCode();
                        entry.getMessage();
                        // Only code 0 with a non-null circleInfoMap fills the fields; any other
                        // code still reaches hideLoadingDelayed, so the panel is hidden either
                        // way.
                        if (code == 0) {
                            CircleInfoMap circleInfoMap = entry.getData().getCircleInfoMap();
                            if (circleInfoMap != null) {
                                showCircleInfo(circleInfoMap);
                            }
                        }
                        hideLoadingDelayed();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // There is no delayed hide on failure, so the error panel with its refresh
                        // button stays up.
                        showErrorState();
                    }
                });

    }

    private void showNoContent() {
        // isAdded guards getString, which throws when the fragment is not attached to an activity.
        if (isAdded() && emptyText != null) {
            emptyText.setText(getString(R.string.no_content));
            emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
        }
    }


    private void showCircleInfo(CircleInfoMap circleInfoMap) {

        informationProject.setText(circleInfoMap.getClusterName());
        informationClas.setText(circleInfoMap.getCircleName());
        numberStudents.setText("学习人数: " + circleInfoMap.getStudyNum());
        clasSize.setText("班级人数: " + circleInfoMap.getClassNum());
        informationTime.setText("起止时间: " + circleInfoMap.getStartTime() + "至" + circleInfoMap.getEndTime());
        // The monitor text falls back to -- when it is null or empty; the coach list and the
        // introduction below follow the same rule.
        if (circleInfoMap.getMonitor() != null && !circleInfoMap.getMonitor().isEmpty()) {
            squadLeader.setText("班长: " + circleInfoMap.getMonitor());
        } else {
            squadLeader.setText("班长: --");
        }

        if (circleInfoMap.getCoach() != null) {
            CircleInfoCoach circleInfoCoach = circleInfoMap.getCoach();
            String string = "";
            if (circleInfoCoach != null) {
                List<CircleInfoCoachLsit> circleInfoCoachLsitList = circleInfoCoach.getCoachLsitList();
                if (circleInfoCoachLsitList != null && circleInfoCoachLsitList.size() > 0) {
                    // Coach names are joined with newlines and no trailing one: names A and B give
                    // A\nB, and a single name gives just A.
                    for (int i = 0; i < circleInfoCoachLsitList.size(); i++) {
                        string += circleInfoCoachLsitList.get(i).isScreenName();
                        if (i != circleInfoCoachLsitList.size() - 1) {
                            string += "\n";
                        }

                    }
                }
                // An empty joined string, whether from a null list or an empty one, shows --
                // instead.
                if (!string.equals("")) {
                    counselingTeam.setText(string);
                } else {
                    counselingTeam.setText("--");
                }
            } else {
                counselingTeam.setText("--");
            }
        } else {
            counselingTeam.setText("--");
        }

        if (circleInfoMap.getIntroduce() != null && !circleInfoMap.getIntroduce().isEmpty()) {
            clasIntroduction.setText(circleInfoMap.getIntroduce());
        } else {
            clasIntroduction.setText("--");
        }

    }


    private void showEmptyContainer() {
        if (emptyContainer != null) {
            emptyContainer.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading() {
        // Shows the panel with a wait message, no icon, a visible loading bar and no refresh
        // button; it runs before every request.
        showEmptyContainer();
        if (emptyText != null) {
            emptyText.setText(R.string.wait_for_loading);
            emptyText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.GONE);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A fast double click is dropped but still tracked, so tracking runs on every path out of
        // this method.
        if (ClickUtil.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    // The back button closes the hosting activity, not just this fragment.
                    getActivity().finish();
                }
                break;
            case R.id.tv_refresh:
                // Refresh starts a new request, which shows the loading state again first.
                loadData();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
