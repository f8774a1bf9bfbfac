/*
 * Lets a signed-in user change the password from a header with a back button and a submit button.
 * Text watchers on both fields keep submit enabled only while both hold text. A submit click hides
 * the keyboard, checks the new password against a pattern, and sends the old and new password with
 * the stored user name. The loading dialog is shown before the request and found again by the same
 * tag to dismiss it in either callback. On a zero result code the login cache is cleared, every
 * page except the login one is destroyed, and login opens with the task cleared.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentManager;

import com.nd.enaea.android.commons.ui.XEditText;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.dialog.LoadingDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.login.LoginActivity;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.hermes.frame.base.PageManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改密码Fragment
 */
public class ChangePwdFragment extends AbsSubFragment implements View.OnClickListener {

    /**
     * Tag under which showLoading adds the dialog; both showLoading and dismissLoading look it up
     * by this tag, so a dialog shown earlier is found again rather than added twice.
     */
    private static final String loadingDialogTag = "changePwdLoadingDialogFragment";
    /**
     * Holds whichever dialog the last showLoading or dismissLoading call found or created; each
     * call looks it up again by tag before use.
     */
    private LoadingDialogFragment loadingDialog;

    SimpleHeaders header;
    XEditText oldPwdEdit;
    XEditText newPwdEdit;

    /**
     * Views are looked up first because initHeader, limitInputFilters and addTextWatchers all use
     * them.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {

        header = findView(R.id.simple_header);
        oldPwdEdit = findView(R.id.cet_old_pwd);
        newPwdEdit = findView(R.id.cet_new_pwd);
        initHeader();
        limitInputFilters();
        addTextWatchers();
    }

    /**
     * Both watchers act in onTextChanged, so the submit state follows every edit, including
     * clearing a field; the before and after hooks do nothing.
     */
    private void addTextWatchers() {
        oldPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        newPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /*
     * 注销之前的用户，然后跳入登陆页面
     */
    private void restartToLogin() {


        // Order matters: the cached login user is cleared first, then every tracked page except
        // LoginActivity is destroyed, and only then is LoginActivity opened with the task cleared.
        UserLoginCacheWrapper.INSTANCE.cleanLoginUserCache();
        PageManager.INSTANCE.destroyExcept(LoginActivity.class);
        getNavigator().setTargetClass(LoginActivity.class).clearTask().navigate();

    }


    /**
     * 检查输入数据
     */
    private void checkAndSubmit() {
        // Checks run in order (old empty, new empty, pattern), and only the first failing one
        // shows a toast; the old password is never checked against the pattern.
        String oldPwd = oldPwdEdit.getTextTrimmed();
        String newPwd = newPwdEdit.getTextTrimmed();
        // The lookaheads require at least one digit and at least one ASCII letter, and the class
        // with {8,16} between ^ and $ requires the whole string to be 8 to 16 characters from the
        // listed set; e.g. "abcdefgh" fails for lack of a digit, "abc12345" passes.
        String regEx = "^(?=.*\\d)(?=.*[a-zA-Z])[a-zA-Z0-\\[\\]\\{\\}\\\\\"~`|/!@#$%^*()-=+_;:?.,&quot;&#034;&amp;&lt;&gt;&apos;]{8,16}$";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(newPwd);
        if (TextUtils.isEmpty(oldPwd)) {
            showToast(getResources().getString(R.string.setting_current_pwd_must_not_empty));
        } else if (TextUtils.isEmpty(newPwd)) {
            showToast(getResources().getString(R.string.setting_new_pwd_must_not_empty));
        } else if (!m.find()) {
            showToast(getResources().getString(R.string.setting_new_pwd_must_not_count));
        } else {
            // Reached only when both fields are non-empty and the new one fits the pattern.
            requestChangePwd(oldPwd, newPwd);
        }
    }

    /**
     * 请求修改密码
     */
    private void requestChangePwd(final String oldPwd, String newPwd) {
        // The dialog goes up before the request starts; each of the two callbacks below calls
        // dismissLoading first.
        showLoading();
        // The user name comes from AuthProvider, not from a field on this page, and is sent with
        // both entered passwords.
        bindLifecycle(getAppComponent().getUserApi()
                .changePassword(AuthProvider.INSTANCE.getUserName(), oldPwd, newPwd))
                .subscribe(new rx.functions.Action1<BaseEntry>() {
                    @Override
                    public void call(BaseEntry stringBaseEntry) {
                        dismissLoading();
                        // Code 0 ends the session (the server has ended it) and opens login. Code
                        // 108 dismisses silently, and any other code shows the server message.
                        if (stringBaseEntry.getCode() == 0) {
                            showToast("修改成功");
                            restartToLogin();
                            // Closes this page's activity as well, after navigation to login has
                            // been started.
                            getActivity().finish();
                        } else if (stringBaseEntry.getCode() != 108) {
                            // 错误码 108 不提示消息
                            showToast(stringBaseEntry.getMessage());
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error from the request ends here: the dialog is dismissed and a
                        // generic network error is shown instead of a server message.
                        dismissLoading();
                        showNetError();
                    }
                });
    }

    /**
     * Dismisses only a dialog found under the tag that is currently added. When none is found, the
     * fresh instance made here is not added, so the check below skips dismiss and nothing changes
     * on screen.
     */
    private void dismissLoading() {
        loadingDialog = (LoadingDialogFragment) getFragmentManager().findFragmentByTag(loadingDialogTag);
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment.newInstance();
        }

        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismiss();
        }

    }

    /**
     * Both fields get the same filter: a single-space pattern and 16, the same upper length the
     * new-password pattern accepts.
     */
    private void limitInputFilters() {
        Pattern p = Pattern.compile(" ");
        CommuneUtils.applyInputFilter(oldPwdEdit, p, 16);
        CommuneUtils.applyInputFilter(newPwdEdit, p, 16);
    }

    /**
     * Submit starts grey and disabled; updateSubmitButton turns it red and enabled once both
     * fields have text. Back and submit both use this fragment as click listener, and onClick
     * tells them apart by view id.
     */
    private void initHeader() {
        header.setCenterText(getResources().getString(R.string.setting_change_pwd));
        header.setLeftButton(R.mipmap.ic_header_back_black, null, this);
        header.setRightEndButton(0, getResources().getString(R.string.btn_submit), this);
        header.setRightTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        header.setRightTextColor(R.color.gray_ff9b9b9b);
        header.setRightEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_pwd;
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    public static ChangePwdFragment newInstance() {
        return new ChangePwdFragment();
    }

    /**
     * Example: old "a" and new "" give lengths 1 and 0, so the button stays grey and disabled;
     * typing one character into the new field enables it.
     */
    private void updateSubmitButton() {
        //判断输入框数据
        if (oldPwdEdit.getTextTrimmed().length() > 0 && newPwdEdit.getTextTrimmed().length() > 0) {
            header.setRightTextColor(R.color.red_ffe2241d);
            header.setRightEnabled(true);
        } else {
            header.setRightTextColor(R.color.gray_ff9b9b9b);
            header.setRightEnabled(false);
        }
    }

    /**
     * Looks the dialog up by tag first and shows it only if it is not already added, so repeated
     * calls show at most one dialog under the tag.
     */
    private void showLoading() {
        FragmentManager fragmentManager = getFragmentManager();
        loadingDialog = (LoadingDialogFragment) fragmentManager.findFragmentByTag(loadingDialogTag);
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment.newInstance();
        }

        if (loadingDialog != null && !loadingDialog.isAdded()) {
            loadingDialog.show(fragmentManager, loadingDialogTag);
        }
    }

    /**
     * The focused view and its window token are checked first because hideSoftInputFromWindow
     * needs a token; with no focused view nothing is hidden.
     */
    public void hideKeyboard() {
        /**隐藏键盘*/
        InputMethodManager imn = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imn.isActive() && getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus()
                .getWindowToken() != null) {
            imn.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A click that ClickUtil reports as too fast is still tracked but skips the switch.
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        switch (view.getId()) {
            case R.id.tv_header_left:
                getActivity().finish();
                break;
            // Hides the keyboard first, then validates and possibly submits.
            case R.id.tv_header_right:
                hideKeyboard();
                checkAndSubmit();
                break;
        }
        // Every click that passes the guard is tracked here after its action; the early return
        // above therefore needs its own tracking call.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


}
