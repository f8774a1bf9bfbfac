/*
 * Drives MainActivity's default theory tab under Robolectric and checks what the app shows, stores
 * and starts against the server rule's state. Before each test, start() resets process statics,
 * starts the main screen and waits until the newest list has its rows. Tests then read rows, tap
 * them and follow the screens the app starts through the Screens helpers. The local database is
 * queried with ActiveAndroid's Select to see what the pages cached.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.activeandroid.query.Select;
import com.nd.enaea.android.commune.data.model.ArticleDetail;
import com.nd.enaea.android.commune.data.model.CommonArticle;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.MyConfirmDialog;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.home.sub.Article.BaseArticleFragment;
import com.nd.enaea.android.edu.study.commune.view.home.sub.Article.NewestArticleFragment;
import com.nd.enaea.android.edu.study.commune.view.home.sub.Article.SignUpHtml5Activity;
import com.nd.enaea.android.testing.StubServerRule;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.nd.enaea.android.edu.study.commune.view.home.sub.Screens.count;
import static com.nd.enaea.android.edu.study.commune.view.home.sub.Screens.follow;
import static com.nd.enaea.android.edu.study.commune.view.home.sub.Screens.followContainer;
import static com.nd.enaea.android.edu.study.commune.view.home.sub.Screens.row;
import static com.nd.enaea.android.edu.study.commune.view.home.sub.Screens.tap;
import static com.nd.enaea.android.edu.study.commune.view.home.sub.Screens.text;
import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static com.nd.enaea.android.testing.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article pages of the theory tab, MainActivity's default tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {
    /**
     * Gives each test its own server and state, so server-side edits such as removing a mobile
     * number last for one test only.
     */
    @Rule
    public final StubServerRule server = new StubServerRule();
    /**
     * The main screen's controller, which page() and logIn use to reach its fragment managers.
     */
    private ActivityController<MainActivity> main;
    private RecyclerView newest;

    @Before
    public void start() throws Exception {
        // Resets statics before the activity is built, because Robolectric keeps them from the
        // previous test.
        Screens.freshProcess();
        main = Screens.start();
        NewestArticleFragment page = Screens.await(main.get(), NewestArticleFragment.class);
        newest = page.getView().findViewById(R.id.rv_atr_list);
        // Row 0 holds the picture pager, so eleven rows are the pager plus the articles; the first
        // test finds ten stored articles of class type 0.
        waitUntil(() -> count(newest) == 11);
    }

    /** The newest page: the server's articles with the picture pager, cached, paged on, and one opened with its attachments. */
    @Test
    public void newestPageListsTheServersArticlesAndOpensOne() throws Exception {
        assertEquals("关于开展2024年暑期教师研修活动报名的通知", text(row(newest, 1), R.id.tv_title));
        ViewPager pictures = row(newest, 0).findViewById(R.id.vp_recommend);
        waitUntil(() -> pictures.getAdapter().getCount() == 3 + 2);
        // The newest page writes its articles to the local database as well as showing them.
        assertEquals(10, new Select().from(CommonArticle.class).where("classType = ?", 0).execute().size());
        RecyclerView notices = page(BaseArticleFragment.ArticleType.NOTICE).findViewById(R.id.rv_atr_list);
        waitUntil(() -> count(notices) == 3);

        // The list's parent is the refresh layout, and loading more through it appends a page: 11
        // rows become 15.
        Screens.loadMore((SmartRefreshLayout) newest.getParent());
        waitUntil(() -> count(newest) == 15);
        assertEquals("开班简报：2024年全员培训正式启动", text(row(newest, 14), R.id.tv_title));

        // Row 14 is the last row the extra page added; its detail is expected to be stored under
        // article id 1001.
        tap(row(newest, 14));
        ContainerActivity detail = followContainer(MenuFragmentTag.ArticleDetailFragment);
        WebView body = detail.findViewById(R.id.webview);
        waitUntil(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("附件为教学设计模板与课堂观察量表"));
        assertEquals(1, new Select().from(ArticleDetail.class).where("articleId = ?", "1001").execute().size());

        // Each attachment is one child of this layout; tapping one opens the download container
        // with its file info in the intent.
        ViewGroup files = detail.findViewById(R.id.ll_relation);
        assertEquals(2, files.getChildCount());
        tap(files.getChildAt(0));
        ContainerActivity download = followContainer(MenuFragmentTag.PlusDownFragment);
        ArticleDetail.FileInfo file = (ArticleDetail.FileInfo) download.getIntent().getSerializableExtra("article_fileinfo");
        assertTrue(file.getPath().endsWith("/download/attachments/lesson-plan.pdf"));
    }

    /** A link opens the web screen for anyone; a sign-up link needs a logged-in user with a mobile number. */
    @Test
    public void signUpLinksNeedLoginAndAMobile() {
        // Row 5 is a plain link, so the web screen opens at once with no login or mobile check.
        tap(row(newest, 5));
        SignUpHtml5Activity link = follow(SignUpHtml5Activity.class);
        assertTrue(link.getIntent().getStringExtra("h5url").endsWith("/news/1011.html"));

        // Before any logIn call, the sign-up row only shows a confirm dialog and no screen starts.
        tap(row(newest, 1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted());

        // With the mobile number removed on the server, teacher02 is logged in but has none, so
        // the tap gives a single-button dialog and still starts nothing.
        server.server().state().user("teacher02").remove("mobile");
        Screens.logIn(main.get(), "teacher02", "welcome02");
        tap(row(newest, 1));
        Screens.await(main.get(), CommonSingleDialogFragment.class);
        assertNull(nextStarted());

        Screens.logIn(main.get(), "teacher01", "teacher123");
        tap(row(newest, 1));
        SignUpHtml5Activity signUp = follow(SignUpHtml5Activity.class);
        WebView web = signUp.findViewById(R.id.html5_currency_webview);
        String url = signUp.getIntent().getStringExtra("h5url");
        assertTrue(url.endsWith("/h/wb/1015"));
        // The web view loads the intent's URL with a currentTimeMillis query added, and sends the
        // user's mobile number as a header.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(url + "?currentTimeMillis="));
        assertEquals("13800000001", shadowOf(web).getLastAdditionalHttpHeaders().get("mobile"));
    }

    /**
     * Searches the child fragments of every top-level fragment for the page whose article_type
     * argument equals the type, skipping pages without arguments; fails the test if none matches.
     */
    private View page(BaseArticleFragment.ArticleType type) {
        for (Fragment theory : main.get().getSupportFragmentManager().getFragments()) {
            for (Fragment page : theory.getChildFragmentManager().getFragments()) {
                if (page.getArguments() != null && type == page.getArguments().getSerializable("article_type")) {
                    return page.getView();
                }
            }
        }
        throw new AssertionError("no page " + type);
    }
}
