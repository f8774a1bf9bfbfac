/*
 * Shows the About screen: a header with back and share buttons, the app name and the installed
 * version. onClick routes the header taps; the share tap opens a share panel built once in
 * showShareDialog from the JShare platform list, filtered and mapped through buildPlatformConfig.
 * When a platform is picked, platformShareListener sends a fixed webpage share through
 * JShareInterface.share. platActionListener then posts the result text through toastHandler, which
 * shows it as a toast.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

public class AboutUsFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.simple_header)
    SimpleHeaders mSimpleHeader;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_app_name)
    TextView mTvAppName;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    /**
     * Built on the first share tap and kept, so the platform list and select listener are set up
     * only once per fragment instance.
     */
    private ShareDialog shareDialog;


    /**
     * Builds fresh ShareParams on every selection: a webpage share with a fixed title, text, link
     * and the launcher icon as image. It passes the checkedPlatform name rather than the
     * SharePlatform object to the SDK, and platActionListener gets the outcome.
     */
    private PlatformSelectListener platformShareListener = new PlatformSelectListener() {
        @Override
        public void onSelect(SharePlatform platform, String checkedPlatform) {

            ShareParams params = new ShareParams();

            params.setShareType(Platform.SHARE_WEBPAGE);
            params.setTitle("学习公社客户端");//分享标题
            params.setText("学习公社客户端");//分享文本
            params.setUrl("https://www.learning-portal.example/mobile/app/");//分享链接

            // The fragment must still be attached here, because getActivity() is dereferenced
            // without a check; the icon is decoded again on each selection.
            Bitmap iconBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_launcher);
            params.setImageData(iconBitmap);

            JShareInterface.share(checkedPlatform, params, platActionListener);
        }
    };
    /**
     * 在主线程弹出分享结果提示的 Handler
     */
    private Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The cast relies on every sender putting a String in obj, which each callback in
            // platActionListener does.
            String text = (String) msg.obj;
            showToast(text);
        }
    };
    //分享结果回调
    private PlatActionListener platActionListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            if (toastHandler != null) {
                // The text goes through toastHandler instead of calling showToast directly, so the
                // toast runs on the thread that created the handler whatever thread the SDK calls
                // back on.
                Message message = toastHandler.obtainMessage();
                message.obj = "分享成功";
                toastHandler.sendMessage(message);
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            if (toastHandler != null) {
                Message message = toastHandler.obtainMessage();
                LogUtils.logError("TAG", "onError: " + message.toString());
                message.obj = "分享失败";
                toastHandler.sendMessage(message);
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (toastHandler != null) {
                Message message = toastHandler.obtainMessage();
                message.obj = "分享取消";
                toastHandler.sendMessage(message);
            }
        }

    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_us;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Both steps write to views bound from the layout, so they must run after binding.
        initHeader();
        initTitle();
    }

    /**
     * The back and share buttons both use this fragment as their listener; onClick tells them
     * apart by the ids tv_header_left and tv_header_right.
     */
    private void initHeader() {
        mSimpleHeader.setCenterText(getResources().getString(R.string.setting_about_us));
        mSimpleHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
        mSimpleHeader.setRightEndButton(R.mipmap.study_portfolio_share2, null, this);
        mSimpleHeader.setRightTextColor(R.color.red_ffe2241d);
        mSimpleHeader.setRightTextSize(2, 15);
    }

    public static AboutUsFragment newInstance() {
        return new AboutUsFragment();
    }

    private void initTitle() {
        mTvAppName.setText(getString(R.string.main_title));
        showAppVersion();
    }

    /**
     * Returns without touching the label when the fragment is detached. Otherwise it reads
     * versionName for the app's own package and prefixes it with "Version" and two spaces;
     * versionName "3.1.0" becomes "Version  3.1.0". If the package lookup fails, the stack trace
     * is printed and the label keeps its layout text.
     */
    private void showAppVersion() {
        if (getActivity() == null) {
            return;
        }
        try {
            //获取版本号
            String version = "Version  " + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            mTvVersion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Rapid repeat taps and taps after detach are dropped, but the click is still reported to
        // the analytics helper, as it is on every path out of this method.
        if (ClickUtil.isFastClick() || getActivity() == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_header_right:
                // Sharing needs a network; without one only a hint toast appears and no dialog is
                // created.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    showShareDialog();
                } else {
                    showToast(getString(R.string.net_err_hint));
                }
                break;
            case R.id.tv_header_left:
                getActivity().finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The first call creates the dialog, fills its platforms and sets its listener; later calls
     * only show the same panel again. If getPlatformList returns null, the dialog is still created
     * and shown with no platforms.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity());
            List<String> plats = JShareInterface.getPlatformList();

            if (plats != null) {
                for (String plat : plats) {
                    SharePlatform config = buildPlatformConfig(plat);

                    // 不展示微信收藏、微博私信和QQ空间
                    if (!"WechatFavorite".equals(plat) && !"SinaWeiboMessage".equals(plat) && !"QZone".equals(plat)) {
                        shareDialog.addPlatform(config);
                    }
                }
            }

            shareDialog.setOnPlatformSelectListener(platformShareListener);
        }
        shareDialog.showPanel();
    }

    /**
     * Maps an SDK platform name to a display config of string key, name and icon names, with 0 as
     * the last argument in every branch. platform must be non-null, since the first checks call
     * platform.equals. An unmatched name such as "X" falls through to createPlatform("X", "X", "",
     * "", 0). The two Sina names share the same icon name and differ only in their text key.
     */
    public static SharePlatform buildPlatformConfig(String platform) {
        SharePlatform config;
        if (platform.equals(Wechat.Name)) {
            config = ShareDialog.createPlatform("jiguang_socialize_text_weixin_key",
                    platform,
                    "jiguang_socialize_wechat",
                    "jiguang_socialize_wechat",
                    0);
        } else if (platform.equals(WechatMoments.Name)) {
            config = ShareDialog.createPlatform("jiguang_socialize_text_weixin_circle_key",
                    platform,
                    "jiguang_socialize_wxcircle",
                    "jiguang_socialize_wxcircle",
                    0);
        } else if (platform.equals(WechatFavorite.Name)) {
            config = ShareDialog.createPlatform("jiguang_socialize_text_weixin_favorite_key",
                    platform,
                    "jiguang_socialize_wxfavorite",
                    "jiguang_socialize_wxfavorite",
                    0);
        } else if (platform.equals(SinaWeibo.Name)) {
            config = ShareDialog.createPlatform("jiguang_socialize_text_sina_key",
                    platform,
                    "jiguang_socialize_sina",
                    "jiguang_socialize_sina",
                    0);
        } else if (platform.equals(SinaWeiboMessage.Name)) {
            config = ShareDialog.createPlatform("jiguang_socialize_text_sina_msg_key",
                    platform,
                    "jiguang_socialize_sina",
                    "jiguang_socialize_sina",
                    0);
        } else if (QQ.Name.equals(platform)) {
            config = ShareDialog.createPlatform("jiguang_socialize_text_qq_key",
                    platform,
                    "jiguang_socialize_qq",
                    "jiguang_socialize_qq",
                    0);
        } else if (QZone.Name.equals(platform)) {
            config = ShareDialog.createPlatform("jiguang_socialize_text_qq_zone_key",
                    platform,
                    "jiguang_socialize_qzone",
                    "jiguang_socialize_qzone",
                    0);
        } else {
            config = ShareDialog.createPlatform(platform,
                    platform,
                    "",
                    "",
                    0);
        }
        return config;
    }
}
