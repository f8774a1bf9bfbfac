/*
 * An empty frame that adds no children or behaviour of its own.
 */
package com.nd.enaea.android.edu.study.commune.view.study.firstlive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 直播投票面板的容器，交给直播播放器（Player.setGSVoteView）。
 */
public class GSImplVoteView extends FrameLayout {

    public GSImplVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
