/*
 * Reuses the chat panel as it is, changing only the input hint to a question prompt, so sending
 * works the same as in chat.
 */
package com.nd.enaea.android.edu.study.commune.view.study.firstlive.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 直播问答面板：提问列表、输入框和发送按钮，交给直播播放器（Player.setGSQaView）。
 */
public class GSImplQaView extends GSImplChatView {

    public GSImplQaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getChatEditText().setHint("请输入您的问题");
    }
}
