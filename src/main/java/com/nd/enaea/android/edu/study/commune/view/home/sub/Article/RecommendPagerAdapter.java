/*
 * Builds one page view per article for a looping ViewPager carousel. With two or more articles, a
 * copy of the last article is placed before the list and a copy of the first after it, so each end
 * has a wrap-around neighbour. Views are built up front in the constructor or in setArticles and
 * reused by instantiateItem. getItemPosition returns POSITION_NONE so that notifyDataSetChanged
 * rebuilds every page from the new views.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Article;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.commune.data.model.CommonArticle;
import com.nd.enaea.android.edu.study.commune.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：社区新闻/文章轮播的adapter
 */
public class RecommendPagerAdapter extends PagerAdapter {

    Context context;
    List<CommonArticle> articles;

    private List<View> views;

    /**
     * A null or empty list leaves views null, and getCount then returns 0, so no page is
     * requested. For articles A, B, C the views are C, A, B, C, A and the count is 5.
     */
    public RecommendPagerAdapter(Context context, List<CommonArticle> articles){
        this.context = context;
        this.articles = articles;
        if(articles==null||articles.isEmpty()){
            return;
        }else {
            this.views = new ArrayList<>();
            if (1 == this.articles.size()) {
                addItemView(this.articles.get(0));
            }else {
                addItemView(this.articles.get(this.articles.size() - 1));
                for (CommonArticle leanInfo : this.articles) {
                    addItemView(leanInfo);
                }
                addItemView(this.articles.get(0));
            }
        }
    }

    private void addItemView(CommonArticle item) {
        // Inflated without a parent because instantiateItem attaches it to the pager later; only
        // the picture is filled, and a missing titlepic leaves the image empty.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_recommend_article, null);

        SimpleDraweeView ivRecommend = view.findViewById(R.id.iv_recommend);
        LinearLayout llRoot = view.findViewById(R.id.ll_root);

        if(item!=null&&!TextUtils.isEmpty(item.getTitlepic())) {
            ivRecommend.setImageURI(Uri.parse(item.getTitlepic()));
        }
        views.add(view);
    }

    /**
     * Rebuilds views the same way as the constructor. A null or empty list keeps the old views,
     * but getCount drops to 0.
     */
    public void setArticles(List<CommonArticle> articles) {
        this.articles = articles;
        if(articles==null||articles.isEmpty()){
            return;
        }else {
            if(this.views==null){
                this.views = new ArrayList<View>();
            }else {
                this.views.clear();
            }
            if (1 == this.articles.size()) {
                addItemView(this.articles.get(0));
            }else {
                addItemView(this.articles.get(this.articles.size() - 1));
                for (CommonArticle item : this.articles) {
                    addItemView(item);
                }
                addItemView(this.articles.get(0));
            }
        }
    }
    @Override
    public int getCount() {
        // Always matches the size of views: 1 for one article, 0 for none, otherwise the article
        // count plus the two wrap copies.
        if(articles!=null&&articles.size()==1){
            return 1;
        }
        else if(articles==null
                ||articles.size()==0){
            return 0;
        }else {
            return articles.size() + 2;
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        /**
         * 如果View已经在之前添加过了,我们就得先移除,不移除会报IllegalStateException.
         */
        if (views.get(position % views.size()).getParent() != null) {
            ((ViewPager) views.get(position % views.size()).getParent()).removeView(views.get(position % views.size()));
        }
        ((ViewPager) container).addView(views.get(position % views.size()), 0);
        return views.get(position % views.size());
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces the pager to destroy and recreate every page on notifyDataSetChanged, so it picks
        // up the views rebuilt by setArticles.
        return PagerAdapter.POSITION_NONE;
    }


}
