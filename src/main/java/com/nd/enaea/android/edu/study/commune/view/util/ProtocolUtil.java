/*
 * Renders agreement text with clickable privacy-policy and service-agreement links, and keeps a
 * checkbox icon in step with an accepted flag. bindProtocolText finds each title string inside the
 * given text and attaches a ClickableSpan that opens Html5Activity with "h5url" and "title"
 * extras. It colors the link and makes the confirm area toggle the flag. The flag lives in an
 * AtomicBoolean captured by the click listener, and each toggle is reported through the Kotlin
 * Function1 callback. checkAgreement shows a reminder toast when the flag is off.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nd.enaea.android.commune.data.protocol.ApiUrl;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.setting.Html5Activity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ProtocolUtil {

    /**
     * Returns true, after showing the reminder toast, only when isCheck is false. A true result
     * therefore means the user has not agreed.
     */
    public static boolean checkAgreement(Context context, boolean isCheck){
        if (!isCheck) {
            CommuneUtils.showToast(context, context.getString(R.string.remind_user_read_protocol));
            return true;
        }
        return false;
    }

    public static void bindProtocolText(final Context context, String text,
                                        TextView protocolTv, final ImageView imgConfirm, ConstraintLayout clConfirmArea,
                                        boolean isAgree, final Function1<Boolean, Unit> function){
        // The icon shows the initial state before any click.
        updateCheckIcon(isAgree, imgConfirm);

        // Starts at isAgree, and each click on the confirm area flips it once.
        final AtomicBoolean isConfirm = new AtomicBoolean(isAgree);
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(text);

        ClickableSpan protocolPolicy = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent(context, Html5Activity.class);
                intent.putExtra("h5url", ApiUrl.privavy_policy);
                intent.putExtra("title", context.getString(R.string.privacy_policy));
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the default underline; the link color comes from the ForegroundColorSpan
                // added below.
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan servicePolicy = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent(context, Html5Activity.class);
                intent.putExtra("h5url", ApiUrl.servive_agreement);
                intent.putExtra("title", context.getString(R.string.service_agreement));
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        String s = context.getString(R.string.privacy_policy);
        // Only the first occurrence of each title gets a link. If a title is not in text, that
        // step is skipped and the text stays plain.
        int position = text.indexOf(s);
        if (position >= 0) {
            spannable.setSpan(protocolPolicy, position, position + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            protocolTv.setText(spannable);
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.ff4d83ef)), position, position + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod routes taps to the ClickableSpan; without it the span is drawn
            // but does not respond.
            protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        }

        String sv = context.getString(R.string.service_agreement);
        int positionV = text.indexOf(sv);
        if (positionV >= 0) {
            spannable.setSpan(servicePolicy, positionV, positionV + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            protocolTv.setText(spannable);
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.ff4d83ef)), positionV, positionV + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Sets the text once after all spans are attached, which also covers the case where
        // neither title was found.
        protocolTv.setText(spannable);

        clConfirmArea.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Flip, report, then redraw. The callback gets the new value, e.g. true after the
                // first click when isAgree was false.
                isConfirm.set(!isConfirm.get());
                function.invoke(isConfirm.get());
                updateCheckIcon(isConfirm.get(), imgConfirm);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 修改确认协议的图标
     * @param isAgree 是否同意用户协议
     * @param imgConfirm 图标
     */
    public static void updateCheckIcon(boolean isAgree, ImageView imgConfirm) {
        if (isAgree) {
            imgConfirm.setImageResource(R.drawable.ic_login_right);
        } else {
            imgConfirm.setImageResource(R.drawable.ic_train_experience_unselect);
        }
    }
}
