/*
 * Runs the registration screen: it reads a real name, a phone number and an optional union id from
 * the launching intent, gets an SMS or voice code for the number, then registers, logs in and
 * opens the main screen. Sending a code has two stages: sendVerificationCode only opens a
 * verification dialog, and that dialog's success callback later calls requestVerificationCode with
 * its token and the saved request time. After a successful register call the chain runs
 * checkAccountAndLogin, login and fetchUserInfo. It ends in bindAccount when a union id put the
 * screen in binding mode, otherwise in onRegisterSuccess. A Timer that posts to countdownHandler
 * drives the voice-code countdown and shares countdownMillis with onCodeSent, while the two field
 * flags and the loading dialog switch the submit button on and off.
 */
package com.nd.enaea.android.edu.study.commune.view.login;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.nd.enaea.android.tracking.log.Logger;
import com.nd.enaea.android.util.common.StringUtils;
import com.nd.enaea.android.commons.ui.XEditText;
import com.nd.enaea.android.commons.util.code.DebugLogger;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.LoadingNoCancleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.util.AesCryptoUtils;
import com.nd.enaea.android.edu.study.commune.view.util.Base64Util;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.CryptoUtil;
import com.nd.enaea.android.edu.study.commune.view.util.ProtocolUtil;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.util.AnalyticsTracker;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.TimeButton;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.Charsets;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.register_verificationcode_edit)
    XEditText verificationcodeView;
    @BindView(R.id.register_password_cardpassword)
    XEditText passwordView;
    @BindView(R.id.btn_login_register)
    Button mBtnLogin;
    @BindView(R.id.simple_header)
    SimpleHeaders mHeader;
    @BindView(R.id.register_sendbutton)
    TimeButton timeButton; //重新发送验证码
    @BindView(R.id.register_phone_text)
    TextView mRegisterPhoneText;
    @BindView(R.id.voice_textview)
    TextView mVoiceTextview;//语音验证码//

    private LoadingNoCancleDialogFragment mLoadingDialog;
    private static final String LOGIN_DIALOG_TAG = "loginDialogFragment";
    @BindView(R.id.ivSecretTips)
    ImageView ivSecretTips;
    @BindView(R.id.tvSecretTips)
    TextView tvSecretTips;
    @BindView(R.id.clIv)
    ConstraintLayout clIv;
    /**
     * Static, so the agreement choice written by onStart's callback is shared by every instance of
     * this screen in the process; onClick reads it for the register button.
     */
    static boolean isAgreed;
    /**
     * The register button is enabled only while this flag and isPasswordValid are both true; the
     * text watchers in initListeners keep the two flags current.
     */
    boolean isCodeValid = false;
    boolean isPasswordValid = false;
    private String realName;
    private String mobile;
    private String unionId;
    private boolean isBindingMode = false; // 是否为绑定模式
    private String pendingToken = "";
    /**
     * Time of the last accepted send or voice click. All three guarded click paths ignore a click
     * within 2000 ms of it, but only the two send paths update it.
     */
    private long lastClickTime = 0;
    /**
     * Picks the toast that requestVerificationCode shows and whether onCodeSent starts the voice
     * countdown; onClick sets it before each send.
     */
    boolean isVoiceMode = false;//语音发送验证码模式
    /**
     * Sent to the server as a string; a voice request sets it false while the send button's own
     * timer and timer task both exist.
     */
    boolean isNormalSend = true;
    String voiceHint = "";//语音验证码提示//
    private Timer timer;//语音验证码 倒计时//
    private TimerTask timerTask;
    private long countdownInterval = CommuneUtils.timeout;
    /**
     * Remaining voice-countdown time in milliseconds; countdownHandler takes 1000 off per tick and
     * onCodeSent may extend it.
     */
    private long countdownMillis;
    private boolean canShowDialog = true;

    @Override
    protected int getLayoutId() {
        return R.layout.register_layout;
    }

    /**
     * Restores the send button's saved state before setting its texts and duration. Listeners are
     * wired only after the header and intent data are ready, and the method ends by opening the
     * verification dialog, so a code is requested as soon as the screen appears.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        timeButton.restoreState(savedInstanceState);
        timeButton.setRetryText("重新获取")
                .setInitialText("获取短信验证码")
                .setDuration(countdownInterval);
        timeButton.setOnClickListener(this);

        initHeader();
        initIntentData();
        initListeners();

        // The prefix before the number is 9 characters, so for an 11-character number the span
        // from 9 to 20 colors exactly indices 9 through 19, which is the whole number and nothing
        // else.
        if (mobile != null && mobile.length() == 11) {
            String phoneDesc = "已经将验证码发送到" + mobile + "手机上";
            SpannableStringBuilder builder1 = new SpannableStringBuilder(phoneDesc);
            builder1.setSpan(new ForegroundColorSpan(AppContext.getColor(R.color.color_primary)), 9, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mRegisterPhoneText.setText(builder1);
        }
        sendVerificationCode(mobile);
    }

    /**
     * Sets the button's starting state from whatever text the fields already hold. Two watchers
     * then keep it current: each updates its own flag and enables the button only when the other
     * flag is also set.
     */
    private void initListeners() {
        mBtnLogin.setOnClickListener(this);

        String code = verificationcodeView.getText().toString();

        if (!TextUtils.isEmpty(code) && code.length() == 6) {
            isCodeValid = true;
        }
        if (!TextUtils.isEmpty(passwordView.getText().toString())) {
            isPasswordValid = true;
        }
        if (isCodeValid && isPasswordValid) {
            mBtnLogin.setEnabled(true);
        } else {
            mBtnLogin.setEnabled(false);
        }

        verificationcodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a length of exactly 6 counts; any other length, including a partial edit,
                // clears the flag and disables the button.
                if (s.length() == 6) {
                    isCodeValid = true;
                    if (isPasswordValid) {
                        mBtnLogin.setEnabled(true);
                    }
                } else {
                    isCodeValid = false;
                    mBtnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty password enables the button here; the real password rule is
                // checked only on submit, in validateAndSubmit.
                if (s.length() > 0) {
                    isPasswordValid = true;
                    if (isCodeValid) {
                        mBtnLogin.setEnabled(true);
                    }
                } else {
                    isPasswordValid = false;
                    mBtnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Created in a field initializer, so it is tied to the main thread's looper, and ticks from
     * the Timer thread become main-thread UI updates. Each message takes 1000 ms off. With 60000
     * ms and ticks at 0, 1, 2 seconds and so on, the value first drops below zero on the 61st
     * tick, about 60 s after the start. That tick makes the voice link clickable again, recolors
     * it from index 11 and stops the timer.
     */
    @SuppressLint("HandlerLeak")
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            countdownMillis -= 1000; // 每次减少 1 秒（1000 毫秒）
            if (countdownMillis < 0) {
                // 倒计时结束
                mVoiceTextview.setClickable(true);
                SpannableStringBuilder builder = new SpannableStringBuilder(voiceHint);
                builder.setSpan(new ForegroundColorSpan(AppContext.getColor(R.color.color_primary)), 11, voiceHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mVoiceTextview.setText(builder);
                stopCountdown();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Checks, in order, for an empty code, an empty password and then the password pattern, shows
     * a toast for the first failure, and calls submitRegister only when all three pass. The
     * pattern needs at least one digit, at least one letter and 8 to 16 characters from its class,
     * so a 7-character or all-letter password is rejected.
     */
    private void validateAndSubmit() {
        String realname = realName;
        String mobile = this.mobile;
        String code = verificationcodeView.getTextTrimmed();
        String pass = passwordView.getTextTrimmed();
        int lengthPwd = pass.length();
        String patternPwd = "^(?=.*\\d)(?=.*[a-zA-Z])[a-zA-Z0-\\[\\]\\{\\}\\\\\"~`|/!@#$%^*()-=+_;:?.,&quot;&#034;&amp;&lt;&gt;&apos;]{8,16}$";
        Pattern p = Pattern.compile(patternPwd);
        Matcher m = p.matcher(pass);
        if (code == null || "".equals(code)) {
            CommuneUtils.showToast(this, getResources().getString(R.string.verification_code_must_not_empty));
        } else if (pass == null || "".equals(pass)) {
            CommuneUtils.showToast(this, getResources().getString(R.string.pwd_must_not_empty));
        } else {
            if (!m.find()) {
                CommuneUtils.showToast(this, getResources().getString(R.string.setting_new_pwd_must_not_count));
            } else {
                submitRegister(realname, mobile, code, pass);
            }
        }
    }

    /**
     * 初始化传递的数据
     */
    private void initIntentData() {
        Intent intent = getIntent();
        realName = intent.getStringExtra("realName");
        mobile = intent.getStringExtra("mobile");
        // When present, this id later switches the screen into binding mode in onResume.
        unionId = intent.getStringExtra("unionid"); // 获取 unionid
        // The limit of 6 matches the exact length the code watcher needs before it enables the
        // button.
        Pattern pattern = Pattern.compile("[^0-9]");
        // 验证码最大长度为6
        CommuneUtils.applyInputFilter(verificationcodeView, pattern, 6);
        // A space is the pattern given for the password, and the limit of 16 matches the upper
        // bound of the submit pattern in validateAndSubmit.
        Pattern pattern2 = Pattern.compile(" ");
        // 密码最大长度为16
        CommuneUtils.applyInputFilter(passwordView, pattern2, 16);

        //初始化语音验证码提示//
        voiceHint = getString(R.string.voice_verification_code);
        SpannableStringBuilder builder = new SpannableStringBuilder(voiceHint);
        // Colors from index 13 to the end of the hint; the countdown code later restyles it from
        // index 11.
        builder.setSpan(new ForegroundColorSpan(AppContext.getColor(R.color.color_primary)), 13, voiceHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mVoiceTextview.setText(builder);
        mVoiceTextview.setOnClickListener(this);
    }

    /**
     * Called from the verification dialog's success callback with the dialog token and the request
     * time saved when the dialog opened. The code string joins the current time, the literal 2 and
     * the number with commas, then AES-encrypts it, URL-encodes it as UTF-8 and Base64-encodes it.
     * The trim removes the trailing newline that Base64.DEFAULT adds. If any step fails, the
     * request is still sent, with an empty code.
     */
    final void requestVerificationCode(String mobile, String token, String positionDate) {
        String code = "";
        try {
            long deviceId = System.currentTimeMillis();
            String content = deviceId + "," + 2 + "," + mobile;
            String key = "REPLACE_WITH_KEY";
            String result = AesCryptoUtils.encrypt(content, key);
            code = URLEncoder.encode(result, "utf-8");
            Base64Util.encode(code.getBytes());
            code = Base64.encodeToString(code.getBytes(Charsets.UTF_8), Base64.DEFAULT).trim();
        } catch (Exception e) {
            e.printStackTrace();
            code = "";
        }
//        VIEW 获取验证码
        boolean is_jdmoa = false;
        bindLifecycle(getPresenter()
                .getUserApi().sendVerificationCode(
                        mobile,
                        token,
                        code,
                        positionDate,
                        String.valueOf(is_jdmoa),
                        CommuneUtils.booleanToString(isVoiceMode),
                        CommuneUtils.booleanToString(isNormalSend)))
                .subscribe(baseEntry -> {
                    int codeSuccess = baseEntry.getCode();
                    String message = baseEntry.getMessage();
                    // Codes 0 and 5 both count as sent. Code 3 means the daily limit and is shown
                    // in a dialog after 500 ms, and any other code shows the server's message. The
                    // voice link is made visible whatever the code.
                    if ((codeSuccess == 0) || codeSuccess == 5) {
                        onCodeSent();
                        if (isVoiceMode) {//语音验证码//
                            showToast(getResources().getString(R.string.phone_verification_code));
                        } else {//普通短信验证码//
                            showToast(getResources().getString(R.string.phone_verification_code1));
                        }
                    } else if (codeSuccess == 3) {
                        mVoiceTextview.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String text = "您当日累计获取验证码已达10次，请于24小时后重试！";
                                showSingleDialog(text, getString(R.string.know));
                            }
                        }, 500);
                    } else {
                        showToast(message);
                    }
                    mVoiceTextview.setVisibility(View.VISIBLE);
                }, throwable -> showNetworkError());
    }

    /**
     * In voice mode the countdown takes the send button's remaining time if it has any, otherwise
     * the full interval, and then starts. In SMS mode a running voice countdown is extended by one
     * interval (for example, 20000 ms left plus a 60000 ms interval gives 80000), and a broadcast
     * with action "0" is sent.
     */
    private void onCodeSent() {
        if (isVoiceMode) {
            long countTimes = timeButton.getTime();
            if (countTimes > 0) {
                countdownMillis = countTimes;
            } else {
                countdownMillis = countdownInterval;
            }
            startVoiceCountdown();//开启语音验证码倒计时//
        } else {
            if (countdownMillis > 0) {
                countdownMillis += countdownInterval;
            }
            Intent intent = new Intent("0");
            sendBroadcast(intent);
        }
        mRegisterPhoneText.setVisibility(View.VISIBLE);
    }

    /**
     * The confirm and cancel handlers are empty, so this dialog only informs the user and triggers
     * nothing.
     */
    private void showSingleDialog(String content, String text) {
        UiUtil.showDialog(getSupportFragmentManager(),
                new UiUtil.DialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        CommonSingleDialogFragment singleFragment = CommonSingleDialogFragment.
                                newInstance(content, text);
                        singleFragment.setListener(new DialogActionListener() {
                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        return singleFragment;
                    }
                }, CommonSingleDialogFragment.class.getSimpleName());
    }

    /**
     * Passes the number and the request time to the builder so that the dialog's success callback
     * can reuse the same values in requestVerificationCode.
     */
    private void showVerificationDialog(String mobile, String requestTime) {
        UiUtil.showDialog(getSupportFragmentManager(),
                new VerificationDialogBuilder(this, mobile, requestTime),
                CommonSingleDialogFragment.class.getSimpleName());
    }

    /**
     * Looks the account up by phone number. On code 0 it logs in with the user name the server
     * returns and the password field's current text; otherwise it shows an unknown-user toast. On
     * success the loading dialog stays up through the login.
     */
    private void checkAccountAndLogin(final String account) {
        showLoadingDialog();
        bindLifecycle(getPresenter().getUserApi().checkAccountEnabled(account))
                .subscribe(isAccountEnabledEntryMap -> {
                    int code = isAccountEnabledEntryMap.getCode();
                    if (code == 0) {
                        String username = isAccountEnabledEntryMap.getUname();
                        String password = passwordView.getText().toString();
                        login(username, password);
                    } else {
                        showToast(getString(R.string.username_not_exist));
                        dismissLoadingDialog();
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    showNetworkError();
                    mBtnLogin.setEnabled(true);
                });
    }

    /**
     * Sends the password through DebugLogger.encode with an empty third argument. Only code 0 goes
     * on to fetchUserInfo; any other code dismisses the dialog and just logs the message.
     */
    private void login(String username, String password) {
        showLoadingDialog();
        LogUtils.logError("TAG", "account+++" + username);
        bindLifecycle(getPresenter().getUserApi().loginWithPassword(
                username,
                DebugLogger.encode(password),
                ""))
                .subscribe(loginResults -> {
                    if (loginResults.getCode() == 0) {
                        // 登录成功后获取用户信息
                        fetchUserInfo();
                    } else {
                        dismissLoadingDialog();
                        LogUtils.logError("TAG", "doLogin: ++++++++++" + loginResults.getMessage());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    showNetworkError();
                    mBtnLogin.setEnabled(true);
                });
    }

    private void initHeader() {
        mHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }

    /**
     * Disables the button before the request so a second tap cannot register twice. Each failure
     * path turns it back on, while success hands off to checkAccountAndLogin using the mobile
     * field rather than this parameter.
     */
    private void submitRegister(String realName, String mobile, String valid, String password) {
        mBtnLogin.setEnabled(false); // 防止重复点击

        String content = DebugLogger.encode(password);
        bindLifecycle(getPresenter()
                .getUserApi()
                .registerUser(mobile, realName, valid, content))
                .subscribe(baseEntry -> {
                    int code = baseEntry.getCode();
                    String message = baseEntry.getMessage();
                    if (code == 0) {
                        // 注册成功后直接登录
                        checkAccountAndLogin(this.mobile);
                    } else {
                        mBtnLogin.setEnabled(true);
                        showToast(message);
                    }
                }, throwable -> {
                    showNetworkError();
                    mBtnLogin.setEnabled(true);
                });
    }

    /**
     * Loads the profile for the user name stored by AuthProvider after login, and treats a missing
     * user or an empty user name as failure, which logs out. Otherwise, with no
     * LoginActivity.callerPackage, it binds or finishes registration and records the login; with a
     * caller package it calls launchAuthorize instead. The dialog is dismissed on both response
     * paths.
     */
    private void fetchUserInfo() {
        bindLifecycle(getPresenter().getUserApi().getUserInfo(AuthProvider.INSTANCE.getUserName()))
                .subscribe(entry -> {
                    User user = entry.getData().getUser();
                    if (user == null || StringUtils.isEmpty(user.getUsername())) {
                        showToast("登录失败");
                        AuthProvider.INSTANCE.logout();
                    } else {
                        if (TextUtils.isEmpty(LoginActivity.callerPackage)) {
                            if (isBindingMode) {
                                bindAccount();
                            } else {
                                onRegisterSuccess();
                            }
                            AnalyticsTracker.getInstance().trackLogin(AnalyticsTracker.LOGIN_TYPE_PRIMARY, AnalyticsTracker.VERIFY_TYPE_3, AnalyticsTracker.ACTION_REGISTER);
                        } else {
                            launchAuthorize(LoginActivity.callerPackage, LoginActivity.callerAppName);
                        }
                    }
                    dismissLoadingDialog();
                }, throwable -> {
                    showToast(getString(R.string.net_err_hint));
                    dismissLoadingDialog();
                    AuthProvider.INSTANCE.logout();
                });

    }

    /**
     * checkAccountAndLogin and login both call this in sequence, so it looks up a dialog already
     * registered under LOGIN_DIALOG_TAG before creating one. It also disables the button while
     * loading.
     */
    private void showLoadingDialog() {
        mBtnLogin.setEnabled(false);
        getFragmentManager();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        mLoadingDialog = (LoadingNoCancleDialogFragment) supportFragmentManager.findFragmentByTag(LOGIN_DIALOG_TAG);
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingNoCancleDialogFragment.newInstance();
        }
        if (mLoadingDialog != null && !mLoadingDialog.isAdded() && canShowDialog) {
            mLoadingDialog.show(supportFragmentManager, LOGIN_DIALOG_TAG);
        }
        try {
            // Applied after showing and wrapped in try, so any failure here is only logged.
            mLoadingDialog.setCancelable(false);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Also turns the button back on, so each path that dismisses the dialog lets the user submit
     * again; the dialog is dismissed only if it is currently added.
     */
    private void dismissLoadingDialog() {
        try {
            if (mBtnLogin != null) {
                mBtnLogin.setEnabled(true);

                getFragmentManager();
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                mLoadingDialog = (LoadingNoCancleDialogFragment) supportFragmentManager.findFragmentByTag(LOGIN_DIALOG_TAG);
                if (mLoadingDialog == null) {
                    mLoadingDialog = LoadingNoCancleDialogFragment.newInstance();
                }
                if (mLoadingDialog != null && mLoadingDialog.isAdded()) {
                    mLoadingDialog.dismiss();
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void onRegisterSuccess() {
        showToast(getString(R.string.register_yes));
        goToMain();
    }

    /**
     * Opens the main screen on its TAB_THEORY tab and finishes this screen, so back navigation
     * does not return to registration.
     */
    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("checkedId", MainActivity.TAB_THEORY);
        startActivity(intent);
        finish();
    }

    /**
     * Acts only when the input method is active and the focused view has a window token, so it
     * never calls hide with a null token.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()
                && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_register:
                hideKeyboard();
                boolean result = ProtocolUtil.checkAgreement(this, isAgreed);
                if (result) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Only the send paths update lastClickTime, so this check blocks a submit within
                // 2000 ms of requesting a code.
                if (System.currentTimeMillis() - lastClickTime > 2000) {
                    validateAndSubmit();
                }
                break;
            case R.id.register_sendbutton:
                //两次点击按钮之间的点击间隔不能少于2-秒
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime > 2000) {
                    isVoiceMode = false;
                    isNormalSend = true;
                    sendVerificationCode(mobile);
                    lastClickTime = System.currentTimeMillis();
                }
                break;
            case R.id.tv_header_left:
                resetTimeButton();
                finish();
                break;
            case R.id.voice_textview:
//         两次点击按钮之间的点击间隔不能少于2-秒
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime > 2000) {
                    isVoiceMode = true;
                    // False while the send button's SMS countdown is running, true otherwise.
                    isNormalSend = !(timeButton.timer != null && timeButton.timerTask != null);
                    sendVerificationCode(mobile);
                    lastClickTime = System.currentTimeMillis();
                }
                break;
        }
        // Each early return above also calls this tracking helper, so every click on these views
        // is recorded exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Stops both countdowns so the Timer thread does not keep posting to countdownHandler after
     * the views are gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        resetTimeButton();
        stopCountdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding mode is chosen here from the id read in initIntentData and read later by
        // fetchUserInfo; no code here ever turns it off again.
        if (unionId != null && !unionId.isEmpty()) {
            isBindingMode = true;
            mBtnLogin.setText("注册并绑定账号");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebinds the agreement text on each start; the callback writes the static isAgreed that
        // onClick later passes to checkAgreement.
        ProtocolUtil.bindProtocolText(this, getString(R.string.login_tips), tvSecretTips, ivSecretTips, clIv, isAgreed, isAgreed -> {
            RegisterActivity.isAgreed = isAgreed;
            return null;
        });
    }
    /**
     * Cancels the task before the timer and clears both fields, so calling it with nothing running
     * does nothing and initTimer can always call it first.
     */
    private void stopCountdown() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = null;

    }

    /**
     * 重置验证码倒计时
     */
    private void resetTimeButton() {
        // The null check covers a call from onDestroy; the broadcast with action "1" is sent
        // either way.
        if (timeButton != null) {
            timeButton.reset();
        }
        Intent intent = new Intent("1");
        sendBroadcast(intent);
    }

    /**
     * 初始化定时器
     */
    private void initTimer() {
        LogUtils.logError("TAG", "initTimer: ---" + countdownInterval);
        LogUtils.logError("TAG", "initTimer: +++" + countdownMillis);
        // Stops any earlier countdown so only the timer created here posts ticks. The task itself
        // only sends message 1 and leaves all state changes and UI work to countdownHandler on the
        // main thread.
        stopCountdown();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtils.logError("TAG", "time----" + (countdownMillis / 1000));
                Message msg = new Message();
                msg.what = 1;
                countdownHandler.sendMessage(msg);
            }
        };
    }

    public void sendVerificationCode(String mobile) {
        // Makes no server call itself: it saves the current time as the request time and opens the
        // verification dialog, whose success leads to requestVerificationCode with that same time.
        String requestTime = String.valueOf(System.currentTimeMillis());
        String signParam = "MESSAGE_SALT_PLACEHOLDER" + requestTime;
        String sign = DebugLogger.encode(signParam);
        showVerificationDialog(mobile, requestTime);
    }

    /**
     * 初始化&开始倒计时（语音验证码）
     */
    private void startVoiceCountdown() {
        LogUtils.logError("TAG", "initVoice:----------- ");
        // Disables the voice link and greys it from index 11. initTimer must run before schedule,
        // because schedule uses the fresh timer and task it creates; the first tick fires at once,
        // then every 1000 ms.
        mVoiceTextview.setClickable(false);
        SpannableStringBuilder builder = new SpannableStringBuilder(voiceHint);
        builder.setSpan(new ForegroundColorSpan(AppContext.getColor(R.color.gray_dd)), 11, voiceHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mVoiceTextview.setText(builder);
        initTimer();
        timer.schedule(timerTask, 0, 1000);
    }

    private void bindAccount() {
        // Signs with the time in seconds, not milliseconds, and sends the union id as a JSON
        // object encrypted by CryptoUtil.
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = "SIGN_SALT_PLACEHOLDER" + timestamp;
        String signature = DebugLogger.encode(sign);

        Map<String, String> map = new HashMap<>();
        map.put("unionid", unionId);
        String json = new Gson().toJson(map);

        String encrypt = CryptoUtil.encrypt(json);
        bindLifecycle(getPresenter()
                .getUserApi()
                .bindWeChat(timestamp, signature, encrypt))
                .subscribe(o -> {
                    // The server message is shown either way. Only code 0 completes registration,
                    // while any other code or a network error logs out the session created by the
                    // earlier login.
                    showToast(o.getMessage());
                    if (o.getCode() == 0) {
                        onRegisterSuccess();
                    } else {
                        AuthProvider.INSTANCE.logout();
                    }
                }, throwable -> {
                    AuthProvider.INSTANCE.logout();
                    showNetworkError();
                });
    }

}
