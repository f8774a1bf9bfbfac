package com.nd.enaea.android.edu.study.commune.view.setting;

import android.app.Activity;
import android.os.Bundle;

/**
 * 在线客服: starts the customer-service chat (7moor SDK, which shows its own chat screen) for the
 * current user, then closes.
 */
public class RobotActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the help screen's own steps; the help screen sets no avatar, so none is given here either
        CommonProblemFragment.startOnlineChat(this, null);
        finish();
    }
}
