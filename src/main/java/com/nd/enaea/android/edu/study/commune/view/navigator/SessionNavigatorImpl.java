/*
 * Implements the session navigation contract with the same steps as NavigatorImpl. On account
 * removal, conflict or an expired login, it logs out through AuthProvider and restarts
 * MainActivity in a new task with one boolean extra naming the cause. The open methods start
 * ContainerActivity with a fragment tag and a Bundle. Logout and restart failures are caught and
 * logged, not rethrown.
 */
package com.nd.enaea.android.edu.study.commune.view.navigator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.enaea.android.tracking.log.Logger;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.util.common.session.SessionNavigator;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.util.common.StringUtils;

public class SessionNavigatorImpl implements SessionNavigator {
    @Override
    public void onAccountRemoved() {
        try {
            AuthProvider.INSTANCE.logout();

            Intent intent = new Intent(AppContext.getContext(), MainActivity.class);
            // Required because the application context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("account_removed", true);
            AppContext.getContext().startActivity(intent);

        } catch (Exception e) {
            Logger.d(e);
        }
    }

    @Override
    public void openGroupPersonList(Context context, String userId) {
        if (!StringUtils.isEmpty(userId)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("group_id", userId);
            ContainerActivity.start(context, MenuFragmentTag.GroupPersonListFragment, bundle);
        }
    }

    @Override
    public void openChatPersonalInfo( Context context,String userName, boolean isFromChat) {
        // An empty userName opens nothing; the name and isFromChat travel under "user_name" and
        // "is_from_chat".
        if (!StringUtils.isEmpty(userName)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_from_chat", isFromChat);
            bundle.putSerializable("user_name", userName);
            ContainerActivity.start(context, MenuFragmentTag.ChatPersonalInfoFragment, bundle);
        }
    }

    @Override
    public void openSearchUser( Context context) {
        ContainerActivity.start(context, MenuFragmentTag.SearchUserFragment, null);
    }

    @Override
    public void onConflict() {
        // Records false under a tracking key before logging out. This call sits outside the try
        // block, so an exception here would reach the caller and skip the logout.
        EventTracker.put("course_study_fragment_download ", Boolean.FALSE);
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

    @Override
    public void onLoginOutOfDate() {
        try {
            AuthProvider.INSTANCE.logout();
            Intent intent = new Intent(AppContext.getContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This key lets MainActivity tell an expired login apart from a removed account or a
            // conflict, which set their own keys.
            intent.putExtra("login_out_of_date", true);
            AppContext.getContext().startActivity(intent);
        } catch (Exception e) {
            Logger.d(e);
        }
    }
}
