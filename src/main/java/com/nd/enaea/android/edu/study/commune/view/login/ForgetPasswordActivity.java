/*
 * Runs the first step of resetting a forgotten password: the user enters a phone number, gets an
 * SMS or voice code, and submits it to receive an active token for the next screen. Tapping the
 * send button or the voice link checks the number, records a timestamp and opens a verification
 * dialog. That dialog's callback calls sendVerificationCode, which signs the request and, on
 * success, restarts the countdowns. Text watchers on the two fields keep phoneValid and codeValid
 * current and enable the next button only when both are true. A java.util.Timer ticks once a
 * second into timerHandler on the main thread, sharing remainingMillis with resumeCountdown, until
 * the voice link becomes usable again.
 */
package com.nd.enaea.android.edu.study.commune.view.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.nd.enaea.android.commons.ui.XEditText;
import com.nd.enaea.android.commons.util.code.DebugLogger;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.MobileVerificationCodeEntry;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.util.AesCryptoUtils;
import com.nd.enaea.android.edu.study.commune.view.util.Base64Util;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.widget.ResizeLayout;
import com.nd.enaea.android.edu.study.commune.view.widget.TimeButton;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.text.Charsets;

import rx.functions.Action1;

/**
 * Descrption: 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.simple_header)
    SimpleHeaders mHeader;
    /**
     * Holds the verification code, not a password; its watcher accepts exactly 6 characters.
     */
    @BindView(R.id.Verificationcode_edit)//验证码
            XEditText mPassword;
    /**
     * Phone number field; initData gives it a 3-4-4 pattern with a space separator.
     */
    @BindView(R.id.forget_edit)//账号
            XEditText mAccount;
    /**
     * Submits the code check, not a login; enabled only while phoneValid and codeValid are both
     * true.
     */
    @BindView(R.id.next_button)//验证按钮
            Button mBtnLogin;
    @BindView(R.id.forget_password)
    ResizeLayout mResizeLayout;
    @BindView(R.id.voice_textview)
    TextView mVoiceTextview;
    /**
     * Its timer and timerTask fields are read in onClick to decide voiceRequired; it is configured
     * with intervalMillis in initContent.
     */
    @BindView(R.id.sendbutton)
    TimeButton timeButton;//获取短信验证码
    @BindView(R.id.login_problem)
    TextView loginProblem;//有问题

    /**
     * Set by the initial check in setupListeners and then by the two watchers; both must be true
     * for the next button to be enabled.
     */
    boolean phoneValid = false;
    boolean codeValid = false;
    /**
     * Chooses voice over SMS for the next request; it is sent to the server and also selects the
     * toast and the branch that resumeCountdown takes.
     */
    boolean voiceMode = false;
    /**
     * Sent with each request; a send-button tap always sets it true, while a voice tap sets it
     * false when the TimeButton holds both a timer and a task.
     */
    boolean voiceRequired = true;
    /**
     * Loaded in initData from a string resource; the characters from index 11 to its end are
     * colored to show whether the voice link is active.
     */
    String voiceHint = "";

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Milliseconds left on the voice countdown; each tick takes 1000 off it, and resumeCountdown
     * seeds or extends it.
     */
    private long remainingMillis;
    /**
     * Time of the last accepted send; a second tap within 2000 ms of it is ignored.
     */
    private long lastSendTime = 0;
    private long intervalMillis = CommuneUtils.timeout;
    private String mobile, unionId;


    /**
     * Built with the no-argument constructor while the activity is created, so it runs on the main
     * thread and may touch views; ticks arrive here from the Timer thread. With remainingMillis at
     * 60000 and ticks at once and then every second, the value reaches -1000 on the 61st tick,
     * about 60 s later. That tick recolors the link in the primary color, makes it clickable and
     * stops the timer.
     */
    @SuppressLint("HandlerLeak")
    Handler timerHandler = new Handler() {
        public void handleMessage(Message msg) {
            remainingMillis -= 1000;
            if (remainingMillis < 0) {
                mVoiceTextview.setClickable(true);
                SpannableStringBuilder spannableString = new SpannableStringBuilder(voiceHint);
                spannableString.setSpan(new ForegroundColorSpan(AppContext.getColor(R.color.color_primary)), 11, voiceHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mVoiceTextview.setText(spannableString);
                stopTimer();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Restores the TimeButton's saved countdown before configuring it, then sets up header, data
     * and listeners in that order; setupListeners must follow initData so its initial check sees a
     * prefilled number.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        timeButton.restoreState(savedInstanceState);
        timeButton.setRetryText("重新获取").setInitialText("获取短信验证码").setDuration(intervalMillis);
        timeButton.setOnClickListener(this);
        initHeader();
        initData();
        setupListeners();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.forget_password_layout;
    }

    /**
     * Every branch that does not return early reaches the single tracking call at the end; the two
     * early returns make that call themselves, so rapid taps are still tracked.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_problem:
                ContainerActivity.start(ForgetPasswordActivity.this, MenuFragmentTag.CommonProblemFragment, null);
                break;
            // The header's back button resets the TimeButton before closing the screen.
            case R.id.tv_header_left:
                resetTimeButton();
                finish();
                break;
            case R.id.sendbutton:
                if (ClickUtil.isFastDoubleClick()) {         //防止频繁点击
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // After ClickUtil's check, taps within 2000 ms of the last accepted send do
                // nothing; lastSendTime is updated even when requestSmsCode rejects the number.
                if (System.currentTimeMillis() - lastSendTime > 2000) {
                    voiceMode = false;
                    voiceRequired = true;
                    requestSmsCode(mAccount.getTextTrimmed());
                    lastSendTime = System.currentTimeMillis();
                }
                break;
            case R.id.voice_textview:
                if (ClickUtil.isFastDoubleClick()) {         //防止频繁点击
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (System.currentTimeMillis() - lastSendTime > 2000) {
                    voiceMode = true;
                    // voiceRequired is false only while the TimeButton holds both a timer and a
                    // task object.
                    if (timeButton.timer == null || timeButton.timerTask == null) {
                        voiceRequired = true;
                    } else {
                        voiceRequired = false;
                    }

                    requestSmsCode(mAccount.getTextTrimmed());
                    lastSendTime = System.currentTimeMillis();
                }
                break;
            case R.id.next_button:
                submitVerification();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Resets the TimeButton, which also broadcasts action "1", and cancels the voice timer so it
     * stops posting ticks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        resetTimeButton();
        stopTimer();
    }

    /**
     * Long-press is turned off on the code field. Both watchers only react to later edits, so the
     * flags start from the one-off check below.
     */
    private void setupListeners() {
        mPassword.setLongClickable(false);

        mBtnLogin.setOnClickListener(this);
        loginProblem.setOnClickListener(this);

        // The watchers are added after initData's setText, so a prefilled number never reaches
        // them; this check sets the starting flags and button state from getTextTrimmed lengths 11
        // and 6.
        if (!TextUtils.isEmpty(mAccount.getTextTrimmed()) && mAccount.getTextTrimmed().length() == 11) {
            phoneValid = true;
        }
        if (!TextUtils.isEmpty(mPassword.getTextTrimmed()) && mPassword.getTextTrimmed().length() == 6) {
            codeValid = true;
        }
        if (phoneValid && codeValid) {
            enableLoginButton();
        } else {
            disableLoginButton();
        }

        mAccount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Tests the raw field text, trimmed, for 13 characters rather than getTextTrimmed
                // as above; any other length disables both the send button and the next button.
                if (s.toString().trim().length() == 13) {
                    timeButton.setEnabled(true);
                    phoneValid = true;
                    if (codeValid) {
                        enableLoginButton();
                    }
                } else {
                    timeButton.setEnabled(false);
                    phoneValid = false;
                    disableLoginButton();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Six characters marks the code valid, but enabling still waits for phoneValid;
                // any other length disables the next button at once.
                if (s.length() == 6) {
                    codeValid = true;
                    if (phoneValid) {
                        enableLoginButton();
                    }
                } else {
                    codeValid = false;
                    disableLoginButton();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    private void enableLoginButton() {
        mBtnLogin.setEnabled(true);
    }

    private void disableLoginButton() {
        mBtnLogin.setEnabled(false);
    }

    /**
     * Reads mobile and unionid from the launching intent; unionid is passed on to the next screen
     * by verifyCode. A non-empty mobile fills the field and enables the send button directly,
     * since no watcher is attached yet.
     */
    private void initData() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        unionId = intent.getStringExtra("unionid");
        mAccount.setSeparator(" ");
        mAccount.setPattern(new int[]{3, 4, 4});
        if (!TextUtils.isEmpty(mobile)) {
            mAccount.setText(mobile);
            timeButton.setEnabled(true);
        }
        mBtnLogin.setOnClickListener(this);

        mVoiceTextview.setOnClickListener(this);

        // The voice link starts active in the primary color; startVoiceCountdown paints the same
        // range gray and timerHandler restores it.
        voiceHint = getString(R.string.voice_verification_code);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(voiceHint);
        spannableString.setSpan(new ForegroundColorSpan(AppContext.getColor(R.color.color_primary)), 11, voiceHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mVoiceTextview.setText(spannableString);

    }

    /**
     * Safe to call repeatedly or with nothing running; the task is cancelled before the timer and
     * both references are cleared so createTimer starts from nothing.
     */
    private void stopTimer() {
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
     * 恢复倒计时
     */
    private void resumeCountdown() {
        // Called after a successful send. Voice mode seeds remainingMillis from the TimeButton's
        // remaining time, or from the full interval when that is zero or less, and starts the
        // voice countdown. SMS mode only extends a positive remainingMillis (20000 plus an
        // interval of 60000 gives 80000) and broadcasts action "0" without starting the voice
        // timer.
        if (voiceMode) {
            long remainTime = timeButton.getTime();
            if (remainTime > 0) {
                remainingMillis = remainTime;
            } else {
                remainingMillis = intervalMillis;
            }
            startVoiceCountdown();
        } else {
            if (remainingMillis > 0) {
                remainingMillis = remainingMillis + intervalMillis;
            }
            sendBroadcast(new Intent("0"));
        }
    }


    /**
     * The parameter holds the phone number. An empty or invalid number shows a toast and stops;
     * otherwise the current time is captured once and carried through the dialog to
     * sendVerificationCode as the request timestamp.
     */
    public void requestSmsCode(String appId) {
        if (appId == null || "".equals(appId)) {
            CommuneUtils.showToast(this, getResources().getString(R.string.phone_must_not_empty));
            return;
        }
        if (!CommuneUtils.isPhoneNumber(appId)) {
            CommuneUtils.showToast(this, getResources().getString(R.string.phone_must_not_correct));
            return;
        }
        final String timestamp = String.valueOf(System.currentTimeMillis());
        DebugLogger.d("asasasas-message-as" + timestamp);
        showVerificationDialog(appId, timestamp);
    }

    /**
     * 弹出输入校验值的对话框
     *
     * @param phoneNum  当前请求的手机号
     * @param timestamp 当前请求的时间戳
     */
    private void showVerificationDialog(final String phoneNum, final String timestamp) {
        // VerificationDialogBuilder keeps this activity, the number and the timestamp; on success
        // VerificationCallback passes them, plus the dialog's token, to sendVerificationCode.
        UiUtil.showDialog(getSupportFragmentManager(), new VerificationDialogBuilder(ForgetPasswordActivity.this, phoneNum, timestamp), CommonSingleDialogFragment.class.getSimpleName());
    }

    /**
     * 弹出提示相关的对话框
     */
    private void showSingleDialog(final String title, final String content) {
        // Shows a one-button message dialog whose listener ignores both confirm and cancel.
        UiUtil.showDialog(getSupportFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                CommonSingleDialogFragment fragment = CommonSingleDialogFragment.newInstance(title, content);
                fragment.setListener(new DialogActionListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                return fragment;
            }
        }, CommonSingleDialogFragment.class.getSimpleName());
    }


    private void initHeader() {
        mHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }


    /**
     * Tolerates a null timeButton, and broadcasts action "1" whether or not the button exists.
     */
    private void resetTimeButton() {
        if (timeButton != null) {
            timeButton.reset();
        }
        sendBroadcast(new Intent("1"));
    }


    /**
     * Stops any existing timer first, so at most one voice countdown runs. The task only posts a
     * message, and timerHandler ignores its what value and decrements on every message. Scheduling
     * is left to startVoiceCountdown.
     */
    private void createTimer() {
        LogUtils.logError("TAG", "initTimer: ---" + intervalMillis);
        LogUtils.logError("TAG", "initTimer: +++" + remainingMillis);
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtils.logError("TAG", "time----" + remainingMillis / 1000);
                Message message = new Message();
                message.what = 1;
                timerHandler.sendMessage(message);

            }
        };


    }

    /**
     * Grays the link text and blocks clicks, then ticks every 1000 ms starting immediately, so the
     * first tick already takes one second off remainingMillis.
     */
    private void startVoiceCountdown() {
        LogUtils.logError("TAG", "initVoice:----------- ");

        mVoiceTextview.setClickable(false);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(voiceHint);
        spannableString.setSpan(new ForegroundColorSpan(AppContext.getColor(R.color.gray_dd)), 11, voiceHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mVoiceTextview.setText(spannableString);

        createTimer();
        timer.schedule(timerTask, 0, 1000);

    }


    /**
     * 忘记登录密码 验证验证码
     */
    private void submitVerification() {
        // Checks the number and then the code, showing the toast for the first failure. Only
        // emptiness of the code is tested here; its 6-character length is already required for the
        // button to be enabled.
        final String appId = mAccount.getTextTrimmed();

        final String code = mPassword.getTextTrimmed();
        if (appId == null || "".equals(appId)) {
            CommuneUtils.showToast(this, getResources().getString(R.string.phone_must_not_empty));
            return;
        }
        if (!CommuneUtils.isPhoneNumber(appId)) {
            CommuneUtils.showToast(this, getResources().getString(R.string.phone_must_not_correct));
            return;
        }
        if (code == null || "".equals(code)) {
            CommuneUtils.showToast(this, getResources().getString(R.string.verification_code_must_not_empty));
            return;
        }
        verifyCode(appId, code);
    }

    /**
     * 请求发送短信或语音验证码。
     *
     * @param phoneNum  当前请求的手机号
     * @param token     校验对话框中获得的token
     * @param timestamp 弹出校验对话框时的时间戳
     */
    final void sendVerificationCode(final String phoneNum, final String token, final String timestamp) {
        // The signed text is the current time in milliseconds, the literal 2 and the phone number,
        // joined by commas, as in "<millis>,2,<phone>".
        String message = System.currentTimeMillis() + ",2," + phoneNum;

        String signature = "";
        try {
            // The AES output is URL-encoded, and its UTF-8 bytes are then Base64-encoded; trim
            // removes the line break that Base64.DEFAULT appends. If any step throws, the trace is
            // printed and the request is still sent with signature as initialized.
            String encoded = URLEncoder.encode(AesCryptoUtils.encrypt(message, "YOUR_AES_KEY_16B"), "utf-8");
            Base64Util.encode(encoded.getBytes());
            signature = Base64.encodeToString(encoded.getBytes(Charsets.UTF_8), Base64.DEFAULT).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends the number, the dialog token, the signature, the timestamp from requestSmsCode, a
        // fixed "true", and voiceMode and voiceRequired converted by CommuneUtils.
        bindLifecycle(getPresenter().getUserApi().sendVerificationCode(phoneNum, token, signature, timestamp, "true", CommuneUtils.booleanToString(voiceMode), CommuneUtils.booleanToString(voiceRequired))).subscribe(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(BaseEntry<Void> baseEntry) {
                int code = baseEntry.getCode();
                String message = baseEntry.getMessage();
                // Code 0 resumes the countdowns and shows a toast for the mode; code 3 shows the
                // daily-limit dialog after 500 ms; any other code shows the server message. The
                // voice link is made visible in every branch.
                if (code == 0) {
                    resumeCountdown();
                    if (voiceMode) {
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
                mVoiceTextview.setVisibility(View.VISIBLE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                showNetworkError();
            }
        });
    }

    /**
     * 下一步，校验手机号和校验码是否正确。
     *
     * @param phoneNum 当前请求的手机号
     * @param code     校验值
     */
    private void verifyCode(final String phoneNum, String code) {
        // Checks the code with purpose "resetpsd". On code 0, the active token, the number and
        // unionId go to updatePasswordActivity, and this screen stays open; any other code shows
        // the server message.
        bindLifecycle(getPresenter().getUserApi().checkVerificationCode(phoneNum, code, "resetpsd")).subscribe(new Action1<BaseEntry<MobileVerificationCodeEntry>>() {
            @Override
            public void call(BaseEntry<MobileVerificationCodeEntry> baseEntry) {
                int code = baseEntry.getCode();
                String message = baseEntry.getMessage();
                if (code == 0) {
                    String token = baseEntry.getData().getMobileVerificationCodeMap().getActiveToken();
                    Intent intent = new Intent(ForgetPasswordActivity.this, updatePasswordActivity.class);
                    intent.putExtra("activeToken", token);
                    intent.putExtra("mobile", phoneNum);
                    intent.putExtra("unionid", unionId);
                    startActivity(intent);
                } else {
                    showToast(message);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                showNetworkError();
            }
        });
    }


}
