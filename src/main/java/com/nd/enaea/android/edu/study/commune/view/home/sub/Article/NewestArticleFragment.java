/*
 * Shows an article list whose header is an auto-scrolling carousel of picture-news articles.
 * Carousel data comes either from a local query through `loadCarouselArticles` or from a remote
 * fetch in `requestCarouselArticles`. The loader callback trims the list and calls `refreshData`,
 * which rebinds the handler, adapter and dots and restarts scrolling. Pager positions 1..n map to
 * articles 0..n-1, while positions 0 and n+1 act as wrap slots. A single-thread scheduler fires
 * `AutoScrollTask` every two seconds, which posts to `PagerHandler` on the main thread to advance
 * the page. `initAdapter` must run before any data is delivered, because `refreshData` uses the
 * pager objects it creates.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Article;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.nd.enaea.android.tracking.log.Logger;
import com.nd.enaea.android.commune.data.model.CommonArticle;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.dialog.MyConfirmDialog;
import com.nd.enaea.android.edu.study.commune.view.login.LoginActivity;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.DotView;
import com.nd.enaea.android.hermes.frame.loader.AbsLoader;
import com.nd.enaea.android.hermes.frame.loader.BasicListLoader;
import com.nd.enaea.android.hermes.frame.loader.DataCallback;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;
import com.nd.enaea.android.hermes.frame.view.AbsRxHermesFragment;
import com.youth.banner.loader.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class NewestArticleFragment extends BaseArticleFragment {
    public static NewestArticleFragment newInstance() {
        return new NewestArticleFragment();
    }
    /**
     * Adapts the banner `ImageLoader` to Glide, loading with the application context so the
     * request is tied to the application rather than to this fragment.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context.getApplicationContext()).load(path).into(imageView);
        }
    }
    //推荐轮播图数据
    protected List<CommonArticle> carouselArticles;

    /**
     * Created lazily by `startAutoScroll` and shut down and set to null in `onPause`, so each
     * resume builds a fresh scheduler.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Handle of the periodic auto-scroll run; `stopAutoScroll` cancels it, and `startAutoScroll`
     * replaces it.
     */
    private ScheduledFuture<?> scheduledTask;
    /**
     * Used as both the first delay and the delay between runs, in seconds.
     */
    private static final int initialDelay = 2;
    /**
     * Loader ID passed to `restartLoader`, so a new carousel query replaces any earlier one
     * running under the same ID.
     */
    public static final int carouselLoaderId = AbsRxHermesFragment.getDelegateFlags();
    private PagerHandler pagerHandler;
    protected RecommendPagerAdapter pagerAdapter;
    protected DotView dotView;
    protected View headerView;
    protected ViewPager viewPager;
    protected TextView titleView;
    protected LinearLayout pointsLayout;
    /**
     * `downPoint` keeps the touch-down coordinates and `movePoint` the latest ones; `ACTION_UP`
     * compares them to detect a tap.
     */
    protected PointF downPoint = new PointF();
    protected PointF movePoint = new PointF();
    protected AutoScrollTask autoScrollTask;
    /**
     * Time in milliseconds of the last `ACTION_DOWN`, used to limit how long a tap may last.
     */
    long downTime = 0;

    /**
     * Current `ViewPager` position, not a list index; it starts at 1, the first article, because
     * position 0 is the wrap slot.
     */
    protected int currentPage = 1;
    /**
     * Set when a page is selected, so that once the pager goes idle it snaps to `currentPage`
     * without animation.
     */
    protected boolean scrolling = false;
    private void refreshData(){
        List<String> images = new ArrayList<>();
        if (carouselArticles != null && carouselArticles.size() > 0) {
            for (int i = 0; i < carouselArticles.size(); i++) {
                images.add(carouselArticles.get(i).getTitlepic());
            }
        }
        // Scrolling is stopped before the data is swapped, so a queued tick cannot advance against
        // the old list. Exceptions are logged and swallowed, which can leave the carousel
        // half-updated.
        try {
            stopAutoScroll();
            pagerHandler.setArticles(carouselArticles);
            pagerAdapter.setArticles(carouselArticles);
            pagerAdapter.notifyDataSetChanged();
            setupDots(carouselArticles == null?0:carouselArticles.size());
            if (carouselArticles != null) {
                if (carouselArticles.size() > 1) {
                    // Moves the pager onto the first real page, not wrap slot 0, after the adapter
                    // changes, but only when no other page has been reached yet.
                    if (currentPage == 1)
                        viewPager.setCurrentItem(currentPage, false);
                    startAutoScroll();
                } else if (carouselArticles.size() == 1) {
                    showSingle(0);
                }
            }
        } catch (Exception e) {
            Logger.error("mRecommandCourseLoaderListener.resetData():" + e.getMessage());
        }
    }
    /**
     * Converts a pager position to a list index by subtracting 1; for example, with three articles
     * position 3 selects dot 2, while out-of-range indexes are ignored.
     */
    private void updateDot(int position) {
        int p = position-1;
        if (p >= 0 && p <= carouselArticles.size() - 1 && dotView != null) {
            CommonArticle article = carouselArticles.get(p);
            dotView.setImageViewSelected(p);
        }
    }
    private void showSingle(int position) {
        CommonArticle article = carouselArticles.get(position);
    }

    /**
     * Rebuilds the dot row for `count` articles. One article hides the row. With zero, the views
     * are cleared and the visibility is left unchanged. The selected dot follows `currentPage`:
     * past the end gives dot 0, position 0 gives the last dot, and otherwise it is `currentPage -
     * 1`. For example, with count 4, `currentPage` 5 selects dot 0.
     */
    private void setupDots(int count) {
        pointsLayout.removeAllViews();
        if (count == 1) {
            pointsLayout.setVisibility(View.GONE);
        } else if (count > 1) {
            pointsLayout.setVisibility(View.VISIBLE);

            dotView = new DotView(getContext(), count, com.nd.enaea.android.edu.study.commune.R.mipmap.ic_point_normals, com.nd.enaea.android.edu.study.commune.R.mipmap.ic_point_checkeds, 7, 7);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            dotView.setLayoutParams(ll);
            pointsLayout.addView(dotView);

            if (currentPage > count) {
                dotView.setImageViewSelected(0);
            } else if (currentPage == 0) {
                dotView.setImageViewSelected(count - 1);
            } else if (currentPage > 0 && currentPage <= count) {
                dotView.setImageViewSelected(currentPage - 1);
            }
        }
    }

    /**
     * Derives the picture-news class type from the selected page tag and queries local
     * `CommonArticle` rows with that `classType`; results arrive in `articleListener`.
     */
    public void loadCarouselArticles() {
        int selectedId = CommuneUtils.getSelectedId(getActivity());
        String pageTag = CommuneUtils.loadPageTag(getActivity(), selectedId);
        int carouselClassType = CommuneUtils.getArticleTypeId(pageTag, ArticleType.PICTURENEWS);
        QueryBuilder qb = new QueryBuilder().where("classType", carouselClassType);
        AbsLoader loader = new BasicListLoader<>(CommonArticle.class, articleListener);
        loader.setSelectionAndArgs(qb.getSelection(), qb.getSelectionArgs());
        getLoaderManager().restartLoader(carouselLoaderId, null, loader);

    }

    DataCallback<List<CommonArticle>> articleListener = new DataCallback<List<CommonArticle>>() {

        @Override
        public void deliver(List<CommonArticle> commonArticles) {
            //轮播图最多保留6条
            if (commonArticles != null) {
                // Removes from the end of the delivered list itself; for example, 8 items lose
                // indexes 7 and 6, leaving 6.
                while (commonArticles.size() > 6) {
                    commonArticles.remove(commonArticles.size() - 1);
                }
            }
            if (headerView != null) {
                if (commonArticles == null || commonArticles.size() == 0) {
                    // The header is hidden only when both the new and the existing carousel are
                    // empty, so an empty delivery keeps showing earlier data.
                    if (carouselArticles == null || carouselArticles.size() == 0) {
                        headerView.setVisibility(View.GONE);
                    }

                } else {
                    headerView.setVisibility(View.VISIBLE);
                }
            }
            if (pagerAdapter != null && getActivity() != null) {
                // A null or empty delivery keeps the previous `carouselArticles`, but
                // `refreshData` still runs and rebinds that list.
                if (commonArticles != null && commonArticles.size() > 0) {
                    carouselArticles = commonArticles;
                }
                refreshData();
            }
        }
    };


    /**
     * Requires `viewPager` to be set already; `initAdapter` calls this right after attaching the
     * adapter.
     */
    public void initPager() {
        pagerHandler = new PagerHandler(getContext(), viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Assumes `carouselArticles` is non-null once pages exist. Wrap slots map to real
                // pages: with three articles, position 4 becomes 1 and position 0 becomes 3.
                if (1 == carouselArticles.size())
                    return;
                if (position > carouselArticles.size()) {
                    currentPage = 1;
                } else if (position < 1) {
                    currentPage = carouselArticles.size();
                } else
                    currentPage = position;
                scrolling = true;
                updateDot(currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (1 == carouselArticles.size())
                    return;
                // The jump out of a wrap slot waits until the pager is idle, so a swipe animation
                // is not cut short mid-way.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (scrolling) {
                        scrolling = false;
                        viewPager.setCurrentItem(currentPage, false);
                    }
                }
            }
        });

        // Returning false lets the `ViewPager` still handle the swipe while this listener pauses
        // scrolling and detects taps.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Updated on every event, so on `ACTION_UP` this holds the lift-off position.
                movePoint.x = event.getX();
                movePoint.y = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        stopAutoScroll();

                        downTime = System.currentTimeMillis();
                        downPoint.x = event.getX();
                        downPoint.y = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        stopAutoScroll();
                        break;
                    case MotionEvent.ACTION_UP:
                        //短按且几乎未移动时视为点击
                        long now = System.currentTimeMillis();
                        // A tap lasts at most 500 ms and moves under 25 px on each axis. For
                        // example, a touch down at (100,50) and up at (110,60) after 300 ms opens
                        // the article at `currentPage`.
                        if (now - downTime <= 500
                                && Math.abs(downPoint.x - movePoint.x) < 25
                                && Math.abs(downPoint.y - movePoint.y) < 25) {
                            openArticle(currentPage);
                        }
                        // Auto-scroll resumes after every lift, whether or not it was a tap.
                        startAutoScroll();
                        break;
                }
                return false;
            }
        });
        // The task must exist before `startAutoScroll` schedules it.
        autoScrollTask = new AutoScrollTask();
        startAutoScroll();
    }

    /**
     * Maps a pager position to a list index and opens that article. With three articles, 0→2, 4→0
     * and 2→1, while negative positions return without opening anything. A non-empty `titleurl`
     * opens the web activity with that URL; otherwise the article is passed serialized to the
     * detail fragment.
     */
    public void openArticle(int position){

        if (carouselArticles != null && carouselArticles.size() > 0 && viewPager != null) {
            //将循环ViewPager的位置换算为列表下标
            if (position == 0) {
                position = carouselArticles.size() - 1;
            } else if (position >= carouselArticles.size() + 1) {
                position = 0;
            } else if (position > 0 && position <= carouselArticles.size()) {
                position = position - 1;
            } else {
                return;
            }
            CommonArticle article = carouselArticles.get(position);

            String url = article.getTitleurl();
            if (url != null && !url.isEmpty()) {
                Intent intent = new Intent(getActivity(), SignUpHtml5Activity.class);
                intent.putExtra("h5url", url);
                intent.putExtra("title", getString(com.nd.enaea.android.edu.study.commune.R.string.picture_journalism));
                startActivity(intent);
            } else if (article != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("common_article", article);
                ContainerActivity.startFragment(getContext(), MenuFragmentTag.ArticleDetailFragment, bundle);
            }
        }
    }

    /**
     * Fetches the first page of up to six picture-news articles for the same class type. The
     * success value is ignored, and only a failure is acted on, by showing the network error
     * state.
     */
    public void requestCarouselArticles() {
        int selectedId = CommuneUtils.getSelectedId(getActivity());
        String pageTag = CommuneUtils.loadPageTag(getActivity(), selectedId);
        int carouselClassType = CommuneUtils.getArticleTypeId(pageTag, ArticleType.PICTURENEWS);
        bindLifecycle(getAppComponent().getArticleApi().fetchArticles(pageTag, carouselClassType, 1, 6))
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showNetError();
                    }
                });
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();

    }

    /**
     * Holds weak references (`articlesRef` to the `ViewPager`, `pagerRef` to the article list, and
     * the context), so queued messages do not keep these views or data alive.
     */
    static class PagerHandler extends Handler {
        WeakReference<List<CommonArticle>> pagerRef;
        WeakReference<ViewPager> articlesRef;
        WeakReference<Context> contextRef;

        public PagerHandler(Context context, ViewPager view) {
            articlesRef = new WeakReference<>(view);
            contextRef = new WeakReference<>(context);
        }

        public void setArticles(List<CommonArticle> articles) {
            pagerRef = new WeakReference<>(articles);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                ViewPager view = articlesRef.get();
                Context context = contextRef.get();
                if (pagerRef != null) {
                    List<CommonArticle> pager = pagerRef.get();
                    if (context != null && pager != null && pager.size() > 1 && view != null)
                        view.setCurrentItem(msg.what);
                }
            } catch (Exception e) {
                Logger.error("handleMessage:" + e);
            }
        }

    }

    /**
     * Does nothing unless there are at least two articles. An existing task is cancelled and
     * rescheduled on the same scheduler; otherwise a new single-thread scheduler is created. The
     * first tick comes after two seconds, then every two seconds after each run ends.
     */
    public void startAutoScroll() {
        if (carouselArticles != null && carouselArticles.size() > 1)
            if (scheduledTask != null) {
                scheduledTask.cancel(true);
                scheduledTask = scheduler.scheduleWithFixedDelay(autoScrollTask, initialDelay, initialDelay, TimeUnit.SECONDS);
            } else {
                scheduler = Executors.newScheduledThreadPool(1);
                scheduledTask = scheduler.scheduleWithFixedDelay(autoScrollTask, initialDelay, initialDelay, TimeUnit.SECONDS);
            }
    }

    /**
     * Clears every pending message and posted runnable on the handler, then cancels the periodic
     * task with interruption. The scheduler itself stays alive so scrolling can restart.
     */
    public void stopAutoScroll() {
        if (pagerHandler != null) {
            pagerHandler.removeCallbacksAndMessages(null);
            pagerHandler.removeCallbacks(autoScrollTask);
        }
        if (scheduledTask != null) {
            scheduledTask.cancel(true);
        }
    }

    //定时切换到下一页，超过末页后回到第一页
    public class AutoScrollTask implements Runnable {
        /**
         * Runs on the scheduler thread and posts the page change to the main looper, where the
         * page listeners also read and write `currentPage`.
         */
        @Override
        public void run() {
            if (pagerHandler != null) {
                pagerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        currentPage++;
                        // `currentPage` may reach n+1, the wrap slot, and resets to 1 only beyond
                        // that. With three articles, 3 becomes 4, `onPageSelected` maps 4 to 1,
                        // and the idle snap lands on page 1.
                        if (carouselArticles.size() + 1 < currentPage) {
                            currentPage = 1;
                        }
                        Message msg = Message.obtain();
                        msg.what = currentPage;
                        pagerHandler.sendMessage(msg);
                    }
                });
            }
        }
    }

    @Override
    protected void showVisitorLoginDialog() {
        // Confirming the dialog opens the login screen.
        MyConfirmDialog dialog = new MyConfirmDialog(getContext(), getResources().getString(com.nd.enaea.android.edu.study.commune.R.string.visitor_login_msg), getResources().getString(com.nd.enaea.android.edu.study.commune.R.string.login), new MyConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    @Override
    public void initAdapter() {
        // The header is inflated with no parent, and its pager gets an adapter with no articles.
        // `initPager` then creates `pagerHandler`, which `refreshData` needs once data arrives.
        headerView = inflater.inflate(com.nd.enaea.android.edu.study.commune.R.layout.list_item_article_head, null);
        viewPager = headerView.findViewById(com.nd.enaea.android.edu.study.commune.R.id.vp_recommend);
        titleView = headerView.findViewById(com.nd.enaea.android.edu.study.commune.R.id.tv_tittle);
        pointsLayout = headerView.findViewById(com.nd.enaea.android.edu.study.commune.R.id.ll_points);
        pagerAdapter = new RecommendPagerAdapter(getContext(), null);
        viewPager.setAdapter(pagerAdapter);
        initPager();
        adapter.addHeaderView(headerView);
    }

    @Override
    public void loadLocalData() {
        // The carousel and the list are each loaded from their local queries.
        loadCarouselArticles();
        loadArticles();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        // Stopping alone only cancels the task, so the scheduler is shut down and both fields are
        // cleared, making the next `startAutoScroll` build a new one.
        super.onPause();
        this.stopAutoScroll();
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        scheduledTask = null;
        scheduler = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes scrolling only if the carousel already holds at least two articles.
        this.startAutoScroll();

    }

    @Override
    public void loadNextPageData() {
        requestArticles();
    }

    @Override
    public void reloadData() {
        // The list paging restarts from the first page before the carousel and list are requested
        // again.
        page = 1;
        requestCarouselArticles();
        requestArticles();
    }

    @Override
    public void loadRemoteData() {
        // Requests the carousel and the list without resetting the page counter.
        requestCarouselArticles();
        requestArticles();
    }
}
