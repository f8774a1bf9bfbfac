/*
 * Custom title bar that inflates a fixed layout into this RelativeLayout and keeps references to
 * its left, center and right text views, the leftsView and rightsView views, the rights container
 * and an image. Callers fill each slot through setters taking a drawable resource id, text and a
 * click listener. A slot shows when the id is non-zero or the text is non-empty. The back helpers
 * reuse setLeftButton to tie the left slot to an Activity or Fragment, and subclasses can add
 * setup in onInit and change the back icon by overriding getBackResId.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.fragment.app.Fragment;

import com.nd.enaea.android.edu.study.commune.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SimpleHeaders extends RelativeLayout {

    private static final String LOG_TAG = "SimpleHeader";

    private static final int defaultBackResId = R.drawable.ic_header_back_selector;

    /**
     * leftsView and rightsView are separate views from leftView and rightView, each found by its
     * own id. leftsView only receives text, while rightsView is shown and hidden together with
     * rightsContainer.
     */
    private TextView leftView, leftsView, centerView, rightView, rightsView;

    private RelativeLayout headerContainer;

    private RelativeLayout rightsContainer;

    private ImageView rightsImage;

    private FrameLayout frameContainer;

    public SimpleHeaders(Context context) {
        this(context, null);
    }

    public SimpleHeaders(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so the layout is inflated and every view reference is
     * filled once per instance before any setter can run.
     */
    public SimpleHeaders(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        initViews(context);
    }

    private void initViews(Context context) {
        // attachToRoot true adds the inflated children to this view, which the findViewById calls
        // below depend on.
        LayoutInflater.from(context).inflate(R.layout.widget_simple_headers, this, true);
        headerContainer = findViewById(R.id.rl_headers);
        leftView = findViewById(R.id.tv_header_left);
        leftsView = findViewById(R.id.tv_header_lefts);
        centerView = findViewById(R.id.tv_header_center);
        rightView = findViewById(R.id.tv_header_right);
        rightsView = findViewById(R.id.tv_header_rights);
        rightsContainer = findViewById(R.id.relative_header_rights);
        rightsImage = findViewById(R.id.img_header_rights);
        // The bar starts white. This call goes to the container directly, because this class's own
        // setBackgroundColor expects a color resource id.
        headerContainer.setBackgroundColor(getResources().getColor(R.color.white));
        // onInit runs during the superclass constructor chain, before a subclass's field
        // initializers and constructor body, so an override must not read subclass fields.
        onInit(context);

    }

    /**
     * Empty hook for subclasses, called once after all child views are found.
     */
    protected void onInit(Context context) {
    }

    public RelativeLayout getmRlHeaders() {
        return headerContainer;
    }

    public void setBackOnActivity(final Activity activity) {
        setBackOnActivity(activity, getBackResId());
    }

    /**
     * A resId of 0 falls back to the overridable getBackResId(), whereas setBackOnFragment falls
     * back to the constant default.
     */
    public void setBackOnActivity(final Activity activity, int resId) {
        int backResId = (resId == 0) ? getBackResId() : resId;
        setLeftButton(backResId, null, new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Back goes through the activity's own onBackPressed, so any override there
                // decides the outcome. The click is recorded by tracking even when the activity is
                // null.
                if (null != activity) {
                    activity.onBackPressed();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setBackOnFragment(final Fragment fragment) {
        setBackOnFragment(fragment, getBackResId());
    }

    public void setBackOnFragment(final Fragment fragment, int resId) {
        // A null fragment leaves the left button unchanged; the log call writes nothing.
        if (fragment == null) {
            LogUtils.logError(LOG_TAG, "fragment is null");
            return;
        } else {
            int backResId = (resId == 0) ? defaultBackResId : resId;
            setLeftButton(backResId, null, new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The activity is looked up at click time, so a fragment detached by then
                    // yields null and only the tracking call runs. An attached fragment finishes
                    // its whole activity.
                    Activity activity = fragment.getActivity();
                    if (null != activity) {
                        activity.finish();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    protected int getBackResId() {
        return defaultBackResId;
    }

    public void setLeftButton(int resId, String text, OnClickListener l) {
        // Example: setLeftButton(0, "", l) makes the view INVISIBLE yet still installs l, while
        // setLeftButton(icon, null, l) shows an icon with no text. INVISIBLE keeps the slot's
        // space in the layout.
        boolean hasBtn = (resId != 0) || !TextUtils.isEmpty(text);
        if (hasBtn) {
            leftView.setVisibility(VISIBLE);
        } else {
            leftView.setVisibility(INVISIBLE);
        }
        leftView.setText(text);
        // The icon sits before the text, and a resId of 0 removes any earlier icon.
        leftView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        leftView.setOnClickListener(l);
    }

    /**
     * Same rules as setRightButton, except the icon goes after the text. Both write to rightView,
     * so the later call replaces the earlier one.
     */
    public void setRightEndButton(int resId, String text, OnClickListener l) {
        boolean hasBtn = (resId != 0) || !TextUtils.isEmpty(text);
        if (hasBtn) {
            rightView.setVisibility(VISIBLE);
        } else {
            rightView.setVisibility(INVISIBLE);
        }
        rightView.setText(text);
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        rightView.setOnClickListener(l);
    }

    public void setRightButton(int resId, String text, OnClickListener l) {
        boolean hasBtn = (resId != 0) || !TextUtils.isEmpty(text);
        if (hasBtn) {
            rightView.setVisibility(VISIBLE);
        } else {
            rightView.setVisibility(INVISIBLE);
        }
        rightView.setText(text);
        rightView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        rightView.setOnClickListener(l);
    }

    /**
     * colorId must be a color resource id, not an ARGB value; getColor throws for an id it cannot
     * find.
     */
    public void setRightTextColor(int colorId){
        rightView.setTextColor(getResources().getColor(colorId));
    }

    public void setRightsTextColor(int colorId){
        rightsView.setTextColor(getResources().getColor(colorId));
    }

    /**
     * Hiding uses GONE, so the image gives up its space.
     */
    public void setRightsImageVisible(boolean visible){
        if (visible){
            rightsImage.setVisibility(VISIBLE);
        }else{
            rightsImage.setVisibility(GONE);
        }
    }

    public void setLeftTextColor(int colorId){
        leftView.setTextColor(getResources().getColor(colorId));
    }

    /**
     * unit is a TypedValue complex unit such as sp or px, and size is measured in that unit.
     */
    public void setLeftTextSize(int unit, int size){
        leftView.setTextSize(unit, size);
    }

    public void setRightTextSize(int unit, int size){
        rightView.setTextSize(unit, size);
    }

    public void setRightsTextSize(int unit, int size){
        rightsView.setTextSize(unit, size);
    }

    public void setRightEnabled(boolean enabled){
        rightView.setEnabled(enabled);
    }

    /**
     * 设置无左侧按钮
     */
    public void clearLeftButton() {
        // Passing 0 and null hides the left slot and removes its listener.
        setLeftButton(0, null, null);
    }

    /**
     * 设置标题
     */
    public void setCenterText(CharSequence text) {
        centerView.setText(text);
    }

    /**
     * 设置标题
     */
    public void setCenterText(int resId) {
        centerView.setText(resId);
    }

    public void setCenterVisible(boolean visible){
        if (visible){
            centerView.setVisibility(VISIBLE);
        }else{
            centerView.setVisibility(GONE);
        }
    }

    public void setLeftsText(CharSequence text) {
        leftsView.setText(text);
    }

    public void setLeftsText(int resId) {
        leftsView.setText(resId);
    }

    /**
     * 设置标题栏的背景色
     */
    @Override
    @SuppressLint("ResourceType")
    public void setBackgroundColor(@ColorRes int colorId) {
        // This overrides View.setBackgroundColor but treats the argument as a color resource id
        // and paints only headerContainer. Callers must pass an R.color id, not the ARGB value the
        // base method takes.
        headerContainer.setBackgroundColor(getResources().getColor(colorId));
    }

    /**
     * Unlike the left and right setters, an empty slot here is GONE together with rightsContainer,
     * so its space collapses. The icon is placed after the text.
     */
    public void setRightsButton(int resId, String text, OnClickListener l) {
        boolean hasBtn = (resId != 0) || !TextUtils.isEmpty(text);
        if (hasBtn) {
            rightsView.setVisibility(VISIBLE);
            rightsContainer.setVisibility(VISIBLE);
        } else {
            rightsView.setVisibility(GONE);
            rightsContainer.setVisibility(GONE);
        }
        rightsView.setText(text);
        rightsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        rightsView.setOnClickListener(l);
    }

    /**
     * These getters hand out the live views, so caller changes bypass the visibility rules in the
     * setters.
     */
    public TextView getRightView() {
        return rightView;
    }

    public TextView getCenterView() {
        return centerView;
    }

    public TextView getLeftView() {
        return leftView;
    }

}
