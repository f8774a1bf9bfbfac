/*
 * Shows one syllabus's homework screen: a header with assessment counts and a tab pager of lists,
 * configured from @Restore fields. initContent sets the title, writes the head text from the
 * restored counts, and builds the pager. The tab set depends on homeworkType, syllabusType,
 * isAllShow and isThesisEvaluate. A "home_work_list_refresh" event runs loadHomeWork, which
 * fetches counts from the course API, stores them in the count fields, and rewrites the head text.
 * The count fields are the shared state: loadHomeWork writes them and updateHeadText reads them.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commons.ui.SimpleHeader;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.MyHomeworkEntry;
import com.nd.enaea.android.commune.data.model.MyHomeworkMap;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.adapter.intermediary.HomeWorkPageAdapter;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class HomeWorkFragment extends AbsSubFragment implements View.OnClickListener {
    public static final String TAG = "HomeWorkFragment";

    @BindView(R.id.simple_header)
    SimpleHeader simpleHeader;

    @BindView(R.id.tv_head)
    TextView mTvHead;

    @BindView(R.id.tv_head0)
    TextView tvHead0;

    @BindView(R.id.tv_head1)
    TextView tvHead1;

    @BindView(R.id.tv_head2)
    TextView tvHead2;

    @BindView(R.id.rl_head)
    RelativeLayout rlHead;

    @BindView(R.id.vp_content)
    ViewPager mVpContent;

    @BindView(R.id.xt_content)
    XTabLayout mXtContent;

    @Restore("totalCount")
    public int totalCount;

    @Restore("usedCount")
    public int usedCount;

    @Restore("thesisTotalCount")
    public int thesisTotalCount;

    @Restore("thesisUsedCount")
    public int thesisUsedCount;

    @Restore("circleId")
    private long circleId;

    @Restore("syllabusId")
    private long syllabusId;

    @Restore("theisSyllabusId")
    private long thesisSyllabusId;

    @Restore("SyllabusType")
    private String syllabusType;

    @Restore("isAllShow")
    public Boolean isAllShow;

    @Restore("isThesisEvaluate")
    private boolean isThesisEvaluate;

    @Restore("isThesis")
    private boolean isThesis;

    /**
     * Only "zuoye" and "yanxiu" are handled. Any other value leaves the head text unchanged and
     * gives the pager only the HomeWorkMeFragment page, with tab array id 0.
     */
    @Restore("zuoye_haishi_yanxiu")
    private String homeworkType;

    @Restore("syllabusName")
    private String syllabusName;

    @Restore("isShowAssessRequirement")
    private boolean isShowAssessRequirement;

    public static HomeWorkFragment newInstance() {
        return new HomeWorkFragment();
    }

    @SuppressLint("StringFormatMatches")
    private void updateHeadText() {
        // Can be reached from the API callback after the fragment is detached. getString would
        // throw in that state, so it returns early.
        if (!isAdded()) {
            return;
        }

        if ("zuoye".equals(homeworkType)) {
            if (isShowAssessRequirement) {
                // The template receives totalCount first and usedCount second; the resource string
                // decides how they read.
                final String str = String.format(getString(R.string.lesson_learned_time_7), totalCount, usedCount);
                // runOnUiThread runs the Runnable at once on the main thread, or posts it from any
                // other thread. getActivity is non-null here because isAdded passed.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvHead.setText(str);
                    }
                });
            } else {
                final String str = String.format(getString(R.string.lesson_learned_time_18), usedCount);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvHead.setText(str);
                    }
                });
            }
        } else if ("yanxiu".equals(homeworkType)) {
            String head1Text;
            String head2Text;
            if (isShowAssessRequirement) {
                head1Text = String.format(getString(R.string.lesson_learned_time_13), totalCount, usedCount);
                head2Text = String.format(getString(R.string.lesson_learned_time_14), thesisTotalCount, thesisUsedCount);
                // tvHead0 gets a fixed label when requirements are shown and is cleared otherwise.
                tvHead0.setText("\u8003\u6838\u8981\u6c42\uff1a");
            } else {
                head1Text = String.format(getString(R.string.lesson_learned_time_18), usedCount);
                head2Text = String.format(getString(R.string.lesson_learned_time_18), thesisUsedCount);
                tvHead0.setText("");
            }

            // Both flags set shows both counts in the two-line block. Otherwise one line shows
            // either head1Text or head2Text.
            if (isThesis && isThesisEvaluate) {
                // The single line is hidden and the two-line block rlHead shows both counts.
                mTvHead.setVisibility(View.GONE);
                rlHead.setVisibility(View.VISIBLE);
                tvHead1.setText(head1Text);
                tvHead2.setText(head2Text);
            } else {
                mTvHead.setVisibility(View.VISIBLE);
                rlHead.setVisibility(View.GONE);
                // For "yanxiu", loadHomeWork stores the thesis figures in totalCount/usedCount and
                // the general figures in the thesis* fields. So head1Text carries thesis counts here.
                if (isThesis) {
                    if (isShowAssessRequirement) {
                        // The fixed label used in tvHead0 is prefixed here, because only the
                        // single line is visible in this branch.
                        mTvHead.setText("\u8003\u6838\u8981\u6c42\uff1a" + head1Text);
                    } else {
                        mTvHead.setText(head1Text);
                    }
                } else {
                    if (isShowAssessRequirement) {
                        mTvHead.setText("\u8003\u6838\u8981\u6c42\uff1a" + head2Text);
                    } else {
                        mTvHead.setText(head2Text);
                    }
                }
            }
        }
    }

    private void setupHeader() {
        if (simpleHeader != null) {
            // simpleHeader is null-checked, so a layout without it skips the title and back
            // button.
            simpleHeader.setCenterText(syllabusName);
            simpleHeader.getCenterView().setTextColor(getResources().getColor(R.color.white));
            // Left-button clicks go to onClick, which finishes the activity for the id
            // tv_header_left.
            simpleHeader.setLeftButton(R.mipmap.ic_header_back_withe, null, this);
        }
    }

    private void setupViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        // HomeWorkMeFragment is always page 0. For example, "yanxiu" with isAllShow true and
        // isThesisEvaluate false gives two pages, with home_work_yanxiu_tab.
        fragmentList.add(HomeWorkMeFragment.newInstance());
        int pageArray = 0;
        if ("yanxiu".equals(homeworkType)) {
            // "thesisEvaluate" always yields three pages, whatever isAllShow and isThesisEvaluate
            // hold.
            if ("thesisEvaluate".equals(syllabusType)) {
                fragmentList.add(HomeWorAllFragment.newInstance());
                fragmentList.add(HomeWorMePostFragment.newInstance());
                pageArray = R.array.home_work_yanxiu_tabs;
            } else {
                if (isAllShow) {
                    fragmentList.add(HomeWorAllFragment.newInstance());
                    if (isThesisEvaluate) {
                        fragmentList.add(HomeWorMePostFragment.newInstance());
                        pageArray = R.array.home_work_yanxiu_tabs;
                    } else {
                        pageArray = R.array.home_work_yanxiu_tab;
                    }
                } else {
                    pageArray = R.array.home_work_yanxiu_no;
                }
            }
        } else if ("zuoye".equals(homeworkType)) {
            if (isAllShow) {
                fragmentList.add(HomeWorAllFragment.newInstance());
                pageArray = R.array.home_work_zuoye_tabs;
            } else {
                pageArray = R.array.home_work_zuoye_no;
            }
        }
        HomeWorkPageAdapter intermediary = new HomeWorkPageAdapter(getChildFragmentManager()
                , getActivity(), fragmentList, pageArray);
        mVpContent.setAdapter(intermediary);
        // A limit of 2 pages on each side keeps all pages alive, since there are at most three.
        mVpContent.setOffscreenPageLimit(2);
        mXtContent.setupWithViewPager(mVpContent);
        // Opening on index 1 happens only in the "thesisEvaluate" case, which always has three
        // pages, so index 1 exists.
        if ("thesisEvaluate".equals(syllabusType)) {
            mVpContent.setCurrentItem(1);
        } else {
            mVpContent.setCurrentItem(0);
        }
    }

    private void loadHomeWork() {
        bindLifecycle(getAppComponent().getCourseApi()
                .getHomeworkList(0, 1, circleId, syllabusId, thesisSyllabusId, homeworkType))
                .subscribe(new Action1<BaseEntry<MyHomeworkEntry>>() {
                    @Override
                    public void call(BaseEntry<MyHomeworkEntry> myHomeworkEntryBaseEntry) {
                        // A null entry is ignored. Code 0 means success; any other code shows the
                        // server message as a toast and leaves the counts unchanged.
                        if (myHomeworkEntryBaseEntry == null) {
                            return;
                        }
                        int statusCode = myHomeworkEntryBaseEntry.getCode();
                        String mes = myHomeworkEntryBaseEntry.getMessage();
                        if (statusCode == 0) {
                            MyHomeworkMap map = myHomeworkEntryBaseEntry.getData().getMyHomeworkMap();
                            if (map != null) {
                                // For "yanxiu", both pairs are written. Other types write only
                                // totalCount and usedCount and leave the thesis fields as
                                // restored.
                                if ("yanxiu".equals(homeworkType)) {
                                    totalCount = map.getThesisAssessmentRequire();
                                    usedCount = map.getThesisAssessmentComplete();
                                    thesisTotalCount = map.getAssessmentRequire();
                                    thesisUsedCount = map.getAssessmentComplete();
                                } else {
                                    totalCount = map.getAssessmentRequire();
                                    usedCount = map.getAssessmentComplete();
                                }
                            }
                            // Runs even when the map is null, redrawing the head text from the
                            // previous counts.
                            updateHeadText();
                        } else {
                            showToast(mes);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors are dropped, so the head keeps whatever counts it last showed.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The head text is first drawn from the restored counts. Fresh counts arrive only through
        // the refresh event.
        setupHeader();
        updateHeadText();
        setupViewPager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homework_layout;
    }

    @Override
    public CharSequence getPageTitle() {
        // This sub-fragment supplies no page title.
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setting the colour here and again in onResume restores the status bar after returning
        // from another screen.
        StatusBarUtils.setStatusBarColor(getActivity(), false, R.color.colorPrimary);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click rejected by ClickUtil as too fast is still tracked but does not finish the
        // activity.
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtils.setStatusBarColor(getActivity(), false, R.color.colorPrimary);
    }

    @ReceiveEvents(name = "home_work_list_refresh")
    private void onHomeWorkListRefresh(String s) {
        loadHomeWork();
    }

}
