/* Stand-in for SmartRefreshLayout 1.1.x (not served): a plain text-and-spinner load-more footer, written from this app's calls. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.util.SmartUtil;

public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {

    protected boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        // The library's classic footer also builds an arrow image that turns between pull and
        // release; here only the title and a progress image are added.
        super(context, attrs, 0);
        mTitleText = new TextView(context);
        mTitleText.setId(View.generateViewId());
        mTitleText.setText("\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a");
        mProgressDrawable = new ProgressDrawable();
        mProgressDrawable.setColor(0xff666666);
        mProgressView = new ImageView(context);
        mProgressView.setImageDrawable(mProgressDrawable);
        mProgressView.setVisibility(GONE);
        LayoutParams title = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        title.addRule(CENTER_IN_PARENT);
        addView(mTitleText, title);
        int size = SmartUtil.dp2px(20);
        LayoutParams progress = new LayoutParams(size, size);
        progress.addRule(CENTER_VERTICAL);
        progress.addRule(LEFT_OF, mTitleText.getId());
        progress.rightMargin = size;
        addView(mProgressView, progress);
        setMinimumHeight(SmartUtil.dp2px(60));
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mTitleText.setText(noMoreData ? "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86" : "\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a");
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (mNoMoreData) {
            return;
        }
        // Refreshing and ReleaseToRefresh, which the library's footer gives their own title, fall
        // to default here and keep the text.
        switch (newState) {
            case None:
            case PullUpToLoad:
                mTitleText.setText("\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a");
                break;
            case ReleaseToLoad:
                mTitleText.setText("\u91ca\u653e\u7acb\u5373\u52a0\u8f7d");
                break;
            case LoadReleased:
            case Loading:
                mTitleText.setText("\u6b63\u5728\u52a0\u8f7d...");
                break;
            default:
                break;
        }
    }
}
