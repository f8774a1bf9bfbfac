/*
 * Enum singleton facade over UserLoginCacheWrapper.INSTANCE that keeps no state of its own. Every
 * method forwards to the wrapper, so values persist and clear exactly as the wrapper stores them.
 * cacheLoginInfo writes masuss, user name and password in that order, and isLogin combines two
 * reads. Circle id, cluster id, jsessionid, xzas and video cookie each have a matching save, get
 * and clear method.
 */
package com.nd.enaea.android.commune.data.auth;

import android.text.TextUtils;

import com.nd.enaea.android.commune.data.cache.UserLoginCacheWrapper;

public enum AuthProvider {

    INSTANCE;
    /**
     * 获取当前用户登录的帐号
     * @return
     */
    public String getUserName(){
        return UserLoginCacheWrapper.INSTANCE.getLoginUserName();
    }

    public String getJsessionId() {
        return UserLoginCacheWrapper.INSTANCE.getJsessionId();
    }

    /**
     * 获取临时保存的用户名
     * @return
     */
    public String getLastUserAccount(){
        // Reads the last login user name, which is a separate stored value from the current login
        // name that getUserName returns.
        return UserLoginCacheWrapper.INSTANCE.getLastLoginUserName();
    }
    /**
     * 保存当前登录的用户信息
     * @param masuss 登录的masuss
     * @param userName 登录用户名
     */
    public void cacheLoginInfo(String masuss,String userName,String passWord){
        // Masuss and user name must both end up non-empty for isLogin to report a login. The
        // password is stored alongside them but plays no part in that check.
        UserLoginCacheWrapper.INSTANCE.saveMasuss(masuss);
        UserLoginCacheWrapper.INSTANCE.saveLoginUserName(userName);
        UserLoginCacheWrapper.INSTANCE.setPassword(passWord);
    }


    public void saveJsessionId(String jsessionId) {
        UserLoginCacheWrapper.INSTANCE.saveJsessionId(jsessionId);
    }

    public void saveCircleId(long circleId) {
        UserLoginCacheWrapper.INSTANCE.saveCircleId(circleId);
    }


    public void saveClusterId(long clusterId) {
        UserLoginCacheWrapper.INSTANCE.saveClusterId(clusterId);
    }
    
    public void clearCircleId() {
        UserLoginCacheWrapper.INSTANCE.clearCircleId();
    }


    public void clearClusterId() {
        UserLoginCacheWrapper.INSTANCE.clearClusterId();
    }

    public long getCircleId() {
        return UserLoginCacheWrapper.INSTANCE.getCircleId();
    }

    public String getPassword() {
        return UserLoginCacheWrapper.INSTANCE.getPassword();
    }

    public long getClusterId() {
        return UserLoginCacheWrapper.INSTANCE.getClusterId();
    }


    /**
     * 判断是否已经登录
     * @return
     */
    public boolean isLogin(){
        String loginName = UserLoginCacheWrapper.INSTANCE.getLoginUserName();
        String masuse = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        // TextUtils.isEmpty treats null and the empty string alike, so a missing or blank value in
        // either field means the user is not logged in.
        return !TextUtils.isEmpty(loginName) && !TextUtils.isEmpty(masuse);
    }

    public void logout(){
        UserLoginCacheWrapper.INSTANCE.cleanLoginUserCache();
    }


    public void clearXzas() {
        UserLoginCacheWrapper.INSTANCE.clearXzas();
    }

    public void saveXzas( String xzas) {
        UserLoginCacheWrapper.INSTANCE.saveXzas(xzas);
    }

    public String getXzas() {
        return UserLoginCacheWrapper.INSTANCE.getXzas();
    }

	public void clearJsessionId() {
		UserLoginCacheWrapper.INSTANCE.clearJsessionId();
	}
	public void clearVideoCookie(){
	    UserLoginCacheWrapper.INSTANCE.clearVideoCookie();
    }
	
    
    public void saveVideoCookie( String videoCookie) {
        UserLoginCacheWrapper.INSTANCE.saveVideoCookie(videoCookie);
    }

    public String getVideoCookie() {
        return UserLoginCacheWrapper.INSTANCE.getVideoCookie();
    }
	
}
