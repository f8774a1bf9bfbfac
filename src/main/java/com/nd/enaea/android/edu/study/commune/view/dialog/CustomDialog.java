/*
 * Builds themed alert-style dialogs from one of several layouts. Callers fill the nested Builder
 * through setters with the title, message, button texts and their DialogInterface listeners, plus
 * a VersionUpdate for the update layout, and then call create with a type constant. create picks
 * the theme and layout for that type, writes the text, hides buttons that have no text, and wires
 * each button that has a listener so that a click passes the dialog and a button code. None of the
 * click handlers dismiss the dialog, so a listener that wants it closed must close it itself.
 */
package com.nd.enaea.android.edu.study.commune.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.enaea.android.commune.data.model.VersionUpdate;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CustomDialog extends Dialog {

    /**
     * Type codes for create: NORMAL and TOP_BUTTON share one layout, WARNING and VERSION_UPDATE
     * each have their own, and only VERSION_UPDATE gets the custom_dialog_style theme.
     */
    public final static int TYPE_NORMAL = 0;
    public final static int TYPE_WARNING = 1;
    public final static int TYPE_VERSION_UPDATE = 2;
    public final static int TYPE_CUSTOM = 3;
    public final static int TYPE_TOP_BUTTON = 4;

    public CustomDialog(Context context) {
        super(context);
    }


    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds the context used for inflation and resource lookups, along with every setting that
     * create reads.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;

        /**
         * Must be set through setVersionUpdate before create(TYPE_VERSION_UPDATE), because
         * fillUpdateContent reads it right after inflation.
         */
        private VersionUpdate versionUpdate;


        private View customView;


        private String topText;


        /**
         * Inside a Dialog subclass these resolve to DialogInterface.OnClickListener, which
         * receives the dialog and a button code such as BUTTON_POSITIVE.
         */
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private OnClickListener topListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Renders the update notes as HTML: a header line ending in V plus the version name, a
         * blank line, then one line per entry. For version 2.1 with the entries Fix and New, the
         * result is the header, a blank line, Fix, then New; a null or empty list leaves only the
         * header.
         */
        private void fillUpdateContent(TextView textView) {

            String updateVersionName = versionUpdate.getVersionName();
            List<String> mUpdateVersionContents = versionUpdate.getUpdateContentList();

            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("<font color='black' >更新版本：V" + updateVersionName + "</font><br><br>");

            if (mUpdateVersionContents != null && mUpdateVersionContents.size() > 0) {
                for (String s : mUpdateVersionContents) {
                    stringBuffer.append("<font color='black' >" + s + "</font>" + "<br>");
                }
            }

            // Html.fromHtml turns the font and br tags into styled, multi-line text.
            textView.setText(Html.fromHtml(stringBuffer.toString()));
        }

        public CustomDialog create(int dialogType) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            CustomDialog dialog;
            if (dialogType == TYPE_VERSION_UPDATE) {
                dialog = new CustomDialog(context, R.style.custom_dialog_style);
            } else {
                dialog = new CustomDialog(context, R.style.Dialog);
            }
            View createView = null;
            if (dialogType == TYPE_NORMAL) {
                createView = inflater.inflate(R.layout.dialog_normal_layout, null);
            } else if (dialogType == TYPE_TOP_BUTTON) {
                createView = inflater.inflate(R.layout.dialog_normal_layout, null);
            } else if (dialogType == TYPE_WARNING) {
                createView = inflater.inflate(R.layout.dialog_unnormal_layout, null);
            } else if (dialogType == TYPE_VERSION_UPDATE) {
                createView = inflater.inflate(R.layout.dialog_updateversion_layout, null);
                fillUpdateContent(createView.findViewById(R.id.version_update_textView));
            }

            // The outer linear layout is resized only for the version update type.
            LinearLayout linearLayout = createView.findViewById(R.id.dialog_LinearLayout_id);
            if (dialogType == TYPE_VERSION_UPDATE) {
                // Integer arithmetic: a 1080-pixel screen gives 1080 * 5 / 7 = 771 pixels, applied
                // both to the added content view and to its inner linear layout.
                int dialogW = CommuneUtils.getScreenWidth(context) * 5 / 7;
                dialog.addContentView(createView, new ViewGroup.LayoutParams(dialogW, ViewGroup.LayoutParams.WRAP_CONTENT));
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dialogW, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(layoutParams);
            }
            // The version update layout gets no title or message text.
            if (dialogType != TYPE_VERSION_UPDATE) {
                ((TextView) createView.findViewById(R.id.title)).setText(title);
                ((TextView) createView.findViewById(R.id.message)).setText(message);
            }
            // With topText set, the top button replaces the positive, negative and middle views;
            // without it, the top button is hidden and the other buttons stay as the layout has
            // them. Either way, this type skips the positive setup below and the negative setup
            // further down.
            if (dialogType == TYPE_TOP_BUTTON) {
                //如果topText不为空，则显示
                if (topText != null) {
                    createView.findViewById(R.id.positiveButton).setVisibility(View.GONE);
                    createView.findViewById(R.id.negativeButton).setVisibility(View.GONE);
                    createView.findViewById(R.id.middleView).setVisibility(View.GONE);
                    createView.findViewById(R.id.topButton).setVisibility(View.VISIBLE);
                    Button button = createView.findViewById(R.id.topButton);
                    button.setText(topText);
                    if (topListener != null) {
                        // The dialog travels as the button's tag so the click handler can hand it
                        // to the listener; the top button reports BUTTON_POSITIVE.
                        button.setTag(dialog);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                topListener.onClick((Dialog) v.getTag(), DialogInterface.BUTTON_POSITIVE);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                } else {
                    createView.findViewById(R.id.topButton).setVisibility(View.GONE);
                }


            } else {
                //如果positiveText不为空，则显示

                if (positiveText != null) {
                    // Every type except TOP_BUTTON comes here; when positiveListener is null the
                    // button keeps its text but gets no handler from here.
                    Button button = createView.findViewById(R.id.positiveButton);
                    button.setText(positiveText);
                    if (positiveListener != null) {
                        button.setTag(dialog);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                positiveListener.onClick((Dialog) v.getTag(), DialogInterface.BUTTON_POSITIVE);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                } else {
                    createView.findViewById(R.id.positiveButton).setVisibility(View.GONE);
                    // Only the version update layout also has its dialogView hidden when the
                    // positive text is missing.
                    if (dialogType == TYPE_VERSION_UPDATE) {
                        createView.findViewById(R.id.dialogView).setVisibility(View.GONE);
                    }
                }
            }

            //如果negativeText不为空，则显示
            if (dialogType == TYPE_NORMAL) {
                // Negative buttons are set up only for NORMAL and VERSION_UPDATE; WARNING leaves
                // the layout's negative button untouched by this step.
                if (negativeText != null) {
                    Button button = createView.findViewById(R.id.negativeButton);
                    button.setText(negativeText);
                    // Unlike the positive button, the tag is set even when no listener follows;
                    // the click reports BUTTON_NEGATIVE.
                    button.setTag(dialog);
                    if (negativeListener != null) {
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                negativeListener.onClick((Dialog) v.getTag(), DialogInterface.BUTTON_NEGATIVE);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                } else {
                    createView.findViewById(R.id.negativeButton).setVisibility(View.GONE);
                }
            } else if (dialogType == TYPE_VERSION_UPDATE) {
                if (negativeText != null) {
                    Button button = createView.findViewById(R.id.negativeButton);
                    button.setText(negativeText);
                    button.setTag(dialog);
                    if (negativeListener != null) {
                        ((Button) createView.findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                negativeListener.onClick((Dialog) v.getTag(), DialogInterface.BUTTON_NEGATIVE);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                } else {
                    createView.findViewById(R.id.negativeButton).setVisibility(View.GONE);
                }
            }

            // Makes the inflated view the dialog's content; create returns the dialog without
            // showing it.
            dialog.setContentView(createView);
            return dialog;
        }

        /**
         * Returns whatever setVersionUpdate stored, or null if it was never called.
         */
        public VersionUpdate getVersionUpdate() {
            return versionUpdate;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setMessage(int id) {
            message = (String) context.getText(id);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButton(int negativeButtonText, OnClickListener listener) {
            // Resolves the text from the resource at once; a null listener leaves the button
            // labeled but without a click handler.
            negativeText = (String) context.getText(negativeButtonText);
            negativeListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         */
        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {

            negativeText = negativeButtonText;
            negativeListener = listener;
            return this;
        }


        /**
         * Used by every type except TOP_BUTTON; null text hides the positive button.
         */
        public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
            positiveText = (String) context.getText(positiveButtonText);
            positiveListener = listener;
            return this;
        }


        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            positiveText = positiveButtonText;
            positiveListener = listener;
            return this;
        }

        /**
         * Returns void, so it can't be chained; call it on its own before create.
         */
        public void setVersionUpdate(VersionUpdate versionUpdate) {
            this.versionUpdate = versionUpdate;
        }

        /**
         * The title and message are written for every type except VERSION_UPDATE.
         */
        public Builder setTitle(int id) {
            title = (String) context.getText(id);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Only create(TYPE_TOP_BUTTON) reads the top text and its listener.
         */
        public Builder setTopButton(int topButtonText, OnClickListener listener) {
            topText = (String) context.getText(topButtonText);
            topListener = listener;
            return this;
        }


        public Builder setTopButton(String topButtonText, OnClickListener listener) {
            topText = topButtonText;
            topListener = listener;
            return this;
        }
    }
}
