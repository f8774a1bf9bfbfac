/*
 * Shows a learner's study portfolio for one circle: a header with the score, a list of portfolio
 * items, and a share action that renders a summary card and then sends it or saves it as an image.
 * On each resume it fetches the portfolio through the user API and stores the returned map in
 * entryMap. It prefixes the item names and pushes the list into the mediary behind a header/footer
 * RecyclerView adapter, while an empty container switches between loading, error and no-content
 * states. Sharing goes through a lazily built platform dialog, then a popup preview whose drawing
 * cache becomes the bitmap, then a storage-permission step, and finally a system share intent, a
 * share SDK call or a save to storage. Results from asynchronous callbacks are posted to a handler
 * that shows toasts and triggers media scans.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;
import cn.jiguang.share.weibo.SinaWeiboMessage;

import com.bumptech.glide.Glide;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.model.StudyPortfolioEntryMap;
import com.nd.enaea.android.commune.data.model.StudyPortfolioItem;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.adapter.intermediary.StudyPortfolioMediary;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.setting.ShareDialog;
import com.nd.enaea.android.edu.study.commune.view.setting.PlatformSelectListener;
import com.nd.enaea.android.edu.study.commune.view.setting.SharePlatform;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.PictureSaver;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.rxpermissions3.RxPermissions;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.edu.study.commune.view.widget.pinnedexpandable.PinnedHeaderExpandableListView;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.hermes.frame.loader.AbsLoader;
import com.nd.enaea.android.hermes.frame.loader.BasicListLoader;
import com.nd.enaea.android.hermes.frame.loader.DataCallback;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;
import com.nd.enaea.android.hermes.frame.view.AbsRxHermesFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.rxjava3.functions.Consumer;

import rx.functions.Action1;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The group and child click callbacks only report to the analytics helper and return false, so the
 * expandable list still does its default handling; the pinned-header binder methods supply and
 * fill one reusable group header view.
 */
public class StudyPortfolioFragment extends AbsSubFragment implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.PinnedHeaderBinder, DataCallback<List<StudyPortfolioItem>>, View.OnClickListener {

    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.tv_total_score)
    TextView mTvTotalScore;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    /**
     * Restored under the key "circleId"; the same value scopes the portfolio API call and the
     * loader query, and is forwarded to the certificate screen.
     */
    @Restore("circleId")
    long circleId;

    @BindView(R.id.simple_header)
    SimpleHeaders simpleHeader;

    /**
     * Stays null until the first successful fetch; showShareDialog leaves the card fields at their
     * layout defaults while it is null.
     */
    private StudyPortfolioEntryMap entryMap;
    /**
     * Inflated once in initHeader and added as the adapter's header, so its bottom edge also sets
     * the scroll threshold for the floating total score.
     */
    private View headView;
    private TextView roundText;
    private TextView totalText;
    private LinearLayout shareLayout;

    /**
     * Root of the share card, reassigned each time showShareDialog runs; shareDialogImage reads
     * its drawing cache, so a preview must have been shown before any platform is handled.
     */
    private RelativeLayout dialogLayout;


    private StudyPortfolioMediary mediary;

    private RecyclerViewHeaderFooterAdapter adapter;

    /**
     * Built on the first share click and reused afterwards, so the platform list is computed only
     * once per fragment instance.
     */
    private ShareDialog shareMenu;
    /**
     * Recreated on every platform selection; requestStoragePermission uses it without creating
     * one, so it must be set by platformListener first.
     */
    private RxPermissions permissionHelper;

    private static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private String userName;
    private static final int DEFAULT_FLAG = 1;
    private View groupView;
    /**
     * Static so dismissPopupWindow can close it without an instance; each showShareDialog call
     * replaces the reference, so only the latest popup is reachable through it.
     */
    public static PopupWindow popupWindow;
    /**
     * Replaced by the decorated fetch result; the same list object is handed to the mediary and
     * read by configureGroupHeader, so both see identical positions.
     */
    private List<StudyPortfolioItem> portfolioItems = new ArrayList<>();
    /**
     * Computed once when the class loads and shared by every instance, so restartLoader always
     * targets the same loader slot.
     */
    private static final int loaderId = AbsRxHermesFragment.getDelegateFlags();

    /**
     * Receives the platform keyword chosen in the share dialog and carries it through the
     * permission step to shareDialogImage.
     */
    private PlatformSelectListener platformListener = new PlatformSelectListener() {
        @Override
        public void onSelect(SharePlatform platform, String keyword) {
            permissionHelper = new RxPermissions(getActivity());
            // When both storage permissions are already held, the request goes out directly;
            // otherwise an explanation dialog appears first, and the request is made only from its
            // onConfirm.
            if (permissionHelper.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                    && permissionHelper.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestStoragePermission(keyword);
            } else {
                //先说明存储权限的用途，确认后再申请
                CommuneUtils.showConfirmDialog(getActivity(), getActivity().getString(R.string.storage_permission_description),
                        getActivity().getString(R.string.storage_permissions_description),
                        new CommuneUtils.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                requestStoragePermission(keyword);
                            }
                        });
            }
        }
    };

    /**
     * Writes the bitmap as a PNG under the app-specific external directory's Media folder, wraps
     * it in a FileProvider URI and starts ACTION_SEND; nothing is sent when compressToFile reports
     * failure.
     */
    private void shareImage(Bitmap bp, String shareKeyWord) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
        Long currentTime = System.currentTimeMillis();
        Date mDate = new Date(currentTime);
        String imgAddFileName = sDateFormat.format(mDate);
        // The name is PictureSaver.folderName, an underscore, the timestamp in pattern
        // yyyyMMdd-HHmmss and ".png", so two shares within the same second produce the same name.
        String imgName = String.format(PictureSaver.folderName + "_%s.png", imgAddFileName);
        String path = getActivity().getExternalFilesDir(null).toString() + "/Media/" + imgName;
        boolean isSuccess = PictureSaver.compressToFile(bp, path);
        if (isSuccess) {
            File myfile = new File(path);
            if (!myfile.exists()) {
                myfile.mkdirs();
            }
            String packageName = getActivity().getApplicationContext().getPackageName();
            // FileProvider.getUriForFile throws IllegalArgumentException when no provider with
            // this authority is configured to cover the path.
            String authority = packageName + ".fileProvider";
            Uri uri = FileProvider.getUriForFile(getActivity(),
                    authority,
                    new File(path));
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The intent is limited to the package name; for the keywords "Wechat" and
            // "WechatMoments" an explicit component in another package is also set, while other
            // keywords keep only the package setting.
            intent.setPackage(packageName);
            if ("Wechat".equals(shareKeyWord)) {
                intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
            } else if ("WechatMoments".equals(shareKeyWord)) {
                intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
            }
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            getActivity().startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_portfolio;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        initHeader();
        initRecyclerView();
        bindListeners();

        loadList();

        getActivity().getWindow().getAttributes();
    }

    private void initHeader() {
        simpleHeader.setCenterText(R.string.study_portfolis);
        //设置返回按钮
        simpleHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
        simpleHeader.setRightEndButton(R.drawable.bg_article_selector, "查看电子证书", this);
        simpleHeader.setRightTextColor(R.color.red_ffe2241d);
        simpleHeader.setRightTextSize(TypedValue.COMPLEX_UNIT_SP, 15);


        // Inflated with no parent; roundText, totalText and shareLayout are kept in fields so
        // loadPortfolio and bindListeners can reach them after the view is given to the adapter.
        headView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.study_portfolio_head, null);
        roundText = headView.findViewById(R.id.study_portfolio_round);
        totalText = headView.findViewById(R.id.study_portfolio_total);
        shareLayout = headView.findViewById(R.id.ll_study_portfolio_share);
    }

    private void initRecyclerView() {
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvList.setLayoutManager(layoutManager);
        // The mediary gets this fragment; onClick's ll_root case expects the clicked row to carry
        // a StudyPortfolioItem as its tag.
        mediary = new StudyPortfolioMediary(getActivity(), this);
        adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mediary);
        adapter.addHeaderView(headView);
        mRvList.setAdapter(adapter);
    }

    private void bindListeners() {
        mTvRefresh.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of every dy since the listener was attached; it is not reset when the
            // data reloads.
            int scrollOffset;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollOffset += dy;
                int headBottom = headView.getBottom();
                int totalTextBottom = mTvTotalScore.getBottom();
                // For example, with headView's bottom at 600 px and mTvTotalScore's bottom at 120
                // px, the floating score appears once more than 480 px has been scrolled, and it
                // hides again when the list scrolls back below that.
                if (scrollOffset > headBottom - totalTextBottom) {
                    mTvTotalScore.setVisibility(View.VISIBLE);
                } else {
                    mTvTotalScore.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadList() {
        // The query selects rows matching both userName and circleId; restartLoader discards any
        // loader already under loaderId, so repeated calls run the query again.
        userName = AuthProvider.INSTANCE.getUserName();
        QueryBuilder queryBuilder = new QueryBuilder("userName", userName).and("circleId", circleId);
        AbsLoader listLoader = new BasicListLoader<>(StudyPortfolioItem.class, this);
        listLoader.setSelectionAndArgs(queryBuilder.getSelection(), queryBuilder.getSelectionArgs());
        getLoaderManager().restartLoader(loaderId, null, listLoader);
    }

    private void showShareDialog() {
        // Builds a fresh card and popup on every call, filled from the last fetched entryMap.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_study_portfolio_dialog, null);
        dialogLayout = contentView.findViewById(R.id.study_portfolio_dialog);
        ImageView qrode = contentView.findViewById(R.id.study_dialog_qrcode);
        TextView name = contentView.findViewById(R.id.study_dialog_name);
        TextView fraction = contentView.findViewById(R.id.study_dialog_fraction);
        TextView time = contentView.findViewById(R.id.study_dialog_time);
        TextView project = contentView.findViewById(R.id.study_dialog_project);
        TextView className = contentView.findViewById(R.id.study_dialog_class);
        TextView duration = contentView.findViewById(R.id.study_dialog_duration);
        TextView classHour = contentView.findViewById(R.id.study_dialog_class_hours);
        if (null != entryMap) {
            Glide.with(this).load(entryMap.getQrcodePath()).into(qrode);
            name.setText(entryMap.getScreenName());
            fraction.setText(entryMap.getTotalScore());
            time.setText(entryMap.getCurrentTime());
            SpannableString spProject = new SpannableString("项目名称：" + entryMap.getCluterName());
            // The label before the project name is five characters long, and the span 0 to 4 bolds
            // the first four, leaving the final colon plain; the same pattern covers the other
            // labels, 0 to 2 for the three-character ones.
            spProject.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            project.setText(spProject);
            SpannableString spClassName = new SpannableString("班级：" + entryMap.getCircleName());
            spClassName.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            className.setText(spClassName);
            SpannableString spDuration = new SpannableString("时间：" + entryMap.getTrainTime());
            spDuration.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            duration.setText(spDuration);
            // INVISIBLE rather than GONE keeps the class-hours row's space, so the card layout
            // does not shift when the period is hidden.
            if (entryMap.isShowPeriod()) {
                SpannableString spClassHour = new SpannableString("获得学时：" + entryMap.getPeriod());
                spClassHour.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                classHour.setText(spClassHour);
            } else {
                classHour.setVisibility(View.INVISIBLE);
            }
        }
        // The cache is built now so that shareDialogImage can later take the bitmap from
        // getDrawingCache; shareDialogImage destroys it once the image has been used.
        dialogLayout.setDrawingCacheEnabled(true);
        dialogLayout.buildDrawingCache();
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A popup that is neither focusable nor outside-touchable lets touches outside it pass to
        // the window behind.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        // Anchored to the bottom of the window, with a vertical offset of 250 dp converted to
        // pixels.
        popupWindow.showAtLocation(simpleHeader, Gravity.BOTTOM, 0, UiUtil.dpToPx(getActivity(), 250.0F));
    }

    private void requestStoragePermission(String shareKeyWord) {
        // Depends on permissionHelper having been assigned in platformListener. A granted result
        // moves on to shareDialogImage, a denial shows a toast pointing to system settings, and
        // errors are only logged.
        permissionHelper.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isGranted) {
                        if (isGranted) {//允许权限,进行下一步操作
                            shareDialogImage(shareKeyWord);
                        } else {
                            //拒绝权限，弹出应用拒绝权限说明
                            CommuneUtils.showToast(getActivity(), getResources().getString(R.string.system_setting_open_permission));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.logError("SelectPhotoActivity", "accept: " + throwable.getMessage());
                    }
                });
    }

    private void showErrorState() {
        // The message depends on whether the network is up; each view is null-checked, so unbound
        // views are skipped. The refresh button shown here reruns loadPortfolio when clicked.
        if (mTvEmpty != null) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                mTvEmpty.setText(R.string.server_exception_and_retry);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_server_exception, 0, 0);
            } else {
                mTvEmpty.setText(R.string.network_anomaly_please_check);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_wifi, 0, 0);
            }
        }
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        // Fetching on every resume also covers the first display and refreshes the data after
        // returning from the detail or certificate screens.
        super.onResume();
        loadPortfolio();
    }

    public static StudyPortfolioFragment newInstance() {
        return new StudyPortfolioFragment();
    }

    /**
     * Static so that other screens can close the latest share preview without holding this
     * fragment.
     */
    public static void dismissPopupWindow() {
        PopupWindow window = popupWindow;
        if (window != null) {
            window.dismiss();
        }
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    private void loadPortfolio() {
        // The empty container is shown in loading state before the request; the success path hides
        // it again when items arrive.
        showLoading();
        bindLifecycle(getAppComponent().getUserApi().getStudyPortfolio2(circleId))
                .subscribe(new Action1<StudyPortfolioEntryMap>() {
                    @Override
                    public void call(StudyPortfolioEntryMap studyPortfolioEntryMap) {
                        if (studyPortfolioEntryMap != null) {
                            entryMap = studyPortfolioEntryMap;
                            // The round header shows the total score, while totalText prefixes a
                            // label to the full marks.
                            roundText.setText(studyPortfolioEntryMap.getTotalScore());
                            totalText.setText("当前分数/总分数" + studyPortfolioEntryMap.getFullMarks());
                            String content = "当前总分数: " + studyPortfolioEntryMap.getTotalScore();
                            SpannableStringBuilder builder = new SpannableStringBuilder(content);
                            ForegroundColorSpan redSpan = new ForegroundColorSpan(AppContext.getColor(R.color.red_ffe2241d));
                            // The label "当前总分数: " is seven characters, so starting at index 6
                            // colours the trailing space and the score; with a score of "85" the
                            // content is 9 characters and the span runs from 6 to 9.
                            builder.setSpan(redSpan, 6, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mTvTotalScore.setText(builder);
                        }
                        // A null map or a null list container gives an empty list; a null item
                        // list from a non-null container is caught by the isEmpty check that
                        // follows.
                        List<StudyPortfolioItem> studyPortfolios = studyPortfolioEntryMap == null
                                || studyPortfolioEntryMap.getStudyPortfolioList() == null
                                ? new ArrayList<StudyPortfolioItem>()
                                : studyPortfolioEntryMap.getStudyPortfolioList().getStudyPortfolioItems();
                        if (studyPortfolios == null || studyPortfolios.isEmpty()) {
                            showEmpty();
                        } else {
                            hideEmpty();
                        }

                        // decorateItems has to run before refreshAdapter, since it stores the list
                        // in portfolioItems, which refreshAdapter then hands to the mediary.
                        decorateItems(studyPortfolios);

                        refreshAdapter();

                        // Runs after every success; when items exist the container is already
                        // hidden, so the no-content text only becomes visible for empty results,
                        // replacing the loading text after 300 ms.
                        showNoContentDelayed();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showErrorState();
                    }
                });
    }

    private void showEmpty() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        mRlEmpty.setVisibility(View.GONE);
    }

    private void showNoContent() {
        // Does nothing while the fragment is detached or the text view is unbound.
        if (isAdded() && mTvEmpty != null) {
            mTvEmpty.setText(R.string.no_content);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
        }
    }

    private void showNoContentAndHideLoader() {
        showNoContent();
        mPbEmptyLoader.setVisibility(View.GONE);
    }

    private void showNoContentDelayed() {
        // The delayed run returns early when mTvEmpty has been unbound by the time the 300 ms
        // delay ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvEmpty == null) {
                    return;
                }
                showNoContentAndHideLoader();
            }
        }, 300);
    }

    private void showLoading() {
        // Undoes showErrorState: the container is shown with the spinner and the waiting text,
        // there is no icon, and the refresh button is hidden.
        showEmpty();
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mTvRefresh.setVisibility(View.GONE);
    }

    private void onShareClick() {
        // The platform list is read from the share SDK once; later clicks only show the existing
        // panel.
        if (null == shareMenu) {
            shareMenu = new ShareDialog(getActivity());
            List<String> platformList = JShareInterface.getPlatformList();
            if (platformList != null) {
                for (String keyword : platformList) {
                    SharePlatform snsPlatform = buildPlatform(keyword);
                    // Skips WechatFavorite, SinaWeiboMessage and QZone, plus any keyword that "QQ"
                    // or "SinaWeibo" ends with; buildPlatform has already run for skipped
                    // keywords, so they are still logged.
                    if ("WechatFavorite".equals(keyword) || "SinaWeiboMessage".equals(keyword) ||
                            "QZone".equals(keyword) || "QQ".endsWith(keyword) || "SinaWeibo".endsWith(keyword)) {
                        continue;
                    }
                    shareMenu.addPlatform(snsPlatform);
                    LogUtils.logError("TAG", "snsPlatform: ------------------" + snsPlatform);
                }
                // "Download" is appended last, and only when the SDK returned a list;
                // shareDialogImage treats this keyword as save instead of share.
                SharePlatform platform = buildPlatform("Download");
                shareMenu.addPlatform(platform);
            }
            shareMenu.setOnPlatformSelectListener(platformListener);
        }
        // The panel is shown first and then a new preview popup is built, so each click creates
        // another card.
        shareMenu.showPanel();
        showShareDialog();
    }

    @Override
    public void deliver(List<StudyPortfolioItem> data) {

    }

    @Override
    public void configureGroupHeader(View headerView, int groupPosition) {
        // Positions outside the current list, including -1, leave the header view unchanged.
        if (groupPosition >= portfolioItems.size() || groupPosition < 0) {
            return;
        }
        StudyPortfolioItem item = portfolioItems.get(groupPosition);
        TextView tv_group = headerView.findViewById(R.id.tv_group);
        String groupText = item.getSyllabusName();
        tv_group.setText(groupText);
        ImageView iv_arrow = headerView.findViewById(R.id.iv_arrow);
        View view = headerView.findViewById(R.id.view_divider);
        // An expanded group shows the up arrow and hides the divider; a collapsed one shows the
        // down arrow and the divider.
        if (portfolioItems.get(groupPosition).isExpanded()) {
            iv_arrow.setImageResource(R.drawable.ic_study_portfolio_arrow_up);
            view.setVisibility(View.GONE);
        } else {
            iv_arrow.setImageResource(R.drawable.ic_study_portfolio_arrow_down);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves the click unconsumed, so the list's default handling still runs.
        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A rapid repeat click is still reported to analytics but triggers none of the actions
        // below.
        if (ClickUtil.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.tv_header_right:
                //查看电子证书
                Intent intent = new Intent(getActivity(), CertificateActivity.class);
                // Passed under the extra key "circleId".
                intent.putExtra("circleId", circleId);
                startActivity(intent);
                break;
            case R.id.ll_study_portfolio_share:
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    onShareClick();
                } else {
                    showToast(getString(R.string.net_err_hint));
                }

                break;
            case R.id.ll_root:
                StudyPortfolioItem portfolio = (StudyPortfolioItem) v.getTag();
                // Items whose syllabus type isDiscussType accepts do not open a detail screen;
                // other items open StudyPortfolioListDetailFragment with the item in the bundle
                // under "STUDY_PORTFOLIO".
                if (!ResourceTypeUtils.isDiscussType(portfolio.getSyllabusType())) {
                    if (portfolio != null) {
                        //跳转到详情界面
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("STUDY_PORTFOLIO", portfolio);
                        ContainerActivity.launch(getContext(), MenuFragmentTag.StudyPortfolioListDetailFragment, bundle);
                    }
                }

                break;
            case R.id.tv_refresh:
                loadPortfolio();
                break;
        }
        // Every click that passes the double-click check reaches this tracking call after its case
        // has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Maps a share SDK platform name to a label resource key name and icon names for
     * ShareDialog.createPlatform; names are compared with equals, so an exact match is needed.
     */
    public static SharePlatform buildPlatform(String keyWord) {
        String key = "";
        String icon = "";
        String selectedIcon = "";

        if (keyWord.equals(Wechat.Name)) {
            key = "jiguang_socialize_text_weixin_key";
            icon = "jiguang_socialize_wechat";
            selectedIcon = "jiguang_socialize_wechat";
        } else if (keyWord.equals(WechatMoments.Name)) {
            key = "jiguang_socialize_text_weixin_circle_key";
            icon = "jiguang_socialize_wxcircle";
            selectedIcon = "jiguang_socialize_wxcircle";
        } else if (keyWord.equals(WechatFavorite.Name)) {
            key = "jiguang_socialize_text_weixin_favorite_key";
            icon = "jiguang_socialize_wxfavorite";
            selectedIcon = "jiguang_socialize_wxfavorite";
        } else if (keyWord.equals(SinaWeibo.Name)) {
            key = "jiguang_socialize_text_sina_key";
            icon = "jiguang_socialize_sina";
            selectedIcon = "jiguang_socialize_sina";
        } else if (keyWord.equals(SinaWeiboMessage.Name)) {
            key = "jiguang_socialize_text_sina_msg_key";
            icon = "jiguang_socialize_sina";
            selectedIcon = "jiguang_socialize_sina";
        } else if (QQ.Name.equals(keyWord)) {
            key = "jiguang_socialize_text_qq_key";
            icon = "jiguang_socialize_qq";
            selectedIcon = "jiguang_socialize_qq";
        } else if (QZone.Name.equals(keyWord)) {
            key = "jiguang_socialize_text_qq_zone_key";
            icon = "jiguang_socialize_qzone";
            selectedIcon = "jiguang_socialize_qzone";
        } else if ("Download".equals(keyWord)) {
            // The "Download" entry gets empty key and icon names.
            key = "";
            icon = "";
            selectedIcon = "";
        } else {
            // An unrecognised keyword becomes its own key, with empty icon names.
            key = keyWord;
        }
        LogUtils.logError("TAG", "mKeyword: -----------" + keyWord);
        // The raw keyword is passed as the second argument, and it is what later reaches
        // platformListener.onSelect.
        return ShareDialog.createPlatform(key, keyWord, icon, selectedIcon, 0);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
        return false;
    }

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String text = (String) msg.obj;
            if (text.contains("file")) {
                getActivity().getApplicationContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(text)));
                StudyPortfolioFragment.this.showToast("保存成功");
            } else {
                StudyPortfolioFragment.this.showToast(text);
            }
        }
    };

    /**
     * Share SDK callbacks post their status text through messageHandler instead of showing toasts
     * directly, so the toast runs on the handler's thread.
     */
    private PlatActionListener shareListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform p, int i, HashMap<String, Object> hashMap) {
            if (messageHandler != null) {
                Message msg = messageHandler.obtainMessage();
                msg.obj = "分享成功";
                messageHandler.sendMessage(msg);
            }
        }

        @Override
        public void onError(Platform p, int i, int i1, Throwable throwable) {
            if (messageHandler != null) {
                LogUtils.logError("TAG", "Throwable: -------" + throwable);
                Message msg = messageHandler.obtainMessage();
                LogUtils.logError("TAG", "onError: " + msg.toString());
                msg.obj = "分享失败";
                messageHandler.sendMessage(msg);
            }
        }

        @Override
        public void onCancel(Platform p, int arg) {
            if (messageHandler != null) {
                Message msg = messageHandler.obtainMessage();
                msg.obj = "分享取消";

                messageHandler.sendMessage(msg);
            }
        }
    };

    private void refreshAdapter() {
        if (mediary != null) {
            // The mediary gets the current portfolioItems reference and the adapter then redraws
            // everything, header included.
            mediary.setItems(portfolioItems);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getGroupHeaderView() {
        // Inflated once and reused for every pinned header; configureGroupHeader then fills it for
        // the current group. It gets AbsListView layout params because it is used inside a list
        // view.
        if (groupView == null) {
            groupView = getActivity().getLayoutInflater().inflate(R.layout.list_item_study_portfolio_group, null);
            groupView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return groupView;
    }

    /**
     * Prefixes each name in place. For example, a non-discussion item named "A" becomes "我的课堂-A".
     * The startsWith checks make a second pass over the same objects leave the names unchanged.
     */
    private void decorateItems(List<StudyPortfolioItem> items) {
        for (StudyPortfolioItem item : items) {
            if (!ResourceTypeUtils.isDiscussType(item.getSyllabusType())) {
                if (!item.getSyllabusName().startsWith("我的课堂-")) {
                    item.setSyllabusName("我的课堂-" + item.getSyllabusName());
                }
            } else {
                // Among discussion types, only "discuss" and "thesisEvaluate" take the same prefix
                // as non-discussion items; every other discussion type takes the second prefix.
                if (item.getSyllabusType().equals("discuss") || item.getSyllabusType().equals("thesisEvaluate")) {
                    if (!item.getSyllabusName().startsWith("我的课堂-")) {
                        item.setSyllabusName("我的课堂-" + item.getSyllabusName());
                    }
                } else {
                    if (!item.getSyllabusName().startsWith("研修活动-")) {
                        item.setSyllabusName("研修活动-" + item.getSyllabusName());
                    }
                }
            }
        }
        // The list object itself is kept, not a copy, so later changes to it are visible to the
        // mediary as well.
        portfolioItems = items;
    }

    private void shareDialogImage(String shareKeyWord) {
        // The bitmap comes from the cache built in showShareDialog, so the preview must already
        // exist when a platform is chosen.
        Bitmap dialogBitmap = dialogLayout.getDrawingCache();
        String shareText = "给朋友留言";

        // From API 30 (R) on, images go through app-specific storage and a share intent or
        // PictureSaver; below that, they are written to external storage and shared through the
        // share SDK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!"Download".equals(shareKeyWord)) {
                shareImage(dialogBitmap, shareKeyWord);
                dialogLayout.destroyDrawingCache();
            } else {
                PictureSaver.saveBitmap(getActivity(), dialogBitmap, new PictureSaver.SaveCallback() {
                    @Override
                    public void onSaved(String path) {
                        //保存成功将保存成功的字段通过handle返回UI线程中弹出提示
                        if (path.equals("") || path.equals("")) {
                            //保存失败
                            Message failMsg = Message.obtain();
                            failMsg.obj = "保存失败";
                            messageHandler.sendMessage(failMsg);
                        } else {
                            String imgUrl = "file://" + path;
                            Message msg = Message.obtain();
                            msg.obj = imgUrl;
                            messageHandler.sendMessage(msg);
                        }
                        // In the save branch the cache is released only inside the callback, once
                        // the save has finished; in the share branch it is released right after
                        // shareImage returns.
                        dialogLayout.destroyDrawingCache();
                    }
                });
            }
            // The preview is dismissed right after the share or save has been started, without
            // waiting for the save callback.
            if (null != popupWindow) {
                popupWindow.dismiss();
            }
        } else {
            // The file name is the current time in milliseconds plus "-StudyPortfolio.jpg";
            // savePicture returns "" when nothing could be written.
            String url1 = savePicture(dialogBitmap, System.currentTimeMillis()
                    + "-StudyPortfolio.jpg");
            if (!"Download".equals(shareKeyWord)) {
                // The result of sharing an image file with fixed text through the share SDK is
                // reported back through shareListener.
                ShareParams testShareParams = new ShareParams();
                testShareParams.setShareType(Platform.SHARE_IMAGE);
                testShareParams.setImagePath(url1);
                testShareParams.setText(shareText);
                JShareInterface.share(shareKeyWord, testShareParams, shareListener);
            } else {
                // An empty path here means there was no bitmap to save or the write failed.
                if (!url1.equals("")) {
                    // The broadcast with the file URI asks the media scanner to index the new
                    // image so that it shows up in the gallery.
                    getActivity().getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + url1)));
                    showToast("保存成功");
                }
            }

            dialogLayout.destroyDrawingCache();
            if (null != popupWindow) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Returns "" when bitmap is null or when writing fails with an IOException, which is caught
     * here. Output is JPEG at quality 90 in a "test" folder
     * under the external storage root, and the folder is created when missing.
     */
    public String savePicture(Bitmap bitmap, String fileFullName) {
        if (bitmap == null) {
            Log.i("mira", "savePicture: ------------------图片为空------");
            return "";
        }
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/test");
        if (!file.exists()) {
            file.mkdirs();
        }
        File picture = new File(file, fileFullName);
        try {
            // createNewFile runs only when the file is missing; FileOutputStream replaces any
            // existing content either way.
            if (!picture.exists()) {
                picture.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(picture);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // The stream is flushed and closed before the path is returned, so the file is fully
            // written when a caller reads it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        // Concatenating with "" uses File.toString, which gives the file's path string.
        return "" + picture;
    }

}
