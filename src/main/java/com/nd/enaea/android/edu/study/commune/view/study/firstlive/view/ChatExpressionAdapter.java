/*
 * Adapts the chat expression grid from the gensee AbsGridViewAvatarAdapter. It supplies only the
 * item layout and the image view id, and the base class does the binding and calls back to
 * SelectAvatarInterface.
 */
package com.nd.enaea.android.edu.study.commune.view.study.firstlive.view;

import android.content.Context;
import android.view.View;

import com.gensee.adapter.AbsGridViewAvatarAdapter;
import com.gensee.adapter.SelectAvatarInterface;
import com.nd.enaea.android.edu.study.commune.R;

public class ChatExpressionAdapter extends AbsGridViewAvatarAdapter {

    public ChatExpressionAdapter(Context context, SelectAvatarInterface mSai, int targetheight, int targetwidth) {
        super(context, mSai, targetheight, targetwidth);
    }

    @Override
    protected AbsGridViewHolder getGridViewHolder(View view) {
        // The base class calls this for each grid item view, to obtain a holder bound to that
        // view.
        return new ExpressionViewHolder(view);
    }

    private class ExpressionViewHolder extends AbsGridViewHolder {
        public ExpressionViewHolder(View item) {
            super(item);
        }

        //表情图片控件id
        @Override
        protected int getChatExpressionIvId() {
            return R.id.image;
        }
    }

    @Override
    protected int getChatGvItemLyId() {
        return R.layout.single_expression_layout;
    }
}
