/*
 * Shows one course article in a full-width dialog, either as HTML text or as a downloaded PDF.
 * initContent takes the article from the restored reply_extra_data argument, sizes the window,
 * fills the header, wires the close controls, records the user id and starts the content request.
 * The response handler parses the JSON and calls showContent. That method picks the HTML path, or,
 * when the text is blank and a file link exists, starts a download whose success callback renders
 * the PDF on the UI thread. Callbacks check the bound views for null, because they can finish
 * after the views are unbound.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.github.barteksc.pdfviewer.PDFView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.enaea.android.commune.data.model.CourseArticle;
import com.nd.enaea.android.commune.data.model.CourseArticleContent;
import com.nd.enaea.android.commune.data.model.ReplyExtraData;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.db.CommuneDb;
import com.nd.enaea.android.edu.study.commune.view.base.BaseDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.FileDownloader;
import com.nd.enaea.android.edu.study.commune.view.util.ModelJsonParser;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.io.File;

import org.apache.http.Header;

/**
 * 课程详情 课程资源 文章详情
 */
public class CourseArticleDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Simple class name, available as a tag.
     */
    public static final String TAG = CourseArticleDialogFragment.class.getSimpleName();

    @BindView(R.id.tv_head)
    TextView tvHead;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rl_guanbi)
    RelativeLayout rlGuanbi;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_befrom)
    TextView tvBefrom;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.wb_content)
    WebView wbContent;

    @BindView(R.id.pdfView)
    PDFView pdfView;

    @BindView(R.id.remote_pdf_root)
    RelativeLayout remotePdfRoot;

    @BindView(R.id.pb_bar)
    ProgressBar pbBar;

    @BindView(R.id.ll_article)
    LinearLayout llArticle;

    /**
     * Filled from the "reply_extra_data" argument that newInstance stores. initContent casts its
     * data to CourseArticle.
     */
    @Restore("reply_extra_data")
    ReplyExtraData replyExtraData;

    Unbinder unbinder3;

    private CourseArticle article;
    private com.loopj.android.http.AsyncHttpClient httpClient;
    private CourseArticleContent articleContent;

    /**
     * Static, so every instance shares this value. initContent sets it before fetchArticleContent
     * sends it as the userId parameter.
     */
    private static String userId;

    /**
     * Serializes extraData into the arguments under the same key that replyExtraData is restored
     * from.
     */
    public static CourseArticleDialogFragment newInstance(final ReplyExtraData extraData) {
        CourseArticleDialogFragment fragment = new CourseArticleDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("reply_extra_data", extraData);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_course_article;
    }

    private void bindClickListeners() {
        tvHead.setOnClickListener(this);
        rlGuanbi.setOnClickListener(this);
    }


    private void downloadPdf(String url) {
        // Always writes to temp.pdf in the activity's cache directory, so a later download
        // overwrites an earlier one.
        FileDownloader.download(url, getActivity().getCacheDir() + "/temp.pdf", new FileDownloader.DownloadListener() {
            @Override
            public void onProgress(int progress) {
                Log.d("MainActivity", "onDownloading: " + progress);
            }

            @SuppressLint("SuspiciousIndentation")
            @Override
            public void onSuccess(String filePath) {
                Log.d("MainActivity", "onDownloadSuccess: " + filePath);
                // If the fragment is no longer attached when the download finishes, the result is
                // dropped.
                final android.app.Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Switches to the UI thread so showPdf works on the PDF view there, whatever
                // thread the callback arrives on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (filePath != null && !filePath.isEmpty())
                            showPdf(filePath);
                    }
                });
            }

            @Override
            public void onError(String errorMsg) {
                Log.d("MainActivity", "onDownloadFailed: " + errorMsg);
            }
        });
    }

    /**
     * Stretches the dialog to the full display width and removes the dim and blur behind it, so
     * the screen behind stays visible.
     */
    private void adjustDialogWidth() {
        Dialog dialog = getDialog();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = metrics.widthPixels;
        dialog.getWindow().setAttributes(p);
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
    }

    private void fillArticleHeader() {
        // These views are null after unbind; in that case the header is left unfilled.
        if (tvTitle == null || tvName == null || tvTime == null || tvBefrom == null) {
            return;
        }

        tvTitle.setText(article.getTitle());

        String writer = article.getWriter();
        // The writer, time and source lines each hide when their value is null or empty.
        if (writer == null || writer.isEmpty()) {
            tvName.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(writer);
        }

        String newstime = article.getNewstime();
        if (newstime == null || newstime.isEmpty()) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(newstime);
        }
        String befrom = article.getBefrom();
        if (befrom == null || befrom.isEmpty()) {
            tvBefrom.setVisibility(View.GONE);
        } else {
            tvBefrom.setText(befrom);
            tvBefrom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The header text and the close area both dismiss the dialog. Any click, including one on
        // an id not listed here, is then tracked for analytics.
        switch (v.getId()) {
            case R.id.tv_head:
                dismiss();
                break;
            case R.id.rl_guanbi:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        article = (CourseArticle) replyExtraData.getData();

        // 调整窗口宽度
        adjustDialogWidth();

        // 填充数据
        fillArticleHeader();

        // 绑定点击事件监听器
        bindClickListeners();

        // Reads the current user from the local database, so a logged-in user is needed before the
        // request is built.
        userId = String.valueOf(CommuneDb.getCurrentUser().getUserId());

        fetchArticleContent(article);

        afterInit();
    }

    private void showPdf(String filePath) {
        if (pdfView == null) {
            return;
        }
        // Opens the file on its first page with vertical scrolling, double-tap zoom, antialiasing
        // and no page spacing; annotations are not rendered.
        File file = new File(filePath);
        pdfView.fromFile(file).enableSwipe(true).swipeHorizontal(false).enableDoubletap(true).defaultPage(0).enableAnnotationRendering(false).password(null).scrollHandle(null).enableAntialiasing(true).spacing(0).load();

    }

    private void fetchArticleContent(final CourseArticle article) {
        // The client is created once per instance and reused, with a 20 second timeout.
        if (httpClient == null) {
            httpClient = new com.loopj.android.http.AsyncHttpClient();
            httpClient.setTimeout(20 * 1000);
        }

        String masuss = UserLoginCacheWrapper.INSTANCE.getLoginMasuss();
        RequestParams params = new RequestParams();
        params.put("id", article.getId());
        params.put("appid", "YOUR_APP_ID");
        params.put("userId", userId);

        // Sends the login MASUSS value as a cookie, together with the user agent and referer from
        // Config.
        httpClient.addHeader("Cookie", "MASUSS=" + masuss);
        httpClient.addHeader("User-Agent", Config.USER_AGENT_API);
        httpClient.addHeader("Referer", Config.REFERER_API);

        httpClient.get(Config.PROTOCOL_API + Config.NEWS_API + "/api/news/news/", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                // A null parse result means there is no usable content, and a toast says so.
                articleContent = ModelJsonParser.parseCourseArticleContent(res);
                if (articleContent != null) {
                    // 数据获取成功 显示详细内容
                    showContent();
                } else {
                    showToast("暂无详情");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast("请求失败");
            }
        });
    }

    private void showContent() {
        // Checked because the response may arrive after the views were unbound.
        if (remotePdfRoot == null || tvContent == null) {
            return;
        }
        // stripHtml removes the markup, so the emptiness test below looks only at visible text.
        String newsText = CommuneUtils.stripHtml(articleContent.getNewstext());
        // Text left with only "&nbsp;" entities and spaces counts as empty.
        if (newsText.replace("&nbsp;", " ").trim().isEmpty()) {
            // html 内容为空，有可能是pdf文件，如果是pdf的话，显示pdf view
            String fileUrl = articleContent.getFiles();
            // With blank text and no file link, every view is left as it was.
            if (fileUrl != null && !fileUrl.isEmpty()) {
                // 存在 pdf 文件链接
                wbContent.setVisibility(View.GONE);
                remotePdfRoot.setVisibility(View.VISIBLE);
                downloadPdf(fileUrl);
            }
        } else {
            // html 内容不为空
            tvContent.setText(newsText);
            String html = articleContent.getNewstext();
            wbContent.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            JSHookAop.loadDataWithBaseURL(wbContent, null, html, "text/html", "utf-8", null);
            wbContent.setVisibility(View.VISIBLE);
            remotePdfRoot.setVisibility(View.GONE);
        }
    }

    private void afterInit() {

    }
}
