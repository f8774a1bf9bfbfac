/*
 * FragmentActivity counterpart of the AppCompat base. A BasePresenter delegate, created in the
 * constructor, receives every lifecycle callback and gives subclasses a way to end RxJava streams
 * when the activity stops. The final onCreate registers the activity with PageManager, may lock
 * orientation, builds views through initViews, and then passes the intent extras and saved state
 * to the delegate before calling initialize. The activity is handed to the delegate as its Bundle
 * consumer, and accept forwards to initContent. onResume, onPause and onDestroy call
 * delegate.onDestroy, onStop and onResume respectively, which in RxActivityDelegate emit RESUME,
 * PAUSE and DESTROY.
 */
package com.nd.enaea.android.hermes.frame.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nd.enaea.android.base.common.screen.ScreenUtils;
import com.nd.enaea.android.hermes.frame.base.PageManager;

import rx.Observable;

/**
 * RxFragmentActivity 基类
 *
 */
public abstract class AbsRxHermesActivity extends FragmentActivity implements NavigatorProvider, ValueConsumer<Bundle> {

    /**
     * Static, so it does not depend on any instance; it only returns BasePresenter.nextId.
     */
    public static int getDelegateFlags() {
        return BasePresenter.nextId();
    }

    /**
     * Owned by this activity from construction onward; all lifecycle forwarding and stream binding
     * go through it.
     */
    private BasePresenter delegate;

    public AbsRxHermesActivity() {
        // Calls an overridable method from the constructor, so subclass fields are still unset
        // when createDelegate runs.
        delegate = createDelegate();
    }

    @Override
    public ActivityNavigator getNavigator() {
        // Each call wraps this activity in a new ActivityNavigator.
        return new ActivityNavigator(this);
    }

    protected <T> Observable<T> bindLifecycle(Observable<T> source) {
        // Applies the delegate's transform, which in RxActivityDelegate composes the stream with
        // the STOP-bound operator.
        return delegate.transform(source);
    }

    @Override
    public void accept(Bundle savedInstanceState) {
        // Reached through the ValueConsumer the delegate was given, and forwards to the subclass's
        // initContent.
        initContent(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T findFragment(int id) {
        return (T) getSupportFragmentManager().findFragmentById(id);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T findFragmentByName(String name) {
        return (T) getSupportFragmentManager().findFragmentByTag(name);
    }

    @SuppressWarnings("unchecked")
    protected <T> T findViewTyped(int id, Class<T> type) {
        // type is unused; the result is an unchecked cast to the inferred T.
        return (T) findViewById(id);
    }

    protected abstract void initContent(Bundle savedInstanceState);

    //initialize your view here
    protected abstract void initViews(Bundle savedInstanceState);

    protected void applyOrientation(Bundle savedInstanceState) {
        // The orientation is requested only when shouldLockOrientation returns true, which by
        // default it does not.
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

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageManager.INSTANCE.registerActivity(this);
        applyOrientation(savedInstanceState);
        initViews(savedInstanceState);
        // This is null for an intent without extras.
        Bundle bundle = getIntent().getExtras();
        delegate.saveInstanceState(bundle, savedInstanceState);
        delegate.initialize(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super, so outState already holds the framework's state when the delegate gets
        // it.
        delegate.restoreInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The delegate is attached after the activity has started and detached before it stops.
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
        // Calls delegate.onDestroy, which in RxActivityDelegate emits RESUME.
        delegate.onDestroy();
    }

    @Override
    protected void onPause() {
        delegate.onStop();
        // Calls delegate.onStop, which emits PAUSE before the platform pause runs.
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Calls delegate.onResume, which emits DESTROY before super.onDestroy.
        delegate.onResume();
        super.onDestroy();
    }

    @NonNull
    protected BasePresenter createDelegate() {
        // Default delegate; the activity is both its owner and its ready callback.
        return new RxActivityDelegate(this, this);
    }

    public <T> Observable.Transformer<? super T, ? extends T> bindUntilStop() {
        // The same STOP-bound transformer bindLifecycle uses, exposed for compose.
        return delegate.getOperator();
    }
}
