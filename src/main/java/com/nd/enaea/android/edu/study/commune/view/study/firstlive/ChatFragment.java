/*
 * Hosts the live-class chat panel: it inflates the chat layout, attaches its GSImplChatView to the
 * Gensee Player passed in, and reports visibility and lifecycle changes to the analytics helper.
 * The player comes only through the constructor, and the no-argument constructor leaves it null,
 * in which case no chat view is attached. bindUserInfo stores the user info and re-attaches the
 * chat view, but only after onCreateView has created that view.
 */
package com.nd.enaea.android.edu.study.commune.view.study.firstlive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.study.firstlive.view.GSImplChatView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Lint is suppressed because the fragment has a constructor with arguments. A fragment recreated
 * by the system uses the empty constructor and so has no player.
 */
@SuppressLint("ValidFragment")
public class ChatFragment extends Fragment{

    private View rootView;
    private UserInfo userInfo;
    private Player player;
    private GSImplChatView chatView;
    public ChatFragment(Player player) {
        this.player = player;
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied. The
        // fragment manager adds the returned view.
        rootView = inflater.inflate(R.layout.imchat, null);
        chatView = rootView.findViewById(R.id.impchatview);
        if (player != null) {
            player.setGSChatView(chatView);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void bindUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // Both checks guard calls made before the view exists, or on a fragment built without a
        // player.
        if (chatView != null && player != null) {
            player.setGSChatView(chatView);
        }
    }

    public ChatFragment() {
    }

    /**
     * Each tracked callback below runs the framework behaviour first and then reports the event to
     * the analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
