/*
 * Sends analytics events through the SensorsDataAPI SDK. init starts the SDK and registers org_id
 * and platform_id as super properties. trackLogin and trackVideoPlay look up the current user and
 * return quietly when there is none. Otherwise they build a JSON property set, log it and pass it
 * to trackEvent, which points the SDK's shared server URL at that event's endpoint before
 * tracking. The track methods use the shared SDK instance that init starts.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.content.Context;

import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.data.query.UserQueries;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker {

    /**
     * Lazily created singleton, set only inside getInstance.
     */
    private static AnalyticsTracker INSTANCE;

    private static String VIDEO_PLAY_EVENT = "videoPlay";// 播放视频事件

    private static String REGISTER_LOGIN_EVENT = "register_login";// 登录或注册事件


    private AnalyticsTracker() {
        super();
    }

    /**
     * Synchronized so that two threads calling this for the first time cannot create two
     * instances.
     */
    public synchronized static AnalyticsTracker getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AnalyticsTracker();
        }
        return INSTANCE;
    }

    /**
     * 针对不同类型的事件发送给相应的地址
     */
    private void trackEvent(String eventName, JSONObject properties) {
        // Each event resets the SDK-wide server URL, so the URL stays at whichever endpoint the
        // last event used. Video events add point_type=video_point and are flushed at once. Login
        // events are left to the SDK's own send timing. Event names other than the two constants
        // are not sent.
        if (eventName.equals(VIDEO_PLAY_EVENT)) {
            String uri = Config.PROTOCOL_API + Config.GRT_CLOUD_API + "?project=grt_point&point_type=video_point";
            SensorsDataAPI.sharedInstance().setServerUrl(uri);
            SensorsDataAPI.sharedInstance().track(VIDEO_PLAY_EVENT, properties);
            SensorsDataAPI.sharedInstance().flush();// 强制发送
        } else if (eventName.equals(REGISTER_LOGIN_EVENT)) {
            String uri = Config.PROTOCOL_API + Config.GRT_CLOUD_API + "?project=grt_point";
            SensorsDataAPI.sharedInstance().setServerUrl(uri);
            SensorsDataAPI.sharedInstance().track(REGISTER_LOGIN_EVENT, properties);
        }
    }

    // 将机构标识注册到全局通用属性中
    private void registerOrgProperty() {
        try {
            // Drops any earlier org_id before registering the new value, so a repeated init leaves
            // one org_id.
            SensorsDataAPI.sharedInstance().unregisterSuperProperty("org_id");
            JSONObject properties = new JSONObject();
            properties.put("org_id", "YOUR_ORG_ID");
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 将平台标识注册全局通用属性中
    private void registerPlatformProperty() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("platform_id", 200); //平台标识
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化神策统计分析SDK
     */
    public void init(Context context) {
        String uri = Config.PROTOCOL_API + Config.GRT_CLOUD_API + "?project=grt_point";
        // The SDK starts with the register_login endpoint as its default server. The two register
        // calls come after this because they act on the shared instance it creates.
        SensorsDataAPI.startWithConfigOptions(context, new SAConfigOptions(uri));

        registerOrgProperty();
        registerPlatformProperty();
    }


    // 登录类型
    public static int LOGIN_TYPE_PRIMARY = 1;
    public static int LOGIN_TYPE_SECONDARY = 2;

    // 验证类型
    public static int VERIFY_TYPE_1 = 1;
    public static int VERIFY_TYPE_2 = 2;
    public static int VERIFY_TYPE_3 = 3;
    public static int VERIFY_TYPE_4 = 4;
    public static int VERIFY_TYPE_5 = 5;

    // 行为标识
    public static int ACTION_REGISTER = 105;
    public static int ACTION_LOGIN = 110;

    /**
     * ACTION_*, LOGIN_TYPE_* and VERIFY_TYPE_* values are meant for trackLogin's action, loginType
     * and verifyType arguments.
     */
    public static int ACTION_LOGOUT = 111;

    /**
     * Sends a register_login event for the current user, for example
     * trackLogin(LOGIN_TYPE_PRIMARY, VERIFY_TYPE_1, ACTION_LOGIN). The arguments are copied into
     * the properties unchecked. With no current user nothing is sent. A JSONException prints its
     * stack trace and the event is dropped.
     */
    public void trackLogin(int loginType, int verifyType, int action) {
        User user = UserQueries.queryCurrentUser();

        if (user == null) {
            return;
        }

        try {
            JSONObject properties = new JSONObject();
            properties.put("userName", user.getUsername()); // 用户名
            properties.put("uid", user.getUserId());
            properties.put("login_type", loginType);
            properties.put("vetify_type", verifyType);
            properties.put("client_type", "android"); // 客户端类型：Android
            properties.put("platformId", "demo_platform"); // 平台ID
            properties.put("action", action); // 行为标识
            // The property set is logged at error level under the tag SensorsDataUtils before it
            // is sent.
            LogUtils.logError("SensorsDataUtils", "initSensorsTrack:" + properties.toString());
            trackEvent(REGISTER_LOGIN_EVENT, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends a videoPlay event, which trackEvent flushes at once. Each property is read straight
     * from a resourceMeta getter under the key shown. There is no event when there is no current
     * user.
     */
    public void trackVideoPlay(ResourceMeta resourceMeta) {
        User user = UserQueries.queryCurrentUser();

        if (user == null) {
            return;
        }
        try {
            JSONObject properties = new JSONObject();

            properties.put("uid", user.getUserId());
            properties.put("event_type", resourceMeta.getTitle());
            properties.put("event_action", resourceMeta.getUri());
            properties.put("course_id", resourceMeta.getStartTime());
            properties.put("course_type", resourceMeta.getMimeType());
            properties.put("video_id", resourceMeta.getEndTime());
            properties.put("video_play_time", resourceMeta.getDuration());
            properties.put("client_type", "android");
            // project_id is added only when the value is nonzero. A file size of 0 omits the key,
            // and 42 adds project_id 42.
            Long projectId = resourceMeta.getFileSize();
            if (projectId != 0) {
                properties.put("project_id", projectId);
            }
            LogUtils.logError("SensorsDataUtils", "uploadVideoPlayEvent:" + properties.toString());
            trackEvent(VIDEO_PLAY_EVENT, properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
