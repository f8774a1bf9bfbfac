/*
 * Loads the AI easy-learn page for the course item open in CourseStudyActivity into a web view.
 * The address is built from the tenant id, the item's video id and its URL-encoded title. Loading
 * happens from initContent and again on each "course_study_ai" event.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;

import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.MyWebView;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

/**
 *  课程详情 AI 易学
 */
public class CourseAiEasyLearnFragment extends LazyLoadFragment {

    @BindView(R.id.mwv_ai_easy)
    MyWebView mwv_ai_easy;

    public static CourseAiEasyLearnFragment newInstance() {
        return new CourseAiEasyLearnFragment();
    }

    @ReceiveEvents(name = "course_study_ai")
    private void onCourseStudyAiEvent(String param) {
        loadPage();
    }

    public void loadPage() {
        // Without a current item nothing is loaded, and the web view keeps what it showed before.
        if (CourseStudyActivity.currentContent == null) {
            return;
        }

        // Tenant id and video id are path segments and are appended as they are; only the title is
        // encoded.
        String url = Config.PROTOCOL_API + Config.AI_ROBOT_API + "/"
                + Config.tenantId + "/" + CourseStudyActivity.currentContent.getVideoId()
                + "?platformId=YOUR_PLATFORM_ID&title=" + android.net.Uri.encode(CourseStudyActivity.currentContent.getContentTitle())
                + "&amplify=1";
        android.util.Log.e("TAG","CourseAiEasyLearnFragment---url----"+url);
        mwv_ai_easy.loadUrl(url);
        // Passes the same URL to the Sensors Data JS bridge hook.
        JSHookAop.loadUrl(mwv_ai_easy, url);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        loadPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_ai_easy_learn;
    }

    @Override
    protected void onLazyLoad() {

    }
}
