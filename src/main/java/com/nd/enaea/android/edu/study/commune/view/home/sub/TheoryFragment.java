/*
 * Shows a tabbed set of article pages whose tab titles, header label and logo depend on a college
 * id saved through CommuneUtils. initContent reads the saved id, fills the static titles array and
 * the fragments list, and then wires the ViewPager and tab strip. On first launch it opens
 * FirstChooseAppActivity, which the header's change button also opens; any result from that screen
 * reloads titles and pages through onActivityResult and loadFragments. Selecting the last tab
 * steps back and launches a WeChat mini program, and another header button asks for camera
 * permission before opening DefinedActivity.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.model.TabClassify;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseFragment;
import com.nd.enaea.android.edu.study.commune.view.home.FirstChooseAppActivity;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.home.sub.Article.BaseArticleFragment;
import com.nd.enaea.android.edu.study.commune.view.util.DefinedActivity;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.rxpermissions3.RxPermissions;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.FirstPageChangeTag;
import com.nd.enaea.android.hermes.frame.view.AbsRxHermesFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Page count comes from titles while pages come from fragments, so whenever the saved college
 * changes both must be rebuilt together.
 */
public class TheoryFragment extends AbsSubFragment implements View.OnClickListener {
    public static final String TAG = "TheoryFragment";
    public static final int sessionId = AbsRxHermesFragment.getDelegateFlags();

    @BindView(R.id.educationalcadres_id)
    FirstPageChangeTag educationalCadresLayout;

    @BindView(R.id.collage_party)
    FirstPageChangeTag collage_partyLayout;

    @BindView(R.id.pupil_school)
    FirstPageChangeTag pupil_schoolLayout;

    @BindView(R.id.politics)
    FirstPageChangeTag politicsLayout;

    @BindView(R.id.instructor)
    FirstPageChangeTag instructorLayout;

    @BindView(R.id.first_page_change)
    LinearLayout firstPageChange;

    @BindView(R.id.main_content_layout)
    RelativeLayout main_content_View;

    @BindView(R.id.frg_header)
    SimpleHeaders mFrgHeader;

    @BindView(R.id.frg_headers)
    SimpleHeaders mFrgHeaders;

    @BindView(R.id.sl_tab)
    SlidingTabLayout mSlTab;

    @BindView(R.id.main_vp)
    ViewPager mMainVp;

    @BindView(R.id.split)
    View mSplit;


    /**
     * Id of the chosen college tag view; selectCollegeTab sets it from CommuneUtils and falls back
     * to educationalCadresLayout's id when the stored value matches no tag.
     */
    int selectedId = 0;

    TabPagerAdapter pagerAdapter;
    /**
     * Kept so setupViewPager can detach the previous listener before adding a new one.
     * setupViewPager runs from initContent and again on every loadFragments, and without the
     * removal each call would stack another listener that launches the mini program.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Static, so one value is shared by every instance of this fragment. Its length sets the page
     * count in TabPagerAdapter and decides whether a TRAIN page is added: five titles give five
     * pages, any other length gives four.
     */
    static String[] titles;
    /**
     * Page fragments in tab order: NEWEST, NOTICE, BRIEFING, then TRAIN only with five titles,
     * then LIBRARY last; that last position is the one the page listener turns into a mini program
     * launch.
     */
    List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Host activity captured at the start of initContent; selectCollegeTab reads the saved id
     * through it, so it must be set first.
     */
    private Activity activity;

    /**
     * For each of the five tag views, stores the matching Config value under that view's id, so a
     * value can later be looked up from a selected id.
     */
    private void setupTabLinks() {
        CommuneUtils.savePageTag(educationalCadresLayout.getId(), Config.NEWS_API, getActivity());
        CommuneUtils.savePageTag(collage_partyLayout.getId(), Config.UUCPS, getActivity());
        CommuneUtils.savePageTag(pupil_schoolLayout.getId(), Config.ZXXDX, getActivity());
        CommuneUtils.savePageTag(politicsLayout.getId(), Config.GXSZPT, getActivity());
        CommuneUtils.savePageTag(instructorLayout.getId(), Config.AUSC, getActivity());
    }

    /**
     * Makes this fragment the click listener of the header buttons; onClick tells them apart by
     * view id.
     */
    private void setupHeaders() {
        mFrgHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
        mFrgHeader.setCenterText(getString(R.string.please_choose_enter_app));
        mFrgHeaders.setRightEndButton(R.mipmap.first_page_changes, null, this);
        mFrgHeaders.setRightsButton(R.mipmap.ic_qr_code_two, null, this);

    }

    /**
     * 微信跳转小程序
     **/
    private void launchMiniProgram() {
        // Builds a launch request that names the mini program, then sends it through a WeChat API
        // instance created for the app id.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "MINI_PROGRAM_ID"; // 填小程序原始id
        req.miniprogramType = 0;
        api.sendReq(req);

    }

    /**
     * Maps the saved id to a title array, a header label and a logo. For example, a saved id equal
     * to politicsLayout's id loads R.array.politics and the politics logo. A value matching none
     * of the tags falls to the last branch, which also writes educationalCadresLayout's id back so
     * the next read matches.
     */
    private void selectCollegeTab() {
        selectedId = CommuneUtils.getSelectedId(activity);
        if (selectedId == educationalCadresLayout.getId()) {
            titles = getResources().getStringArray(R.array.educationalCadres);
            mFrgHeaders.setLeftsText(getString(R.string.educationalcadres_id));
            mFrgHeaders.setLeftButton(R.mipmap.logo_college_counselor, null, null);
        } else if (selectedId == collage_partyLayout.getId()) {
            titles = getResources().getStringArray(R.array.collage_party);
            mFrgHeaders.setLeftsText(getString(R.string.collage_party));
            mFrgHeaders.setLeftButton(R.mipmap.logo_college_university, null, null);
        } else if (selectedId == pupil_schoolLayout.getId()) {
            titles = getResources().getStringArray(R.array.pupil_school);
            mFrgHeaders.setLeftsText(getString(R.string.pupil_school));
            mFrgHeaders.setLeftButton(R.mipmap.logo_college_primary_school, null, null);
        } else if (selectedId == politicsLayout.getId()) {
            titles = getResources().getStringArray(R.array.politics);
            mFrgHeaders.setLeftsText(getString(R.string.politics));
            mFrgHeaders.setLeftButton(R.mipmap.logo_college_politics, null, null);
        } else if (selectedId == instructorLayout.getId()) {
            titles = getResources().getStringArray(R.array.instructor);
            mFrgHeaders.setLeftsText(getString(R.string.instructor));
            mFrgHeaders.setLeftButton(R.mipmap.logo_college_student_network_party_school, null, null);
        } else {
            titles = getResources().getStringArray(R.array.educationalCadres);
            CommuneUtils.saveSelectedId(educationalCadresLayout.getId(), activity);
            selectedId = educationalCadresLayout.getId();
            mFrgHeaders.setLeftsText(getString(R.string.educationalcadres_id));
            mFrgHeaders.setLeftButton(R.mipmap.logo_college_counselor, null, null);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frg_theory;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        // Order matters here: selectCollegeTab needs activity, and titles must be filled before
        // the fragments list checks its length and before the adapter reads getCount.
        activity = getActivity();
        setupTabLinks();
        selectCollegeTab();
        setupHeaders();
        fragments.add(BaseArticleFragment.newInstance(BaseArticleFragment.ArticleType.NEWEST));
        fragments.add(BaseArticleFragment.newInstance(BaseArticleFragment.ArticleType.NOTICE));
        fragments.add(BaseArticleFragment.newInstance(BaseArticleFragment.ArticleType.BRIEFING));
        // Only a five-entry title array gets the TRAIN page, which keeps fragments in step with
        // the tab count.
        if (titles.length == 5) {
            fragments.add(BaseArticleFragment.newInstance(BaseArticleFragment.ArticleType.TRAIN));
        }
        fragments.add(BaseArticleFragment.newInstance(BaseArticleFragment.ArticleType.LIBRARY));

        setupViewPager();

        // When CommuneUtils reports a first launch, opens the college chooser with request code 0
        // and the ifFirstEnterProgram extra; onActivityResult handles what it returns.
        if (CommuneUtils.checkAndMarkFirstLaunch(getActivity())) {
            Intent intent = new Intent(getActivity(), FirstChooseAppActivity.class);
            intent.putExtra("ifFirstEnterProgram", true);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Builds a fresh adapter on every call, so it also serves as the reset path for loadFragments.
     */
    protected void setupViewPager() {
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        mMainVp.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // while swiping.
        mMainVp.setOffscreenPageLimit(3);
        mSlTab.setViewPager(mMainVp);
        if (pageChangeListener != null) {
            mMainVp.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // The last tab opens the mini program instead of showing a page
                if (index == fragments.size() - 1) {
                    // A fast repeat selection returns early, so nothing is launched and the tab is
                    // not moved back.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // Moving back to the previous tab before launching makes the last tab act like
                    // a button: with five pages, selecting index 4 returns to index 3.
                    mSlTab.setCurrentTab(index - 1);
                    launchMiniProgram();
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        mMainVp.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public CharSequence getPageTitle() {
        return getString(R.string.main_menu_theory);

    }

    /**
     * Runs for any request code and any result code, including a cancelled chooser, and rebuilds
     * from whatever id is saved at that moment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        int id = CommuneUtils.getSelectedId(getActivity());

        // The cases use R.id constants, which equal the tag views' ids because those views are
        // bound from these ids; an id matching no case leaves titles and pages unchanged.
        switch (id) {

            case R.id.collage_party:
                mFrgHeaders.setLeftsText(getString(R.string.collage_party));
                mFrgHeaders.setLeftButton(R.mipmap.logo_college_university, null, null);

                titles = getResources().getStringArray(R.array.collage_party);
                loadFragments(collage_partyLayout.getId());

                break;
            case R.id.educationalcadres_id:
                mFrgHeaders.setLeftsText(getString(R.string.educationalcadres_id));
                mFrgHeaders.setLeftButton(R.mipmap.logo_college_counselor, null, null);

                titles = getResources().getStringArray(R.array.educationalCadres);
                loadFragments(educationalCadresLayout.getId());

                break;
            case R.id.instructor:
                mFrgHeaders.setLeftsText(getString(R.string.instructor));
                mFrgHeaders.setLeftButton(R.mipmap.logo_college_student_network_party_school, null, null);

                titles = getResources().getStringArray(R.array.instructor);
                loadFragments(instructorLayout.getId());

                break;
            case R.id.pupil_school:
                mFrgHeaders.setLeftsText(getString(R.string.pupil_school));
                mFrgHeaders.setLeftButton(R.mipmap.logo_college_primary_school, null, null);

                titles = getResources().getStringArray(R.array.pupil_school);
                loadFragments(pupil_schoolLayout.getId());

                break;
            case R.id.politics:
                mFrgHeaders.setLeftsText(getString(R.string.politics));
                mFrgHeaders.setLeftButton(R.mipmap.logo_college_politics, null, null);

                titles = getResources().getStringArray(R.array.politics);
                loadFragments(politicsLayout.getId());

                break;
        }

    }

    /**
     * Created in checkCameraPermission and used by requestCameraPermission, so the request can
     * only follow the check.
     */
    private RxPermissions permissions;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the two header ids below act, but every click, handled or not, reaches the tracking
        // call at the end.
        switch (v.getId()) {
            case R.id.tv_header_right:
                // 点击更换学院
                startActivityForResult(new Intent(getActivity(), FirstChooseAppActivity.class), 0);

                break;
            case R.id.tv_header_rights:
                checkCameraPermission();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * If camera access is not yet granted, shows an explanation dialog and requests only after the
     * user confirms; otherwise it requests straight away.
     */
    private void checkCameraPermission() {
        permissions = new RxPermissions(getActivity());
        if (!permissions.isGranted(Manifest.permission.CAMERA)) {
            CommuneUtils.showConfirmDialog(getActivity(), getString(R.string.camera_permission_description), getString(R.string.camera_permissions_description), new CommuneUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    requestCameraPermission();
                }
            });
        } else {
            requestCameraPermission();
        }
    }

    /**
     * Subscribes to the permission result: true opens DefinedActivity with true, false shows a
     * toast pointing to system settings, and an error is only logged.
     */
    private void requestCameraPermission() {

        permissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    DefinedActivity.Companion.openActivity(getActivity(), true);
                } else {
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

    /**
     * Rebuilds the page list from the titles that onActivityResult set just before the call.
     */
    private void loadFragments(int viewId) {
        // mSlTab is null once the view bindings are cleared, and in that case the list is left as
        // it is.
        if (mSlTab != null) {
            if (fragments != null && fragments.size() > 0) {
                fragments.clear();
            }

            fragments.add(BaseArticleFragment.newInstance(BaseArticleFragment.ArticleType.NEWEST));
            fragments.add(BaseArticleFragment.newInstance(BaseArticleFragment.ArticleType.NOTICE));
            fragments.add(BaseArticleFragment.newInstance(BaseArticleFragment.ArticleType.BRIEFING));
            if (titles.length == 5) {
                fragments.add(BaseArticleFragment.newInstance(BaseArticleFragment.ArticleType.TRAIN));
            }
            fragments.add(BaseArticleFragment.newInstance(BaseArticleFragment.ArticleType.LIBRARY));
            // Because getItemPosition returns POSITION_NONE, this drops and recreates every page;
            // setCurrentTab(0) then returns to the first tab, and setupViewPager below installs a
            // new adapter and listener.
            pagerAdapter.notifyDataSetChanged();

            mSlTab.setCurrentTab(0);
        }
        setupViewPager();
    }

    /**
     * Serves pages from the outer fragments list and titles from the static titles array.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        List<TabClassify> tabClassifies;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from titles, not from fragments; the two line up because the TRAIN
            // page is added only when titles has five entries.
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position past the end of the list yields null.
            if (fragments != null && fragments.size() > 0 && fragments.size() > position) {

                return fragments.get(position);
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * Reporting every page as stale makes notifyDataSetChanged rebuild all pages through
         * getItem rather than keep the old fragments.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }
}
