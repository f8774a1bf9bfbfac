package com.nd.enaea.android.edu.study.commune.view.setting;

import android.app.Activity;
import android.os.Bundle;

import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.requesturl.RequestUrl;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.edu.study.commune.db.CommuneDb;

/**
 * 在线客服: starts the customer-service chat (7moor SDK, which shows its own chat screen) for the
 * current user, then closes.
 */
public class RobotActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KfStartHelper helper = new KfStartHelper(this);
        RequestUrl.setRequestBasic(RequestUrl.Tencent_REQUEST);
        User user = CommuneDb.getCurrentUser();
        String userId = "";
        String screenName = "";
        String telePhone = "";
        String address = "";
        String avatar = "";
        if (user != null) {
            userId = String.valueOf(user.getUserId());
            screenName = user.getScreenName();
            telePhone = user.getMobile();
            address = user.getWorkAddress();
            avatar = user.getAccountPhotoUrl();
        }
        helper.initSdkChat("YOUR_ACCESS_ID", AuthProvider.INSTANCE.getUserName(), userId, avatar,
                screenName, telePhone, address);
        finish();
    }
}
