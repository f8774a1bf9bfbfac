/*
 * Plain-fragment version of the Rx dialog base. It sends lifecycle callbacks to a BasePresenter
 * delegate, and in RxFragmentDelegate each call emits a FragmentEvent: onAttach gives ATTACH,
 * onViewCreated gives CREATE_VIEW, onStart gives START, onResume gives RESUME, onPause gives
 * PAUSE, onStop gives STOP, onDestroyView gives DESTROY_VIEW, and onDetach gives DETACH. onCreate
 * passes the arguments and saved state to the delegate, and onActivityCreated calls initialize.
 * Subclasses supply the view through createView and their setup through initContent, which is
 * reached via accept. Visibility changes are also reported to FragmentTrackHelper.
 */
package com.nd.enaea.android.hermes.frame.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.Observable;

/**
 * AbsRxHermesFragment
 */
public abstract class AbsRxHermesFragment extends Fragment implements NavigatorProvider, ValueConsumer<Bundle> {

    /**
     * Only returns BasePresenter.nextId and uses no instance state.
     */
    public static int getDelegateFlags() {
        return BasePresenter.nextId();
    }

    /**
     * Created in the constructor; all lifecycle forwarding depends on it.
     */
    private BasePresenter delegate;
    /**
     * The view createView returned most recently, which is also what onCreateView returns.
     */
    protected View rootView;
    /**
     * The inflater kept from onCreateView for subclasses.
     */
    protected LayoutInflater inflater;

    public AbsRxHermesFragment() {
        // The overridable createDelegate runs before subclass fields are initialised.
        delegate = createDelegate();
    }

    @Override
    public ActivityNavigator getNavigator() {
        // getActivity is null outside the attached period, and that null goes into the navigator.
        return new ActivityNavigator(getActivity());
    }

    protected <T> Observable<T> bindLifecycle(Observable<T> source) {
        // With RxFragmentDelegate, the stream is composed with the operator bound to
        // FragmentEvent.STOP.
        return delegate.transform(source);
    }

    @Override
    public void accept(Bundle savedInstanceState) {
        // This is how the delegate, which holds this fragment as its ValueConsumer, reaches
        // initContent.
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
        // Called after super, so the host activity's onCreate has finished; saved state is passed
        // again here.
        delegate.initialize(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Calls delegate.onCreate, which emits ATTACH.
        delegate.onCreate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both bundles may be null: there may be no arguments, or this may be the first creation.
        delegate.saveInstanceState(getArguments(), savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Calls delegate.onPause, which emits DESTROY_VIEW before super.
        delegate.onPause();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Calls delegate.onStart, which emits DETACH before super.
        delegate.onStart();
        super.onDetach();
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
        // Calls delegate.onStop, which emits PAUSE before super.onPause.
        delegate.onStop();
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Calls delegate.onDestroy, which emits RESUME after super.onResume.
        delegate.onDestroy();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The delegate sees outState after super has written the framework's state into it.
        delegate.restoreInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // START is emitted after super.onStart.
        delegate.attach();
    }

    @Override
    public void onStop() {
        // STOP is emitted before super.onStop.
        delegate.detach();
        super.onStop();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
         super.onViewCreated(view, savedInstanceState);
        // Calls delegate.onClear, which emits CREATE_VIEW.
        delegate.onClear();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    protected BasePresenter createDelegate() {
        // The fragment serves as both owner and ready callback of the default delegate.
        return new RxFragmentDelegate(this, this);
    }

    public <T> Observable.Transformer<? super T, ? extends T> bindUntilStop() {
        // Returns the same operator that bindLifecycle composes.
        return delegate.getOperator();
    }
}
