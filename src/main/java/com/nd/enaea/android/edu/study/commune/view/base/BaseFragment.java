/*
 * Base for the app's fragments. The constructor injects the API services; createView inflates the
 * subclass layout, binds its views and prepares the shared image loader; onDestroyView undoes that
 * work. onCreate merges intent extras, arguments or saved state into one bundle and restores it
 * into the fragment. Visibility changes from hide/show, resume/pause and the pager hint are
 * tracked in the visibleToUser flag and reported through the onVisible/onInvisible hooks. It also
 * shows centered custom toasts and snackbars on the root view, colours the status bar, and runs Rx
 * chains on the provider's scheduler with results delivered on the main thread.
 */
package com.nd.enaea.android.edu.study.commune.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.nd.enaea.android.api.ApiServices;
import com.nd.enaea.android.tracking.log.Logger;
import com.nd.enaea.android.core.common.scheduler.SchedulerProvider;
import com.nd.enaea.android.commons.data.BundleUtils;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.di.component.app.CommuneInjector.InjectorHolder;
import com.nd.enaea.android.edu.study.commune.view.login.AuthorizeActivity;
import com.nd.enaea.android.edu.study.commune.view.util.ImageToastHelper;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.CustomToast;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.hermes.frame.view.AbsRxHermesFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

import rx.Observable;

/**
 * 简要描述: Frament基类
 */
public abstract class BaseFragment extends AbsRxHermesFragment {

    /**
     * Root view inflated in createView. findView and both snackbar methods read it, so they can
     * only be used after createView has run.
     */
    protected View rootView3;

    /**
     * Shared ImageLoader singleton. createView takes it when this field is null, and onDestroyView
     * stops and clears it, so each new view hierarchy initialises it again.
     */
    protected ImageLoader imageLoader;
    /**
     * Filled by the injector in the constructor, so it is already set when the first lifecycle
     * callback runs.
     */
    @Inject
    ApiServices appComponent;
    /**
     * Handle returned by ButterKnife.bind in createView. onDestroyView releases the bound views
     * through it.
     */
    private Unbinder unbinder;
    protected boolean viewCreated = false;
    /**
     * True while onVisible was the last hook reported. onPause, onResume, onHiddenChanged and
     * setUserVisibleHint each update it alongside the hook they call.
     */
    protected boolean visibleToUser = false;
    /**
     * Set in onCreate and cleared in onDestroyView. setUserVisibleHint ignores every hint while it
     * is false.
     */
    protected boolean created = false;


    public BaseFragment() {
        // Injection runs in the constructor, before onAttach, so appComponent is filled for every
        // subclass without extra calls.
        InjectorHolder.getInstance().injectFragment(this);

    }

    private Bundle buildArguments(Bundle statusSaved) {
        // Only a fresh creation builds the bundle. On recreation the saved state is returned as
        // is, and extras and arguments are not read again.
        if (statusSaved == null) {
            statusSaved = new Bundle();

            Bundle extras = getActivity().getIntent().getExtras();
            if (extras != null) {
                statusSaved.putAll(extras);
            }
            // Arguments are put after the activity extras, so they win on a shared key: extras
            // {"id":1} plus arguments {"id":2} give "id" = 2.
            if (getArguments() != null) {
                statusSaved.putAll(getArguments());
            }
        }

        return statusSaved;
    }

    public ApiServices getAppComponent() {
        return appComponent;
    }

    /**
     * 根据状态栏是否启用，设置状态栏颜色
     *
     * @param enable
     */
    protected void setStatusBarDark(boolean enable) {
        // Enabled uses colorPrimary with false as the second argument. Disabled uses white with
        // true, which is the same call onCreate makes on KitKat and above.
        if (enable) {
            StatusBarUtils.setStatusBarColor(getActivity(), false, R.color.colorPrimary);
        } else {
            StatusBarUtils.setStatusBarColor(getActivity(), true, R.color.white);
        }
    }

    /**
     * 获得Fragment/activity的布局ID
     *
     * @return 布局的ID
     */
    protected abstract int getLayoutId();

    /**
     * simple find the view by id
     *
     * @param id
     * @param <E>
     * @return
     */
    protected final <E extends View> E findView(int id) {
        try {
            // rootView3 is null until createView runs, so a lookup before then fails.
            return rootView3.findViewById(id);
        } catch (ClassCastException ex) {
            LogUtils.logError("GET_VIEW", "Could not cast View to concrete class." + ex);
            throw ex;
        }
    }


    public Snackbar makeSnackbar(CharSequence cs, int duration) {
        return Snackbar.make(rootView3, cs, duration);
    }

    /**
     * 来源为指定应用且用户已登录时，跳转到授权页面并关闭当前页面
     *
     * @param packageName
     * @param appName
     */
    public void jumpToAuthorize(String packageName, String appName) {
        // A null or empty package name stops here. Otherwise the name must equal the fixed package
        // and the user must be logged in, or nothing happens.
        if (!TextUtils.isEmpty(packageName)
                && packageName.equals("com.zalvodex.guorentong.myapplication")
                && AuthProvider.INSTANCE.isLogin()) {
            Intent intent = new Intent(getActivity(), AuthorizeActivity.class);
            intent.putExtra("appName", appName);
            startActivity(intent);
            // The host activity is finished after AuthorizeActivity starts, so the current page
            // does not stay behind it.
            getActivity().finish();
        }
    }

    public void showNetError() {
        // A connected device gets net_err_hint_two and an offline one gets net_err_hint, both
        // shown through showToast.
        boolean netState = NetworkUtils.isNetworkAvailable(getActivity());
        if (netState) {
            showToast(getString(R.string.net_err_hint_two));
        } else {
            showToast(getString(R.string.net_err_hint));
        }
    }

    public void showToast(CharSequence message) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        Context context;

        // A detached fragment falls back to the application context, so the toast can still be
        // built.
        if (getActivity() == null) {
            context = AppContext.getContext();
        } else {
            context = getActivity();
        }

        // No toast is shown while the host activity is finishing.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

        CustomToast mCustomToast = new CustomToast(context);
        //加载Toast布局
        View toast = View.inflate(context, R.layout.common_toast_no_image, null);
        TextView tvTitle = toast.findViewById(R.id.tv_title);
        //Toast的文字
        tvTitle.setText(message);
        //将布局设置给Toast
        mCustomToast.setView(toast);
        /**
         * 设置Toast显示的位置，居中，无偏移
         */
        mCustomToast.setGravity(Gravity.CENTER, 0, 0);
        //设置Toast显示的时间，有  短和长  两个, 此处为短
        mCustomToast.setDuration(Toast.LENGTH_SHORT);
        //让Toast显示出来
        mCustomToast.show();
    }

    /**
     * 中央显示的Toast
     *
     * @param message
     * @param duration
     */
    protected void showCenteredToast(CharSequence message, int duration) {
        // Same layout and centering as showToast, with the given duration.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        Context context;

        if (getActivity() == null) {
            context = AppContext.getContext();
        } else {
            context = getActivity();
        }

        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

        CustomToast mCustomToast = new CustomToast(context);
        //加载Toast布局
        View toast = View.inflate(context, R.layout.common_toast_no_image, null);
        TextView tvTitle = toast.findViewById(R.id.tv_title);
        //Toast的文字
        tvTitle.setText(message);
        //将布局设置给Toast
        mCustomToast.setView(toast);
        /**
         * 设置Toast显示的位置，居中，无偏移
         */
        mCustomToast.setGravity(Gravity.CENTER, 0, 0);
        //设置Toast显示的时间，有  短和长  两个, 此处由调用方指定
        mCustomToast.setDuration(duration);
        //让Toast显示出来
        mCustomToast.show();
    }

    /**
     * 显示系统自定义含图标的toast
     *
     * @param message
     * @param resId
     */
    protected void showSystemToast(int resId, CharSequence message) {
        // Unlike showToast there is no empty check, and message.toString() throws
        // NullPointerException for a null message. The same context fallback and finishing check
        // still apply.
        Context context;
        if (getActivity() == null) {
            context = AppContext.getContext();
        } else {
            context = getActivity();
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        // The icon resource and text go to ImageToastHelper with the short duration.
        ImageToastHelper.showImageToast(context, resId, message.toString(), Toast.LENGTH_SHORT);
    }

    protected void checkNetwork() {
        NetworkUtils.isNetworkAvailable(getActivity());
    }

    public void showSnackbar(CharSequence message) {
        // Anchored to rootView3, so it needs createView to have run.
        Snackbar.make(rootView3, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.log("Fragment attach:[%s] onAttach by [activity:%s]", getClass().getSimpleName(), getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置该页面是否经历过onCreateView()
        viewCreated = true;
        created = true;
        // The bundle from buildArguments is next handed to BundleUtils.restore for this fragment,
        // so a value can come from extras, arguments or saved state alike.
        Logger.log("Fragment create:[%s]", getClass().getSimpleName());
        //还原内容
        BundleUtils.restore(buildArguments(savedInstanceState), this);

        //兼容4.4以上手机状态栏颜色问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and above, every creation resets the status bar to white with true. A
            // later setStatusBarDark call can change it.
            StatusBarUtils.setStatusBarColor(getActivity(), true, R.color.white);
        }
    }

    @Override
    public void onDestroyView() {
        if (imageLoader != null) {
            // Stops the loader's pending work before the reference is dropped.
            imageLoader.stop();
        }
        imageLoader = null;
        viewCreated = false;
        created = false;
        super.onDestroyView();
        // Views are unbound last, after super.onDestroyView. The unbinder is only set once
        // createView has run.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        System.out.println("TAG--Base onHiddenChanged:" + hidden);
        // Here the hooks fire on every change without checking visibleToUser, and the flag is
        // updated after the hook.
        if (!hidden) {
            onVisible();
            visibleToUser = true;
        } else {
            onInvisible();
            visibleToUser = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page timing is keyed by the subclass's simple name, matching onPageStart in onResume.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        // isVisible covers a fragment still shown, and the flag covers one marked visible by a
        // hint. Either case reports onInvisible on pause.
        if (isVisible() || visibleToUser) {
            onInvisible();
            visibleToUser = false;
        }
    }

    protected void onVisible(){}

    protected void onInvisible(){}

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("Fragment resume:[%s]", getClass().getSimpleName());
        MobclickAgent.onPageStart(getClass().getSimpleName());
        // A hidden or unattached fragment does not report visible on resume. For a hidden one,
        // onHiddenChanged reports it later when it is shown.
        if (isAdded() && !isHidden()) {
            onVisible();
            visibleToUser = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints delivered before onCreate or after onDestroyView are dropped here.
        if (!created) {
            return;
        }

        if (this.getUserVisibleHint()) {
            // The flag check means repeated hints with the same value call each hook only once.
            if (!visibleToUser) {
                visibleToUser = true;
                onVisible();
            }
        } else {
            if (visibleToUser) {
                visibleToUser = false;
                onInvisible();
            }
        }
    }

    @Override
    public <T> Observable<T> bindLifecycle(Observable<T> observable) {
        // Work subscribes on the provider's scheduler and results come back on the Android main
        // thread, so subscribers may touch views.
        return super.bindLifecycle(observable).subscribeOn(SchedulerProvider.getScheduler()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass layout is inflated with a null parent.
        rootView3 = inflater.inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this, rootView3);
        // The field is null for the first view and after onDestroyView. In that case the singleton
        // is initialised with the default configuration from the application context before it is
        // taken.
        if (imageLoader == null) {
            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getActivity().getApplicationContext());
            ImageLoader.getInstance().init(config);
            imageLoader = ImageLoader.getInstance();
        }
        viewCreated = true;
        return rootView3;
    }

    protected ActionBar getSupportActionBar() {
        FragmentActivity activity = getActivity();
        // Returns null when detached or when the host is not an AppCompatActivity, so callers must
        // check the result.
        if (activity == null) return null;
        if (activity instanceof AppCompatActivity) {
            return ((AppCompatActivity) activity).getSupportActionBar();
        }

        return null;
    }

}
