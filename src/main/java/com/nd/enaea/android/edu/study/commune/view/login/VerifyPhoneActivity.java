/*
 * Collects a real name and a mobile number, checks the number with the server, and then either
 * opens RegisterActivity or shows a dialog that closes this screen. initContent runs initHeader,
 * initInputFields and bindListeners in that order, so a prefilled mobile extra is already in the
 * field when the button state is first computed. The nameFilled and phoneFilled flags decide
 * whether the login button is enabled, and two text watchers keep them in step. onResume re-reads
 * the mobile and unionid extras, and the unionid is passed on to registration. A static flag keeps
 * the privacy-tips state across instances of this screen.
 */
package com.nd.enaea.android.edu.study.commune.view.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.nd.enaea.android.commons.ui.XEditText;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.MobileDuplicatedEntry;
import com.nd.enaea.android.commune.data.model.MobileDuplicatedMap;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.dialog.MyConfirmDialog;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.ProtocolUtil;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rx.functions.Action1;

/**
 * 验证手机号
 */
public class VerifyPhoneActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.simple_header)
    SimpleHeaders                 mHeader;

    @BindView(R.id.verify_name_edit)  XEditText  verifyNameEdit;
    @BindView(R.id.verify_phone_edit)  XEditText  verifyPhoneEdit;


    @BindView(R.id.btn_login_login)  Button       btnLoginLogin;


    @BindView(R.id.tvSecretTips)  TextView      tvSecretTips;
    @BindView(R.id.ivSecretTips)  ImageView     ivSecretTips;
    @BindView(R.id.clIv)  ConstraintLayout      clIv;

    /**
     * Created the first time it is needed by showConfirmDialog and reused after that, so repeated
     * duplicate results show the same dialog.
     */
    private Dialog                confirmDialog;
    /**
     * Each flag records whether its field holds text, and the login button is enabled only while
     * both are true.
     */
    boolean nameFilled  = false;
    boolean phoneFilled = false;
    /**
     * Starts empty. initInputFields and onResume replace it with the
     * "mobile" extra, which is null when that extra is absent.
     */
    private String mobile = "";
    /**
     * Set only in onResume from the "unionid" extra. It may be null, and it is passed on unchanged
     * to RegisterActivity.
     */
    private String unionId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_phone;
    }

    /**
     * Must run after initInputFields, because setText for a prefilled number happens before these
     * watchers exist. The explicit checks at the top therefore seed the flags and the button
     * state. Example: opened with mobile "13800000000" and no name, phoneFilled becomes true,
     * nameFilled stays false, and the button starts disabled.
     */
    private void bindListeners() {
        // Long-click is turned off on the phone field only.
        verifyPhoneEdit.setLongClickable(false);
        btnLoginLogin.setOnClickListener(this);
        if (!TextUtils.isEmpty(verifyNameEdit.getTextTrimmed())){
            nameFilled = true;
        }
        if (!TextUtils.isEmpty(verifyPhoneEdit.getTextTrimmed())){
            phoneFilled = true;
        }
        if (!nameFilled ||!phoneFilled){
            btnLoginLogin.setEnabled(false);
        } else {
            btnLoginLogin.setEnabled(true);
        }
        verifyNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The name watcher tests the raw length, so a name made only of spaces counts as
                // filled here. The click handler later checks the trimmed text.
                if (s.length() > 0){
                    nameFilled = true;
                    // Enabling needs both flags. Clearing either field disables the button at
                    // once, without looking at the other flag.
                    if (nameFilled && phoneFilled){
                        btnLoginLogin.setEnabled(true);
                    }
                } else {
                    nameFilled = false;
                    btnLoginLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        verifyPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the name watcher, the phone text is trimmed, so spaces alone leave
                // phoneFilled false.
                if (s.toString().trim().length() > 0){
                    phoneFilled = true;
                    if (nameFilled && phoneFilled){
                        btnLoginLogin.setEnabled(true);
                    }
                } else {
                    phoneFilled = false;
                    btnLoginLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void initInputFields() {

        // Asks the phone field to group input as 3, 4 and 4 characters separated by spaces.
        verifyPhoneEdit.setSeparator(" ");
        verifyPhoneEdit.setPattern(new int[]{3, 4, 4});

        // The pattern matches any character other than ASCII letters, digits, the two dot marks
        // and CJK ideographs U+4E00 to U+9FA5. It is handed, with a limit of 20, to
        // CommuneUtils.applyInputFilter for the name field.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\·\\•\\u4E00-\\u9FA5]");
        CommuneUtils.applyInputFilter(verifyNameEdit, pattern, 20);

        // Overwrites the field's empty default. The text is put into the field only when the extra
        // is non-empty.
        mobile = getIntent().getStringExtra("mobile");
        if (!TextUtils.isEmpty(mobile)) {
            verifyPhoneEdit.setText(mobile);
        }
    }

    private void initHeader() {
        // This activity is the click listener for the header's left button, and onClick handles
        // that click under tv_header_left.
        mHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }


    // region 校验手机号

    private void checkMobileDuplicated(final String realName, final String mobile) {
        // Code 0 with a map reporting not duplicated opens RegisterActivity. Code 0 with a
        // duplicated map shows the confirm dialog. Code 0 with no map, or any other code, shows
        // the server message as a toast. A failed request shows the network error.
        bindLifecycle(getPresenter().getUserApi().checkMobileDuplicate(mobile)).subscribe(new Action1<BaseEntry<MobileDuplicatedEntry>>() {
            @Override
            public void call(BaseEntry<MobileDuplicatedEntry> baseEntry) {
                int code = baseEntry.getCode();
                String message = baseEntry.getMessage();
                if (code == 0) {
                    MobileDuplicatedMap map = baseEntry.getData().getMap();
                    if (map != null) {
                        if (!map.isIsduplicated()) {
                            Intent intent = new Intent(VerifyPhoneActivity.this, RegisterActivity.class);
                            intent.putExtra("realName", realName);
                            // This is the parameter, the trimmed text from the phone field, not
                            // the mobile field read from the intent.
                            intent.putExtra("mobile", mobile);
                            intent.putExtra("unionid", unionId);
                            startActivity(intent);
                        } else {
                            showConfirmDialog();
                        }
                    } else {
                        showToast(message);
                    }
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

    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new MyConfirmDialog(this, getResources().getString(R.string.verify_phone_number),
                    getResources().getString(R.string.login_go),
                    new MyConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming closes this activity.
                            finish();
                        }
                    });
        }
        confirmDialog.show();
    }
    // endregion

    @Override
    protected void initContent(Bundle savedInstanceState) {
        initHeader();
        initInputFields();
        bindListeners();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_login:
                final String name  = verifyNameEdit.getTextTrimmed();
                final String phone = verifyPhoneEdit.getTextTrimmed();
                // Checks run in order and stop at the first failure: empty name, then empty phone,
                // then CommuneUtils.isPhoneNumber. The server is asked only when all of them pass.
                if (name == null || "".equals(name)) {
                    CommuneUtils.showToast(this, getResources().getString(R.string.name_must_not_empty));
                } else if (phone == null || "".equals(phone)) {
                    CommuneUtils.showToast(this, getResources().getString(R.string.phone_must_not_empty));
                } else if (!CommuneUtils.isPhoneNumber(phone)) {
                    CommuneUtils.showToast(this, getResources().getString(R.string.phone_must_not_correct));
                } else {
                    checkMobileDuplicated(name,phone);
                }
                break;
            case R.id.tv_header_left:
                finish();
                break;
        }
        // Runs after the switch, so every click is reported to the analytics helper, including
        // clicks with no matching case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // Re-read on every resume, replacing whatever initInputFields stored. unionId is read only
        // here.
        mobile = intent.getStringExtra("mobile");
        unionId = intent.getStringExtra("unionid");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The current secretTipsShown value goes in, and the callback stores the new value that
        // ProtocolUtil reports. That value is then passed in on the next onStart.
        ProtocolUtil.bindProtocolText(
                this,
                getString(R.string.login_tips),
                tvSecretTips,
                ivSecretTips,
                clIv,
                secretTipsShown,
                new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean isShown) {
                        secretTipsShown = isShown;
                        return null;
                    }
                });
    }

    /**
     * Static, so the value is shared by every instance of this activity in the process and
     * outlives each one.
     */
    static boolean secretTipsShown;
}
