/*
 * Base fragment that sends Action requests through a RequestPresenter and reports its visibility
 * to FragmentTrackHelper. Subclasses supply the view through createView and their setup through
 * initContent, which is reached via accept because the fragment is the presenter's Bundle
 * consumer. In onActivityCreated, the arguments are copied into this fragment with
 * BundleUtils.restore, then the presenter is restored from saved state and initialised. The
 * presenter is attached only between onResume and onPause. On resume it attaches and then resumes
 * requests; on pause it unregisters and then detaches.
 */
package com.nd.enaea.android.hermes.frame.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.nd.enaea.android.commons.data.BundleUtils;
import com.nd.enaea.android.hermes.frame.action.Action;
import com.nd.enaea.android.hermes.frame.action.RequestCallback;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;

/**
 * HermesFragment
 */
public abstract class HermesFragment extends Fragment implements NavigatorProvider, ValueConsumer<Bundle> {

    /**
     * Static pass-through to RequestPresenter.nextRequestId.
     */
    public static int getDelegateFlags() {
        return RequestPresenter.nextRequestId();
    }

    /**
     * Set in the constructor; every request and lifecycle hook depends on it.
     */
    private RequestPresenter delegate;
    /**
     * The most recent result of createView, which is also returned to the framework.
     */
    protected View rootView;
    /**
     * The inflater passed to the latest onCreateView, kept for subclasses.
     */
    protected LayoutInflater inflater;

    public HermesFragment() {
        // Runs createDelegate before subclass fields exist.
        delegate = createDelegate();
    }

    @Override
    public ActivityNavigator getNavigator() {
        // The activity is null when the fragment is not attached.
        return new ActivityNavigator(getActivity());
    }

    @Override
    public void accept(Bundle savedInstanceState) {
        initContent(savedInstanceState);
    }

    protected abstract void initContent(Bundle savedInstanceState);

    //initialize your view here
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = createView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Argument fields are filled before restore and initialize, so both can rely on them;
        // getArguments is null when no arguments were set.
        BundleUtils.restore(getArguments(),this);
        delegate.restoreInstanceState(savedInstanceState);
        delegate.initialize(savedInstanceState);
    }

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
        // Requests are unregistered before the presenter is detached.
        delegate.unregister();
        delegate.detach();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Attaches first so resumeRequests runs on an attached presenter.
        delegate.attach();
        delegate.resumeRequests();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter receives outState after super has filled it.
        delegate.saveInstanceState(outState);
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

    protected RequestPresenter createDelegate() {
        // Default presenter, with this fragment as owner and ready callback.
        return new RequestPresenter(this, this);
    }

    protected <Result extends Serializable> void sendRequest(Action<Result> action, RequestCallback<Result> callback) {
        // Forwards the action and its callback to postAction.
        delegate.postAction(action, callback);
    }
}
