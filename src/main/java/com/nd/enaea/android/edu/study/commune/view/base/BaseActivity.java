/*
 * Base for the app's activities. Injection fills the API services in the constructor, initViews
 * inflates the subclass layout and binds its views, and the lifecycle callbacks drive analytics,
 * the shared image loader and the status bar colour. contentView is set only in initViews, so the
 * Snackbar helpers need initViews to have run first. The toast helpers share one centred custom
 * layout and skip showing while the activity is finishing.
 */
package com.nd.enaea.android.edu.study.commune.view.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.nd.enaea.android.api.ApiServices;
import com.nd.enaea.android.core.common.scheduler.SchedulerProvider;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.di.component.app.CommuneInjector;
import com.nd.enaea.android.edu.study.commune.view.login.AuthorizeActivity;
import com.nd.enaea.android.edu.study.commune.view.util.BackgroundHelper;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.CustomToast;
import com.nd.enaea.android.hermes.frame.view.AbsRxCompatActivity;
import com.nd.enaea.android.tracking.log.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

/**
 * 所有Activity基类。
 * <ul>
 * <li>支持显示SnackBar
 * <li>支持加载设置图片
 * <li>支持自定义Toast
 * </ul>
 *
 */
public abstract class BaseActivity extends AbsRxCompatActivity {
  public static final String ACTION = "action_a";
  /**
   * background is not assigned in this class, so the two background setters below need it set
   * elsewhere before they are called.
   */
  BackgroundHelper background = null;
  protected View contentView;
  protected ImageLoader imageLoader;
  private boolean enabled = true;

  /**
   * Filled by the injector call in the constructor, so it is already set in onCreate; getPresenter
   * just returns it.
   */
  @Inject ApiServices presenter;

  @TargetApi(Build.VERSION_CODES.KITKAT) private void setTranslucentStatus(boolean on) {
    //自定义沉浸模式，即状态栏颜色自己修改
    Window win = getWindow();
    WindowManager.LayoutParams winParams = win.getAttributes();
    final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    if (on) {
      winParams.flags |= bits;
    } else {
      winParams.flags &= ~bits;
    }
    win.setAttributes(winParams);
  }

  public BaseActivity(){
    // Injection runs at construction, before any lifecycle callback, so @Inject fields are ready
    // in every later callback.
    CommuneInjector.InjectorHolder.getInstance().injectActivity(this);
  }

  /**
   * 提供Layout布局文件ID
   */
  protected abstract int getLayoutId();

  /**
   * 获取Presenter对象
   *
   * @return Presenter对象
   */
  public ApiServices getPresenter() {
    return presenter;
  }

  /*
   * 获取指定Snackbar对象
   *<p>duration可使用以下三种:
   <ul>
   *<li>LENGTH_SHORT
   *<li>LENGTH_LONG
   *<li>LENGTH_INDEFINITE 一直显示,必须手动调用{@link Snackbar#dismiss()}隐藏
   *</ul>
   *@param text        显示文本
   *@param duration    显示时间
   *@return            Snackbar对象
   */
  public Snackbar makeSnackbar(CharSequence text, int duration) {
    // contentView is null until initViews runs, so call this only after the layout has been set.
    return Snackbar.make(contentView, text, duration);
  }


  /**
   * 设置透明背景
   */
  public void setTransparentBackground() {
    background.setBackground(getResources().getColor(R.color.transparent));
  }

  /**
   * 设置渐变色背景
   */
  public void setGradientBackground() {
    background.setBackground(R.drawable.shape_gradient);
  }

  /**
   * 指定应用且已登录时打开授权页并关闭当前页
   */
  public void launchAuthorize(String appId, String appName) {
    // Nothing happens for a null or empty id, for any other id, or when the user is not logged in.
    // Only the one matching id with a login opens the authorize page, passing appName along, and
    // then finishes this activity.
    if (!TextUtils.isEmpty(appId)) {
      if (appId.equals("com.zalvodex.guorentong.myapplication") && AuthProvider.INSTANCE.isLogin()) {
        Intent intent = new Intent(this, AuthorizeActivity.class);
        intent.putExtra("appName", appName);
        startActivity(intent);
        finish();
      }
    }
  }

  /**
   * 根据网络状态显示对应的错误提示
   */
  protected void showNetworkError() {
    // A connected device can still fail, so the message differs: net_err_hint_two when connected,
    // net_err_hint when offline.
    if (NetworkUtils.isNetworkConnected(this)) {
      showToast(getString(R.string.net_err_hint_two));
    } else {
      showToast(getString(R.string.net_err_hint));
    }
  }

  /**
   * 以统一的自定义样式显示Toast
   */
  protected void showToastRes(int msgResId) {
    String msg = getString(msgResId);
    // An empty resource string shows nothing, and toasts are also skipped once the activity is
    // finishing.
    if (TextUtils.isEmpty(msg)) {
      return;
    }

    if (!isFinishing()) {
      CustomToast toast = new CustomToast(BaseActivity.this);
      View layout = View.inflate(BaseActivity.this, R.layout.common_toast_no_image, null);
      TextView title = layout.findViewById(R.id.tv_title);
      title.setText(msg);
      toast.setView(layout);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.setDuration(android.widget.Toast.LENGTH_SHORT);
      toast.show();
    }
  }

  /**
   * 以统一的自定义样式显示Toast
   */
  protected void showToast(CharSequence msg) {
    // Same flow as showToastRes but with the text given directly; null or empty text returns at
    // once.
    if (TextUtils.isEmpty(msg)) {
      return;
    }
    if (!isFinishing()) {
      CustomToast toast = new CustomToast(BaseActivity.this);
      View layout = View.inflate(BaseActivity.this, R.layout.common_toast_no_image, null);
      TextView title = layout.findViewById(R.id.tv_title);
      title.setText(msg);
      toast.setView(layout);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.setDuration(android.widget.Toast.LENGTH_SHORT);
      toast.show();
    }
  }

  public void showSnackbar(CharSequence msg) {
    Snackbar.make(contentView, msg, Snackbar.LENGTH_SHORT).show();
  }

  @Override protected <T> rx.Observable<T> bindLifecycle(rx.Observable<T> observable) {
    // Work is subscribed on the shared scheduler and observed on the main thread, so subscribers
    // may update views directly.
    return super.bindLifecycle(observable)
        .subscribeOn(SchedulerProvider.scheduler())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
  }

  @Override
  public void onBackPressed() {
    // Back presses are ignored once finishing has begun, so a repeated press during finish does
    // not run the default handling again.
    if (!isFinishing()) {
      super.onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
    super.onCreate(savedInstanceState, persistentState);
  }

  @Override protected void onDestroy() {
    // Drops this activity's reference to the shared loader when it is destroyed.
    imageLoader = null;
    super.onDestroy();
  }

  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override protected void onResume() {
    super.onResume();
    Logger.debug("Activity resume:[%s]", getClass().getSimpleName());
    MobclickAgent.onResume(this);
  }

  @Override protected void onStart() {
    super.onStart();

    // On the first start of each instance, the loader singleton is initialised with the default
    // configuration and kept in imageLoader; later starts of the same instance reuse it.
    if (imageLoader == null) {
      ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getApplicationContext());
      ImageLoader.getInstance().init(config);
      imageLoader = ImageLoader.getInstance();
    }

    // The status bar is set to white on every start, and only on KitKat or newer.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      StatusBarUtils.setStatusBarColor(this, true, R.color.white);
    }

  }

  @Override protected void onStop() {
    super.onStop();
    if (imageLoader != null) {
      // Stops the loader's work when the activity leaves the screen, but only if the activity is
      // not already destroyed.
      if (!this.isDestroyed()) {
        imageLoader.stop();
      }
    }
  }

  @Override protected void initViews(Bundle savedInstanceState) {
    // The order matters: the layout must be set before contentView is looked up and before
    // ButterKnife binds the subclass's annotated fields.
    setContentView(getLayoutId());
    contentView = findViewById(android.R.id.content);
    ButterKnife.bind(this);
    Logger.debug("Activity create:[%s]", getClass().getSimpleName());
  }
}
