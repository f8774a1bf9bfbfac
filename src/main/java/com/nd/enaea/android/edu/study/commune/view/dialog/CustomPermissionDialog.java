/*
 * Builds a permission-style dialog from one of two inflated layouts, one with two buttons and one
 * with a single button. The layout is filled with up to three title and message pairs, button
 * texts, listeners and colors, and an optional custom content view. Callers chain the Builder
 * setters, which only store values, and then call create(type), where all view work happens.
 * Setters called after create do not change a dialog that was already returned. Each create call
 * inflates a fresh layout, stores it in the public layout field and returns a new dialog wired to
 * the stored listeners.
 */
package com.nd.enaea.android.edu.study.commune.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CustomPermissionDialog extends Dialog {

    /**
     * Selects the two-button layout in create; only this type configures the negative button's
     * text and listener.
     */
    public static final int TYPE_DOUBLE = 0;
    /**
     * Selects the one-button layout; negative text and listener are not applied for this type.
     */
    public static final int TYPE_SINGLE = 1;

    /**
     * create always uses this constructor, passing R.style.Dialog as the theme.
     */
    public CustomPermissionDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomPermissionDialog(Context context) {
        super(context);
    }

    /**
     * Holds the dialog settings as plain fields and touches no views until create, so the order of
     * setter calls does not matter.
     */
    public static class Builder {

        private Context context;
        private String title;
        private String message;
        private String secondTitle;
        private String secondMessage;
        private String thirdTitle;
        private String thirdMessage;
        private String positiveText;
        private String negativeText;
        /**
         * Each listener receives the created dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. The
         * dialog is not dismissed on click, so a listener that should close it must call dismiss
         * itself.
         */
        private DialogInterface.OnClickListener positiveListener, negativeListener;
        /**
         * When true, create hides both the main title and the main message, not only the title.
         */
        private boolean hideTitle = false;
        /**
         * Applied to the dialog window at the end of create; the default centers it.
         */
        private int gravity = Gravity.CENTER;
        private boolean cancelable = true;
        private Typeface typeface;
        /**
         * A color of 0 means unset: create overrides a button's layout color only when the stored
         * value is nonzero, for both this field and negativeTextColor.
         */
        private int positiveTextColor;
        private int negativeTextColor;


        private View customView;

        /**
         * Holds the root view inflated by the most recent create call and is replaced on each
         * call; it is null until create runs.
         */
        public View layout = null;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * type picks the layout, TYPE_DOUBLE or TYPE_SINGLE, and also decides whether the negative
         * button is configured.
         */
        public CustomPermissionDialog create(int type) {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomPermissionDialog dialog = new CustomPermissionDialog(context, R.style.Dialog);
            if(type==TYPE_DOUBLE){
                layout = inflater.inflate(R.layout.dialog_permission_double_layout,null);
            }else if(type==TYPE_SINGLE){
                layout = inflater.inflate(R.layout.dialog_permission_single_layout,null);
            }

            LinearLayout layout2 = layout.findViewById(R.id.dialog_LinearLayout_id);
            // The content is five sixths of the screen width in integer math, e.g. a 1080 px
            // screen gives 1080*5/6 = 900 px, while the height wraps the content.
            int width = CommuneUtils.getScreenWidth(context)*5/6;
            dialog.addContentView(layout, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout2.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Optional views are looked up and checked for null before use, so an id that is
            // absent from the chosen layout is simply skipped.
            if (layout.findViewById(R.id.title) != null) {
                // A null title keeps whatever text the layout declares.
                if (title != null) {
                    ((TextView) layout.findViewById(R.id.title)).setText(title);
                }
                if(hideTitle){
                    ((TextView) layout.findViewById(R.id.title)).setVisibility(View.GONE);
                }else{
                    ((TextView) layout.findViewById(R.id.title)).setVisibility(View.VISIBLE);
                }
            }
            if (layout.findViewById(R.id.tv_message) != null) {
                if (message != null) {
                    ((TextView) layout.findViewById(R.id.tv_message)).setText(message);
                }
                if(hideTitle){
                    ((TextView) layout.findViewById(R.id.tv_message)).setVisibility(View.GONE);
                }else{
                    ((TextView) layout.findViewById(R.id.tv_message)).setVisibility(View.VISIBLE);
                }
            }
            // The second and third sections are shown only when their text is non-null and
            // non-empty. Otherwise the view is set to GONE, so an empty string hides the section
            // just as null does.
            if (secondTitle != null && !secondTitle.isEmpty()) {
                if (layout.findViewById(R.id.title_two) != null) {
                    ((TextView) layout.findViewById(R.id.title_two)).setVisibility(View.VISIBLE);
                    ((TextView) layout.findViewById(R.id.title_two)).setText(secondTitle);
                }
            } else {
                if (layout.findViewById(R.id.title_two) != null) {
                    ((TextView) layout.findViewById(R.id.title_two)).setVisibility(View.GONE);
                }
            }
            if (secondMessage != null && !secondMessage.isEmpty()) {
                if (layout.findViewById(R.id.tv_message_two) != null) {
                    ((TextView) layout.findViewById(R.id.tv_message_two)).setVisibility(View.VISIBLE);
                    ((TextView) layout.findViewById(R.id.tv_message_two)).setText(secondMessage);
                }
            } else {
                if (layout.findViewById(R.id.tv_message_two) != null) {
                    ((TextView) layout.findViewById(R.id.tv_message_two)).setVisibility(View.GONE);
                }
            }
            if (thirdTitle != null && !thirdTitle.isEmpty()) {
                if (layout.findViewById(R.id.title_three) != null) {
                    ((TextView) layout.findViewById(R.id.title_three)).setVisibility(View.VISIBLE);
                    ((TextView) layout.findViewById(R.id.title_three)).setText(thirdTitle);
                }
            } else {
                if (layout.findViewById(R.id.title_three) != null) {
                    ((TextView) layout.findViewById(R.id.title_three)).setVisibility(View.GONE);
                }
            }
            if (thirdMessage != null && !thirdMessage.isEmpty()) {
                if (layout.findViewById(R.id.tv_message_three) != null) {
                    ((TextView) layout.findViewById(R.id.tv_message_three)).setVisibility(View.VISIBLE);
                    ((TextView) layout.findViewById(R.id.tv_message_three)).setText(thirdMessage);
                }
            } else {
                if (layout.findViewById(R.id.tv_message_three) != null) {
                    ((TextView) layout.findViewById(R.id.tv_message_three)).setVisibility(View.GONE);
                }
            }
            // A null positive text hides the button entirely. With text but no listener, the
            // button is shown but no click handler is attached here.
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
                if (positiveListener != null) {
                    ((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View view) {
                                    positiveListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                    // Reports the click to the Sensors analytics SDK after the
                                    // caller's listener has run.
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            }
                    );
                }
            } else {
                if (layout.findViewById(R.id.positiveButton) != null) {
                    layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
                }
            }
            // Only the two-button layout configures the negative button, and a null negative text
            // hides it there.
            if(type==TYPE_DOUBLE) {
                if (negativeText != null) {
                    ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
                    if (negativeListener != null) {
                        ((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View view) {
                                        negativeListener.onClick(dialog,
                                                DialogInterface.BUTTON_NEGATIVE);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    }
                                }
                        );
                    }
                } else {
                    if (layout.findViewById(R.id.negativeButton) != null) {
                        layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
                    }
                }
            }
            // Colors are applied after texts and visibility, whether or not the button ended up
            // visible.
            if (negativeTextColor != 0 && layout.findViewById(R.id.negativeButton) != null) {
                ((Button) layout.findViewById(R.id.negativeButton)).setTextColor(negativeTextColor);
            }
            if (positiveTextColor != 0) {
                ((Button) layout.findViewById(R.id.positiveButton)).setTextColor(positiveTextColor);
            }
            // A custom view replaces every child of the content container and fills it in both
            // directions.
            if (customView != null) {
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(customView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The inner layout's params are applied again, with the same width, just before the
            // layout becomes the content view.
            layout2.setLayoutParams(new FrameLayout.LayoutParams(width,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Installs the fully configured layout as the dialog's content. Window gravity and
            // cancelability are applied afterwards.
            dialog.setContentView(layout);
            dialog.getWindow().setGravity(gravity);
            // Passing false stops the back key from cancelling the dialog.
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * Stored until create, which swaps it into the content container.
         */
        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public Builder setMessage(int message) {
            // Resource ids are resolved at once through the builder's context and cast to String;
            // every int overload below follows the same pattern.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setThirdMessage(int thirdMessage) {
            this.thirdMessage = (String) context.getText(thirdMessage);
            return this;
        }

        public Builder setThirdMessage(String thirdMessage) {
            this.thirdMessage = thirdMessage;
            return this;
        }

        public Builder setSecondMessage(int secondMessage) {
            this.secondMessage = (String) context.getText(secondMessage);
            return this;
        }

        public Builder setSecondMessage(String secondMessage) {
            this.secondMessage = secondMessage;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


        /**
         * Stores the text and listener together. A null listener leaves the button without a click
         * handler, and a null text hides the button in create.
         */
        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }


        public Builder setNegativeTextColor(int color) {
            this.negativeTextColor = color;
            return this;
        }

        /**
         * Same contract as setNegativeButton: a null text hides the positive button, and a null
         * listener leaves it without a handler.
         */
        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }


        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveTextColor(int color) {
            this.positiveTextColor = color;
            return this;
        }


        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder setThirdTitle(int thirdTitle) {
            this.thirdTitle = (String) context.getText(thirdTitle);
            return this;
        }

        public Builder setThirdTitle(String thirdTitle) {
            this.thirdTitle = thirdTitle;
            return this;
        }

        public Builder setSecondTitle(int secondTitle) {
            this.secondTitle = (String) context.getText(secondTitle);
            return this;
        }

        public Builder setSecondTitle(String secondTitle) {
            this.secondTitle = secondTitle;
            return this;
        }

        public Builder setHideTitle(boolean hideTitle) {
            this.hideTitle = hideTitle;
            return this;
        }
    }
}
