/*
 * Builds a dialog with a fixed layout; the nested Builder configures it and DialogCallback reports
 * its clicks. create() inflates secret_dialog, sizes the content to four sixths of the screen
 * width and puts the message in tv_desc. When the type is STYLE_LINKS, the service-agreement and
 * privacy-policy phrases become clickable, coloured links. Link taps go only to the callback set
 * with setCallback; each button first tries its own listener and falls back to that callback. Text
 * and type are read when create() runs. Listeners and callback are read from the Builder at click
 * time, so setting them after create() still takes effect.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.nd.enaea.android.edu.study.commune.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SecretDialog extends Dialog {

    /**
     * Only STYLE_LINKS changes what create() does. Every other value, 2 to 4 included, takes the
     * plain-text branch.
     */
    public static final int STYLE_PLAIN = 0;
    public static final int STYLE_LINKS = 1;
    public static final int STYLE_RESERVED_2 = 2;
    public static final int STYLE_RESERVED_3 = 3;
    public static final int STYLE_RESERVED_4 = 4;

    public SecretDialog(Context context) {
        super(context);
    }

    public SecretDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private int type = STYLE_PLAIN;
        private Context context;
        private String title;
        private String detailText;
        private String message;

        private String positiveButtonText;
        private String negativeButtonText;
        private String neutralButtonText;

        private View customView;

        private DialogCallback positiveListener;
        private DialogCallback negativeListener;
        private DialogCallback neutralListener;
        /**
         * The fallback for both buttons, and the only receiver of link taps.
         */
        private DialogCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public SecretDialog.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the custom view
         */
        public SecretDialog.Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public SecretDialog.Builder setTitle(int title) {
            // context.getText returns a CharSequence, so a styled string resource would fail this
            // cast. The resource must be plain text.
            this.title = (String) context.getText(title);
            return this;
        }

        public SecretDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public SecretDialog.Builder setType(int type) {
            this.type = type;
            return this;
        }

        public SecretDialog.Builder setDetail(int detailText) {
            this.detailText = (String) context.getText(detailText);
            return this;
        }
        public SecretDialog.Builder setDetail(String detailText) {
            this.detailText = detailText;
            return this;
        }
        /**
         * Set the positive button resource and it's listener
         *
         * @param positiveButtonText
         * @return
         */
        public SecretDialog.Builder setPositiveButton(int positiveButtonText, DialogCallback listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        public SecretDialog.Builder setPositiveButton(String positiveButtonText, DialogCallback listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }


        public SecretDialog.Builder setNegativeButton(int negativeButtonText, DialogCallback listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        public SecretDialog.Builder setNeutralButton(int neutralButton, DialogCallback listener) {
            this.neutralButtonText = (String) context.getText(neutralButton);
            this.neutralListener = listener;
            return this;
        }

        public SecretDialog.Builder setNegativeButton(String negativeButtonText, DialogCallback listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        public SecretDialog.Builder setNeutralButton(String neutralButton, DialogCallback listener) {
            this.neutralButtonText = neutralButton;
            this.neutralListener = listener;
            return this;
        }

        /**
         * Returns void, unlike the other setters, so it cannot be chained.
         */
        public void setCallback(SecretDialog.DialogCallback callback) {
            this.callback = callback;
        }

        public SecretDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final SecretDialog dialog = new SecretDialog(context, R.style.custom_dialog_style);

            View layout = inflater.inflate(R.layout.secret_dialog, null);
            LinearLayout linearLayout = layout.findViewById(R.id.dialog_LinearLayout_id);

            // The result is used as a width. For a 1080-pixel screen, 1080*4 = 4320, and 4320/6 =
            // 720. Multiplying first keeps the integer division exact.
            int screenWidth = CommuneUtils.getScreenWidth(context);
            int height = screenWidth*4/6;
            dialog.addContentView(layout, new ViewGroup.LayoutParams(height,
                    ViewGroup.LayoutParams.WRAP_CONTENT));


            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(height, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(params);
            NestedScrollView  sv_content=layout.findViewById(R.id.sv_content);
            MyWebView webView = layout.findViewById(R.id.webview);
            // STYLE_LINKS calls indexOf on the message, so the message must be non-null here.
            if (type == STYLE_LINKS) {
                sv_content.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                String hyperText = this.message;
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(hyperText);

                // Attached to the privacy-policy phrase and reports 3. The span below is attached
                // to the service-agreement phrase and reports 4.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View widget) {

                        if (callback != null) {
                            callback.onLinkClick(3);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    // Overriding without calling super also skips the default link colour, which
                    // is why a ForegroundColorSpan supplies the colour.
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);//去掉下划线
                    }
                };
                ClickableSpan clickableSpanS = new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View widget) {

                        if (callback != null) {
                            callback.onLinkClick(4);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);

                    }
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);//去掉下划线
                    }
                };
                String s_service_agreement = context.getString(R.string.service_agreement);
                // indexOf finds only the first occurrence. At -1, the phrase stays plain text.
                int index2 = hyperText.indexOf(s_service_agreement);
                if (index2 >= 0) {
                    // The span always covers six characters from the match, whatever the resource
                    // string's length. For a match at 10 it covers 10 to 16, which must lie within
                    // the message or setSpan throws.
                    builder.setSpan(clickableSpanS, index2, index2 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) layout.findViewById(R.id.tv_desc)).setText(builder);

                    builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.ff4d83ef )), index2, index2 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) layout.findViewById(R.id.tv_desc)).setMovementMethod(LinkMovementMethod.getInstance());//解决不可点击问题
                }

                String s_privacy_policy = context.getString(R.string.privacy_policy);
                int index = hyperText.indexOf(s_privacy_policy);
                if (index >= 0) {
                    builder.setSpan(clickableSpan, index, index + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) layout.findViewById(R.id.tv_desc)).setText(builder);
                    builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.ff4d83ef )), index, index + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) layout.findViewById(R.id.tv_desc)).setMovementMethod(LinkMovementMethod.getInstance());//解决不可点击问题
                }
                ((TextView) layout.findViewById(R.id.tv_desc)).setText(builder);
            }else {
                sv_content.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                ((TextView) layout.findViewById(R.id.tv_desc)).setText(message);
            }


            // set the confirm button
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.positiveButton)).setText(positiveButtonText);
            }
            // Both buttons get a ButtonClickListener, which dispatches by view id. If no button
            // text was set, the text from the layout stays.
            layout.findViewById(R.id.positiveButton).setOnClickListener(new ButtonClickListener());

            // set the cancel button
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.negativeButton)).setText(negativeButtonText);
            }
            layout.findViewById(R.id.negativeButton).setOnClickListener(new ButtonClickListener());



            //UI适配输出范围宽度参数
            params=new LinearLayout.LayoutParams(height, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(params);


            // Called last, after the text, spans and listeners are in place on the inflated
            // layout.
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Dispatches by view id to the button's own listener, else to callback; neither button
         * dismisses the dialog here, and with neither set a click is only tracked.
         */
        private class ButtonClickListener implements View.OnClickListener {
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Each button checks its own listener first. Only when that is null does the
                // shared callback receive the click.
                switch (v.getId()) {
                    case R.id.positiveButton:
                        if (Builder.this.positiveListener != null) {
                            Builder.this.positiveListener.onPositiveClick();
                        } else if (Builder.this.callback != null) {
                            Builder.this.callback.onPositiveClick();
                        }
                        break;
                    case R.id.negativeButton:
                        if (Builder.this.negativeListener != null) {
                            Builder.this.negativeListener.doCancel();
                        } else if (Builder.this.callback != null) {
                            Builder.this.callback.doCancel();
                        }
                        break;
                    default:
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }

    /**
     * Implemented for per-button listeners and for the general callback. A button listener
     * receives calls only for its own button, while onLinkClick receives 3 for the privacy-policy
     * link and 4 for the service-agreement link.
     */
    public interface DialogCallback {
        void onLinkClick(int position);

        void onPositiveClick();

        void doCancel();
    }
}
