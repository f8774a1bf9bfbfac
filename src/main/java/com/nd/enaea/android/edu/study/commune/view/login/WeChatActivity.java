/*
 * Shows the user's WeChat profile, fetched through the share SDK, and lets the user go on to
 * LoginActivity or VerifyPhoneActivity carrying the WeChat unionid. initContent attaches listeners
 * and starts loadWeChatUserInfo. That call covers the screen with an overlay in its loading state
 * until a callback hides it or switches it to a failure message with a refresh link. The unionId
 * field is filled from the raw response JSON and read by both buttons, so it is null before a load
 * succeeds or after the JSON fails to parse. Callbacks post every view change through
 * runOnUiThread, so the changes run on the main thread whatever thread calls them.
 */
package com.nd.enaea.android.edu.study.commune.view.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.android.model.UserInfo;
import cn.jiguang.share.wechat.Wechat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.simple_header)
    SimpleHeaders simpleHeader;
    @BindView(R.id.we_chat_user)
    ImageView     weChatUser;
    @BindView(R.id.we_chat_name)
    TextView      weChatName;
    @BindView(R.id.we_chat_no)
    TextView      weChatNo;
    @BindView(R.id.we_chat_binding)
    Button        weChatBinding;
    @BindView(R.id.we_chat_registered)
    Button        weChatRegistered;

    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;


    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;

    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;

    /**
     * Null until a profile load parses "unionid". It is reset to null on a parse failure or when
     * the header back button is pressed.
     */
    private String unionId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_we_chat;
    }

    /**
     * Both buttons pass the current unionId, which is still null if no load has succeeded.
     */
    @OnClick({R.id.we_chat_binding,R.id.we_chat_registered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.we_chat_binding:
                Intent intent2 = new Intent(this, LoginActivity.class);
                intent2.putExtra("unionid",unionId);
                startActivity(intent2);
                break;
            case R.id.we_chat_registered:
                Intent intent = new Intent(this, VerifyPhoneActivity.class);
                intent.putExtra("unionid",unionId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏加载view
     */
    private void hideEmptyView() {

        mRlEmpty.setVisibility(View.GONE);
    }


    /**
     * 显示单按钮对话框
     */
    private void showSingleDialog(final String title, final String content) {
        // The dialog has no actions on confirm or cancel, so it only informs. Its class name is
        // passed as the tag.
        UiUtil.showDialog(getSupportFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                CommonSingleDialogFragment dialog = CommonSingleDialogFragment.newInstance(title, content);
                dialog.setListener(new DialogActionListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                return dialog;
            }
        }, CommonSingleDialogFragment.class.getSimpleName());
    }

    /**
     * 加载view点击事件及标题栏返回按钮
     */
    private void initClickListeners() {

        // This activity is the listener for both the refresh text and the header back button, and
        // onClick tells them apart by id.
        mTvRefresh.setOnClickListener(this);
        simpleHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }

    /**
     * activity活动校验
     *
     * @param activity activity
     *
     * @return activity 是否已失效
     */
    public static boolean isActivityInvalid(WeChatActivity activity) {
        // isDestroyed exists only from API 17, so older devices rely on the null and isFinishing
        // checks. Glide refuses to start a load for a destroyed activity, which is why this guard
        // runs before the avatar is loaded.
        return activity == null
                || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }


    private void showLoadFailed() {

        // The message depends on connectivity at the moment of failure. When connected, the server
        // is blamed; otherwise the device network is.
        if (mTvEmpty != null) {
            if (NetworkUtils.isNetworkConnected(WeChatActivity.this)) {
                mTvEmpty.setText(R.string.server_exception_and_retry);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_server_exception, 0, 0);

            } else {
                mTvEmpty.setText(R.string.network_anomaly_please_check);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_wifi, 0, 0);

            }
        }
        // Swaps the spinner for the refresh link so the user can retry.
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.VISIBLE);
        }
    }

    private void loadWeChatUserInfo() {
        //请求头像获取个人信息，首次开启显示加载view
        showEmptyView();
        showLoadingState();

        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // Without the WeChat client, the method returns before any request, leaving the overlay in
        // its loading state with the dialog on top.
        if (!api.isWXAppInstalled()) {
            //没有安装微信客户端提示
            showSingleDialog("微信登录需要先安装微信客户端", getString(R.string.know));
            return;
        }


        JShareInterface.getUserInfo(Wechat.Name, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int i, final BaseResponseInfo baseResponseInfo) {
                LogUtils.logError("TAG", "onComplete:" + platform + ",action:" + i + ",data:" + baseResponseInfo);
                // Only action code 8 with a UserInfo result is handled. Other completions are
                // logged and otherwise ignored.
                if (i == 8 && baseResponseInfo instanceof UserInfo) {
                    // The overlay is hidden before parsing. If parsing fails, the posted
                    // showEmptyView and showLoadFailed run after this, so the failure view ends up
                    // visible.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //获取用户信息成功后隐藏加载view
                            hideEmptyView();

                        }
                    });


                    UserInfo userInfo = (UserInfo) baseResponseInfo;
                    final String openid = (userInfo).getOpenid();
                    final String name = userInfo.getName();
                    final String logo = userInfo.getImageUrl();
                    final int gender = userInfo.getGender();

                    // The union id comes from the raw JSON. On a parse failure or a missing key,
                    // unionId is cleared and the load failure view is shown.
                    final String originData = baseResponseInfo.getOriginData();
                    try {
                        JSONObject
                                jsonObject = new JSONObject(originData);
                        unionId = jsonObject.getString("unionid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        unionId = null;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showEmptyView();
                                showLoadFailed();
                            }
                        });
                        return;
                    }
                    String msg = "获取个人信息成功:" + baseResponseInfo.toString();
                    LogUtils.logError("TAG", "openid:" + openid + ",name:" + name + ",gender:" + gender + ",imageUrl:" + logo);
                    LogUtils.logError("TAG", "originData:" + originData);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Circle crop with both caches bypassed, so the avatar is fetched
                            // again on every load.
                            RequestOptions options = RequestOptions.circleCropTransform()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true);
                            // The name is set even when the activity is no longer valid. Only the
                            // Glide load is skipped.
                            weChatName.setText(name);
                            if (!isActivityInvalid(WeChatActivity.this)) {
                                //加载图片为圆形控件
                                Glide.with(WeChatActivity.this).load(logo).apply(options).into(weChatUser);
                            }
                        }
                    });

                }
            }

            @Override
            public void onError(Platform platform, int i, int i1, final Throwable throwable) {
                LogUtils.logError("TAG", "onError:" + platform + ",action:" + i + ",error:" + throwable);

                // Only errors for action code 8 switch the overlay to the failure view. The
                // overlay is already visible from the loading step.
                if (i == 8) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            //加载失败更新加载view显示内容
                            showLoadFailed();

                        }
                    });
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtils.logError("TAG", "onCancel:" + platform + ",action:" + i);
                // A cancelled fetch just removes the overlay and leaves the profile fields
                // unchanged.
                if (i == 8) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            hideEmptyView();

                        }
                    });
                }
            }
        });
    }

    /**
     * 显示个人信息获取加载view
     */
    private void showEmptyView() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 加载view显示信息
     */
    private void showLoadingState() {
        // Clears any failure icon left by showLoadFailed, shows the spinner and hides the refresh
        // link.
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.VISIBLE);
        }
        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        initClickListeners();
        loadWeChatUserInfo();

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_header_left:
                // The unionid extra is sent as null, so LoginActivity receives no unionid. This
                // activity is not finished and stays beneath it.
                unionId = null;
                Intent intent2 = new Intent(this, LoginActivity.class);
                intent2.putExtra("unionid",unionId);
                startActivity(intent2);
                break;
            case R.id.tv_refresh:
                //点击刷新loading一下再次获取用户信息
                showLoadingState();
                loadWeChatUserInfo();
                break;
        }
        // Every click is tracked, whatever its id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
