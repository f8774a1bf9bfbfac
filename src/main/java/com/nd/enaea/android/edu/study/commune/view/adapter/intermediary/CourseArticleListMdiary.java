/*
 * Inner adapter for a header/footer RecyclerView wrapper that lists course articles in a single
 * row type. Each bind fills the title (HTML stripped), the source and the time, hides the image,
 * and passes the article to the shared click listener through the row's tag. setArticles swaps in
 * the list.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.commune.data.model.CourseArticle;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class CourseArticleListMdiary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<CourseArticleListMdiary.ViewHolder> {
    private List<CourseArticle> articles = new ArrayList<>();
    private View.OnClickListener clickListener;
    public static final int VIEW_TYPE_ARTICLE = 0x22;

    public CourseArticleListMdiary(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports view type 0, so all rows share one layout.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; listeners get the article from the row tag instead.
        return null;
    }

    @Override
    public int getInnerCount() {
        return articles.size();
    }

    @Override
    public ViewHolder onCreateInnerViewHolder(ViewGroup parent, int position) {

        // Inflating with the parent but without attaching lets the row take layout params from the
        // RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_common_article, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindInnerViewHolder(ViewHolder holder, final int position) {
        final CourseArticle article = articles.get(position);
        // A null entry returns early, so a recycled holder keeps whatever the previous article
        // set.
        if (article == null) {
            return;
        }
        holder.mIvImg.setVisibility(View.GONE);
        holder.mTvTittle.setText(CommuneUtils.stripHtml(article.getTitle()));
        // Appending an empty string makes a null source display as the text null.
        String text = article.getBefrom() + "";
        holder.mTvSubTitle.setText(text);
        // A blank or whitespace-only time, such as three spaces, hides the time view; a null time
        // throws here.
        if (article.getNewstime().trim().equals("")) {
            holder.mTvTime.setVisibility(View.GONE);
        } else {
            holder.mTvTime.setText(article.getNewstime() + "");
            holder.mTvTime.setVisibility(View.VISIBLE);
        }
        holder.mRlRoot.setOnClickListener(clickListener);
        // The tag carries the article, so the one shared listener can tell which row was clicked.
        holder.mRlRoot.setTag(article);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTittle;
        @BindView(R.id.iv_img)
        SimpleDraweeView mIvImg;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_sub_title)
        TextView mTvSubTitle;
        @BindView(R.id.last_divider)
        View mLastDivider;
        @BindView(R.id.ll_root)
        RelativeLayout mRlRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Keeps the given list itself, so later edits by the caller show up on the next bind.
     */
    public void setArticles(List<CourseArticle> articles) {
        this.articles = articles;
    }

}
