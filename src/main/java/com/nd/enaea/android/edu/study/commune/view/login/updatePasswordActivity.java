/*
 * Sets a new password at the end of a reset flow and then signs the user in. Tapping the submit
 * button validates both fields and sends the new password to resetPassword together with the
 * intent's activeToken and mobile. After that it either hands off to LoginActivity with a unionid,
 * or checks the mobile as an account, logs in with the new password and loads the user info. The
 * loading dialog and the submit button's enabled state are shared by these steps:
 * showLoadingDialog disables the button and dismissLoadingDialog enables it again. If loading the
 * user info fails, the user is logged out through AuthProvider.
 */
package com.nd.enaea.android.edu.study.commune.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.nd.enaea.android.tracking.log.Logger;
import com.nd.enaea.android.util.common.StringUtils;
import com.nd.enaea.android.commons.ui.XEditText;
import com.nd.enaea.android.commons.util.code.DebugLogger;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.IsAccountEnabledEntryMap;
import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.commune.data.model.UserInfoEntry;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.dialog.LoadingNoCancleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.CryptoUtil;
import com.nd.enaea.android.edu.study.commune.view.util.AnalyticsTracker;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

public class updatePasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The loading dialog is added under this tag, so showLoadingDialog and dismissLoadingDialog
     * look up the same fragment instance through the FragmentManager.
     */
    private static final String LOGIN_DIALOG_TAG = "loginDialogFragment";

    @BindView(R.id.simple_header)
    SimpleHeaders mHeader;

    @BindView(R.id.update_password_login)
    XEditText newPassword;

    @BindView(R.id.update_password_cardpassword)
    XEditText confirmPassword;

    @BindView(R.id.update_password_useCard)
    Button mBtnLogin;

    @BindView(R.id.user_card)
    LinearLayout mResizeLayout;

    @BindView(R.id.update_password_content)
    ScrollView mScrollView;

    /**
     * Each flag records whether its field has text; the submit button is enabled only when both
     * are true.
     */
    boolean newPasswordFilled = false;
    boolean confirmPasswordFilled = false;

    /**
     * Set from the intent in submitNewPassword and then passed as the account name to
     * checkUsernameAndLogin.
     */
    private String mobile;
    /**
     * Set to this in initContent; the validation toasts use it.
     */
    private Context context;
    /**
     * False between onSaveInstanceState and the next onResume. showLoadingDialog checks it because
     * committing a dialog after the state is saved makes FragmentManager throw.
     */
    private boolean isResumable = true;
    private LoadingNoCancleDialogFragment loadingDialog;

    private void bindUnionId(String unionId) {
        // 绑定账号
        long timestamp = System.currentTimeMillis() / 1000;
        String token = DebugLogger.encode("enaea-mobile-token" + timestamp);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("unionid", unionId);
        String data = new Gson().toJson(requestParams);
        data = CryptoUtil.encrypt(data);
        bindLifecycle(getPresenter().getUserApi().bindWeChat(timestamp, token, data)).subscribe(new Action1<BaseEntry>() {
                                                     @Override
                                                     public void call(BaseEntry result) {
                                                         showToast(result.getMessage());
                                                         if (result.getCode() == 0) {
                                                             onUpdateSuccess();
                                                         } else {
                                                             AuthProvider.INSTANCE.logout();
                                                         }
                                                     }
                                                 }, new Action1<Throwable>() {
                                                     @Override
                                                     public void call(Throwable throwable) {
                                                         AuthProvider.INSTANCE.logout();
                                                         showNetworkError();
                                                     }
                                                 }
        );
    }

    /**
     * Seeds both flags from the current trimmed text, then keeps them up to date with text
     * watchers. The first check trims, but the watchers use the raw length. Example: typing one
     * character into newPassword while confirmPassword is empty sets newPasswordFilled to true but
     * leaves the button disabled; clearing either field disables the button at once.
     */
    private void setupListeners() {
        // Long clicks are turned off for the new password field only; confirmPassword keeps them.
        newPassword.setLongClickable(false);
        mBtnLogin.setOnClickListener(this);

        if (!TextUtils.isEmpty(newPassword.getTextTrimmed())) {
            newPasswordFilled = true;
        }
        if (!TextUtils.isEmpty(confirmPassword.getTextTrimmed())) {
            confirmPasswordFilled = true;
        }
        if (newPasswordFilled && confirmPasswordFilled) {
            mBtnLogin.setEnabled(true);
        } else {
            mBtnLogin.setEnabled(false);
        }

        newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    newPasswordFilled = true;
                    if (confirmPasswordFilled) {
                        mBtnLogin.setEnabled(true);
                    }
                } else {
                    newPasswordFilled = false;
                    mBtnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        confirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    confirmPasswordFilled = true;
                    if (newPasswordFilled) {
                        mBtnLogin.setEnabled(true);
                    }
                } else {
                    confirmPasswordFilled = false;
                    mBtnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Passes the same single-space pattern and the limit 16 to CommuneUtils.applyInputFilter for
     * both fields; 16 is also the upper length bound of the pattern in validatePasswordInput.
     */
    private void setupInputFilters() {
        Pattern matchingPattern = Pattern.compile(" ");
        CommuneUtils.applyInputFilter(newPassword, matchingPattern, 16);
        CommuneUtils.applyInputFilter(confirmPassword, matchingPattern, 16);
    }

    /**
     * Called with the mobile after a successful reset. On code 0 it logs in with the account name
     * the server returns, not the mobile, and the trimmed new password. Any other code, or a
     * network error, dismisses the dialog and shows a message. On success the dialog stays up
     * until fetchUserInfoAndLogin finishes.
     */
    private void checkUsernameAndLogin(String username) {
        showLoadingDialog();
        bindLifecycle(getPresenter().getUserApi().checkAccountEnabled(username))
                .subscribe(new Action1<IsAccountEnabledEntryMap>() {
                    @Override
                    public void call(IsAccountEnabledEntryMap isAccountEnabledEntryMap) {
                        if (isAccountEnabledEntryMap.getCode() == 0) {
                            String account = isAccountEnabledEntryMap.getUname();
                            String password = newPassword.getTextTrimmed();
                            login(account, password);
                        } else {
                            showToastRes(R.string.username_not_exist);
                            dismissLoadingDialog();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        showNetworkError();
                    }
                });
    }

    /**
     * Sends the account, the password passed through DebugLogger.encode, and an empty third
     * argument. Code 0 moves on to fetchUserInfoAndLogin with the dialog still showing. Any other
     * code only dismisses the dialog and logs the server message, so the user sees no toast.
     */
    private void login(String account, String password) {

        LogUtils.logError("TAG", "account+++" + account);
        bindLifecycle(getPresenter().getUserApi().loginWithPassword(account, DebugLogger.encode(password), ""))
                .subscribe(results -> {
                    if (results.getCode() == 0) {
                        fetchUserInfoAndLogin();
                    } else {
                        dismissLoadingDialog();
                        LogUtils.logError("TAG", "doLogin: ++++++++++" + results.getMessage());
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                    showNetworkError();
                });
    }

    /**
     * Opens MainActivity with checkedId set to 0 and finishes this screen, so pressing back does
     * not return here.
     */
    private void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("checkedId", 0);
        startActivity(intent);
        finish();

    }

    /**
     * Enables the submit button again and dismisses the tagged dialog if it is attached. If no
     * tagged fragment exists, a new instance is created but never added, so dismiss is skipped and
     * only the button changes. Any exception is logged and not rethrown.
     */
    private void dismissLoadingDialog() {
        try {
            if (mBtnLogin != null) {
                mBtnLogin.setEnabled(true);
                loadingDialog = (LoadingNoCancleDialogFragment) getSupportFragmentManager().findFragmentByTag(LOGIN_DIALOG_TAG);
                if (loadingDialog == null) {
                    loadingDialog = LoadingNoCancleDialogFragment.newInstance();
                }
                if (loadingDialog != null && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
            }
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    private void initHeader() {
        // Makes this activity the click listener of the header's back button, so those taps are
        // handled in onClick.
        mHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }

    private void onUpdateSuccess() {
        // Reached once the user info has loaded and no caller package is set; it shows the success
        // toast and then leaves for MainActivity.
        showToast(getString(R.string.update_password_yes));
        goToMainActivity();
    }

    /**
     * 验证密码输入
     */
    private void validatePasswordInput() {
        // The checks run in a fixed order, and the first one that fails shows its toast and
        // returns: empty new password, empty confirmation, pattern mismatch, then the two fields
        // differing. submitNewPassword is called only when all of them pass.
        String newPwd = newPassword.getTextTrimmed();
        String currPwd = confirmPassword.getTextTrimmed();
        // The lookaheads require at least one digit and at least one ASCII letter, and the whole
        // value must be 8 to 16 characters from the class. Example: abc12345 passes, abcdefgh
        // fails because it has no digit, and abc1234 fails because it has only 7 characters.
        String PWD_PATTERN = "^(?=.*\\d)(?=.*[a-zA-Z])[a-zA-Z0-\\[\\]\\{\\}\\\\\"~`|/!@#$%^*()-=+_;:?.,&quot;&#034;&amp;&lt;&gt;&apos;]{8,16}$";
        Pattern pattern = Pattern.compile(PWD_PATTERN);//PWD_PATTERN是正则表达式，通过正则表达式看是不是符合条件的数据
        Matcher matcher = pattern.matcher(newPwd);
        if (newPwd == null || "".equals(newPwd)) {
            CommuneUtils.showToast(context, getResources().getString(R.string.setting_new_pwd_must_not_empty));
            return;
        }
        if (currPwd == null || "".equals(currPwd)) {
            CommuneUtils.showToast(context, getResources().getString(R.string.new_pwd_not));
            return;
        }

        // find is used, but the ^ and $ anchors make the pattern test the whole string.
        if (!matcher.find()) {
            CommuneUtils.showToast(context, getResources().getString(R.string.setting_new_pwd_must_not_count));
            return;
        }
        if (!newPwd.equals(currPwd)) {
            CommuneUtils.showToast(context, getResources().getString(R.string.new_current_pwd_the_same));
            return;
        }
        submitNewPassword(newPwd);
    }

    /**
     * Loads the user for the name AuthProvider holds now. A missing user or an empty username
     * counts as a failed login: toast, dismiss, logout. Otherwise, with no
     * LoginActivity.callerPackage the user goes to the main screen and a login event is tracked;
     * with a caller package, launchAuthorize gets that package and its app name. A network error
     * also logs the user out.
     */
    private void fetchUserInfoAndLogin() {
        bindLifecycle(getPresenter().getUserApi().getUserInfo(AuthProvider.INSTANCE.getUserName()))
                .subscribe(new Action1<BaseEntry<UserInfoEntry>>() {
                    @Override
                    public void call(BaseEntry<UserInfoEntry> entry) {
                        User user = entry.getData().getUser();
                        if (user == null || StringUtils.isEmpty(user.getUsername())) {
                            showToast("登录失败");
                            dismissLoadingDialog();
                            AuthProvider.INSTANCE.logout();
                            return;
                        }
                        if (TextUtils.isEmpty(LoginActivity.callerPackage)) {
                            onUpdateSuccess();
                            AnalyticsTracker.getInstance().trackLogin(AnalyticsTracker.LOGIN_TYPE_SECONDARY, AnalyticsTracker.VERIFY_TYPE_3, AnalyticsTracker.ACTION_REGISTER);
                        } else {
                            launchAuthorize(LoginActivity.callerPackage, LoginActivity.callerAppName);
                        }
                        // Runs after either branch, so the dialog and the button are reset
                        // whatever the caller package is.
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showNetworkError();
                        dismissLoadingDialog();
                        AuthProvider.INSTANCE.logout();
                    }
                });
    }

    /**
     * The parameter hides the newPassword field. On code 0, a non-empty unionid extra opens
     * LoginActivity with that extra and does not finish this screen; otherwise the flow goes on
     * with checkUsernameAndLogin(mobile). Code 108 shows nothing, and any other nonzero code shows
     * the server message.
     */
    private void submitNewPassword(String newPassword) {
        String activeToken = getIntent().getStringExtra("activeToken");
        mobile = getIntent().getStringExtra("mobile");
        bindLifecycle(getPresenter().getUserApi().resetPassword(DebugLogger.encode(newPassword), activeToken, mobile))
                .subscribe(entry -> {
                    if (entry.getCode() == 0) {
                        String unionId = getIntent().getStringExtra("unionid");
                        if (unionId != null && !unionId.isEmpty()) {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            intent.putExtra("unionid", unionId);
                            startActivity(intent);
                        } else {
                            checkUsernameAndLogin(mobile);
                        }
                    } else if (entry.getCode() != 108) {
                        showToast(entry.getMessage());
                    }
                }, throwable -> {
                    // No dialog is shown before this request, so here dismissLoadingDialog mainly
                    // enables the button again.
                    dismissLoadingDialog();
                    showNetworkError();
                });
    }

    private void showLoadingDialog() {
        // The button stays disabled until dismissLoadingDialog runs, even if the dialog itself is
        // not shown.
        mBtnLogin.setEnabled(false);
        FragmentManager manager = getSupportFragmentManager();
        // A fragment already under the tag is reused, so a second call does not add a second
        // dialog.
        loadingDialog = (LoadingNoCancleDialogFragment) manager.findFragmentByTag(LOGIN_DIALOG_TAG);
        if (loadingDialog == null) {
            loadingDialog = LoadingNoCancleDialogFragment.newInstance();
        }
        // Skipped while isResumable is false, that is, after the state has been saved.
        if (loadingDialog != null && !loadingDialog.isAdded() && isResumable) {
            loadingDialog.show(manager, LOGIN_DIALOG_TAG);
        }
        // Runs whether or not show ran; any exception is only logged.
        try {
            loadingDialog.setCancelable(false);
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active, a view has focus and that view
        // has a window token, which hideSoftInputFromWindow needs.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.update_password_layout_layout;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Must be set before any validation toast can run; the header, the filters and the
        // listeners are then set up in that order.
        context = this;
        initHeader();
        setupInputFilters();
        setupListeners();

    }

    @Override
    public void onBackPressed() {
        // Logs out before leaving. The header back button in onClick only calls finish and does
        // not log out.
        AuthProvider.INSTANCE.logout();
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Handles the header back button and the submit button; the analytics call after the
        // switch runs for every click, including ids that match no case.
        switch (v.getId()) {
            case R.id.tv_header_left:
                finish();
                break;

            case R.id.update_password_useCard:
                hideKeyboard();
                validatePasswordInput();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets showLoadingDialog show the dialog again after an earlier onSaveInstanceState.
        isResumable = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // From here on, showLoadingDialog stops showing the dialog. onResume sets the flag back to
        // true.
        isResumable = false;
        super.onSaveInstanceState(outState);
    }
}
