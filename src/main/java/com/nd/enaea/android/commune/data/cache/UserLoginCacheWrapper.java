/*
 * Enum singleton that keeps login credentials, session tokens and the selected cluster and circle
 * ids in the "login_cache" preferences file through PreferencesHelper. Each value has a getter and
 * a save, and most also have a clear. An absent value reads as an empty string or as 0, because
 * every getter passes those defaults to the helper. cleanLoginUserCache resets the session data
 * but keeps the password and the last user name.
 */
package com.nd.enaea.android.commune.data.cache;

import android.text.TextUtils;

import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.util.common.core.PreferencesHelper;

/**
 * sp方案
 */
public enum  UserLoginCacheWrapper {
    INSTANCE;

    private static final String masussKey = "MASUSS";
    private static final String userNameKey = "USER_NAME";// 存储当前的登录账号
    private static final String passwordKey = "PASS_WORD";// 存储密码
    private static final String lastUserNameKey = "LAST_USER_NAME";// 存储上一次登录帐号
    private static final String videoCookieKey = "VIDEO_COOKIE";
    private static final String clusterIdKey = "CLUSTERID";
    private static final String circleIdKey = "CIRCLEID";
    private static final String xzasKey = "xzas";
    private static final String jsessionIdKey = "JSESSIONID";

    /**
     * Created once in the enum constructor when INSTANCE is first used, and
     * AppContext.getContext() is read at that moment.
     */
    private PreferencesHelper preHelper;

    UserLoginCacheWrapper(){
        preHelper = new PreferencesHelper(AppContext.getContext(), "login_cache");
    }

    /**
     * 清除masuss，保留用户名密码等
     */
    public  void cleanMasuss(){
        preHelper.remove(masussKey);
    }

    /**
     * 清除当前登录用户的缓存数据，保留密码并记录上次登录用户名
     */
    public void cleanLoginUserCache(){
        // The current name is copied to the last-user key before userNameKey is removed below;
        // doing it afterwards would find an empty name. An empty current name leaves the earlier
        // last-user value as it was.
        if (!TextUtils.isEmpty(getLoginUserName())){
            preHelper.putString(lastUserNameKey, getLoginUserName());
        }

        // The password and last-user keys are not removed here, so they remain for the next login.
        preHelper.remove(masussKey);
        preHelper.remove(userNameKey);
        preHelper.remove(videoCookieKey);
        preHelper.remove(clusterIdKey);
        preHelper.remove(circleIdKey);
        preHelper.remove(xzasKey);
        preHelper.remove(jsessionIdKey);
    }

    public String getJsessionId(){
        return preHelper.getString(jsessionIdKey, "");
    }

    public void clearJsessionId(){
        preHelper.remove(jsessionIdKey);
    }

    public void saveJsessionId(String jsessionId){
        preHelper.putString(jsessionIdKey, jsessionId);
    }

    public String getXzas(){
        return preHelper.getString(xzasKey, "");
    }

    public void clearXzas(){
        preHelper.remove(xzasKey);
    }

    public void saveXzas(String xzas){
        preHelper.putString(xzasKey, xzas);
    }

    public long getClusterId(){
        // Returns 0 when no id is saved, so a caller cannot tell an unsaved id from a saved 0;
        // getCircleId behaves the same way.
        return preHelper.getLong(clusterIdKey, 0L);
    }

    public void clearClusterId(){
        preHelper.remove(clusterIdKey);
    }

    public void saveClusterId(long clusterId){
        preHelper.putLong(clusterIdKey, clusterId);
    }

    public long getCircleId(){
        return preHelper.getLong(circleIdKey, 0L);
    }

    public void clearCircleId(){
        preHelper.remove(circleIdKey);
    }

    public void saveCircleId(long circleId){
        preHelper.putLong(circleIdKey, circleId);
    }

    public String getVideoCookie() {
        return preHelper.getString(videoCookieKey, "");
    }

    public void clearVideoCookie() {
        preHelper.remove(videoCookieKey);
    }

    public void saveVideoCookie(String videoCookie) {
        preHelper.putString(videoCookieKey, videoCookie);
    }

    /**
     * 获取密码
     */
    public String getPassword() {
        return preHelper.getString(passwordKey, "");
    }

    /**
     * 缓存密码
     */
    public void setPassword(String pwd) {
        preHelper.putString(passwordKey, pwd);
    }

    /**
     * 获取最后一次登录用户名
     */
    public String getLastLoginUserName(){
        return preHelper.getString(lastUserNameKey,"");
    }

    /**
     * 获取当前登录用户名
     */
    public String getLoginUserName(){
        return preHelper.getString(userNameKey,"");
    }

    /**
     * 保存当前登录用户名
     */
    public void saveLoginUserName(String userName){
        preHelper.putString(userNameKey,userName);
    }

    public String getLoginMasuss(){
        return preHelper.getString(masussKey,"");

    }

    public void saveMasuss(String masuss){
        preHelper.putString(masussKey,masuss);
    }
}
