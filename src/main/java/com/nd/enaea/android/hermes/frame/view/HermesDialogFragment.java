/*
 * Base dialog fragment that runs Action requests through a RequestPresenter and reports visibility
 * to FragmentTrackHelper. The view comes from createView. onActivityCreated configures the dialog,
 * copies the arguments into this fragment with BundleUtils.restore, restores the presenter from
 * saved state, and calls initialize. The presenter is attached and resumed in onResume, and
 * unregistered and detached in onPause, so it is attached only while the fragment is resumed. The
 * fragment is the presenter's Bundle consumer, and accept forwards to initContent.
 */
package com.nd.enaea.android.hermes.frame.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.nd.enaea.android.commons.data.BundleUtils;
import com.nd.enaea.android.hermes.frame.action.Action;
import com.nd.enaea.android.hermes.frame.action.RequestCallback;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;

/**
 * HermesDialogFragment
 *
 */
public abstract class HermesDialogFragment extends DialogFragment implements NavigatorProvider, ValueConsumer<Bundle> {

    /**
     * Only returns RequestPresenter.nextRequestId.
     */
    public static int getDelegateFlags() {
        return RequestPresenter.nextRequestId();
    }

    /**
     * Created in the constructor; sendRequest and every lifecycle hook depend on it.
     */
    private RequestPresenter delegate;
    /**
     * The view createView returned and onCreateView handed to the framework.
     */
    protected View rootView;
    /**
     * The inflater from the latest onCreateView, kept for subclasses.
     */
    protected LayoutInflater inflater;

    public HermesDialogFragment() {
        // createDelegate is called here, before subclass field initializers run.
        delegate = createDelegate();
    }

    @Override
    public ActivityNavigator getNavigator() {
        // getActivity is null when the fragment is not attached.
        return new ActivityNavigator(getActivity());
    }

    @Override
    public void accept(Bundle savedInstanceState) {
        initContent(savedInstanceState);
    }

    protected abstract void initContent(Bundle savedInstanceState);

    //initialize your view here
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Style resource applied to the dialog window in onActivityCreated.
     */
    protected abstract int getWindowAnimations();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = createView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog is null if the fragment is not shown as a dialog, so this expects dialog mode.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(getWindowAnimations());
        // Arguments are copied into fields before the presenter is restored and initialised, so
        // initialize sees them.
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
        // unregister runs before detach, the reverse of onResume, which attaches before resuming
        // requests.
        delegate.unregister();
        delegate.detach();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Attaches before resumeRequests so resumed requests find the presenter attached.
        delegate.attach();
        delegate.resumeRequests();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Called after super, so outState already holds the framework's state.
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
        // The fragment is both owner and ready callback of the default presenter.
        return new RequestPresenter(this, this);
    }

    protected <Result extends Serializable> void sendRequest(Action<Result> action, RequestCallback<Result> callback) {
        // Hands the action and its typed callback to postAction.
        delegate.postAction(action, callback);
    }
}
