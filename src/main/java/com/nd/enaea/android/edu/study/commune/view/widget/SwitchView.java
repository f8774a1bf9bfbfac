/*
 * An on/off switch. The background drawable shows the state, and a single thumb ImageView sits at
 * the left or right through the layout's gravity. A tap, meaning a finger movement of at most 5
 * px, toggles the switch. A drag of more than 5 px also toggles it, but only toward the side the
 * thumb can still move. toggle flips the state and notifies the listener at once, then slides the
 * thumb for 300 ms. Gravity, background and the ability to toggle again are restored only when the
 * animation ends. setSwitchStatus changes the state at once, with no animation and no listener
 * call.
 */
package com.nd.enaea.android.edu.study.commune.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.enaea.android.edu.study.commune.R;

/**
 * 开关控件
 */
public class SwitchView extends LinearLayout {

    private boolean switchStatus;
    private ImageView switchIcon;
    /**
     * Holds this view, which is passed to the listener as the switch that changed.
     */
    private SwitchView self;
    private SwitchChangeListener switchChangeListener;
    private float downX;
    /**防止快速点击*/
    private boolean canToggle = true;
    /**
     * Limits each touch gesture to at most one toggle; it is cleared on ACTION_UP or
     * ACTION_CANCEL.
     */
    private boolean toggling = false;

    public interface SwitchChangeListener {
        void onSwitchChanged(SwitchView switchView, boolean status);
    }

    public SwitchView(Context context) {
        super(context);
        initView();
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 设置回调
     */
    public void setOnSwitchChangeListener(SwitchChangeListener switchChangeListener) {
        this.switchChangeListener = switchChangeListener;
    }

    /**设置开关*/
    public void setSwitchStatus(boolean status){
        // Sets gravity and background directly and leaves canToggle alone, so it can be used for
        // the starting state.
        switchStatus = status;
        if(status) {
            setGravity(Gravity.RIGHT);
            setBackgroundResource(R.drawable.ic_switch_on);
        }else{
            setGravity(Gravity.LEFT);
            setBackgroundResource(R.drawable.ic_switch_off);
        }
    }

    /**切换开关*/
    private void toggle() {
        if (canToggle && !toggling) {
            toggling = true;
            switchStatus = !switchStatus;
            canToggle = false;
            // The listener hears the new state before the thumb has finished moving.
            if (switchChangeListener != null) {
                switchChangeListener.onSwitchChanged(self, switchStatus);
            }
            animateSwitch(switchStatus);
        }
    }

    /**动画切换*/
    private void animateSwitch(final boolean on) {
        // The slide distance is the view width minus the thumb width. For example, a 100 px switch
        // with a 40 px thumb slides the thumb 60 px right when turning on, or 60 px left when
        // turning off.
        if(on) {
            //动画移动滚动块
            TranslateAnimation translateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.ABSOLUTE, getWidth() - switchIcon.getWidth(),
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            translateAnim.setDuration(300);
            translateAnim.setAnimationListener(new TranslateAnimation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing the animation before changing gravity keeps the thumb from being
                    // drawn offset twice once the layout moves it to the right.
                    switchIcon.clearAnimation();
                    setGravity(Gravity.RIGHT);
                    setBackgroundResource(R.drawable.ic_switch_on);
                    canToggle = true;
                }
            });
            switchIcon.startAnimation(translateAnim);
        }else{
            //动画移动滚动块
            TranslateAnimation translateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.ABSOLUTE, switchIcon.getWidth() - getWidth(),
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            translateAnim.setDuration(300);
            translateAnim.setAnimationListener(new TranslateAnimation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    switchIcon.clearAnimation();
                    setGravity(Gravity.LEFT);
                    setBackgroundResource(R.drawable.ic_switch_off);
                    canToggle = true;
                }
            });
            switchIcon.startAnimation(translateAnim);
        }
    }

    /**
     * Adds the only child, the thumb, which animateSwitch moves.
     */
    private void initView(){
        self = this;
        switchIcon = new ImageView(getContext());
        switchIcon.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        switchIcon.setImageResource(R.drawable.ic_switch_mask);
        addView(switchIcon);
    }

    public SwitchChangeListener getSwitchChangeListener() {
        return switchChangeListener;
    }

    public boolean getSwitchStatus() {
        return switchStatus;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the rest of the gesture coming to this view after
        // ACTION_DOWN.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag to the right turns the switch on only when it is off, and a drag to the
                // left turns it off only when it is on.
                if(event.getX() - downX > 5 && !switchStatus){
                    //向右滑动
                    toggle();
                }else if(event.getX() - downX < -5 && switchStatus){
                    //向左滑动
                    toggle();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                toggling = false;
                break;
            case MotionEvent.ACTION_UP:
                // If a drag already toggled the switch, dx is beyond 5 px here, so the release
                // does not toggle it again.
                if(Math.abs(event.getX() - downX) <= 5){
                    toggle();
                }
                toggling = false;
                break;
        }
        return true;
    }
}
