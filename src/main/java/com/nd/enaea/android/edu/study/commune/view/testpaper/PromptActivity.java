/*
 * Shows a prompt screen that closes when the user taps its root view, or when a broadcast with
 * ACTION_FINISH arrives, so other components can dismiss it. onCreate creates the receiver,
 * registers it and attaches the click handler. onDestroy unregisters the receiver. Clicks,
 * broadcasts and new intents are also reported to the analytics helpers.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nd.enaea.android.edu.study.commune.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class PromptActivity extends Activity {

    /**
     * Action string other components send to close this screen. Senders must use this same value.
     */
    public static final String ACTION_FINISH = "action_a";
    private PromptReceiver receiver;

    private void registerPromptReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_FINISH);
        // Registers whatever the receiver field holds, so the field must be assigned before this
        // is called.
        registerReceiver(receiver, filter);
    }

    private class PromptReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reports the delivery to the push analytics helper before acting on it.
            PushAutoTrackHelper.onBroadcastReceiver(PromptReceiver.this, context, intent);
            // Intents with any other action are ignored.
            if (ACTION_FINISH.equals(intent.getAction())) {
                finish();
            }
        }
    }


    @BindView(R.id.prompt_drawable)
    RelativeLayout promptDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prompt);
        // Binding must follow setContentView; otherwise prompt_drawable cannot be found and the
        // bind throws.
        ButterKnife.bind(this);
        // Created before registering, because registerPromptReceiver reads this field.
        receiver = new PromptReceiver();
        registerPromptReceiver();
        promptDrawable.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                // finish only schedules the close, so the view is still valid for tracking here.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The field is null only if onCreate stopped before creating the receiver. Unregistering a
        // receiver that was never registered would throw.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards the new intent to the push analytics helper; the screen's content is left
        // unchanged.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
