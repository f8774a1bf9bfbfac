/*
 * Base activity. The constructor fills the injected API services; initViews sets the subclass
 * layout, binds its views and keeps the content view as the snackbar anchor. onStart prepares the
 * shared image loader and the translucent status bar, onStop stops the loader, and onDestroy drops
 * it. Rx chains are bound to the lifecycle, subscribed on the provider's scheduler and observed on
 * the main thread. It also shows centered custom toasts, reports resume and pause to the analytics
 * agent, and ignores back presses while the activity is finishing.
 */
package com.nd.enaea.android.edu.study.commune.view.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.nd.enaea.android.api.ApiServices;
import com.nd.enaea.android.tracking.log.Logger;
import com.nd.enaea.android.core.common.scheduler.SchedulerProvider;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.di.component.app.CommuneInjector.InjectorHolder;
import com.nd.enaea.android.edu.study.commune.view.util.BackgroundHelper;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.CustomToast;
import com.nd.enaea.android.hermes.frame.view.AbsRxCompatActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

import rx.Observable;

/**
 * 功能简述：Activity基类
 *
 */
public abstract class BaseTwoActivity extends AbsRxCompatActivity {
    public static final String ACTION_A = "action_a";
    protected ImageLoader imageLoader;

    /**
     * Set to the android.R.id.content view in initViews. Both snackbar methods anchor to it, so
     * they need initViews to have run.
     */
    protected View contentView;
    @Inject
    ApiServices appComponent;
    /**
     * Starts as null. setTransparentStatusBar and setGradientBackground call it directly, so it
     * must be assigned before either is used.
     */
    BackgroundHelper immersiveBar = null;
    private boolean isFirst = true;

    public BaseTwoActivity() {
        // Injection happens in the constructor, so appComponent is filled before onCreate.
        InjectorHolder.getInstance().injectTwoActivity(this);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentFlag(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only the translucent-status bit changes. Turning it on ORs the bit in; turning it off
        // ANDs with its complement. For example, if the bit were 0b1000, turning it off would take
        // flags 0b1001 to 0b0001 and keep the other flags.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The changed attributes take effect only once they are written back to the window.
        win.setAttributes(winParams);
    }

    public ApiServices getAppComponent() {
        return appComponent;
    }

    protected abstract int getLayoutId();

    public Snackbar makeSnackbar(CharSequence cs, int duration) {
        return Snackbar.make(contentView, cs, duration);
    }

    public void setTransparentStatusBar() {
        immersiveBar.setBackground(getResources().getColor(R.color.transparent));
    }

    public void setGradientBackground() {
        immersiveBar.setBackground(R.drawable.shape_gradient);
    }

    protected void showNetError() {
        boolean netState = NetworkUtils.isNetworkAvailable(this);
        if (netState) {
            showToast(getString(R.string.net_err_hint_two));
        } else {
            showToast(getString(R.string.net_err_hint));
        }
    }

    /**
     * 创建Toast
     *
     * @param message 显示的字符串id
     */
    protected void showToastRes(int message) {
        // The resource is resolved first, so an id whose text is empty shows nothing. No toast
        // appears while the activity is finishing.
        String str = getString(message);
        if (TextUtils.isEmpty(str)) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        CustomToast mCustomToast = new CustomToast(this);
        //加载Toast布局
        View toast = View.inflate(this, R.layout.common_toast_no_image, null);
        TextView tvTitle = toast.findViewById(R.id.tv_title);
        //Toast的文字
        tvTitle.setText(str);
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
     * 创建Toast
     *
     * @param message 显示的字符串
     */
    protected void showToast(CharSequence message) {
        // Null or empty text and a finishing activity both show nothing. Otherwise this builds the
        // same centered short toast as showToastRes.
        if (TextUtils.isEmpty(message)) {
            return;
        }


        if (isFinishing()) {
            return;
        }

        CustomToast mCustomToast = new CustomToast(this);
        //加载Toast布局
        View toast = View.inflate(this, R.layout.common_toast_no_image, null);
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

    public void showSnackbar(CharSequence message) {
        Snackbar.make(contentView, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        // Work subscribes on the provider's scheduler and results come back on the Android main
        // thread, so subscribers may touch views.
        return super.bindLifecycle(observable).subscribeOn(SchedulerProvider.getScheduler()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public void onBackPressed() {
        // A back press while the activity is finishing is dropped instead of passed to the
        // framework.
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }

    @Override
    protected void onDestroy() {
        // Only the reference is dropped; onStop has already stopped the loader.
        imageLoader = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume, so the analytics agent sees each
        // foreground period.
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Logs this base class's simple name, so every subclass writes the same name.
        Logger.log("Activity resume:[%s]", BaseTwoActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The field is null before the first start and after onDestroy. In that case the singleton
        // gets the default configuration from the application context before it is taken.
        if (imageLoader == null) {
            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getApplicationContext());
            ImageLoader.getInstance().init(config);
            imageLoader = ImageLoader.getInstance();
        }

        //兼容Android4.4以上状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and above, the status bar is made translucent on every start.
            StatusBarUtils.setTranslucentStatus(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the loader's work when the activity leaves view, unless it is already destroyed.
        // isDestroyed needs API 17.
        if (imageLoader != null && !isDestroyed()) {
            imageLoader.stop();
        }

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout must be set before looking up android.R.id.content and before
        // ButterKnife.bind, which finds the bound views inside it.
        setContentView(getLayoutId());
        contentView = findViewById(android.R.id.content);
        ButterKnife.bind(this);
        Logger.log("Activity create:[%s]", BaseTwoActivity.class.getSimpleName());
    }
}
