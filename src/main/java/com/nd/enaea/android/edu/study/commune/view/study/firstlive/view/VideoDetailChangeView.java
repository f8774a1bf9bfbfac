/*
 * Draws a tab label that switches between document (文档), chat (聊天) and Q&A (问答) content. Each of
 * the three content types has a selected method and a normal method. Selected sets the label,
 * turns it to header_primary and shows the indicator view. Normal sets the same label, turns it
 * black and hides the indicator. The child views are looked up only after XML inflation finishes,
 * so these methods work only once onFinishInflate has run.
 */
package com.nd.enaea.android.edu.study.commune.view.study.firstlive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.enaea.android.edu.study.commune.R;

//选择不同内容（问答、聊天或者文档）的自定义控件
public class VideoDetailChangeView extends RelativeLayout {
    private Context context;

    public VideoDetailChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 标签名称文本
     */
    private TextView courseTextView;
    private View changeView;


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both ids must exist in this layout's XML children. If they are missing, the fields stay
        // null and every setter below fails.
        courseTextView = this.findViewById(R.id.course_textView_id);
        changeView = this.findViewById(R.id.change_view_id);
    }

    //文档选中处理
    public void setDocClicked() {
        // The label text is rewritten on each call, so the same view can be switched to any of the
        // three tabs.
        courseTextView.setText("文档");
        courseTextView.setTextColor(getResources().getColor(R.color
                .header_primary));
        // The visible indicator marks the active tab. The matching normal method hides it again.
        changeView.setVisibility(VISIBLE);
    }

    //文档未选中处理
    public void setDocNormal() {
        courseTextView.setText("文档");
        courseTextView.setTextColor(getResources().getColor(R.color.black));
        // GONE removes the indicator from the layout rather than just hiding it.
        changeView.setVisibility(GONE);
    }

    //聊天选中处理
    public void setChatClicked() {
        courseTextView.setText("聊天");
        courseTextView.setTextColor(getResources().getColor(R.color
                .header_primary));
        changeView.setVisibility(VISIBLE);
    }

    //聊天未选中处理
    public void setChatNormal() {
        courseTextView.setText("聊天");
        courseTextView.setTextColor(getResources().getColor(R.color.black));
        changeView.setVisibility(GONE);
    }

    //提问和回答选中处理
    public void setAskAndAnswerClicked() {
        courseTextView.setText("问答");
        courseTextView.setTextColor(getResources().getColor(R.color
                .header_primary));
        changeView.setVisibility(VISIBLE);
    }

    //提问和回答未选中处理
    public void setAskAndAnswerNormal() {
        courseTextView.setText("问答");
        courseTextView.setTextColor(getResources().getColor(R.color.black));
        changeView.setVisibility(GONE);
    }
}
