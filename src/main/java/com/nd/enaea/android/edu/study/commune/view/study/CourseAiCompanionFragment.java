/*
 * Builds a page address for the AI companion view of the course item open in CourseStudyActivity
 * and loads it into a web view. loadPage runs from initContent and again on each "course_study_ai"
 * event. Each time it re-reads the current user and the web view's measured size. A touch listener
 * installed on every load keeps horizontal drags from reaching the page but lets vertical ones
 * through, comparing each move with the last touch point stored in this fragment's fields.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.db.CommuneDb;
import com.nd.enaea.android.edu.study.commune.view.util.MyWebView;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

/**
 * 课程详情 AI 伴学
 */
public class CourseAiCompanionFragment extends LazyLoadFragment {

    @BindView(R.id.mwv_ai_com)
    MyWebView mwv_ai_com;

    /**
     * Reference point for the drag check. It is updated only for events that are not consumed as
     * horizontal moves.
     */
    private float lastTouchX = 0;
    private float lastTouchY = 0;

    private long userId;
    private String avatarUrl;

    public static CourseAiCompanionFragment newInstance() {
        return new CourseAiCompanionFragment();
    }

    @ReceiveEvents(name = "course_study_ai")
    private void onCourseStudyAiEvent(String param) {
        loadPage();
    }

    /**
     * Does nothing until CourseStudyActivity.currentContent is set, so the web view keeps whatever
     * page it already shows.
     */
    public void loadPage() {
        if (CourseStudyActivity.currentContent == null) {
            return;
        }

        // With no current user, userId and avatarUrl keep their previous values (0 and null on
        // first load). A null avatar is sent as an empty value.
        User user = CommuneDb.getCurrentUser();
        if (user != null) {
            userId = user.getUserId();
            avatarUrl = user.getAccountPhotoUrl();
        }

        // 参数单位转换为 dp
        int width = mwv_ai_com.getMeasuredWidth();
        int height = mwv_ai_com.getMeasuredHeight();
        float density = getResources().getDisplayMetrics().density;
        String url = Config.PROTOCOL_API + Config.AI_EASY_LEARN_API
                + "?id=" + CourseStudyActivity.currentContent.getVideoId()
                + "&isShowHeader=2&thirdPartyQuote=1&tenantId=" + Config.tenantId
                + "&avatar=" + (avatarUrl == null ? "" : Uri.encode(avatarUrl))
                + "&width=" + width / density + "&height=" + height / density
                + "&userId=" + userId;

        android.util.Log.e("TAG","CourseAiCompanionFragment---url--------"+url);
        mwv_ai_com.loadUrl(url);
        // Hands the same URL to the Sensors Data JS bridge hook.
        JSHookAop.loadUrl(mwv_ai_com, url);
        // Each call replaces the previous listener. Every listener shares lastTouchX and
        // lastTouchY.
        mwv_ai_com.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Compares movement since the last recorded point. Going from (100, 200) to
                    // (130, 205) gives 30 against 5, so the move is consumed and the reference
                    // point stays at (100, 200).
                    if (Math.abs(event.getX() - lastTouchX) > Math.abs(event.getY() - lastTouchY)) {
                        return true; // 拦截横向滑动
                    }
                }
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                return false; // 允许纵向滑动
            }
        });
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        loadPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_ai_companion;
    }

    @Override
    protected void onLazyLoad() {

    }
}
