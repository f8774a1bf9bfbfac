/*
 * Hosts the live-class document panel: it inflates the document layout, hands its GSDocViewGx to
 * the Gensee Player given to the constructor, and reports visibility and lifecycle changes to the
 * analytics helper. A fragment created with the no-argument constructor has no player, so its
 * document view is inflated but never attached to anything.
 */
package com.nd.enaea.android.edu.study.commune.view.study.firstlive;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gensee.pdu.GSDocView;
import com.gensee.player.Player;
import com.gensee.view.GSDocViewGx;
import com.nd.enaea.android.edu.study.commune.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Suppressed because of the argument constructor. Recreation by the system goes through the empty
 * constructor, which leaves player null.
 */
@SuppressLint("ValidFragment")
public class DocFragment extends Fragment {

    private View rootView;
    private GSDocViewGx docViewGx;
    private GSDocView docView;
    private Player player;
    public DocFragment(Player player) {
        this.player = player;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the view returned here is the one the fragment manager adds.
        rootView = inflater.inflate(R.layout.imdoc, null);
        docViewGx = rootView.findViewById(R.id.imGlDocView);
        if (player != null) {
            player.setGSDocViewGx(docViewGx);
        }

        return rootView;
    }

    public DocFragment() {
    }

    /**
     * Each tracked callback below runs the framework behaviour first and then notifies the
     * analytics helper.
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
