/*
 * Runs the sign-in screen, which offers four ways in: account and password, WeChat authorization,
 * one-click carrier verification, and links to phone login or registration. The account, WeChat
 * and one-click paths each reach doLogin, which on success calls fetchUserInfo. That method then
 * enters the main screen, binds a pending WeChat union id, or passes control to launchAuthorize
 * for a calling package. onResume rereads the intent every time, sets binding mode when a
 * "unionid" extra is present, and captures the caller's package and app name. startTime and
 * handler hold the loading state until LOGIN_DELAY_MS has passed since the reveal animation
 * started; static fields keep the agreement checkbox state and a weak handle on the live instance.
 */
package com.nd.enaea.android.edu.study.commune.view.login;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.google.gson.Gson;
import com.nd.enaea.android.tracking.page.util.PageTracker;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.ui.XEditText;
import com.nd.enaea.android.commons.util.code.DebugLogger;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.AuthorizationTccMap;
import com.nd.enaea.android.commune.data.model.IsAccountEnabledEntryMap;
import com.nd.enaea.android.commune.data.model.MobileVerifyLoginEntry;
import com.nd.enaea.android.commune.data.model.MobileVerifyLoginMap;
import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.commune.data.model.UserInfoEntry;
import com.nd.enaea.android.commune.data.model.WeChatLogEntry;
import com.nd.enaea.android.commune.data.model.WeChatLogMap;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.LoadingNoCancleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.util.AnalyticsTracker;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.CryptoUtil;
import com.nd.enaea.android.edu.study.commune.view.util.JiguangLoginHelper;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.NbButton;
import com.nd.enaea.android.edu.study.commune.view.util.ProtocolUtil;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.util.common.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Click handling for every tappable view goes through the single onClick below, which is
 * registered in bindListeners and initHeader.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.cet_login_idcard)
    XEditText mAccount;
    @BindView(R.id.cet_login_password)
    XEditText mPassword;
    @BindView(R.id.btn_login_login)
    NbButton mBtnLogin;
    @BindView(R.id.forget_password)
    TextView forgetPasswordTextView;
    @BindView(R.id.phone_login_textview)
    TextView phoneLoginTextview;
    @BindView(R.id.registered_login_textview)
    TextView registeredLoginTextview;
    @BindView(R.id.password_login_layout)
    LinearLayout passwordLoginLayout;
    @BindView(R.id.simple_header)
    SimpleHeaders mHeader;
    @BindView(R.id.login_problem)
    TextView loginProblem;
    @BindView(R.id.loge_recommend)
    ImageView loginRecommend;
    @BindView(R.id.login_jv_erification_interface)
    ImageView loginJVerificationInterface;
    @BindView(R.id.tvTips2)
    TextView tvTips2;
    @BindView(R.id.login_wechat)
    ImageView loginWechat;
    @BindView(R.id.relativeLayout5)
    LinearLayout relativeLayout5;
    @BindView(R.id.clIv)
    ConstraintLayout clIv;
    @BindView(R.id.ivSecretTips)
    ImageView ivSecretTips;
    @BindView(R.id.tvSecretTips)
    TextView tvSecretTips;

    /**
     * Filled from the "mobile" extra in onResume; it is null when that extra is absent.
     */
    private String mobile = "";
    /**
     * These two flags track whether each input holds text, and the login button is enabled only
     * while both are true.
     */
    boolean accountFilled = false;
    boolean passwordFilled = false;

    @BindView(R.id.vie)
    TextView vie;
    /**
     * Label restored by stopLoading after a login attempt; onResume switches it to the
     * login-and-bind text in binding mode so that label survives the loading state.
     */
    private String loginButtonText = "登录";


    /**
     * Set from the "packageName" and "appName" extras on each onResume, so they are null when the
     * extras are missing; an empty or null callerPackage means no calling app is waiting for
     * authorization.
     */
    public static String callerPackage = "", callerAppName = "";

    /**
     * Second step after loginWithPassword succeeds: it loads the user for the stored user name and
     * decides where to go next, and type is forwarded only to the login analytics event.
     */
    private void fetchUserInfo(final int type) {
        bindLifecycle(getPresenter().getUserApi().getUserInfo(
                AuthProvider.INSTANCE.getUserName()))
                .subscribe(new Action1<BaseEntry<UserInfoEntry>>() {
                    @Override
                    public void call(BaseEntry<UserInfoEntry> userInfoEntryBaseEntry) {
                        UserInfoEntry userInfoEntry = userInfoEntryBaseEntry.getData();
                        User user = userInfoEntry.getUser();
                        // A missing user or empty username counts as failure: the toast is shown,
                        // the button's loading state ends, and the session just created is logged
                        // out.
                        if (user != null && !StringUtils.isEmpty(user.getUsername())) {
                            // Without a caller package the normal flow continues; with one,
                            // control goes to launchAuthorize using the caller's package and app
                            // name.
                            if (TextUtils.isEmpty(callerPackage)) {
                                //如果是绑定状态，登录成功之后再绑定微信
                                if (isBinding) {
                                    loginByUnionId();
                                } else {
                                    enterMain();
                                }
                            } else {
                                launchAuthorize(callerPackage, callerAppName);
                            }

                            // The login event is recorded only when a valid user came back,
                            // whichever of the three branches above ran.
                            AnalyticsTracker.getInstance().trackLogin(AnalyticsTracker.LOGIN_TYPE_PRIMARY, type,
                                    AnalyticsTracker.ACTION_LOGIN);
                        } else {
                            showToast("登录失败");
                            hideLoadingDelayed(false);
                            AuthProvider.INSTANCE.logout();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network failure also logs out, so a password login that succeeded does
                        // not stay active without user info.
                        showNetworkError();
                        hideLoadingDelayed(false);
                        AuthProvider.INSTANCE.logout();
                    }
                });
    }

    /**
     * Keeps the loading state visible for at least LOGIN_DELAY_MS measured from startTime, for
     * example a reply at 1200 ms leaves 1800 ms of delay, while a reply at 3500 ms gives a
     * negative timeout and finishes at once.
     */
    private void hideLoadingDelayed(final boolean success) {
        long timeout = LOGIN_DELAY_MS - (System.currentTimeMillis() - startTime);
        // startTime and handler are only assigned together in showRevealAnimation, so a positive
        // timeout can only occur after handler exists; with no animation startTime stays 0 and the
        // timeout is far below zero.
        if (timeout > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onLoadingDone(success);
                }
            }, timeout);
        } else {
            onLoadingDone(success);
        }
    }

    /**
     * Weak so that finishIfAlive can reach the open screen without keeping a destroyed activity in
     * memory.
     */
    static WeakReference<Activity> instance;

    /**
     * Minimum time in milliseconds between the start of the reveal animation and the end of the
     * loading state.
     */
    static final long LOGIN_DELAY_MS = 3000L;
    private long startTime;
    private Handler handler;
    private Animator revealAnimator;

    /**
     * 通过微信登录
     *
     * @param timestamp
     * @param MD5Token
     * @param aesUnionId
     */
    private void loginByWeChat(long timestamp, String MD5Token, final String aesUnionId) {
        // Exchanges the encrypted union id for account credentials: code 0 returns user name,
        // hashed password and token for doLogin, and code 3 means the WeChat user has no linked
        // account yet.
        bindLifecycle(getPresenter().getUserApi().weChatLogin(timestamp, MD5Token, aesUnionId))
                .subscribe(new Action1<BaseEntry<WeChatLogEntry>>() {

                    @Override
                    public void call(BaseEntry<WeChatLogEntry> weChatLogEntryBaseEntry) {
                        int code = weChatLogEntryBaseEntry.getCode();
                        String message = weChatLogEntryBaseEntry.getMessage();
                        if (code == 0) {
                            WeChatLogEntry weChatLogEntry = weChatLogEntryBaseEntry.getData();
                            WeChatLogMap weChatLogMap = weChatLogEntry.getWeChatLogMap();
                            String userName = weChatLogMap.getUserName();
                            String pwd = weChatLogMap.getMd5pwd();
                            String token = weChatLogMap.getToken();
                            doLogin(userName, pwd, token, AnalyticsTracker.VERIFY_TYPE_1);
                        } else if (code == 3) {
                            //先给微信用户打开绑定界面
                            Intent intent = new Intent(LoginActivity.this, WeChatActivity.class);
                            // The encrypted union id, not the raw one, is what the binding screen
                            // receives.
                            intent.putExtra("WeChat", aesUnionId);
                            //界面跳转
                            startActivity(intent);
                        } else {
                            // Any other code shows the server message; no loading state was
                            // started on this path, so nothing needs hiding.
                            showToast(message);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showNetworkError();
                    }
                });
    }

    /**
     * 收到登录完成事件时关闭当前界面
     */
    @ReceiveEvents(name = "login_finish")
    private void loginFinish() {
        // Runs when the "login_finish" event arrives on the event bus, so other screens can close
        // this one after their own login completes.
        Log.e("TAG", "loginFinish: ---------");
        finish();
    }

    /**
     * 一键登录
     *
     * @param token
     */
    @ReceiveEvents(name = "ji_guang_login")
    private void onJiGuangLogin(String cpToken, String token) {
        // Only the second argument is used; cpToken is ignored.
        loginByMobileVerify(token);
    }

    /**
     * Binds the WeChat union id received through the intent to the account that just logged in,
     * and it runs only from fetchUserInfo while isBinding is set.
     */
    private void loginByUnionId() {
        // The timestamp is in seconds, so 1234567890123 ms becomes 1234567890, and the same value
        // is hashed into MD5Token and sent alongside it.
        long timestamp = System.currentTimeMillis() / 1000L;
        String MD5Token = DebugLogger.md5("mobile-token-placeholder" + timestamp);
        Map<String, String> linkedTreeMap = new HashMap<>();
        linkedTreeMap.put("unionid", unionId);
        // The union id travels as the JSON object {"unionid": value}, encrypted by CryptoUtil.
        String aesUnionId = CryptoUtil.encrypt(new Gson().toJson(linkedTreeMap));

        bindLifecycle(getPresenter().getUserApi().bindWeChat(timestamp, MD5Token, aesUnionId))
                .subscribe(new Action1<com.nd.enaea.android.commune.data.base.BaseEntry>() {
                    @Override
                    public void call(com.nd.enaea.android.commune.data.base.BaseEntry baseEntry) {
                        // Code 0 ends loading with success, which opens the main screen; any other
                        // code ends loading and logs out so the unbound session is dropped.
                        if (baseEntry.getCode() == 0) {
                            hideLoadingDelayed(true);
                        } else {
                            hideLoadingDelayed(false);
                            AuthProvider.INSTANCE.logout();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoadingDelayed(false);
                        AuthProvider.INSTANCE.logout();
                        showNetworkError();
                    }
                });
    }

    /**
     * Must run after initInputs, because the starting button state is computed from the account
     * that initInputs may have prefilled.
     */
    private void bindListeners() {
        this.phoneLoginTextview.setOnClickListener(this);
        this.registeredLoginTextview.setOnClickListener(this);
        this.loginWechat.setOnClickListener(this);
        this.loginProblem.setOnClickListener(this);
        this.loginJVerificationInterface.setOnClickListener(this);
        this.mPassword.setLongClickable(false);
        this.forgetPasswordTextView.setOnClickListener(this);
        this.mBtnLogin.setOnClickListener(this);
        if (!TextUtils.isEmpty(mAccount.getTextTrimmed())) {
            accountFilled = true;
        }
        if (!TextUtils.isEmpty(mPassword.getTextTrimmed())) {
            passwordFilled = true;
        }
        // Initial enabled state; the watchers below keep it in step afterwards.
        if (accountFilled && passwordFilled) {
            mBtnLogin.setEnabled(true);
        } else {
            mBtnLogin.setEnabled(false);
        }
        mAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing enables the button only if the other field is also filled, while clearing
                // either field disables it at once and switches to the pale background.
                if (s.length() > 0) {
                    accountFilled = true;
                    if (passwordFilled) {
                        mBtnLogin.setEnabled(true);
                        mBtnLogin.setBackDrawable(LoginActivity.this, R.color.red_e2);
                    }
                } else {
                    accountFilled = false;
                    mBtnLogin.setEnabled(false);
                    mBtnLogin.setBackDrawable(LoginActivity.this, R.color.red_f6bdbb);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the account watcher with the flags swapped.
                if (s.length() > 0) {
                    passwordFilled = true;
                    if (accountFilled) {
                        mBtnLogin.setEnabled(true);
                        mBtnLogin.setBackDrawable(LoginActivity.this, R.color.red_e2);

                    }
                } else {
                    passwordFilled = false;
                    mBtnLogin.setEnabled(false);
                    mBtnLogin.setBackDrawable(LoginActivity.this, R.color.red_f6bdbb);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 初始化控件内容
     */
    private void initInputs() {

        // Turning off long press blocks the text selection menu on the password field.
        mPassword.setLongClickable(false);
        Pattern pattern = Pattern.compile(" ");
        // The password filter gets a single-space pattern and a limit of 16, and the account
        // filter below gets the same pattern with 60.
        CommuneUtils.applyInputFilter(mPassword, pattern, 16);
        // Prefills the last account used and puts the cursor after its final character.
        String name = AuthProvider.INSTANCE.getLastUserAccount();
        if (!TextUtils.isEmpty(name)) {
            mAccount.setText(name);
            mAccount.setSelection(name.length());
        }

        Pattern accountPattern = Pattern.compile(" ");
        CommuneUtils.applyInputFilter(mAccount, accountPattern, 60);
    }

    /**
     * 检查输入是否合法
     */
    private boolean checkInput() {
        // Checks the account first, so when both are empty only the account toast appears and the
        // account field gets focus.
        String account = mAccount.getTextTrimmed();
        String password = mPassword.getTextTrimmed();
        if (TextUtils.isEmpty(account)) {
            showToastRes(R.string.login_input_tip_no_acount);
            mAccount.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            showToastRes(R.string.login_input_tip_no_pwd);
            mPassword.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Only VERIFY_TYPE_3, the button path, validates the fields and starts the reveal animation;
     * other flags go straight to the account check.
     */
    private void loginByAccount(final String account, final String password, final int flag) {
        if (flag == AnalyticsTracker.VERIFY_TYPE_3) {
            if (!checkInput()) {
                return;
            }
            showRevealAnimation(vie);
        }
        // The server resolves the typed account to its user name, and that name, not the typed
        // text, is what doLogin sends.
        bindLifecycle(getPresenter().getUserApi().checkAccountEnabled(account))
                .subscribe(new Action1<IsAccountEnabledEntryMap>() {
                    @Override
                    public void call(IsAccountEnabledEntryMap isAccountEnabledEntryMap) {
                        if (isAccountEnabledEntryMap.getCode() == 0) {
                            String uname = isAccountEnabledEntryMap.getUname();
                            // The password is already MD5-hashed by the caller and the token is
                            // empty for this path.
                            doLogin(uname, password, "", flag);
                        } else {
                            showToastRes(R.string.username_not_exist);

                            hideLoadingDelayed(false);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoadingDelayed(false);
                        showNetworkError();
                    }
                });

    }

    /**
     * 关闭仍在运行的当前登录界面
     */
    public static void finishIfAlive() {
        // Both checks are needed because the reference itself may be unset and its referent may
        // already be cleared.
        if (instance != null && instance.get() != null) {
            instance.get().finish();
        }
    }

    /**
     * Shared final step for the account, WeChat and one-click paths; token is empty for the
     * account path and comes from the server for the other two.
     */
    private void doLogin(String account, String password, String token, int type) {
        LogUtils.logError("TAG", "account+++" + account);
        bindLifecycle(getPresenter().getUserApi().loginWithPassword(account, password, token)).subscribe(results -> {
                LogUtils.logError("TAG", "doLogin: ++++++++++" + results.toString());
                if (results.getCode() == 0) {
                    fetchUserInfo(type);
                } else {
                    hideLoadingDelayed(false);
                    // On failure the server supplies the alert text and alertType chooses how it
                    // is shown, and any type other than the three listed shows nothing, though
                    // loading has already ended.
                    String tab = results.getData().getMap().getAlertMessage();
                    String alertType = results.getAlertType();
                    if (alertType == null) {
                        return;
                    }
                    // "A1" shows a one-button notice, while "A2" offers cancel or find-password.
                    if (alertType.equals("Toast")) {
                        showToast(tab);
                    } else if (alertType.equals("A1")) {
                        showSingleDialog(tab, getString(R.string.know));
                    } else if (alertType.equals("A2")) {
                        showConfirmDialog(tab);
                    }

                }
        }, e -> {
                hideLoadingDelayed(false);
                showNetworkError();
        });
    }

    /**
     * Opens the main screen on its theory tab and closes this one, so back from there does not
     * return here.
     */
    private void goToMainActivity() {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            intent.putExtra("checkedId", MainActivity.TAB_THEORY);
            startActivity(intent);
            finish();
    }

    private void enterMain() {
        goToMainActivity();
    }

    /**
     * Plays a circular reveal over the given view and then switches the button to its loading
     * look.
     */
    private void showRevealAnimation(View revealView) {
        // Returns early on Lollipop and below, leaving startTime at 0, so the loading state ends
        // without a minimum delay there.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        startTime = System.currentTimeMillis();
        // Disables the button so a second tap cannot send another login while this one is pending.
        mBtnLogin.setEnabled(false);
        revealView.setVisibility(View.VISIBLE);

        // For a 300-pixel-wide view the circle centres at x 150 and grows from radius 0 to 150
        // over 300 ms.
        int cx = revealView.getWidth() / 2;
        int cy = revealView.getHeight() / 2;
        handler = new Handler();

        revealAnimator = ViewAnimationUtils.createCircularReveal(revealView, cx, cy, 0, revealView.getWidth() / 2);
        revealAnimator.setDuration(300L);
        revealAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 200 ms after the circle finishes, the overlay is hidden and the button shows its
                // loading state.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        revealView.setVisibility(View.INVISIBLE);
                        NbButton loginButton = mBtnLogin;
                        // The button reference is checked first because this runs later on the
                        // handler, not while the view is being set up.
                        if (loginButton != null)
                            loginButton.showLoading();
                    }
                }, 200L);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        revealAnimator.start();
    }

    /**
     * Shows a one-button message; both listener callbacks are empty, so the button only closes the
     * dialog as far as this screen is concerned.
     */
    private void showSingleDialog(String message, String singleButton) {
        UiUtil.showDialog(getSupportFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                CommonSingleDialogFragment singleDialogFragment = CommonSingleDialogFragment.newInstance(message, singleButton);
                singleDialogFragment.setListener(new DialogActionListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                return singleDialogFragment;
            }
        }, CommonSingleDialogFragment.class.getSimpleName());
    }

    /**
     * Two-button alert whose second action is find-password; the actions are handled by
     * ForgetPasswordDialogListener holding this activity.
     */
    private void showConfirmDialog(String tab) {
        UiUtil.showDialog(getSupportFragmentManager(), () -> {
            CommonDialogFragment dlg = CommonDialogFragment.newInstance(tab,
                    getString(R.string.btn_cancel), getString(R.string.findPassword));
            dlg.setListener(new ForgetPasswordDialogListener(this));
            return dlg;
        }, CommonDialogFragment.class.getSimpleName());
    }

    private LoadingNoCancleDialogFragment loadingDialog;


    /**
     * Both outcomes restore loginButtonText, so in binding mode the label stays "login and bind";
     * success also opens the main screen first.
     */
    private void onLoadingDone(boolean success) {
        if (success) {
            enterMain();
            mBtnLogin.stopLoading(loginButtonText);
        } else {
            mBtnLogin.stopLoading(loginButtonText);
        }
    }

    /**
     * Set only in onBackPressed, so finish plays the slide-down exit only when the user backed
     * out.
     */
    private boolean exitByBack;

    private void initHeader() {
        mHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }

    @Override
    public void finish() {
        // The transition override follows super.finish so it replaces the default exit animation.
        super.finish();
        if (exitByBack) {
            overridePendingTransition(R.anim.slide_no_anim, R.anim.slide_down);

        }
    }

    /**
     * Returns to the calling app's login activity, attaching authorization fields only when a map
     * is given, and the header back button passes null and -1.
     */
    private void jumpToThirdApp(AuthorizationTccMap authorizationTccMap, int thirdLoginFlag) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (authorizationTccMap != null) {
            Bundle bundle = new Bundle();
            bundle.putString("p", authorizationTccMap.getP());
            bundle.putString("ak", authorizationTccMap.getAk());
            bundle.putLong("ct", authorizationTccMap.getCt());
            bundle.putLong("r", authorizationTccMap.getR());
            bundle.putString("type", authorizationTccMap.getType());
            bundle.putString("accessToken", authorizationTccMap.getAccess_token());
            intent.putExtras(bundle);
        }
        intent.putExtra("thirdLoginFlag", thirdLoginFlag);
        intent.putExtra("packageName", this.getPackageName());
        // The flags start the target in its own task, or bring that task forward, and then this
        // screen closes.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setClassName("com.zalvodex.guorentong.myapplication", "com.zalvodex.guorentong.myapplication.login.LoginActivity");
        startActivity(intent);
        finish();
    }

    /**
     * Static, so the agreement checkbox state carries over to later instances of this screen;
     * password and WeChat login stop while checkAgreement returns true for it.
     */
    static boolean secretTipsChecked;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The order matters: initInputs fills the account before bindListeners reads it to set the
        // starting button state.
        initHeader();
        initInputs();
        bindListeners();
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        instance = new WeakReference<>(this);
    }


    @Override
    protected int getLayoutId() {
        // The enter transition is set here because this method runs while the layout is being set
        // up.
        overridePendingTransition(R.anim.slide_up, R.anim.slide_no_anim);
        return R.layout.activity_login;
    }

    @Override
    public void onBackPressed() {
        //当处于绑定手机号界面，手机的返回键，会回到微信界面，让用户继续进行绑定微信操作
        exitByBack = true;
        // Every back press logs out, so a half-finished login does not survive leaving the screen.
        AuthProvider.INSTANCE.logout();
        // In binding mode back returns to the WeChat screen with the encrypted union id, then
        // clears unionId so the next press leaves normally.
        if (unionId != null && !unionId.isEmpty()) {
            //先给微信用户打开绑定界面
            Intent intent = new Intent(LoginActivity.this, WeChatActivity.class);
            intent.putExtra("WeChat", encryptedUnionId);
            unionId = "";
            //界面跳转
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Rapid repeat taps are ignored but still passed to the click tracker.
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.forget_password:
                goToForgetPassword();
                break;
            case R.id.tv_header_left:
                // Without a caller this is an ordinary back; with a caller the user goes back to
                // that app with no authorization data and flag -1.
                if (TextUtils.isEmpty(callerPackage)) {
                    onBackPressed();
                } else {
                    jumpToThirdApp(null, -1);
                }
                break;
            case R.id.btn_login_login: {
                PageTracker.track(LoginActivity.class, this, this);
                // When checkAgreement returns true the tap ends here and no login request starts.
                if (ProtocolUtil.checkAgreement(this, secretTipsChecked)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The trimmed password is MD5-hashed on the device before any request is sent.
                loginByAccount(mAccount.getTextTrimmed(), DebugLogger.md5(mPassword.getTextTrimmed()),
                        AnalyticsTracker.VERIFY_TYPE_3);
                break;
            }
            case R.id.login_wechat: {

                if (ProtocolUtil.checkAgreement(this, secretTipsChecked)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                authorizeWeChat();
            }
            break;
            case R.id.login_jv_erification_interface: {

                // One-click login needs carrier verification to be available; otherwise the toast
                // asks the user to turn on mobile data.
                if (!JVerificationInterface.checkVerifyEnable(this)) {
                    CommuneUtils.showToast(this, "请开启移动网络进行一键登录");
                    break;
                }

                JiguangLoginHelper.startLoginAuth(LoginActivity.this, false, JiguangLoginHelper.TYPE_LOGIN);
                break;
            }
            case R.id.login_problem: {
                //常见问题
                ContainerActivity.launch(LoginActivity.this, MenuFragmentTag.CommonProblemFragment, null);
                break;
            }
            case R.id.registered_login_textview: {
                // In binding mode registration goes to phone verification with the union id, so
                // the new account can be bound.
                if (isBinding) {
                    //界面跳转
                    Intent intent = new Intent(LoginActivity.this, VerifyPhoneActivity.class);
                    intent.putExtra("unionid", unionId);
                    startActivity(intent);
                    break;
                }
                // When one-click verification is available, registration uses it; otherwise it
                // falls back to the phone verification screen.
                if (JVerificationInterface.checkVerifyEnable(this)) {
                    JiguangLoginHelper.startLoginAuth(LoginActivity.this, false, JiguangLoginHelper.TYPE_REGISTER);
                    break;
                }
                else {
                    String account = mAccount.getTextTrimmed();
                    // matches() needs the whole account to be exactly 11 digits, so "13800000000"
                    // is passed on but a 10-digit or space-padded value is not.
                    Pattern p = Pattern.compile("[0-9]{11}");
                    Matcher m = p.matcher(account);
                    Intent intent = new Intent(LoginActivity.this, VerifyPhoneActivity.class);
                    if (accountFilled && m.matches()) {
                        intent.putExtra("mobile", account);
                    }
                    startActivity(intent);

                    break;
                }
            }
            case R.id.phone_login_textview: {

                Intent intent = new Intent(LoginActivity.this, PhoneLoginActivity.class);
                // In binding mode the phone login screen gets the union id instead of a prefilled
                // number.
                if (isBinding){
                    intent.putExtra("unionid", unionId);
                    startActivity(intent);
                    break;
                }
                String account = mAccount.getTextTrimmed();
                Pattern p = Pattern.compile("[0-9]{11}");
                Matcher m = p.matcher(account);
                if (accountFilled && m.matches()) {
                    intent.putExtra("mobile", account);
                }
                // This case has no break, so control continues into default and then reaches the
                // tracking call.
                startActivity(intent);
            }
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens password recovery, prefilling the account when it is an 11-digit number and passing
     * the union id in binding mode.
     */
    final void goToForgetPassword() {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        String account = mAccount.getTextTrimmed();
        Pattern p = Pattern.compile("[0-9]{11}");
        Matcher m = p.matcher(account);
        new Bundle();
        if (accountFilled && m.matches()) {
            intent.putExtra("mobile", account);

        }
        if (isBinding) {
            intent.putExtra("unionid", unionId);
        }
        startActivity(intent);


    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the next onResume reads the new extras; otherwise
        // getIntent would keep returning the first one.
        setIntent(intent);
    }

    /**
     * Raw union id from the intent, set on each onResume and cleared by onBackPressed after
     * returning to the WeChat screen.
     */
    private String unionId;
    private boolean isBinding;
    /**
     * Encrypted union id set by loginWeChatUnionId and sent back to the WeChat screen on back
     * press.
     */
    private String encryptedUnionId;

    /**
     * 界面传入判断是否部分参数，然后根据传入参数的不同，进而界面刷新处理
     */
    @Override
    protected void onResume() {
        // Everything below is recomputed on each resume from the current intent, so a new intent
        // can switch binding mode on or off.
        super.onResume();
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        if (!TextUtils.isEmpty(mobile)) {
            mAccount.setText(mobile);
        }
        unionId = intent.getStringExtra("unionid");
        if (unionId != null && !unionId.isEmpty()) {
            // Binding mode relabels the button, hides the one-click row and the recommendation
            // image, and changes the registration link text.
            mBtnLogin.setText(R.string.login_and_binding);
            loginButtonText = getString(R.string.login_and_binding);
            isBinding = true;//标记绑定状态
            loginRecommend.setVisibility(View.GONE);
            relativeLayout5.setVisibility(View.GONE);
            SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.login_and_binding_not));
            //重新设置颜色
            ssb.setSpan(new ForegroundColorSpan(AppContext.getColor(R.color.red_ffe2241d)), 6, getString(R.string.login_and_binding_not).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            registeredLoginTextview.setText(ssb);
        } else {
            isBinding = false;//未处于绑定状态
            relativeLayout5.setVisibility(View.VISIBLE);
            registeredLoginTextview.setText(R.string.verify_phone);
            // Without carrier verification the recommendation image appears and the one-click icon
            // is removed; with it the image is made invisible, keeping its space.
            if (!JVerificationInterface.checkVerifyEnable(this)) {
                loginRecommend.setVisibility(View.VISIBLE);
                loginJVerificationInterface.setVisibility(View.GONE);
            } else {
                //显示INVISIBLE不会发生布局大小的改变
                loginRecommend.setVisibility(View.INVISIBLE);
                loginJVerificationInterface.setVisibility(View.VISIBLE);
            }
        }

        callerPackage = intent.getStringExtra("packageName");
        callerAppName = intent.getStringExtra("appName");
        // launchAuthorize runs on each resume with whatever caller values the intent carries, null
        // included.
        launchAuthorize(callerPackage, callerAppName);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The agreement text is bound on every start, so it always reflects the current static
        // checked state.
        initSecretTips();
        initAgreementLink();
    }

    private void initSecretTips() {
        ProtocolUtil.bindProtocolText(this, getString(R.string.login_tips),
                tvSecretTips, ivSecretTips, clIv, secretTipsChecked,
                new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean secretTipsChecked) {

                        // Writes the new checkbox state into the static field that the login
                        // buttons check.
                        LoginActivity.secretTipsChecked = secretTipsChecked;
                        return null;
                    }
                });
        String abSub = getIntent().getStringExtra("AbsSub");
        // A non-empty "AbsSub" extra starts one-click login as soon as the screen appears.
        if (abSub != null && !abSub.isEmpty()) {
            JiguangLoginHelper.startLoginAuth(LoginActivity.this, false, JiguangLoginHelper.TYPE_LOGIN);
        }
    }

    private void initAgreementLink() {
        // The string resource must contain the hyphenated service number; indexOf returns -1
        // otherwise and setSpan rejects the negative start.
        String result = getString(R.string.login_tips2);
        SpannableString spannableString = new SpannableString(result);
        int serviceTelHead = result.indexOf("400-555-0100");
        // The span end is start plus 12, which is the length of the hyphenated number, so the link
        // covers exactly that number.
        int i = serviceTelHead + 12;
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                // Dials the same number without hyphens.
                CommuneUtils.dialNumber(LoginActivity.this, "4005550100");
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        spannableString.setSpan(clickableSpan, serviceTelHead, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ff4d83ef)), serviceTelHead, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTips2.setText(spannableString);
        //TextView要显示超链接，必须设置方法
        tvTips2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onStop() {
        // Tracks the page before the activity stops.
        PageTracker.track(LoginActivity.class, this, this);

        super.onStop();
    }

    /**
     * 调用微信授权
     */
    private void authorizeWeChat() {
        // Checks that WeChat is installed before asking for authorization, and shows a one-button
        // notice if it is not.
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        if (!wxapi.isWXAppInstalled()) {  //检查微信客户端是否在你的手机上安装
            //微信未安装，自定义错误的弹窗
            showSingleDialog("微信登录需要先安装微信客户端", getString(R.string.know));
            return;
        }
        // Toasts inside these callbacks are posted through runOnUiThread before they touch the UI.
        JShareInterface.authorize(Wechat.Name, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int action, BaseResponseInfo data) {
                LogUtils.logError("TAG", "onComplete:" + platform + ",action:" + action + ",data:" + data);
                // Only a successful authorization carrying an AccessTokenInfo goes on to login;
                // other actions or data types are logged and dropped.
                if (action == Platform.ACTION_AUTHORIZING) { //授权成功
                    if (data instanceof AccessTokenInfo) {

                        String openid = ((AccessTokenInfo) data).getOpenid();//授权用户唯一标识
                        String token = ((AccessTokenInfo) data).getToken();//接口调用凭证
                        long expiration = ((AccessTokenInfo) data).getExpiresIn();//access_token接口调用凭证超时时间，单位（秒）
                        String refresh_token = ((AccessTokenInfo) data).getRefeshToken();//用户刷新access_token
                        String originData = data.getOriginData();


                        try {
                            //获取授权方面个的unionid
                            JSONObject jsonObject = new JSONObject(originData);
                            String unionid = jsonObject.getString("unionid");
                            LogUtils.logError("TAG", "unionid:" + unionid);
                            loginWeChatUnionId(unionid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommuneUtils.showToast(LoginActivity.this, "授权失败");
                                }
                            });
                        }

                        String message = "授权成功:" + data.toString();

                        LogUtils.logError("TAG", "openid:" + openid + ",expiration:" + expiration);


                    }
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                LogUtils.logError("TAG", "onCancel:" + platform + ",action:" + action);
                if (action == Platform.ACTION_AUTHORIZING) {  //授权取消
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommuneUtils.showToast(LoginActivity.this, "取消授权");
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                if (action == Platform.ACTION_AUTHORIZING) { //授权失败
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommuneUtils.showToast(LoginActivity.this, "授权失败");
                        }
                    });
                }
            }
        });
    }


    /**
     * Builds the same seconds timestamp, MD5 token and encrypted JSON as loginByUnionId, but for a
     * union id that has just been authorized.
     */
    private void loginWeChatUnionId(final String unionid) {
        long timestamp = System.currentTimeMillis() / 1000L;
        String MD5Token = DebugLogger.md5("mobile-token-placeholder" + timestamp);
        Map<String, String> linkedTreeMap = new HashMap<>();
        linkedTreeMap.put("unionid", unionid);
        final String aesUnionid = CryptoUtil.encrypt(new Gson().toJson(linkedTreeMap));


        // Stored so that a back press from a later binding screen can return the user to the
        // WeChat screen.
        encryptedUnionId = aesUnionid;
        LogUtils.logError("TAG", "ct---:" + timestamp + "---MD5Token:---" + MD5Token + "---aesUnionid:---" + encryptedUnionId);
        // The request is posted to the UI thread before loginByWeChat starts it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginByWeChat(timestamp, MD5Token, encryptedUnionId);
            }
        });

    }


    /**
     * Trades the carrier verification token for account credentials: code 0 continues to doLogin
     * as VERIFY_TYPE_5, and any other code shows the server message.
     */
    private void loginByMobileVerify(String token) {
        bindLifecycle(getPresenter().getUserApi().oneClickLogin(token))
                .subscribe(new Action1<BaseEntry<MobileVerifyLoginEntry>>() {
                    @Override
                    public void call(BaseEntry<MobileVerifyLoginEntry> entry) {
                        int code = entry.getCode();
                        String message = entry.getMessage();
                        if (code == 0) {
                            MobileVerifyLoginEntry data = entry.getData();
                            MobileVerifyLoginMap mobileVerifyLoginMap = data.getMobileVerifyLoginMap();
                            String userName = mobileVerifyLoginMap.getUserName();
                            String md5pwd = mobileVerifyLoginMap.getMd5pwd();
                            String token = mobileVerifyLoginMap.getToken();
                            doLogin(userName, md5pwd, token, AnalyticsTracker.VERIFY_TYPE_5);

                        } else {
                            showToast(message);

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showNetworkError();
                    }
                });
    }

}
