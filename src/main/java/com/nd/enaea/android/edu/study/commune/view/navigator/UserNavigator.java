/*
 * Contract for user navigation: account-removal and conflict callbacks, plus opening the
 * group-member, chat-profile and user-search screens; NavigatorImpl implements it.
 */
package com.nd.enaea.android.edu.study.commune.view.navigator;

import android.content.Context;

public interface UserNavigator {

    /**
     * 账号被删除回调
     */
    void onAccountRemoved();

    /**
     * 打开交互组的群组列表页面
     */
    void openGroupPersonList(Context context, String userId);

    /**
     * 打开聊天个人信息页面
     */
    void openChatPersonalInfo(Context context, String userName, boolean isFromChat);

    /**
     * 打开搜索用户页面
     */
    void openSearchUser( Context context);

    /**
     * 账户被其它顶替
     */
    void onConflict();
}
