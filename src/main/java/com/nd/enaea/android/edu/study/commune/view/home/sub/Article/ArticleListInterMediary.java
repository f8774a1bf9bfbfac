/*
 * Supplies the article rows that RecyclerViewHeaderFooterAdapter places around its header and
 * footer. Every view type uses the same row layout and holder. The view type is the article's
 * classid parsed as an int, falling back to TYPE_NEWS. bindArticle fills the title, time, an
 * optional image and an optional source line, and makes the row send its clicks to the listener
 * passed in the constructor, with the article as the row's tag.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Article;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.commune.data.model.CommonArticle;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.util.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleListInterMediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<RecyclerView.ViewHolder> {

    /**
     * These values are the defaults passed when a classid is parsed, so an unparsable id is
     * treated as 34.
     */
    public static final int TYPE_NEWS = 34;
    public static final int TYPE_INTERVIEW = 35;
    public static final int TYPE_WEB = 37;

    private FragmentActivity activity;
    private List<CommonArticle> articles;
    private View.OnClickListener clickListener;

    public ArticleListInterMediary(FragmentActivity activity, View.OnClickListener clickListener) {
        this.activity = activity;
        // Starts with an empty list, so getInnerCount is 0 until setArticles gives it a list.
        this.articles = new ArrayList<CommonArticle>();
        this.clickListener = clickListener;
    }

    private void bindArticle(SimpleViewHolderForNotice holder, int position) {

        CommonArticle article = articles.get(position);
        // A null entry is skipped, so a reused holder keeps whatever the previous row showed.
        if (article == null) return;

        if (StringUtils.isEmpty(article.getTitlepic())){
            holder.mIvImg.setVisibility(View.GONE);
        }else {
            // A classid that cannot be parsed falls back to TYPE_NEWS, as in getItemViewType.
            // Highlight types hide the image even when a picture
            // exists.
            if (CommuneUtils.isHighlightType(CommuneUtils.loadPageTag(activity, CommuneUtils.getSelectedId(activity)), StringUtils.toInt(article.getClassid(), TYPE_NEWS), article.getClassType())) {
                holder.mIvImg.setVisibility(View.GONE);
            } else {
                holder.mIvImg.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(article.getTitlepic());
                holder.mIvImg.setImageURI(uri);
            }
        }
        // The subtitle shows the article's befrom value and is hidden when that value is empty.
        if (StringUtils.isEmpty(article.getBefrom())){
            holder.mTvSubTitle.setVisibility(View.GONE);
        }else {
            holder.mTvSubTitle.setVisibility(View.VISIBLE);
            holder.mTvSubTitle.setText(article.getBefrom()+"");
        }

        holder.mTvTittle.setText(article.getTitle()+ "");
        holder.mTvTime.setText(article.getNewstime());
        holder.mRlRoot.setOnClickListener(clickListener);
        // The tag carries the article, so the shared listener can tell which row was clicked.
        holder.mRlRoot.setTag(article);

    }

    @Override
    public RecyclerView.ViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but attachToRoot false, so the RecyclerView adds the row itself
        // and the row keeps its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_common_article,parent,false);
        return new SimpleViewHolderForNotice(view);
    }

    @Override
    public int getInnerCount() {
        return articles.size();
    }

    @Override
    public void onBindInnerViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only this holder type gets bound; any other holder is left unchanged.
        if(holder instanceof SimpleViewHolderForNotice)
            bindArticle((SimpleViewHolderForNotice) holder, position);
    }

    public void setArticles(List<CommonArticle> articles) {
        // Keeps the caller's list as it is, without copying, and does not notify any adapter; the
        // caller has to trigger the redraw.
        this.articles = articles;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, classid "37" gives 37, and an id that cannot be parsed gives 34. Since
        // onCreateInnerViewHolder ignores viewType, this only affects which holders RecyclerView
        // reuses.
        return StringUtils.toInt(articles.get(position).getClassid(), TYPE_NEWS);

    }
    @Override
    public Object getItem(int position) {
        return null;
    }


    
    /**
     * ButterKnife.bind fills the annotated fields from the row view when the holder is created.
     */
    static public class SimpleViewHolderForNotice extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTittle;
        @BindView(R.id.iv_img)
        SimpleDraweeView mIvImg;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.last_divider)
        View mLastDivider;
        @BindView(R.id.ll_root)
        RelativeLayout mRlRoot;
        @BindView(R.id.tv_sub_title)
        TextView mTvSubTitle;

        public SimpleViewHolderForNotice(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
