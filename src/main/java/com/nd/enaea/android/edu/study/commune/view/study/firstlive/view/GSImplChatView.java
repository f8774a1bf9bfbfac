/*
 * Builds a vertical panel in code: a message list that takes the spare height, above a row with a
 * text field and a send button. Messages live only in the local adapter, where send, clearInput
 * and setListViewToBottom work on them. The field and button are exposed so callers can read the
 * text or replace the click handling.
 */
package com.nd.enaea.android.edu.study.commune.view.study.firstlive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 直播聊天面板：消息列表、输入框和发送按钮，交给直播播放器（Player.setGSChatView）。发送把输入的文字
 * 加到列表末尾并清空输入；未加入直播时 LiveLessonEnterActivity 换掉发送按钮的监听。
 */
public class GSImplChatView extends LinearLayout {
    private final ArrayAdapter<String> messages;
    private final ListView listView;
    private final EditText input;
    private final ImageButton sendButton;

    public GSImplChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // simple_list_item_1 shows each message string as a single line of text.
        messages = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        listView = new ListView(context);
        listView.setAdapter(messages);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        input.setHint("说点什么");
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = new ImageButton(context);
        sendButton.setImageResource(android.R.drawable.ic_menu_send);
        sendButton.setContentDescription("发送");
        sendButton.setOnClickListener(v -> send());
        bar.addView(sendButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void send() {
        // Whitespace-only input is ignored, so no empty message is added.
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        // ArrayAdapter refreshes the list on add by default.
        messages.add("我：" + text);
        clearInput();
        setListViewToBottom();
    }

    public EditText getChatEditText() {
        return input;
    }

    public ImageButton getSendButton() {
        return sendButton;
    }

    public void hideSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard attached to the input field's window.
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    public void clearInput() {
        input.setText("");
    }

    public void setListViewToBottom() {
        // Selects the last message so that it scrolls into view.
        listView.setSelection(messages.getCount() - 1);
    }
}
