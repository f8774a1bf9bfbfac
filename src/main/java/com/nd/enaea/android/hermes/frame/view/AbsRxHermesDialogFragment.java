/*
 * Base dialog fragment that routes its lifecycle into a BasePresenter delegate, ties RxJava
 * streams to it, and reports visibility changes to FragmentTrackHelper. Callbacks map to delegate
 * calls as follows: onAttach to onCreate, onViewCreated to onClear, onStart to attach, onResume to
 * onDestroy, onPause to onStop, onStop to detach, onDestroyView to onPause, and onDetach to
 * onStart. In RxFragmentDelegate these emit ATTACH, CREATE_VIEW, START, RESUME, PAUSE, STOP,
 * DESTROY_VIEW and DETACH. The view comes from the subclass through createView. onActivityCreated
 * makes the dialog cancel on an outside touch, applies the subclass's window animation, and then
 * calls delegate.initialize.
 */
package com.nd.enaea.android.hermes.frame.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.Observable;

/**
 * AbsRxHermesDialogFragment
 */
public abstract class AbsRxHermesDialogFragment extends DialogFragment implements NavigatorProvider, ValueConsumer<Bundle> {

    /**
     * Static pass-through to BasePresenter.nextId.
     */
    public static int getDelegateFlags() {
        return BasePresenter.nextId();
    }

    /**
     * Built once in the constructor; every lifecycle override and Rx helper below uses it.
     */
    private BasePresenter delegate;
    /**
     * Whatever createView returned in the latest onCreateView, and the same view that was handed
     * to the framework.
     */
    protected View rootView;
    /**
     * The inflater from the latest onCreateView, kept for subclasses to use outside createView.
     */
    protected LayoutInflater inflater;

    public AbsRxHermesDialogFragment() {
        // Runs before any subclass field initializers, so createDelegate must not depend on them.
        delegate = createDelegate();
    }

    @Override
    public ActivityNavigator getNavigator() {
        // Wraps the host activity; before attach, or after detach, getActivity returns null.
        return new ActivityNavigator(getActivity());
    }

    protected <T> Observable<T> bindLifecycle(Observable<T> source) {
        // For RxFragmentDelegate this composes the source with the transformer bound to
        // FragmentEvent.STOP.
        return delegate.transform(source);
    }

    @Override
    public void accept(Bundle savedInstanceState) {
        // The delegate was given this fragment as its ValueConsumer, and this forwards its Bundle
        // to initContent.
        initContent(savedInstanceState);
    }

    protected abstract void initContent(Bundle savedInstanceState);

    //initialize your view here
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Must return a style resource for the dialog window; it is read in onActivityCreated.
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
        // getDialog is null when the fragment is not shown as a dialog, so this expects it to be
        // shown as one.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(getWindowAnimations());
        // Runs after the dialog options are set; arguments and saved state were already given to
        // the delegate in onCreate.
        delegate.initialize(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Calls delegate.onCreate, which in RxFragmentDelegate emits ATTACH after super.
        delegate.onCreate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when no arguments were set, and savedInstanceState is null on a
        // first creation.
        delegate.saveInstanceState(getArguments(), savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Calls delegate.onPause, which emits DESTROY_VIEW before the view is torn down.
        delegate.onPause();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Calls delegate.onStart, which emits DETACH before super.onDetach.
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
        // Calls delegate.onStop, which emits PAUSE; tracking runs after super.
        delegate.onStop();
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Calls delegate.onDestroy, which emits RESUME once super.onResume has run.
        delegate.onDestroy();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // outState already holds the framework's state when the delegate receives it.
        delegate.restoreInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Calls attach after start, which emits START.
        delegate.attach();
    }

    @Override
    public void onStop() {
        // Calls detach before super.onStop, so STOP is emitted while the fragment is still
        // started.
        delegate.detach();
        super.onStop();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls delegate.onClear, which emits CREATE_VIEW once the view exists.
        delegate.onClear();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @NonNull
    protected BasePresenter createDelegate() {
        // Default delegate; the fragment is both its owner and its ready callback.
        return new RxFragmentDelegate(this, this);
    }

    public <T> Observable.Transformer<? super T, ? extends T> bindUntilStop() {
        // Returns the same STOP-bound transformer that bindLifecycle uses.
        return delegate.getOperator();
    }
}
