/*
 * Holds app-wide settings in public static fields. init sets CACHE_PATH, and then loadConfigs
 * parses the platform's API JSON and then its app JSON from assets straight into these statics, so
 * a key present in both files takes the app file's value. Afterwards API_URL is copied from
 * RAW_API, and APP_ID is taken from the chosen project. Fields not named in either file keep the
 * defaults written here, and fields without a default stay null until init has run.
 */
package com.nd.enaea.android.commune.data.base;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.nd.enaea.android.commune.data.cache.ChosenProjectCache;
import com.nd.enaea.android.commune.data.model.Project;
import com.nd.enaea.android.hermes.frame.base.AppContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Config {

    /**
     * 服务器路径
     */
    public static String API_URL;
    /**
     * 服务器路径
     */
    public static String RAW_API;

    /**
     * 讨论区域前缀
     */
    public static String NEWS_API;
    /**
     * 登录页面域名
     */
    public static String PASSPORT_API;
    
    /**
     * 公共协议域名
     */
    public static String PROTOCOL_API;
    
    /**
     * 公共协议域名
     */
    public static String PROTOCOL_API_TWO;
    /**
     * Like the other non-final statics, these defaults are replaced when a loaded JSON file has a
     * key with the same field name.
     */
    public static int TRAIN = 37;
    /**
     * 新闻咨询
     */
    public static int BRIEFING = 35;
    public static int PICTURENEWS = 136;
    /**
     * 公告分类
     */
    public static int NOTICE = 34;
    /**
     * 教业小动态编号
     */
    public static int NEWEST = 0;

    public static boolean NO_DIGITS;
    public static String AI_ROBOT_API;
    /**
     * 验证码
     */
    public static String VERIFICATION_CODED_CAPTCHA_ID;
    public static String AI_EASY_LEARN_API;
    public static String GRT_CLOUD_API;
    public static String CACHE_PATH;

    /**
     * 调查问卷的classid
     */
    public static String INVESTIGATION_QUESTIONNAIRE_CLASS_ID;
    /**
     * 验证码
     */
    public static String VERIFICATION_CODED_API;
    /**
     * 请求头的Referer参数
     */
    public static String REFERER_API;
    /**
     * 请求头的User-Agent参数
     */
    public static String USER_AGENT_API;

    /**
     * 判断用户是否填写过调查问卷
     */
    public static String IS_INVESTIGATION_QUESTIONNAIRE_API;
    /**
     * 调查问卷地址
     */
    public static String INVESTIGATION_QUESTIONNAIRE_API;

    /**
     * 账号批次
     */
    public static String ACCOUNT_TYPE = "\u5e10\u53f7";

    public static String tenantId;
    public static String APP_ID;

    public static String getProjectId(){
        Project p = ChosenProjectCache.getChosenProject();
        // Returns the empty string, not null, when no project is chosen, so callers can
        // concatenate the result directly.
        return p == null ? "" : String.valueOf(p.getProjectId());
    }

    public static Platform getPlatform(){
        return platform;
    }

    private static Platform platform = Platform.NORMAL;

    public static boolean IS_MONKEY_RUNNER = false;

    public static void init(Context context,String cachePath){
        // platform is fixed to NORMAL, so config/api.json and config/app.json are the files read.
        platform.init(context);
        CACHE_PATH = cachePath;
        try {
            loadConfigs();
            // This runs only after both files parse without an exception. If loading throws, the
            // catch below ignores it and API_URL keeps its previous value.
            API_URL = RAW_API;
            if(ChosenProjectCache.getChosenProject()!=null) {
                APP_ID = String.valueOf(ChosenProjectCache.getChosenProject().getProjectId());
            }

        }catch (Exception e){

        }

    }
    private static void initApiConfig(InputStream is,Class clazz){
        InputStreamReader reader = new InputStreamReader(is);
        // With no modifiers passed, Gson stops skipping static fields, so parsing into
        // Config.class writes the JSON values directly into these statics and the returned
        // instance is discarded.
        new GsonBuilder().excludeFieldsWithModifiers().create().fromJson(reader,clazz);

        try {
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces only the first occurrence, because the loop stops once offset reaches 1. For
     * example, source "a-b-a" with original "a" and replacement "x" gives "x-b-a". An empty source
     * or original, a null replacement, or no match returns source unchanged.
     */
    private static String replaceOne(String source, String original, String replacement) {
        if(TextUtils.isEmpty(source) || TextUtils.isEmpty(original) || replacement == null){
            return source;
        }
        int lastIndex = 0;
        int index = source.indexOf(original, lastIndex);
        if(index == -1){
            return source;
        }
        int end = original.length();
        int incrLen = replacement.length() - original.length();
        if(incrLen < 0){
            incrLen = 0;
        }
        incrLen = incrLen * 1;
        StringBuilder buffer = new StringBuilder(source.length() + incrLen);

        int offset = 0;

        while( (index=source.indexOf( original,lastIndex )) != -1 && offset < 1)
        {
            buffer.append(source.substring(lastIndex, index));
            buffer.append(replacement);
            offset++;
            lastIndex = index + end;
        }
        buffer.append(source.substring(lastIndex));
        source = buffer.toString();
        return source;
    }


    private static void loadConfigs() throws IOException {
        InputStream apiStream = AppContext.getContext().getAssets().open(platform.getApiConfig());
        initApiConfig(apiStream,Config.class);

        InputStream appStream = AppContext.getContext().getAssets().open(platform.getAppConfig());
        initApiConfig(appStream,Config.class);
    }

    /** Article sites of the colleges and the sign-up pages; api.json sets them. */
    public static String CEAT = "cms.portal-one.example";
    public static String GXSZPT = "www.portal-two.example";
    public static String UUCPS = "www.portal-three.example";
    public static String ZXXDX = "www.portal-four.example";
    public static String AUSC = "www.portal-five.example";
    public static String ENAEA = "www.portal-main.example";
    public static String SIGN_UP_API;
    
}
