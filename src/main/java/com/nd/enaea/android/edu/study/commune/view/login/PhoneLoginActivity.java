/*
 * Runs a phone login screen that signs a user in three ways: by mobile number plus an SMS or voice
 * code, by WeChat authorization, or by a one-click carrier token. It can also bind a WeChat union
 * id to the account. On success, each route gets a user name, hashed password and token from its
 * own endpoint and passes them to loginWithToken, which logs in and then calls fetchUserInfo.
 * fetchUserInfo binds the union id, opens the main screen, or hands off to an external caller.
 * Text watchers keep two validity flags that decide whether the login button is enabled, and
 * revealButton records the start time hideLoadingDelayed uses to hold the loading state for at
 * least three seconds. A Timer thread ticks a main-thread Handler to count down the voice-code
 * cooldown.
 */
package com.nd.enaea.android.edu.study.commune.view.login;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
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
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.ui.XEditText;
import com.nd.enaea.android.commons.util.code.DebugLogger;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.LoginResults;
import com.nd.enaea.android.commune.data.model.MobileVerifyLoginEntry;
import com.nd.enaea.android.commune.data.model.MobileVerifyLoginMap;
import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.commune.data.model.UserInfoEntry;
import com.nd.enaea.android.commune.data.model.WeChatLogEntry;
import com.nd.enaea.android.commune.data.model.WeChatLogMap;
import com.nd.enaea.android.util.common.StringUtils;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.util.AesCryptoUtils;
import com.nd.enaea.android.edu.study.commune.view.util.AnalyticsTracker;
import com.nd.enaea.android.edu.study.commune.view.util.Base64Util;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.CryptoUtil;
import com.nd.enaea.android.edu.study.commune.view.util.JiguangLoginHelper;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.NbButton;
import com.nd.enaea.android.edu.study.commune.view.util.ProtocolUtil;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.widget.TimeButton;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.tracking.page.util.PageTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.Charsets;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 手机登录验证
 */
public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Minimum time in milliseconds the login button stays in its loading state, measured from
     * requestStartTime; hideLoadingDelayed enforces it.
     */
    static final long MIN_LOADING_DURATION = 3000L;
    /**
     * Circular reveal over the overlay view, created anew on every revealButton call.
     */
    private Animator revealAnimator;
    /**
     * Voice-code prompt loaded in initViews; every span on it starts at index 11, so the text must
     * be at least that long or setSpan throws.
     */
    String voiceText = "";
    @BindView(R.id.simple_header)
    SimpleHeaders mHeader;
    @BindView(R.id.celephone_edit)
    XEditText mAccount;//文字输入类
    @BindView(R.id.next_button)
    NbButton mBtnLogin;//登录点击事件
    @BindView(R.id.sendbutton)
    TimeButton timeButton;
    @BindView(R.id.Verificationcode_edit)
    XEditText mPassword;
    @BindView(R.id.voice_textview)
    TextView mVoiceTextview;//语音验证码
    //一键登录
    @BindView(R.id.login_jv_erification_interface)
    ImageView loginJVerificationInterface;
    @BindView(R.id.password_login_textview)
    TextView passwordLoginTextview;//跳界面到LoginActivity
    @BindView(R.id.registered_login_textview)
    TextView registeredLoginTextview;
    @BindView(R.id.login_wechat)
    ImageView loginWechat;//微信登录唤醒
    @BindView(R.id.loge_recommend)
    ImageView loginRecommend;
    @BindView(R.id.login_problem)
    TextView loginProblem;//登录遇到问题
    @BindView(R.id.relativeLayout5)
    LinearLayout relativeLayout5;
    @BindView(R.id.vie)
    TextView vie;
    //合法性检测：账号不为空，且长度为11。
    boolean accountValid = false;
    //验证码不为空，且长度为6
    boolean passwordValid = false;
    //语音验证请求
    boolean isVoiceRequest = false;
    private boolean autoLoginPending;
    //语言验证码渠道选择
    boolean useVoiceChannel = true;
    /**
     * Text put back on the button when loading stops; onResume switches it to the bind label in
     * binding mode.
     */
    private String loginButtonText = "登录";
    /**
     * Union id from the "unionid" extra, reread in every onResume; a non-empty value turns on
     * binding mode.
     */
    private String unionId;
    //是否是绑定模式
    private boolean isBindingMode;
    /**
     * Mobile number from the "mobile" extra, used to prefill the account field.
     */
    private String mobileNumber = "";
    private String placeholderText = "";
    /**
     * Time of the last accepted SMS or voice code click; both buttons share it, so a click on
     * either blocks both for 2 seconds.
     */
    private long lastClickTime = 0;
    /**
     * Timer and task for the voice-code cooldown only; the SMS countdown is kept inside
     * timeButton.
     */
    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Full cooldown length in milliseconds, also given to timeButton as its duration.
     */
    private long defaultCountdownMillis = CommuneUtils.timeout;
    /**
     * Milliseconds left in the voice cooldown; each timerHandler message takes 1000 off it.
     */
    private long remainingMillis;
    @BindView(com.nd.enaea.android.edu.study.commune.R.id.tvSecretTips)
    TextView tvSecretTips;
    @BindView(com.nd.enaea.android.edu.study.commune.R.id.ivSecretTips)
    ImageView ivSecretTips;
    @BindView(com.nd.enaea.android.edu.study.commune.R.id.clIv)
    ConstraintLayout clIv;

    /**
     * Static, so the agreement choice made through onStart's callback outlives this instance
     * within the process; login and WeChat clicks check it first.
     */
    static boolean privacyAgreed;
    /**
     * Built with the no-argument Handler constructor while the activity is created, so messages
     * run on that thread's looper and the Timer thread's ticks update views there. Example:
     * remainingMillis 60000 with a tick at 0 ms and then every second gives 59000 after the first
     * message; the sixty-first message reaches -1000, which re-enables the voice text, repaints it
     * in the primary colour and cancels the timer.
     */
    @SuppressLint("HandlerLeak")
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            remainingMillis -= 1000;
            // Strictly below zero, so a value of exactly 0 waits one more tick.
            if (remainingMillis < 0) {
                mVoiceTextview.setClickable(true);
                SpannableStringBuilder builder = new SpannableStringBuilder(voiceText);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppContext.getColor(R.color.color_primary));
                builder.setSpan(colorSpan, 11, voiceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mVoiceTextview.setText(builder);
                cancelTimer();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Exchanges a one-click token for credentials. Code 0 feeds the user name, hashed password and
     * token into loginWithToken as verify type 5; any other code shows the server message. A
     * network error only shows the error toast.
     */
    private void loginWithJiguangToken(String token) {
        bindLifecycle(getPresenter().getUserApi().oneClickLogin(token))
                .subscribe(new Action1<BaseEntry<MobileVerifyLoginEntry>>() {
                               @Override
                               public void call(BaseEntry<MobileVerifyLoginEntry> mobileVerifyLoginEntry) {
                                   int code = mobileVerifyLoginEntry.getCode();
                                   String message = mobileVerifyLoginEntry.getMessage();
                                   if (code == 0) {
                                       MobileVerifyLoginMap mobileVerifyLoginMap = mobileVerifyLoginEntry.getData().getMobileVerifyLoginMap();
                                       String userName = mobileVerifyLoginMap.getUserName();
                                       String pwd = mobileVerifyLoginMap.getMd5pwd();
                                       String loginToken = mobileVerifyLoginMap.getToken();
                                       loginWithToken(userName, pwd, loginToken, AnalyticsTracker.VERIFY_TYPE_5);
                                   } else {
                                       showToast(message);
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   showNetworkError();
                               }
                           }
                );
    }

    /**
     * Signs the WeChat login request: ct is the current time in seconds and the token is the MD5
     * of the salt string followed by ct. For ct 1000, the hash input is the salt with "1000"
     * appended. The union id is wrapped as the JSON object {"unionid": ...} and encrypted with
     * CryptoUtil.
     */
    private void requestWeChatLogin(String unionId) {
        long ct = System.currentTimeMillis() / 1000;
        String salt = "YOUR_TOKEN_SALT";
        String MD5Token = DebugLogger.md5(salt + ct);

        final Map<String, String> userUnionId = new HashMap<String, String>();
        userUnionId.put("unionid", unionId);
        final String aesUnionid = CryptoUtil.encrypt(new Gson().toJson(userUnionId));
        //进行解密操作
        CryptoUtil.decrypt(aesUnionid);

        LogUtils.logError("TAG", "ct---:" + ct);

        // Posted with runOnUiThread so the request starts on the main thread, whatever thread the
        // authorization callback runs on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendWeChatLoginRequest(ct, MD5Token, aesUnionid);
            }
        });
    }

    /**
     * Resets the SMS countdown button and broadcasts an intent with action "1"; startCountdown
     * broadcasts "0" after an SMS code is sent. Called on back and in onDestroy.
     */
    private void resetTimeButton() {
        if (timeButton != null) {
            timeButton.reset();
        }
        sendBroadcast(new Intent("1"));
    }

    /**
     * Cancels any running voice countdown before building a new Timer and task, so two timers
     * never tick remainingMillis together. It only builds them; startVoiceCountdown schedules the
     * task. The task runs on the Timer's own thread, so it only posts a message with what 1 to
     * timerHandler.
     */
    private void initTimer() {
        LogUtils.logError("TAG", "initTimer: ---" + defaultCountdownMillis);
        LogUtils.logError("TAG", "initTimer: +++" + remainingMillis);
        cancelTimer();
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                LogUtils.logError("TAG", "time----" + (remainingMillis / 1000));
                Message msg = new Message();
                msg.what = 1;
                timerHandler.sendMessage(msg);
            }
        };

    }

    /**
     * Makes the voice text unclickable and greys it from index 11 to the end, then ticks at once
     * and every 1000 ms until timerHandler sees remainingMillis below zero.
     */
    private void startVoiceCountdown() {
        LogUtils.logError("TAG", "initVoice:----------- ");
        mVoiceTextview.setClickable(false);
        SpannableStringBuilder builder = new SpannableStringBuilder(voiceText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppContext.getColor(R.color.gray_dd));
        builder.setSpan(colorSpan, 11, voiceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mVoiceTextview.setText(builder);
        initTimer();
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * 微信授权
     */
    private void authorizeWeChat() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Authorization starts only when the WeChat SDK reports the client installed; otherwise a
        // one-button dialog explains it.
        if (api.isWXAppInstalled()) {
            JShareInterface.authorize(Wechat.Name, new AuthListener() {
                @Override
                public void onComplete(Platform platform, int action, BaseResponseInfo data) {
                    LogUtils.logError("TAG", "onComplete:" + platform + ",action:" + action + ",data:" + data);
                    // Only an authorizing action that carries an AccessTokenInfo is handled; the
                    // union id comes from the raw JSON in getOriginData, not from the typed token
                    // fields.
                    if (action == Platform.ACTION_AUTHORIZING && data instanceof AccessTokenInfo) {//授权信息
                        AccessTokenInfo accessTokenInfo = (AccessTokenInfo) data;
                        String token = accessTokenInfo.getToken();//token
                        long expiration = accessTokenInfo.getExpiresIn();//token过期时间
                        String refreshToken = accessTokenInfo.getRefeshToken();//刷新token
                        String openid = accessTokenInfo.getOpenid();
                        String originData = data.getOriginData();
                        try {
                            //以下为获取微信唯一ID
                            JSONObject jsonObject = new JSONObject(originData);
                            // getString throws JSONException when the key is absent, which lands
                            // in the catch and shows the failure toast on the UI thread; no login
                            // request is sent then.
                            String unionid = jsonObject.getString("unionid");
                            LogUtils.logError("TAG", "unionid:" + unionid);
                            //向后台发送微信登录请求
                            requestWeChatLogin(unionid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommuneUtils.showToast(PhoneLoginActivity.this, "授权失败");
                                }
                            });
                        }
                        String authResult = "授权成功:" + data.toString();
                        LogUtils.logError("TAG", "openid:" + openid + ",expiration:" + expiration);
                    }
                }

                @Override
                public void onError(Platform platform, int action, int errorCode, Throwable error) {
                    // Error and cancel callbacks toast only for the authorizing action; other
                    // actions are ignored.
                    if (action == Platform.ACTION_AUTHORIZING) {
                        CommuneUtils.showToast(PhoneLoginActivity.this, "授权失败");
                    }
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    LogUtils.logError("TAG", "onCancel:" + platform + ",action:" + action);
                    if (action == Platform.ACTION_AUTHORIZING) {
                        CommuneUtils.showToast(PhoneLoginActivity.this, "取消授权");
                    }
                }
            });
        } else {
            showSingleDialog("微信登录需要先安装微信客户端", getString(R.string.know));
        }
    }

    private void goToMain() {
        navigateToMain();
    }

    /**
     * 接收极光一键登录的token
     */
    @ReceiveEvents(
            name = "ji_guang_phone_login"
    )
    private void onJiguangLogin(String name, String token) {
        //根据新token去进行登录
        loginWithJiguangToken(token);
    }

    /**
     * Start time of the current login attempt, set in revealButton and read by hideLoadingDelayed.
     */
    private long requestStartTime;
    /**
     * Created in revealButton; the reveal animation and hideLoadingDelayed post their delayed work
     * to it.
     */
    private Handler uiHandler;

    /**
     * Reached only through loginWithToken: it loads the profile for the user name AuthProvider now
     * holds. A null user or empty username counts as failure: it toasts, stops loading and logs
     * out. On success with no caller package recorded by LoginActivity, binding mode goes on to
     * bindUnionId and normal mode opens the main screen; with a caller package it calls
     * launchAuthorize instead. The login is then reported to AnalyticsTracker with the verifyType
     * handed down from the route.
     */
    private void fetchUserInfo(final int verifyType) {

        bindLifecycle(getPresenter().getUserApi().getUserInfo(AuthProvider.INSTANCE.getUserName()))
                .subscribe(
                        new Action1<BaseEntry<UserInfoEntry>>() {
                            @Override
                            public void call(BaseEntry<UserInfoEntry> userInfo) {

                                User user = userInfo.getData().getUser();
                                if (user == null || StringUtils.isEmpty(user.getUsername())) {
                                    showToast("登录失败");
                                    hideLoadingDelayed(false);
                                    AuthProvider.INSTANCE.logout();
                                } else {
                                    if (TextUtils.isEmpty(LoginActivity.callerPackage)) {
                                        if (isBindingMode) {
                                            bindUnionId();
                                        } else {
                                            goToMain();
                                        }
                                    } else {
                                        launchAuthorize(LoginActivity.callerPackage, LoginActivity.callerAppName);
                                    }
                                    AnalyticsTracker.getInstance().trackLogin(AnalyticsTracker.LOGIN_TYPE_SECONDARY,
                                            verifyType,
                                            AnalyticsTracker.ACTION_REGISTER);
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A network failure also stops loading and logs out, the same as
                                // an empty profile.
                                showNetworkError();
                                hideLoadingDelayed(false);
                                AuthProvider.INSTANCE.logout();
                            }
                        }
                );
    }

    /**
     * Asks the server to send an SMS or voice code. The mobile is sent plain and also as
     * aesMobile, built by AES-encrypting "<millis>,2,<mobile>", URL-encoding the result as UTF-8,
     * then Base64-encoding those bytes. Trim drops the line break Base64.DEFAULT appends. If any
     * step throws, aesMobile stays empty and the request is still made. isVoiceRequest and
     * useVoiceChannel travel as strings through CommuneUtils.booleanToString.
     */
    final void sendVerificationCode(String mobile, String enCode, String callPostion) {
        String aesMobile = "";
        try {
            // Example plaintext at millis 1000 for mobile 12345678901: "1000,2,12345678901".
            String s = URLEncoder.encode(AesCryptoUtils.encrypt(System.currentTimeMillis() + "," + 2 + "," + mobile, "YOUR_AES_KEY"), "utf-8");
            Base64Util.encode(s.getBytes());
            aesMobile = Base64.encodeToString(s.getBytes(Charsets.UTF_8), Base64.DEFAULT).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        bindLifecycle(getPresenter().getUserApi().sendVerificationCode(mobile, enCode, aesMobile, callPostion, "true", CommuneUtils.booleanToString(isVoiceRequest), CommuneUtils.booleanToString(useVoiceChannel)))
                .subscribe(new Action1<BaseEntry<Void>>() {
                               @Override
                               public void call(BaseEntry<Void> notUsed) {
                                   int code = notUsed.getCode();
                                   String message = notUsed.getMessage();
                                   if (code == 0) {//发送成功
                                       // startCountdown picks the voice or SMS branch from
                                       // isVoiceRequest, which onClick set before the request was
                                       // made.
                                       startCountdown();
                                       if (isVoiceRequest) {
                                           showToast(getResources().getString(R.string.phone_verification_code));
                                       } else {
                                           showToast(getResources().getString(R.string.phone_verification_code1));
                                       }
                                   } else if (code == 3) {
                                       mVoiceTextview.setVisibility(View.VISIBLE);
                                       new Handler().postDelayed(new Runnable() {
                                           @Override
                                           public void run() {
                                               showSingleDialog("您当日累计获取验证码已达10次，请于24小时后重试！", getString(R.string.know));
                                           }
                                       }, 500);
                                   } else {
                                       showToast(message);
                                   }
                                   // The voice option is made visible after every server reply,
                                   // whatever the code.
                                   mVoiceTextview.setVisibility(View.VISIBLE);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   showNetworkError();
                               }
                           }
                );

    }

    /**
     * Keeps the loading state up for at least MIN_LOADING_DURATION. Example: a reply 1200 ms after
     * requestStartTime gives waitTime 1800, so updateLoginButton runs 1800 ms later on uiHandler;
     * a reply after 3500 ms gives -500 and it runs at once. It uses the requestStartTime and
     * uiHandler that revealButton sets.
     */
    private void hideLoadingDelayed(boolean loginSuccess) {
        final long elapse = System.currentTimeMillis() - requestStartTime;
        final long waitTime = MIN_LOADING_DURATION - elapse;
        if (waitTime > 0) {
            uiHandler.postDelayed(new Runnable() {
                @Override

                public void run() {
                    updateLoginButton(loginSuccess);
                }
            }, waitTime);
        } else {
            updateLoginButton(loginSuccess);
        }
    }

    /**
     * Code 0 continues through loginWithToken as verify type 1. Code 3 opens WeChatActivity with
     * the encrypted union id, and any other code shows the server message.
     */
    private void sendWeChatLoginRequest(long ct, String MD5Token, final String aesUnionid) {
        bindLifecycle(getPresenter().getUserApi().weChatLogin(ct, MD5Token, aesUnionid))
                .subscribe(new Action1<BaseEntry<WeChatLogEntry>>() {
                               @Override
                               public void call(BaseEntry<WeChatLogEntry> weChatLogEntry) {
                                   int code = weChatLogEntry.getCode();
                                   String message = weChatLogEntry.getMessage();
                                   if (code == 0) {
                                       WeChatLogMap weChatLogMap = weChatLogEntry.getData().getWeChatLogMap();
                                       String userName = weChatLogMap.getUserName();
                                       String pwd = weChatLogMap.getMd5pwd();
                                       final String token = weChatLogMap.getToken();
                                       loginWithToken(userName, pwd, token, AnalyticsTracker.VERIFY_TYPE_1);
                                   } else if (code == 3) {
                                       Intent intent = new Intent(PhoneLoginActivity.this, WeChatActivity.class);
                                       // The encrypted form is passed on, so the next screen
                                       // receives the same value the server was sent.
                                       intent.putExtra("WeChat", aesUnionid);
                                       startActivity(intent);
                                   } else {
                                       showToast(message);
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   showNetworkError();
                               }
                           }
                );
    }

    /**
     * Called only in binding mode after a successful login. It signs and encrypts the stored
     * unionId the same way as requestWeChatLogin and asks the server to bind it, and the server
     * message is always toasted. Code 0 ends loading as a success, which opens the main screen.
     * Any other code, or a network error, ends loading as failed and logs out, so the session is
     * not left signed in without the binding.
     */
    private void bindUnionId() {
        long ct = System.currentTimeMillis() / 1000;
        String salt = "YOUR_TOKEN_SALT";
        String MD5Token = DebugLogger.md5(salt + ct);

        final Map<String, String> userUnionId = new HashMap<String, String>();
        userUnionId.put("unionid", unionId);
        final String aesUnionid = CryptoUtil.encrypt(new Gson().toJson(userUnionId));

        bindLifecycle(getPresenter().getUserApi().bindWeChat(ct, MD5Token, aesUnionid))
                .subscribe(entry -> {
                    showToast(entry.getMessage());
                    if (entry.getCode() == 0) {
                        // 绑定成功
                        hideLoadingDelayed(true);
                    } else {
                        // 绑定失败，释放登录状态
                        hideLoadingDelayed(false);
                        AuthProvider.INSTANCE.logout();
                    }
                }, throwable -> {
                    hideLoadingDelayed(false);
                    AuthProvider.INSTANCE.logout();
                    showNetworkError();
                });
    }

    /**
     * Sets the starting validity flags from text already present, such as the prefilled mobile
     * that initViews set before any watcher existed, and enables the button only when both hold.
     * The two watchers then keep accountValid, passwordValid and the button in step while the user
     * types. The starting account check uses getTextTrimmed length 11, while the watcher tests the
     * raw text length 13.
     */
    private void bindInputListeners() {
        // Long press is off on the code field, which blocks its text-selection menu.
        mPassword.setLongClickable(false);
        mBtnLogin.setOnClickListener(this);
        loginWechat.setOnClickListener(this);
        loginProblem.setOnClickListener(this);
        loginJVerificationInterface.setOnClickListener(this);
        //获取账号输入框和验证码框的文字限制
        if (!TextUtils.isEmpty(mAccount.getTextTrimmed()) && (mAccount.getTextTrimmed().length() == 11)) {
            accountValid = true;
        }
        if (!TextUtils.isEmpty(mPassword.getText().toString()) && (mPassword.getText().toString().length() == 6)) {
            passwordValid = true;
        }
        if (accountValid && passwordValid) {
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
                //11位号码加两个分隔空格
                if (s.toString().trim().length() == 13) {
                    // Example: typing the eleventh digit gives "123 4567 8901", 13 characters,
                    // which enables the send-code button; deleting any character disables both
                    // buttons and pales the login background.
                    timeButton.setEnabled(true);
                    accountValid = true;
                    //账号合法时，若验证码也有效则启用登录按钮
                    if (passwordValid) {
                        // Both flags are needed, so whichever field becomes valid second turns the
                        // button on.
                        mBtnLogin.setEnabled(true);
                        mBtnLogin.setBackDrawable(PhoneLoginActivity.this, R.color.red_e2);
                    }
                } else {
                    timeButton.setEnabled(false);
                    accountValid = false;
                    mBtnLogin.setEnabled(false);
                    mBtnLogin.setBackDrawable(PhoneLoginActivity.this, R.color.red_f6bdbb);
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
                // The code field must hold exactly six characters; any other length clears the
                // flag, disables the button and switches it to the pale background.
                if (s.length() == 6) {
                    passwordValid = true;
                    if (accountValid) {
                        mBtnLogin.setEnabled(true);
                        mBtnLogin.setBackDrawable(PhoneLoginActivity.this, R.color.red_e2);
                    }
                } else {
                    passwordValid = false;
                    mBtnLogin.setEnabled(false);
                    mBtnLogin.setBackDrawable(PhoneLoginActivity.this, R.color.red_f6bdbb);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Groups the account as 3-4-4 separated by spaces; the account watcher's length-13 test
        // depends on this layout.
        mAccount.setSeparator(" ");
        mAccount.setPattern(new int[]{3, 4, 4});
        mobileNumber = getIntent().getStringExtra("mobile");
        // A prefilled mobile enables the send-code button directly, because this setText runs
        // before the watchers are attached.
        if (!TextUtils.isEmpty(mobileNumber)) {
            mAccount.setText(mobileNumber);
            timeButton.setEnabled(true);
        }
        mBtnLogin.setOnClickListener(this);
        mVoiceTextview.setOnClickListener(this);
        passwordLoginTextview.setOnClickListener(this);
        registeredLoginTextview.setOnClickListener(this);
        voiceText = getString(R.string.voice_verification_code);
        SpannableStringBuilder builder = new SpannableStringBuilder(voiceText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppContext.getColor(R.color.color_primary));
        // Colours the prompt from index 11 to its end; startVoiceCountdown and timerHandler
        // repaint the same range.
        builder.setSpan(colorSpan, 11, voiceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mVoiceTextview.setText(builder);
    }

    /**
     * Checks only that each field is non-empty, toasting and focusing the first empty one; the
     * phone format is checked in requestCode and the lengths by the watchers.
     */
    private boolean validateInputs() {
        final String account = mAccount.getTextTrimmed();
        final String password = mPassword.getTextTrimmed();
        if (TextUtils.isEmpty(account)) {
            showToastRes(R.string.in_celephone);
            mAccount.requestFocus();
            return false;
        }
        else if (TextUtils.isEmpty(password)) {
            showToastRes(R.string.in_yanzhengma);
            mPassword.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Sends the mobile number and the content of the verification field to loginByMobile.
     * revealButton runs first so requestStartTime and uiHandler exist before any reply reaches
     * hideLoadingDelayed. Code 0 continues through loginWithToken as verify type 2; other codes
     * and network errors stop loading and toast.
     */
    private void loginWithPassword() {
        if (validateInputs()) {
            revealButton(vie);
            final String account = mAccount.getTextTrimmed();
            final String password = mPassword.getTextTrimmed();
            bindLifecycle(getPresenter().getUserApi().loginByMobile(account, password))
                    .subscribe(new Action1<BaseEntry<MobileVerifyLoginEntry>>() {
                                   @Override
                                   public void call(BaseEntry<MobileVerifyLoginEntry> mobileVerifyLoginEntry) {
                                       int code = mobileVerifyLoginEntry.getCode();
                                       String message = mobileVerifyLoginEntry.getMessage();
                                       if (code == 0) {
                                           MobileVerifyLoginMap mobileVerifyLoginMap = mobileVerifyLoginEntry.getData().getMobileVerifyLoginMap();
                                           String userName = mobileVerifyLoginMap.getUserName();
                                           String pwd = mobileVerifyLoginMap.getMd5pwd();
                                           String token = mobileVerifyLoginMap.getToken();
                                           loginWithToken(userName, pwd, token, AnalyticsTracker.VERIFY_TYPE_2);
                                       } else {
                                           hideLoadingDelayed(false);
                                           showToast(message);
                                       }
                                   }
                               }, new Action1<Throwable>() {
                                   @Override
                                   public void call(Throwable throwable) {
                                       hideLoadingDelayed(false);
                                       showNetworkError();
                                   }
                               }
                    );
        }
    }

    /**
     * 取消计时
     */
    private void cancelTimer() {
        // Cancels the task before the timer and nulls both, so a repeated call finds nothing to
        // cancel and initTimer always starts from empty fields.
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = null;

    }

    /**
     * Lets other screens close this one through the static weak reference set in initContent; it
     * does nothing if no instance was created or the reference was cleared.
     */
    public static void finishLoginActivity() {
        if (activityRef != null && activityRef.get() != null) {
            //关闭当前登录页
            activityRef.get().finish();
        }
    }

    /**
     * Weak, so the static field does not keep a destroyed activity alive.
     */
    static WeakReference<Activity> activityRef;

    /**
     * Shared second stage of all three login routes: logs in with the credentials from the route's
     * endpoint. Code 0 moves on to fetchUserInfo, carrying verifyType for analytics; any other
     * code stops loading and shows the message.
     */
    private void loginWithToken(String userName, String pwd, String token, final int verifyType) {
        bindLifecycle(getPresenter().getUserApi().loginWithPassword(userName, pwd, token))
                .subscribe(new Action1<LoginResults>() {
                    @Override
                    public void call(LoginResults loginResults) {
                        if (loginResults.getCode() == 0) {
                            fetchUserInfo(verifyType);
                        } else {
                            hideLoadingDelayed(false);
                            showToast(loginResults.getMessage());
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
     * 跳转到主页面
     */
    private void navigateToMain() {
        //关闭LoginActivity
        LoginActivity.finishIfAlive();
        // Opens MainActivity on the TAB_THEORY tab after closing LoginActivity, then finishes this
        // screen so back does not return to login.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("checkedId", MainActivity.TAB_THEORY);
        startActivity(intent);
        finish();
    }

    /**
     * 发送验证码倒计时
     */
    private void startCountdown() {
        // Voice path: takes timeButton.getTime() when it is positive, else the default, and starts
        // the voice countdown. SMS path: adds the default to remainingMillis only when voice time
        // is left, then broadcasts action "0". Example: with 20000 ms of voice time left and a
        // default of 60000, sending an SMS raises it to 80000.
        if (isVoiceRequest) {
            long serverTime = timeButton.getTime();
            if (serverTime > 0) {
                remainingMillis = serverTime;
            } else {
                remainingMillis = defaultCountdownMillis;
            }
            startVoiceCountdown();
        } else {
            if (remainingMillis > 0) {
                remainingMillis += defaultCountdownMillis;
            }
            sendBroadcast(new Intent("0"));
        }
    }

    /**
     * Starts the loading sequence: records requestStartTime, disables the button, shows the
     * overlay and plays a 500 ms circular reveal from its centre. Example: a 600-by-120 pixel view
     * reveals around (300, 60) from radius 0 to 300. 200 ms after the animation ends, the overlay
     * is hidden and the button shows its loader.
     */
    @SuppressLint("NewApi")
    private void revealButton(final View view) {
        requestStartTime = System.currentTimeMillis();
        mBtnLogin.setEnabled(false);
        view.setVisibility(View.VISIBLE);

        int cx = (view.getWidth()) / 2;
        int cy = (view.getHeight()) / 2;

        // A fresh handler for each attempt; hideLoadingDelayed posts to whichever one was made
        // last.
        uiHandler = new Handler();


        int finalRadius = view.getWidth() / 2;
        revealAnimator = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);
        revealAnimator.setDuration(500);
        revealAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                        // Checked because the button reference may be null by the time the 200 ms
                        // delay runs.
                        if (mBtnLogin != null) {
                            mBtnLogin.showLoading();
                        }
                    }
                }, 200);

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
     * Shows a one-button dialog whose confirm and cancel do nothing extra; UiUtil.showDialog gets
     * the builder plus the class simple name as its tag.
     */
    private void showSingleDialog(final String title, final String content) {
        UiUtil.showDialog(
                getSupportFragmentManager(),
                new UiUtil.DialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        CommonSingleDialogFragment commonSingleDialogFragment = CommonSingleDialogFragment.newInstance(title, content);
                        commonSingleDialogFragment.setListener(new DialogActionListener() {
                            @Override
                            public void onConfirm() {
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        return commonSingleDialogFragment;
                    }
                },
                CommonSingleDialogFragment.class.getSimpleName());
    }

    /**
     * Uses the same tag as showSingleDialog; VerificationDialogBuilder receives this activity, the
     * mobile and the timestamp string from requestCode.
     */
    private void showVerificationDialog(final String mobile, final String timestamp) {
        UiUtil.showDialog(
                getSupportFragmentManager(),
                new VerificationDialogBuilder(this, mobile, timestamp),
                CommonSingleDialogFragment.class.getSimpleName());
    }

    /**
     * On success it navigates first and then still restores the button text, which is the bind
     * label in binding mode.
     */
    private void updateLoginButton(boolean loginSuccess) {
        if (loginSuccess) {
            goToMain();
            mBtnLogin.stopLoading(loginButtonText);
        } else {
            mBtnLogin.stopLoading(loginButtonText);
        }
    }

    /**
     * 初始化Header
     */
    private void initHeader() {

        // The back arrow uses this activity as its listener; onClick handles tv_header_left by
        // resetting the countdown and going back.
        mHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }

    /**
     * 请求获取验证码接口
     */

    public void requestCode(String mobile, boolean back) {
        // Shared entry for logging in and requesting a code. It rejects null or empty input, then
        // checks the format with CommuneUtils.isPhoneNumber. With back true it logs in with the
        // entered code; with false it opens the verification dialog, passing the mobile and the
        // current time in milliseconds as a string.
        if (mobile == null || "".equals(mobile)) {
            showToast(getResources().getString(R.string.phone_must_not_empty));
            return;
        }
        if (CommuneUtils.isPhoneNumber(mobile)) {
            if (back) {
                loginWithPassword();
            } else {

                final String ct = String.valueOf(System.currentTimeMillis());
                final String salt = "YOUR_MESSAGE_SALT";
                DebugLogger.md5(salt + ct);
                showVerificationDialog(mobile, ct);
            }
        } else {
            showToast(getResources().getString(R.string.phone_must_not_correct));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // timeButton restores its saved state before it is configured.
        timeButton.restoreState(savedInstanceState);
        // Sets the retry and initial labels, and the same default duration the voice countdown
        // uses.
        timeButton.setRetryText("重新获取").setInitialText("获取短信验证码").setDuration(defaultCountdownMillis);
        timeButton.setOnClickListener(this);
        initHeader();
        // initViews must run before bindInputListeners so a prefilled mobile is counted in the
        // starting validity flags.
        initViews();
        bindInputListeners();
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Set last, so finishLoginActivity only sees a fully set-up screen.
        activityRef = new WeakReference<>(PhoneLoginActivity.this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        String account = mAccount.getTextTrimmed();
        // Exactly eleven ASCII digits; used only to decide whether the mobile is handed to
        // LoginActivity.
        String regExp = "[0-9]{11}";
        Pattern pattern = Pattern.compile(regExp);
        Matcher matcher = pattern.matcher(account);
        // Every path calls trackViewOnClick once: early returns call it themselves, and breaks
        // reach the call at the end.
        switch (view.getId()) {
            case R.id.tv_header_left:
                //点击重置验证码按钮
                resetTimeButton();
                onBackPressed();
                break;
            case R.id.next_button:

                PageTracker.trackClick(PhoneLoginActivity.class, this, this);

                // When checkAgreement returns true, the click stops here; privacyAgreed comes from
                // the protocol callback bound in onStart.
                if (ProtocolUtil.checkAgreement(this, privacyAgreed)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                requestCode(mAccount.getTextTrimmed(), true);
                break;
            case R.id.voice_textview://语音验证码
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                //在使用语音验证码两秒内点击无效
                if (System.currentTimeMillis() - lastClickTime > 2 * 1000) {
                    isVoiceRequest = true;
                    // The voice channel flag is true only when timeButton has no timer or no task,
                    // and false when both exist.
                    if (timeButton.timer == null || timeButton.timerTask == null) {
                        useVoiceChannel = true;
                    } else {
                        useVoiceChannel = false;
                    }
                    requestCode(mAccount.getTextTrimmed(), false);
                    lastClickTime = System.currentTimeMillis();
                }
                break;
            case R.id.login_wechat://微信登录

                if (ProtocolUtil.checkAgreement(this, privacyAgreed)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                authorizeWeChat();
                break;
            case R.id.password_login_textview: //密码登录
                Intent dlintent = new Intent(PhoneLoginActivity.this, LoginActivity.class);
                // Passes the mobile only when the watcher marked the account valid and the trimmed
                // text is 11 digits.
                if (accountValid) {
                    if (matcher.matches()) {
                        dlintent.putExtra("mobile", account);
                    }
                }
                startActivity(dlintent);
                break;
            case R.id.registered_login_textview: //注册/验证
                // Binding mode always opens VerifyPhoneActivity with the union id. Otherwise
                // one-click registration is started, with VerifyPhoneActivity as the fallback when
                // JVerification reports it unavailable.
                if (isBindingMode) {
                    Intent intent = new Intent(PhoneLoginActivity.this, VerifyPhoneActivity.class);
                    intent.putExtra("unionid", unionId);
                    startActivity(intent);
                } else {// 验证手机号
                    if (!JVerificationInterface.checkVerifyEnable(this)) {
                        Intent dlIntent = new Intent(PhoneLoginActivity.this, VerifyPhoneActivity.class);
                        dlIntent.putExtra("unionid", unionId);
                        startActivity(dlIntent);
                        break;
                    }
                    JiguangLoginHelper.startLoginAuth(this, false, JiguangLoginHelper.TYPE_PHONE_REGISTER);
                }

                break;
            case R.id.login_problem: //登录遇到问题
                ContainerActivity.openFragment(PhoneLoginActivity.this, MenuFragmentTag.CommonProblemFragment, null);
                break;
            case R.id.login_jv_erification_interface://一键登录
                // Without one-click availability, only a toast is shown.
                if (!JVerificationInterface.checkVerifyEnable(this)) {
                    CommuneUtils.showToast(this, "请开启移动网络进行一键登录");
                    break;
                }
                JiguangLoginHelper.startLoginAuth(this, false, JiguangLoginHelper.TYPE_PHONE_LOGIN);
                break;
            case R.id.sendbutton://获取短信验证码
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                //在使用获取验证码短信两秒内点击无效
                if (System.currentTimeMillis() - lastClickTime > 2 * 1000) {
                    // SMS request: clears the voice flag and sets the channel flag to true for
                    // sendVerificationCode.
                    isVoiceRequest = false;
                    useVoiceChannel = true;
                    LogUtils.logError("TAG", "onClick: -----------------");
                    requestCode(mAccount.getTextTrimmed(), false);
                    lastClickTime = System.currentTimeMillis();
                }
                break;
            default:
        }
        //埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        // Resets timeButton, which also broadcasts "1", and stops the voice Timer so its thread no
        // longer posts to timerHandler once the screen is gone.
        super.onDestroy();
        //在activity关闭时，计时器重置
        resetTimeButton();
        cancelTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Works out binding mode again from the "unionid" extra on every resume. Binding mode sets the
     * bind label, hides the recommend image and relativeLayout5, and colours the register text
     * from index 6 to its end. Otherwise, when JVerification is unavailable, the recommend image
     * shows and the one-click icon is hidden; when available, the recommend image is INVISIBLE,
     * keeping its space, and the icon shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String passTextureDID = getIntent().getStringExtra("unionid");
        unionId = passTextureDID;
        if (null != passTextureDID && !passTextureDID.isEmpty()) {
            mBtnLogin.setText(R.string.login_and_binding);
            loginButtonText = getString(R.string.login_and_binding);
            isBindingMode = true;
            //控件显示处理
            loginRecommend.setVisibility(View.GONE);
            relativeLayout5.setVisibility(View.GONE);
            SpannableStringBuilder spBuilder = new SpannableStringBuilder(getString(R.string.login_and_binding_not));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppContext.getColor(R.color.red_ffe2241d));
            // The bind text must be at least 6 characters long for this span start.
            spBuilder.setSpan(colorSpan, 6, getString(R.string.login_and_binding_not).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            registeredLoginTextview.setText(spBuilder);
        } else {
            isBindingMode = false;
            relativeLayout5.setVisibility(View.VISIBLE);
            registeredLoginTextview.setText(R.string.verify_phone);
            if (!JVerificationInterface.checkVerifyEnable(this)) {
                loginRecommend.setVisibility(View.VISIBLE);
                loginJVerificationInterface.setVisibility(View.GONE);
            } else {
                loginRecommend.setVisibility(View.INVISIBLE);
                loginJVerificationInterface.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binds the privacy text and checkbox views on each start; the callback stores the user's
        // choice in the static privacyAgreed and returns null as the Kotlin Unit result.
        ProtocolUtil.bindProtocolText(this,
                getString(R.string.login_tips),
                tvSecretTips,
                ivSecretTips,
                clIv,
                privacyAgreed, it -> {

                    privacyAgreed = it;
                    return null;
                });
    }
}
