/*
 * A title bar view that inflates a fixed layout of left, center and right text views into itself,
 * paints a primary-color background and exposes setters and getters for those views. Every
 * constructor chains to the three-argument one, which runs init, then initViews, then the
 * onViewsInflated hook, so the view fields are assigned before any setter runs. The back helpers
 * build a left button whose click either calls onBackPressed on an activity or finishes a
 * fragment's host activity, then reports the click to the Sensors Data tracker. Subclasses can
 * swap the default back icon by overriding getBackResId.
 */
package com.nd.enaea.android.commons.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nd.enaea.android.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SimpleHeader extends RelativeLayout {
    private static final String logTag = "SimpleHeader";
    private TextView centerTextView;
    private static final int defaultBackIconRes = R.drawable.ic_header_back_selector;
    private TextView leftTextView;
    private TextView rightTextView;
    private FrameLayout leftContainer;
    public SimpleHeader(Context context) {
        this(context, null);
    }


    public SimpleHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews(Context context) {
        // Attaching to this header makes the layout's children direct descendants, which is what
        // lets the following findViewById calls on this view find them.
        LayoutInflater.from(context).inflate(R.layout.widget_simple_header, this, true);
        leftTextView = findViewById(R.id.tv_header_left);
        centerTextView = findViewById(R.id.tv_header_center);
        rightTextView = findViewById(R.id.tv_header_right);
        setBackgroundColor(getResources().getColor(R.color.color_primary));
        // Runs only after the three text view fields are set, so a subclass hook can already use
        // the getters and setters.
        onViewsInflated(context);
    }

    // Hook for subclasses, called once the header layout has been inflated.
    protected void onViewsInflated(Context context) {

    }

    private void init(Context context) {
        initViews(context);
    }


    public void setBackActivity(final Activity activity) {
        setBackActivityWithIcon(activity, getBackResId());
    }

    public void setBackActivityWithIcon(final Activity activity, int iconRes) {
        final int backIcon;
        // Zero means no icon was chosen; it falls back to getBackResId, so a subclass override
        // applies here too.
        if (iconRes == 0) {
            backIcon = getBackResId();
        } else {
            backIcon = iconRes;
        }
        setLeftButton(backIcon, null, new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With a null activity the button still shows and still tracks clicks, but does
                // nothing else.
                if (activity != null) {
                    activity.onBackPressed();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setBackFragment(Fragment fragment) {
        setBackFragmentWithIcon(fragment, getBackResId());
    }

    public void setBackFragmentWithIcon(final Fragment fragment, int iconRes) {
        final int backIcon;
        // A null fragment leaves whatever left button was set before untouched.
        if (fragment == null) {
            Log.e(logTag, "fragment is null");
            return;
        }
        if (iconRes == 0) {
            // A zero icon here falls back to the class default icon.
            backIcon = defaultBackIconRes;
        } else {
            backIcon = iconRes;
        }
        setLeftButton(backIcon, null, new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The activity is looked up at click time, so a fragment no longer attached to one
                // yields null and nothing is finished.
                Activity a = fragment.getActivity();
                if (a != null) {
                    a.finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setLeftButton(int iconRes, String text, OnClickListener onClickListener) {
        // Hidden only when there is neither icon nor text, e.g. (0, "") gives INVISIBLE, which
        // keeps the view's space in the layout; the listener is still attached either way.
        boolean isVisible = !(iconRes == 0 && TextUtils.isEmpty(text));
        leftTextView.setText(text);
        // The icon sits before the text; the right button places its icon after the text instead.
        leftTextView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        leftTextView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        leftTextView.setOnClickListener(onClickListener);
    }

    public void setRightButton(int iconRes, String text, OnClickListener onClickListener) {
        boolean isVisible = !(iconRes == 0 && TextUtils.isEmpty(text));
        rightTextView.setText(text);
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
        rightTextView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        rightTextView.setOnClickListener(onClickListener);
    }

    /**
     * Returns the icon used by setBackActivity, setBackFragment and the zero-icon case of
     * setBackActivityWithIcon.
     */
    protected int getBackResId() {
        return defaultBackIconRes;
    }

    public TextView getCenterView() {
        return centerTextView;
    }

    public TextView getLeftView() {
        return leftTextView;
    }

    public TextView getRightView() {
        return rightTextView;
    }

    public void hideLeftButton() {
        // Zero icon and null text make the view invisible and remove its click listener.
        setLeftButton(0, null, null);
    }

    public void setCenterText(CharSequence text) {
        centerTextView.setText(text);
    }

    public void setCenterText(int resId) {
        centerTextView.setText(resId);
    }
}
