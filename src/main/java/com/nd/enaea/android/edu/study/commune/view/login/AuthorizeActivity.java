/*
 * Lets the logged-in user grant the calling app an authorization. initContent shows the caller's
 * name and the user name, and routes the confirm button, the cancel text and the header back
 * button to onClick. Confirm disables the button and requests getAuthorizationTcc2 with the stored
 * user name and password. A reply code of 0 sends the returned fields back through returnToCaller
 * with flag 1; a failure turns the button back on and shows a toast or a network error. Any other
 * click returns to the caller with flag -1 and no fields.
 */
package com.nd.enaea.android.edu.study.commune.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.enaea.android.app.data.DataKeys;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.model.AuthorizationTccMap;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

/**
 * Opened by launchAuthorize for the app that started the login screen (extra "appName"), once the
 * user is logged in. Confirming asks the server for an authorization for the logged-in account
 * (getAuthorizationTcc2 with its user name and stored password) and hands it back to that app, the
 * way LoginActivity's back button returns to it; cancelling returns to it without one.
 */
public class AuthorizeActivity extends BaseActivity implements View.OnClickListener {

    private Button confirmButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authorize;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        SimpleHeaders header = findViewById(R.id.simple_header);
        header.setLeftButton(R.mipmap.ic_header_back_black, null, this);
        header.setCenterText(getString(R.string.authorize_title));
        TextView content = findViewById(R.id.tv_authorize_content);
        content.setText(getString(R.string.authorize_content, getIntent().getStringExtra(DataKeys.APP_NAME),
                AuthProvider.INSTANCE.getUserName()));
        confirmButton = findViewById(R.id.btn_authorize_confirm);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.tv_authorize_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_authorize_confirm) {
            authorize();
        } else {
            returnToCaller(null, -1);
        }
    }

    private void authorize() {
        // Disabled while the request runs so repeated taps can't send it twice; both failure paths
        // turn it back on.
        confirmButton.setEnabled(false);
        bindLifecycle(getPresenter().getUserApi().getAuthorizationTcc2(AuthProvider.INSTANCE.getUserName(),
                AuthProvider.INSTANCE.getPassword())).subscribe(map -> {
            // Code 0 means granted. Other codes show the server's message and let the user retry.
            if (map.getCode() == 0) {
                returnToCaller(map, 1);
            } else {
                confirmButton.setEnabled(true);
                showToast(map.getMessage());
            }
        }, throwable -> {
            confirmButton.setEnabled(true);
            showNetworkError();
        });
    }

    private void returnToCaller(AuthorizationTccMap map, int thirdLoginFlag) {
        // ACTION_MAIN with an explicit class name targets the login activity inside the package
        // named by DataKeys.APP_PACKAGE_ID.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // With no map (cancel), only the flag and package name are sent.
        if (map != null) {
            intent.putExtra(DataKeys.PARAM_P, map.getP());
            intent.putExtra(DataKeys.PARAM_AK, map.getAk());
            intent.putExtra(DataKeys.PARAM_CT, map.getCt());
            intent.putExtra(DataKeys.PARAM_R, map.getR());
            intent.putExtra(DataKeys.TYPE_KEY, map.getType());
            intent.putExtra(DataKeys.ACCESS_TOKEN, map.getAccess_token());
        }
        // 1 marks a granted authorization and -1 a cancelled one. This app's package name goes
        // with both.
        intent.putExtra(DataKeys.THIRD_LOGIN_FLAG, thirdLoginFlag);
        intent.putExtra(DataKeys.PACKAGE_NAME, getPackageName());
        // The target is started as its own task, not on top of this app's stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setClassName(DataKeys.APP_PACKAGE_ID, DataKeys.APP_PACKAGE_ID + ".login.LoginActivity");
        startActivity(intent);
        // This screen closes once the result has been handed back.
        finish();
    }
}
