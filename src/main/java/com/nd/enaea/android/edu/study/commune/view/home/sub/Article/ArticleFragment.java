/*
 * Shows an article list in a RecyclerView under a header carousel of up to six recommended
 * articles. initContent builds the views, then starts a loader for CommonArticle rows filtered by
 * project id. The loader callback trims the list to six, shows or hides the header, stores the
 * list and calls resetData to refresh the pager adapter, the page handler and the dots. The
 * pager's listeners share articles, currentPage and resetPending: pager positions outside 1..size
 * are wrap pages, and they are snapped back to the matching real page once scrolling goes idle.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Article;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.model.CommonArticle;
import com.nd.enaea.android.commune.data.model.TabClassify;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseFragment;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.widget.DotView;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.loader.AbsLoader;
import com.nd.enaea.android.hermes.frame.loader.BasicListLoader;
import com.nd.enaea.android.hermes.frame.loader.DataCallback;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;
import com.nd.enaea.android.hermes.frame.view.AbsRxHermesFragment;
import com.nd.enaea.android.tracking.log.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.functions.Action1;

/**
 * 文章
 */
public class ArticleFragment extends BaseFragment implements View.OnClickListener {
    /**
     * restartLoader is always called with this one id, so a second loadArticles call replaces the
     * earlier loader instead of adding another.
     */
    public static final int LOADER_ID = AbsRxHermesFragment.getDelegateFlags();
    /**
     * 当前页：
     */
    protected int currentPage =1;
    /**
     * 重置顶部的轮播图
     */
    protected boolean resetPending = false;

    @BindView(R.id.rv_atr_list)
    RecyclerView mRvAtrList;
    @BindView(R.id.srl_lesson)
    SmartRefreshLayout swipeRefresh;
    protected ArticleListInterMediary interMediary;
    protected RecyclerViewHeaderFooterAdapter headerFooterAdapter;

    protected View footerView;
    protected TextView footerText;
    protected ProgressBar footerLoader;
    protected RelativeLayout footerLayout;

    protected View headerView;
    protected ViewPager recommendPager;
    protected TextView titleView;//标题
    protected LinearLayout dotsLayout;//点的容器
    protected DotView dotView;//圆点容器
    //载入轮播图的页面加载对象
    protected RecommendPagerAdapter recommendAdapter;
    //推荐文章
    protected List<CommonArticle> articles;

    /**
     * downPoint and downTime are recorded on ACTION_DOWN, and touchPoint on every event; ACTION_UP
     * compares them to tell a tap from a swipe.
     */
    protected PointF downPoint = new PointF();
    protected PointF touchPoint = new PointF();
    long downTime = 0;

    /**
     * 获得实例：
     */
    public static ArticleFragment newInstance(TabClassify classify) {
        // The classify object is stored in the arguments under the key "common_tab_classify_type",
        // so it is kept when the fragment is recreated.
        ArticleFragment fragment = new ArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("common_tab_classify_type", classify);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_article_list;
    }

    @Override
    protected void initContent(Bundle bundle) {
        // initViews has to run before loadArticles, because the loader callback drops the
        // delivered list while recommendAdapter is still null.
        initViews();
        //载入轮播图的文章
        loadArticles();
        requestCount();
    }
    /**
     * 初始化相关view
     */
    private void initViews() {
        MyLinearLayoutManager lm = new MyLinearLayoutManager(getActivity());

        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRvAtrList.setLayoutManager(lm);
        interMediary = new ArticleListInterMediary(getActivity(), this);
        // The wrapper adapter pairs the header with interMediary's rows; interMediary starts with
        // an empty list, so only the header can show until it gets articles.
        headerFooterAdapter = new RecyclerViewHeaderFooterAdapter(lm, interMediary);

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_footer_view,null);
        footerText = footerView.findViewById(R.id.tv_foot_message);
        footerLoader = footerView.findViewById(R.id.pb_foot_loader);
        footerLayout = footerView.findViewById(R.id.footer_view);

        //添加轮播图
        headerView = inflater.inflate(R.layout.list_item_article_head,null);
        recommendPager = headerView.findViewById(R.id.vp_recommend);
        titleView = headerView.findViewById(R.id.tv_tittle);
        dotsLayout = headerView.findViewById(R.id.ll_points);

        //添加轮播图相关数据：
        recommendAdapter = new RecommendPagerAdapter(getContext(), null);
        recommendPager.setAdapter(recommendAdapter);
        // setupPager attaches its listeners to recommendPager, so it runs only after the pager has
        // been found and given its adapter.
        setupPager();

        // The header is added before the wrapper is set on the RecyclerView, so it is there on the
        // first layout.
        headerFooterAdapter.addHeaderView(headerView);

        mRvAtrList.setAdapter(headerFooterAdapter);
    }
    /**
     * Refreshes the carousel in a fixed order: stop auto scroll, give the list to the handler and
     * the pager adapter, rebuild the dots, then choose the start page. Any exception is logged and
     * stops the remaining steps.
     */
    private void resetData() {
        try {
            //重置顶部的轮播图：
            stopAutoScroll();
            articleHandler.setArticles(articles);
            recommendAdapter.setArticles(articles);
            recommendAdapter.notifyDataSetChanged();
            //更新导航点的个数，并现在当前的位置
            updateDots(articles == null? 0: articles.size());
            // With more than one article, page 1 is the first real item, because the pager uses
            // positions 0 and size+1 as wrap pages. A single article gets its title set directly,
            // because both pager listeners return early when there is one item.
            if(articles.size() > 1) {
                // Jumps only when currentPage is still 1, and without animation; otherwise the
                // pager stays where the user left it.
                if(currentPage==1)
                    recommendPager.setCurrentItem(currentPage,false); //设置当前位置为1
                startAutoScroll();
            } else if(articles.size() == 1){
                showTitle(0);
            }
        } catch(Exception e) {
            Logger.error("mRecommandCourseLoaderListener.resetData():" + e.getMessage());
        }
    }
    /**
     * 停止自动滚动（当前为空实现）
     */
    public void stopAutoScroll() {
    }

    /**
     * 开始自动滚动（当前为空实现）
     */
    public void startAutoScroll() {
    }
    /**
     * 显示当前的title
     * @param position
     */
    private void showPageInfo(int position) {
        // Pager positions are one ahead of list indexes. With 3 articles, position 1 shows index 0
        // and position 3 shows index 2. Wrap positions 0 and 4 become -1 and 3, which are out of
        // range, so the title and dot stay as they were. Nothing updates while dotView is null,
        // which is the case until updateDots has seen two or more items.
        position--;
        if(position >= 0 && position <= articles.size()-1
                &&dotView != null) {
            CommonArticle article = articles.get(position);
            if(article != null) {
                titleView.setText(article.getTitle());
            }
            dotView.setImageViewSelected(position);//设置圆圈
        }

    }

    /**
     * Reads the index directly, with no shift, because it is only called for a one-item list at
     * index 0.
     */
    private void showTitle(int position) {
        CommonArticle article = articles.get(position);
        if(article != null) {
            titleView.setText(article.getTitle());
        }

    }
    /**
     * 更新显示导航点
     * @param count
     */
    private void updateDots(int count) {
        // Old dots are always removed. A count of 0 changes neither the layout's visibility nor
        // the dotView reference.
        dotsLayout.removeAllViews();
        if(count == 1) {
            dotsLayout.setVisibility(View.GONE);
        } else if(count > 1) {
            dotsLayout.setVisibility(View.VISIBLE);
            dotView = new DotView(getContext(),count, R.drawable.ic_point_normal, R.drawable.ic_point_checked);
            LinearLayout.LayoutParams params_point = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dotView.setLayoutParams(params_point);
            dotsLayout.addView(dotView);
            // Maps currentPage to a dot index. With 4 dots: currentPage 5 or more selects dot 0, 0
            // or 4 selects dot 3, and 2 selects dot 1.
            if(currentPage>count)
                dotView.setImageViewSelected(0);
            else if (currentPage==0) //为0时选中最后一个点
                dotView.setImageViewSelected(count-1);
            else if (currentPage>0 && currentPage<=count)
                dotView.setImageViewSelected(currentPage-1);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only reports the click to the analytics helper. List rows also send their clicks here,
        // because interMediary was given this fragment as its listener, and each row's tag holds
        // its CommonArticle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected void loadArticles() {
        // The loader selects CommonArticle rows whose projectId equals Config.getProjectId() and
        // delivers them to loaderCallback.
        QueryBuilder q = new QueryBuilder().where("projectId", Config.getProjectId());

        AbsLoader dataLoader = new BasicListLoader<>(CommonArticle.class, loaderCallback);
        dataLoader.setSelectionAndArgs(q.getSelection(), q.getSelectionArgs());
        getLoaderManager().restartLoader(LOADER_ID, null, dataLoader);
    }
    DataCallback<List<CommonArticle>> loaderCallback = new DataCallback<List<CommonArticle>>() {
        @Override
        public void deliver(List<CommonArticle> articles) {
            if (articles != null) {
                //过滤出6条数据
                while (articles.size()>6) {
                    articles.remove(articles.size()-1);
                }
            }
            if (headerView!=null){
                if (articles==null || articles.size() == 0)
                    headerView.setVisibility(View.GONE);
                else
                    headerView.setVisibility(View.VISIBLE);
            }
            // The list is stored and the carousel refreshed only while the adapter exists and the
            // fragment is attached to an activity; otherwise the list is dropped, but the header
            // visibility has already been set.
            if (recommendAdapter != null && getActivity() != null) {
                ArticleFragment.this.articles = articles;
                resetData();
            }
        }
    };
    /**
     * 滚动控制器
     */
    private ArticlePageHandler articleHandler;
    /**
     * Holds the pager, context and article list through weak references, so pending messages do
     * not keep them alive. msg.what is used as the pager index to move to.
     */
    static class ArticlePageHandler extends Handler {
        WeakReference<ViewPager> pagerRef;
        WeakReference<List<CommonArticle>> articlesRef;
        WeakReference<Context> contextRef;

        public ArticlePageHandler(Context context, ViewPager pager) {
            pagerRef = new WeakReference<>(pager);
            contextRef = new WeakReference(context);
        }

        public void setArticles(List<CommonArticle> articles) {
            articlesRef = new WeakReference(articles);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                ViewPager viewPager = pagerRef.get();
                Context context = contextRef.get();
                // If setArticles has not yet been called, messages are ignored. A move also needs
                // the pager and context to still exist and the list to have at least two items.
                if (articlesRef == null)
                    return;
                List<CommonArticle> articles = articlesRef.get();
                if (context != null && articles != null && articles.size() > 1 && viewPager != null) {
                    viewPager.setCurrentItem(msg.what);
                }
            } catch (Exception e) {
                Logger.error("handleMessage:" + e);
            }
        }
    }

    public void setupPager() {
        // The handler is created with the pager as it is now, so setupPager runs after
        // recommendPager is assigned.
        articleHandler = new ArticlePageHandler(getContext(), recommendPager);
        recommendPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                // A single article has no wrap pages, so there is nothing to snap back to.
                if(1 == articles.size()) {
                    return;
                }
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE://静止
                        // Runs the jump noted in onPageSelected once the swipe has settled.
                        // Jumping during the scroll would interrupt the animation, and the
                        // non-animated move hides the jump from a wrap page to its real page.
                        if (resetPending) {
                            resetPending = false;
                            recommendPager.setCurrentItem(currentPage, false);
                        }

                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING://拖动
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING://滑向位置
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(1 == articles.size()) {
                    return;
                }
                // Maps the pager position to a real page. With 4 articles, position 5 gives
                // currentPage 1, position 0 gives 4, and position 2 gives 2. resetPending is set
                // on every selection, so a normal selection snaps to the same position it is
                // already on.
                if(position > articles.size()) {
                    currentPage = 1;
                } else if(position < 1) {
                    currentPage = articles.size();
                } else {
                    currentPage = position;
                }
                resetPending = true;
                showPageInfo(position);
            }
        });

        recommendPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchPoint.x = event.getX();
                touchPoint.y = event.getY();
                switch(event.getAction()){
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_DOWN:
                        //按下的时候停止自动轮播
                        stopAutoScroll();
                        downTime = System.currentTimeMillis();
                        downPoint.x = event.getX();
                        downPoint.y = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //用户用力拖动中...
                        stopAutoScroll();
                        break;
                    case MotionEvent.ACTION_UP:
                        long currentTime = System.currentTimeMillis();
                        // A tap means the finger went up within 500 ms of going down, at exactly
                        // the same coordinates as the down event.
                        if(currentTime - downTime <= 500
                                && downPoint.x == touchPoint.x
                                && downPoint.y == touchPoint.y) {
                            showToast("sss");
                        }
                        startAutoScroll();
                        break;
                }
                // Returning false lets the ViewPager still receive the event, so swiping keeps
                // working.
                return false;
            }
        });
        startAutoScroll();
    }

    protected void requestCount(){
        // The site name comes from the column the user has selected, and the request asks for page
        // 1 with 10 items.
        int columnId = CommuneUtils.getSelectedId(getActivity());
        String siteName = CommuneUtils.loadPageTag(getActivity(), columnId);

        // Both handlers are empty, so neither the returned value nor an error changes any state
        // here.
        bindLifecycle(getAppComponent().getArticleApi().fetchArticles(siteName, null,1, 10))
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
