/*
 * Base AppCompat activity that sends each of its lifecycle callbacks to a BasePresenter delegate
 * and lets subclasses tie RxJava streams to that delegate. The delegate is built in the
 * constructor and receives this activity as its Bundle consumer, so accept is its way into
 * initContent. The final onCreate registers the activity with PageManager, may lock orientation,
 * and calls initViews. Only then does the delegate get the intent extras and saved state, followed
 * by initialize. Callbacks map to delegate methods by the code, not by name: onResume calls
 * delegate.onDestroy, onPause calls onStop, and onDestroy calls onResume.
 */
package com.nd.enaea.android.hermes.frame.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.nd.enaea.android.base.common.screen.ScreenUtils;
import com.nd.enaea.android.hermes.frame.base.PageManager;

import rx.Observable;

/**
 * RxCompatActivity 基类
 *
 */
public abstract class AbsRxCompatActivity extends AppCompatActivity implements NavigatorProvider, ValueConsumer<Bundle> {

    /**
     * Static pass-through to BasePresenter.nextId that reads no instance state, so it can be
     * called before any activity exists.
     */
    public static int getDelegateFlags() {
        return BasePresenter.nextId();
    }

    /**
     * Set once in the constructor and not reassigned in this class; every lifecycle override and
     * Rx helper below goes through it.
     */
    private BasePresenter delegate;

    /**
     * createDelegate runs here, before any subclass field initializers, so an override of it must
     * not read subclass fields.
     */
    public AbsRxCompatActivity() {
        delegate = createDelegate();
    }

    @Override
    public ActivityNavigator getNavigator() {
        // Builds a fresh navigator on every call, wrapping this activity.
        return new ActivityNavigator(this);
    }

    protected void applyOrientation(Bundle savedInstanceState) {
        // Does nothing unless a subclass overrides shouldLockOrientation to return true;
        // savedInstanceState is not read.
        if (shouldLockOrientation()) {
            // 锁定方向：偏向横屏的设备用横屏，否则用竖屏
            if (!ScreenUtils.prefersLandscape(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    protected boolean shouldLockOrientation() {
        return false;
    }

    /**
     * Composes source with the delegate's transform; for RxActivityDelegate that is the
     * transformer LifecycleUtils.bindActivityEvent builds for ActivityEvent.STOP.
     */
    protected <T> Observable<T> bindLifecycle(Observable<T> source) {
        return delegate.transform(source);
    }

    @Override
    public void accept(Bundle savedInstanceState) {
        // The delegate holds this activity as its ValueConsumer, so this is the path by which it
        // can reach initContent.
        initContent(savedInstanceState);
    }

    protected abstract void initContent(Bundle savedInstanceState);

    //initialize your view here
    protected abstract void initViews(Bundle savedInstanceState);

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageManager.INSTANCE.registerActivity(this);
        applyOrientation(savedInstanceState);
        initViews(savedInstanceState);
        // getExtras is null when the intent carries no extras, and that null is passed to the
        // delegate unchanged.
        Bundle bundle = getIntent().getExtras();
        delegate.saveInstanceState(bundle, savedInstanceState);
        delegate.initialize(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The delegate receives outState only after super has filled it with the framework's own
        // state.
        delegate.restoreInstanceState(outState);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T findFragment(int id) {
        // Unchecked cast: an unknown id gives null, and a fragment of another type fails with
        // ClassCastException where the caller assigns it.
        return (T) getSupportFragmentManager().findFragmentById(id);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T findFragmentByName(String name) {
        return (T) getSupportFragmentManager().findFragmentByTag(name);
    }

    /**
     * findViewById 请使用 {@link #findView(int id)}
     */
    @Deprecated
    @SuppressWarnings("unchecked")
    protected <T> T findViewTyped(int id, Class<T> type) {
        // type is never read; the cast relies only on the inferred T, exactly like findView.
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected <T> T findView(int id) {
        return (T) findViewById(id);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // START is emitted after super.onStart, while detach in onStop runs before super.onStop,
        // so STOP goes out while the activity is still started.
        delegate.attach();
    }

    @Override
    protected void onStop() {
        delegate.detach();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In RxActivityDelegate, onDestroy is the method that emits ActivityEvent.RESUME.
        delegate.onDestroy();
    }

    @Override
    protected void onPause() {
        // In RxActivityDelegate, onStop emits ActivityEvent.PAUSE, and it runs before
        // super.onPause.
        delegate.onStop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // In RxActivityDelegate, onResume emits ActivityEvent.DESTROY before the activity's own
        // teardown runs.
        delegate.onResume();
        super.onDestroy();
    }

    protected BasePresenter createDelegate() {
        // Override point for another presenter; it is called from the constructor, so the override
        // sees a subclass that is not yet constructed.
        return new RxActivityDelegate(this, this);
    }

    public <T> Observable.Transformer<? super T, ? extends T> bindUntilStop() {
        // Returns the same transformer that bindLifecycle applies, for callers that use compose
        // directly.
        return delegate.getOperator();
    }

}
