/*
 * Carries out user-level navigation. Account-ending events log the user out through AuthProvider
 * and restart MainActivity with a boolean extra naming the reason. The open methods pack their
 * arguments into a Bundle and start ContainerActivity on a fragment tag. Any exception during
 * logout or activity start is caught and logged, so callers never see it.
 */
package com.nd.enaea.android.edu.study.commune.view.navigator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.enaea.android.tracking.log.Logger;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.util.common.StringUtils;

public class NavigatorImpl implements UserNavigator {

    @Override
    public void onAccountRemoved() {
        try {
            // Logout runs first; if it throws, the restart is skipped and the exception is only
            // logged.
            AuthProvider.INSTANCE.logout();

            Intent intent = new Intent(AppContext.getContext(), MainActivity.class);
            // Started from the application context, which is not an Activity, so
            // FLAG_ACTIVITY_NEW_TASK is needed for startActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This extra tells MainActivity why it was restarted; onConflict sets "conflict"
            // instead.
            intent.putExtra("account_removed", true);
            AppContext.getContext().startActivity(intent);
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    @Override
    public void openGroupPersonList(Context context, String userId) {
        // An empty userId, as judged by StringUtils.isEmpty, opens nothing; otherwise it is passed
        // under the "group_id" key.
        if (!StringUtils.isEmpty(userId)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("group_id", userId);
            ContainerActivity.start(context, MenuFragmentTag.GroupPersonListFragment, bundle);
        }
    }

    @Override
    public void openChatPersonalInfo( Context context,String userName, boolean isFromChat) {
        if (!StringUtils.isEmpty(userName)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_from_chat", isFromChat);
            bundle.putSerializable("user_name", userName);
            ContainerActivity.start(context, MenuFragmentTag.ChatPersonalInfoFragment, bundle);
        }
    }

    @Override
    public void openSearchUser( Context context) {
        // The bundle is null, so the search screen starts with no arguments.
        ContainerActivity.start(context, MenuFragmentTag.SearchUserFragment, null);
    }

    @Override
    public void onConflict() {
        try {
            AuthProvider.INSTANCE.logout();

            Intent intent = new Intent(AppContext.getContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("conflict", true);
            AppContext.getContext().startActivity(intent);
        } catch (Exception e) {
            Logger.d(e);
        }
    }
}
