/*
 * Hosts the class discussion home screen: a header with back and write buttons, a line reporting
 * post and reply counts, and a three-page pager of ClassDiscussMeFragment lists under tabs.
 * initContent sets up the header, writes the count line and builds the pager, in that order, using
 * the values held in the Restore-annotated fields. A CLASS_DISCUSS_REFRESH event updates the two
 * counts and rewrites the line. The write button opens ClassDiscussDialogFragment for the current
 * circleId unless isOutOfDate is set, in which case a training-ended toast appears.
 */
package com.nd.enaea.android.edu.study.commune.view.classstudy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commons.ui.SimpleHeader;
import com.nd.enaea.android.commune.data.model.CircleThreadMap;
import com.nd.enaea.android.commune.data.model.ReplyExtraData;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.adapter.intermediary.ClassDiscusskPageAdapter;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.study.ClassDiscussDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级讨论首页
 *
 */

public class ClassDiscussFragment extends AbsSubFragment implements View.OnClickListener {

    @Restore("syllabusName")
    private String syllabusName;
    /**
     * When true, the write button only shows the training-ended toast.
     */
    @Restore("is_out_of_date")
    private boolean isOutOfDate;
    @Restore("circleId")
    private long circleId;//班级讨论Id
    @BindView(R.id.simple_header)
    SimpleHeader simpleHeader;
    @BindView(R.id.tv_head)
    TextView mTvHead;
    @BindView(R.id.xt_content)
    XTabLayout mXtContent;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    /**
     * 班级发帖回帖次数
     */
    @Restore("totalCount")
    private int totalCount;//总次数
    /**
     * Shown in the head line; the required total appears only when isShowAssessRequirement is
     * true.
     */
    @Restore("usedCount")
    private int usedCount;//已经使用
    @Restore("isShowAssessRequirement")
    private boolean isShowAssessRequirement;//是否展示讨论要求

    public static final String TAG = "ClassDiscussFragment";

    public static ClassDiscussFragment newInstance() {
        return new ClassDiscussFragment();
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    @ReceiveEvents(name = "CLASS_DISCUSS_REFRESH")
    private void onClassDiscussRefresh(String group, CircleThreadMap circleThreadMap) {
        totalCount = circleThreadMap.getAssessmentRequire();
        usedCount = circleThreadMap.getAssessmentComplete();
        updateHeadText();
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        initHeader();
        updateHeadText();
        initViewPager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.class_discuss_layout;
    }

    @SuppressLint("StringFormatMatches")
    private void updateHeadText() {
        String str;
        if (isShowAssessRequirement) {
            str = String.format(getString(R.string.lesson_learned_time_7), totalCount, usedCount);
        } else {
            str = String.format(getString(R.string.lesson_learned_time_18), usedCount);
        }
        mTvHead.setText(str);
    }

    private void initHeader() {
        // Skipped when the header view is absent; both buttons report to this fragment's onClick.
        if (simpleHeader != null) {
            simpleHeader.setCenterText(syllabusName);
            simpleHeader.setLeftButton(R.mipmap.ic_header_back_withe, null, this);
            simpleHeader.setRightButton(R.mipmap.ic_write_talk, null, this);
        }
    }

    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        // Page order sets tab order: my threads first, then all threads, then my comments.
        fragments.add(ClassDiscussMeFragment.newInstance(ClassDiscussMeFragment.ArticleType.MY_THREAD));
        fragments.add(ClassDiscussMeFragment.newInstance(ClassDiscussMeFragment.ArticleType.ALL));
        fragments.add(ClassDiscussMeFragment.newInstance(ClassDiscussMeFragment.ArticleType.MY_THREADCOMMENT));
        ClassDiscusskPageAdapter pageAdapter = new ClassDiscusskPageAdapter(getChildFragmentManager(), getActivity(), fragments);
        mVpContent.setAdapter(pageAdapter);
        // A limit of 3 covers more than the two neighbours any of three pages can have, so every
        // page stays alive while switching tabs.
        mVpContent.setOffscreenPageLimit(3);
        mXtContent.setupWithViewPager(mVpContent);
        mVpContent.setCurrentItem(0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getActivity(), false, R.color.colorPrimary);//设置状态栏背景色
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied again here so the color returns when the screen comes back into view.
        StatusBarUtils.setStatusBarColor(getActivity(), false, R.color.colorPrimary);//设置状态栏背景色
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Rapid repeat taps end here but are still recorded by the click tracker.
        if (ClickUtil.isFastClick()) {//连续点击处理
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        // The back button finishes the host activity if it is attached. The write button opens the
        // reply dialog or, once training is out of date, shows a toast. Other ids do nothing.
        if (id != R.id.tv_header_left) {
            if (id == R.id.tv_header_right) {
                if (!isOutOfDate) {
                    showReplyDialog();
                } else {
                    showToast(getString(R.string.training_has_ended));
                }
            }
        } else if (getActivity() != null) {
            getActivity().finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 弹出回复框
    private void showReplyDialog() {
        UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<ClassDiscussDialogFragment>() {

            @Override
            public ClassDiscussDialogFragment build() {
                // The dialog receives the discussion-post type together with this screen's
                // circleId.
                int type = ReplyExtraData.Class_Discuss_Talk;
                return ClassDiscussDialogFragment.newInstance(new ReplyExtraData<>(type, circleId));
            }
        }, ClassDiscussFragment.TAG);
    }
}
