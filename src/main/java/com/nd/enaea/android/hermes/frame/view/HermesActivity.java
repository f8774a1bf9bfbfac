/*
 * Base FragmentActivity built around a RequestPresenter that posts Action requests and returns
 * their results to RequestCallback instances. The final onCreate registers with PageManager, may
 * lock orientation, and builds views. It then copies the intent extras into this activity through
 * BundleUtils.restore, restores the presenter from saved state, attaches it, and calls initialize.
 * The presenter is attached in onCreate and again in onRestart, and detached in onStop, so each
 * visible period starts attached. onResume resumes requests and onPause unregisters. The activity
 * is the presenter's Bundle consumer, and accept forwards to initContent.
 */
package com.nd.enaea.android.hermes.frame.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nd.enaea.android.base.common.screen.ScreenUtils;
import com.nd.enaea.android.commons.data.BundleUtils;
import com.nd.enaea.android.hermes.frame.action.Action;
import com.nd.enaea.android.hermes.frame.action.RequestCallback;
import com.nd.enaea.android.hermes.frame.base.PageManager;

import java.io.Serializable;

/**
 * HermesFragmentActivity
 *
 */
public abstract class HermesActivity extends FragmentActivity implements NavigatorProvider, ValueConsumer<Bundle> {

    /**
     * Static pass-through to RequestPresenter.nextRequestId.
     */
    public static int getDelegateFlags() {
        return RequestPresenter.nextRequestId();
    }

    /**
     * Built in the constructor; sendRequest and every lifecycle hook go through it.
     */
    private RequestPresenter delegate;

    public HermesActivity() {
        // createDelegate runs before subclass fields are initialised, so an override must not use
        // them.
        delegate = createDelegate();
    }

    @Override
    public ActivityNavigator getNavigator() {
        // A new navigator is built on each call.
        return new ActivityNavigator(this);
    }

    @Override
    public void accept(Bundle savedInstanceState) {
        initContent(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T findFragment(int id) {
        // Unchecked cast; an unknown id gives null.
        return (T) getSupportFragmentManager().findFragmentById(id);
    }

    protected abstract void initContent(Bundle savedInstanceState);

    //initialize your view here
    protected abstract void initViews(Bundle savedInstanceState);

    protected void applyOrientation(Bundle savedInstanceState) {
        // Has no effect unless shouldLockOrientation is overridden to return true.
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
        // Extras are copied into this activity's own fields after initViews and before the
        // presenter is initialised, so initialize can already see them.
        BundleUtils.restore(getIntent().getExtras(),this);
        delegate.restoreInstanceState(savedInstanceState);
        // attach comes before initialize, so the presenter is attached when initialization starts.
        delegate.attach();
        delegate.initialize(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T findFragmentByName(String name) {
        return (T) getSupportFragmentManager().findFragmentByTag(name);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart follows an onStop, which detached the presenter, so attach is repeated here;
        // onStart is not used because onCreate already attaches.
        delegate.attach();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes into outState after the framework's state has been saved.
        delegate.saveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume, once the activity is in the foreground.
        delegate.resumeRequests();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // unregister runs on every pause, and resumeRequests undoes it on the next resume.
        delegate.unregister();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the attach calls in onCreate and onRestart.
        delegate.detach();
    }

    protected RequestPresenter createDelegate() {
        // Default presenter; this activity is both its owner and its ready callback.
        return new RequestPresenter(this, this);
    }

    protected <Result extends Serializable> void sendRequest(Action<Result> action, RequestCallback<Result> callback) {
        // Hands the action and callback to the presenter's postAction, typed by the result.
        delegate.postAction(action, callback);
    }


}
