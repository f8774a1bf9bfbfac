/*
 * Runs one-tap phone-number login or registration through the JVerificationInterface SDK and falls
 * back to the app's own login screens when it cannot. startLoginAuth checks that the SDK can
 * verify here, clears the SDK's pre-login cache, shows a blocking loading dialog, installs a
 * dialog or full-screen auth page config through setCustomUi, and then calls loginAuth. The result
 * callback always closes the loading dialog. On code 6000 it records a tracking event chosen by
 * loginType; on other codes it shows mapped error text, opens a fallback screen and closes the
 * auth page. The loadingDialog field is the only shared state: each showLoadingDialog replaces it,
 * and either dismiss method closes it.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.nd.enaea.android.commune.data.protocol.ApiUrl;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.login.LoginActivity;
import com.nd.enaea.android.edu.study.commune.view.login.PhoneLoginActivity;
import com.nd.enaea.android.edu.study.commune.view.login.VerifyPhoneActivity;
import com.nd.enaea.android.edu.study.commune.view.widget.CustomToast;
import com.nd.enaea.android.tracking.event.EventTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * All members are static, so the class is used without an instance, and every caller shares the
 * single loadingDialog.
 */
public class JiguangLoginHelper {

    /**
     * 常量配置
     **/
    public static final int AUTH_FLAG = 0x10086;
    private static final String LOG_TAG = "JiGuangLogin";

    private static String[] requiredPermissions = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Callers pass these as loginType. TYPE_REGISTER and TYPE_PHONE_REGISTER switch the auth page
     * to registration wording and send the "other" link to VerifyPhoneActivity. After code 6000,
     * each value selects a tracking event name, and TYPE_LOGIN and TYPE_REGISTER share one name.
     * After a failure, only TYPE_PHONE_REGISTER falls back to PhoneLoginActivity.
     */
    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_PHONE_LOGIN = 1;
    public static final int TYPE_MAIN = 2;
    public static final int TYPE_LEARNING = 3;
    public static final int TYPE_WIDELIVE = 4;
    public static final int TYPE_MINE = 5;
    public static final int TYPE_REGISTER = 6;
    public static final int TYPE_PHONE_REGISTER = 7;


    /**
     * Holds one dialog at a time. showLoadingDialog dismisses the previous one before replacing
     * it, and the loginAuth result callback closes it for every result code. It keeps a reference
     * to the context that created it.
     */
    private static AlertDialog loadingDialog;

    /**
     * Does nothing when no dialog has been shown or the current one is already hidden, so it can
     * be called more than once per attempt.
     */
    public static void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and adding 0.5 so the cast rounds
     * to the nearest pixel. For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which
     * becomes 28. If reading the density throws, the dp value is returned unscaled.
     */
    private static int dp2px(Context mContext, float dpValue) {
        float scale = 0;
        try {
            scale = mContext.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) dpValue;
        }
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Builds a dialog-style auth page config: a 300 by 390 dialog with the logo hidden, a 22-size
     * number, the privacy checkbox unchecked, a header row (icon and title) pinned top-left, and a
     * close button pinned top-right.
     */
    private static JVerifyUIConfig buildHintUiConfig(Context context, final int loginType) {
        List<PrivacyBean> privacyBeanList = new ArrayList<>();
        privacyBeanList.add(new PrivacyBean("服务协议", ApiUrl.servive_agreement, ""));
        privacyBeanList.add(new PrivacyBean("隐私政策", ApiUrl.privavy_policy, ""));
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder()
                .setDialogTheme(300, 390, 0, 0, false);
        //授权页默认隐藏logo
        builder.setLogoHidden(true);
        builder.setNumFieldOffsetY(104).setNumberColor(Color.BLACK);

        builder.setNumberSize(22);
        builder.setSloganOffsetY(135);
        builder.setSloganTextColor(0xFFD0D0D9);
        // The number, slogan and login button are stacked at offsets 104, 135 and 161. If one
        // offset changes, the others must change with it so that the elements do not overlap.
        builder.setLogBtnOffsetY(161);

        builder.setPrivacyOffsetY(15);
        //显示隐私条款勾选框
        builder.setPrivacyCheckboxHidden(false);
        //授权页面号码栏文本颜色
        builder.setNumberColor(0xFF222328);
        //授权页面按钮背景
        builder.setLogBtnImgPath("jverification_demo_selector_btn_main");
        //授权页默认不选择隐私条款
        builder.setPrivacyState(false);
        //授权页隐私条款按钮大小，单位dp
        builder.setPrivacyCheckboxSize(11);
        // The checkbox images are given by drawable resource name, not by id. Renaming those
        // drawables therefore breaks the checkbox without a compile error.
        builder.setCheckedImgPath("ic_login_right");
        builder.setUncheckedImgPath("ic_train_experience_unselect");

        // Only the two register types get the registration button text and privacy prefix;
        // TYPE_MAIN, TYPE_MINE and every other value get the login wording.
        if (loginType==TYPE_REGISTER||loginType==TYPE_PHONE_REGISTER){
            builder.setLogBtnText("本机号码一键注册");
            builder.setPrivacyText("注册即代表您已经阅读并同意", "");
        }else {
            builder.setLogBtnText("本机号码一键登录");
            builder.setPrivacyText("登录即代表您已经阅读并同意", "");
        }
        builder.setLogBtnHeight(44);
        builder.setLogBtnWidth(250);
        // The two PrivacyBean entries (service agreement and privacy policy) follow the prefix
        // text, each linked to its ApiUrl address, and are shown in book-title marks.
        builder.setPrivacyNameAndUrlBeanList(privacyBeanList);
        builder.setAppPrivacyColor(0xFFBBBCC5, 0xFF8998FF);
        //App管理书名号
        builder.setPrivacyWithBookTitleMark(true);
        //隐私条款内容居中
        builder.setPrivacyTextCenterGravity(true);
        //设置隐私条款字体大小
        builder.setPrivacyTextSize(10);

        // A custom toast built from common_toast_no_image, showing the remind_user_read_protocol
        // string, is handed to enableHintToast. Because setPrivacyState(false) starts the box
        // unchecked, this is the reminder the SDK shows when the user acts before checking it.
        Toast toast = new CustomToast(context);
        View toastRoot = View.inflate(context, R.layout.common_toast_no_image, null);
        TextView toastTitle = toastRoot.findViewById(R.id.tv_title);
        toastTitle.setText(context.getString(R.string.remind_user_read_protocol));
        toast.setView(toastRoot);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        builder.enableHintToast(true, toast);

        // The header is a LinearLayout that is given RelativeLayout params, because custom views
        // added to the auth page are placed in a relative parent. It sits 20dp from the left and
        // 15dp from the top.
        LinearLayout relativeLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dp2px(context, 20), dp2px(context, 15), 0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        layoutParams.setLayoutDirection(LinearLayout.HORIZONTAL);
        relativeLayout.setLayoutParams(layoutParams);
        ImageView iconImage = new ImageView(context);
        iconImage.setImageResource(R.mipmap.ic_launcher_three);
        TextView titleText = new TextView(context);
        titleText.setText("极光认证");
        titleText.setTextSize(19);
        titleText.setTextColor(Color.BLACK);
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, 0, dp2px(context, 6), 0);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, 0, dp2px(context, 4), 0);
        relativeLayout.addView(iconImage, layoutParams1);
        relativeLayout.addView(titleText, layoutParams2);
        // The boolean decides whether tapping the view finishes the auth page: false for the
        // header, so taps leave the page open, and true for the close button below.
        builder.addCustomView(relativeLayout, false, null);

        // The close button is aligned to the parent's top and right edges with 10dp margins.
        // Because it is added with true, tapping it closes the auth page with no callback of its
        // own.
        ImageView closeBtn = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.setMargins(0, dp2px(context, 10), dp2px(context, 10), 0);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        closeBtn.setLayoutParams(layoutParams3);
        closeBtn.setImageResource(R.drawable.jverification_demo_btn_close);
        builder.addCustomView(closeBtn, true, null);

        return builder.build();
    }

    /**
     * Builds the same dialog config as buildHintUiConfig, except that the header row is centred
     * horizontally 50dp from the top and uses ic_launcher_two. The number size is left at the SDK
     * default. setCustomUi installs this config in dialog mode.
     */
    private static JVerifyUIConfig buildLogoUiConfig(Context context, final int loginType) {
        List<PrivacyBean> privacyBeanList = new ArrayList<>();
        privacyBeanList.add(new PrivacyBean("服务协议", ApiUrl.servive_agreement, ""));
        privacyBeanList.add(new PrivacyBean("隐私政策", ApiUrl.privavy_policy, ""));
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder()
                .setDialogTheme(300, 390, 0, 0, false);
        //授权页默认隐藏logo
        builder.setLogoHidden(true);
        builder.setNumFieldOffsetY(104).setNumberColor(Color.BLACK);
        builder.setSloganOffsetY(135);
        builder.setSloganTextColor(0xFFD0D0D9);
        builder.setLogBtnOffsetY(161);

        builder.setPrivacyOffsetY(15);
        //显示隐私条款勾选框
        builder.setPrivacyCheckboxHidden(false);
        //授权页面号码栏文本颜色
        builder.setNumberColor(0xFF222328);
        //授权页面按钮背景
        builder.setLogBtnImgPath("jverification_demo_selector_btn_main");
        //授权页默认不选择隐私条款
        builder.setPrivacyState(false);
        //授权页隐私条款按钮大小，单位dp
        builder.setPrivacyCheckboxSize(11);
        builder.setCheckedImgPath("ic_login_right");
        builder.setUncheckedImgPath("ic_train_experience_unselect");

        // As in the other builders, only TYPE_REGISTER and TYPE_PHONE_REGISTER switch the button
        // and privacy text to registration wording.
        if (loginType==TYPE_REGISTER||loginType==TYPE_PHONE_REGISTER){
            builder.setLogBtnText("本机号码一键注册");
            builder.setPrivacyText("注册即代表您已经阅读并同意", "");
        }else {
            builder.setLogBtnText("本机号码一键登录");
            builder.setPrivacyText("登录即代表您已经阅读并同意", "");
        }
        builder.setLogBtnHeight(44);
        builder.setLogBtnWidth(250);
        builder.setPrivacyNameAndUrlBeanList(privacyBeanList);
        builder.setAppPrivacyColor(0xFFBBBCC5, 0xFF8998FF);
        //App管理书名号
        builder.setPrivacyWithBookTitleMark(true);
        //隐私条款内容居中
        builder.setPrivacyTextCenterGravity(true);
        //设置隐私条款字体大小
        builder.setPrivacyTextSize(10);

        Toast toast = new CustomToast(context);
        View toastRoot = View.inflate(context, R.layout.common_toast_no_image, null);
        TextView toastTitle = toastRoot.findViewById(R.id.tv_title);
        toastTitle.setText(context.getString(R.string.remind_user_read_protocol));
        toast.setView(toastRoot);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        builder.enableHintToast(true, toast);

        LinearLayout relativeLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The header row has no side margin and is centred with CENTER_HORIZONTAL, which places it
        // at the top middle of the dialog.
        layoutParams.setMargins(0, dp2px(context, 50), 0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        layoutParams.setLayoutDirection(LinearLayout.HORIZONTAL);
        relativeLayout.setLayoutParams(layoutParams);
        ImageView iconImage = new ImageView(context);
        iconImage.setImageResource(R.mipmap.ic_launcher_two);
        TextView titleText = new TextView(context);
        titleText.setText("极光认证");
        titleText.setTextSize(19);
        titleText.setTextColor(Color.BLACK);
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, 0, dp2px(context, 6), 0);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, 0, dp2px(context, 4), 0);
        relativeLayout.addView(iconImage, layoutParams1);
        relativeLayout.addView(titleText, layoutParams2);
        builder.addCustomView(relativeLayout, false, null);

        ImageView closeBtn = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.setMargins(0, dp2px(context, 10), dp2px(context, 10), 0);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        closeBtn.setLayoutParams(layoutParams3);
        closeBtn.setImageResource(R.drawable.jverification_demo_btn_close);
        builder.addCustomView(closeBtn, true, null);

        return builder.build();
    }


    /**
     * Builds a full-screen auth page config. The status bar is hidden, the logo is visible, the
     * navigation bar is transparent with only a return icon, a "学习公社" title sits 180dp down, and
     * an "other" text link sits 560dp down. Its layout is shown near the top: the number is at
     * 110, the slogan at 145, and the button at 500.
     */
    private static JVerifyUIConfig buildFullscreenUiConfig(Context context, final int loginType) {
        List<PrivacyBean> privacyBeanList = new ArrayList<>();
        privacyBeanList.add(new PrivacyBean("服务协议", ApiUrl.servive_agreement, ""));
        privacyBeanList.add(new PrivacyBean("隐私政策", ApiUrl.privavy_policy, ""));

        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        //授权页隐藏状态栏
        builder.setStatusBarHidden(true);
        builder.setSloganOffsetY(145);
        builder.setLogoOffsetY(20);
        builder.setNumFieldOffsetY(110);
        builder.setSloganTextSize(13);
        builder.setSloganTextColor(0xFFBBBCC5);
        //授权页默认不选择隐私条款
        builder.setPrivacyState(false);
        //授权页隐私条款按钮大小，单位dp
        builder.setPrivacyCheckboxSize(11);
        builder.setCheckedImgPath("ic_login_right");
        builder.setUncheckedImgPath("ic_train_experience_unselect");
        // Unlike the dialog configs, this one shows a logo, so the logo offset of 20 matters here.
        builder.setLogoImgPath("ic_launchers");
        //授权页导航栏背景透明
        builder.setNavTransparent(true);
        // 全屏模式授权页左上角返回按钮设置
        builder.setNavReturnImgPath("add_list_off");
        builder.setNavReturnBtnOffsetX(18);
        //显示隐私条款勾选框
        builder.setPrivacyCheckboxHidden(false);
        //授权页面号码栏文本颜色
        builder.setNumberColor(0xFF222328);
        //授权页面按钮背景
        builder.setLogBtnImgPath("btn_login_selector");
        builder.setLogBtnTextColor(Color.WHITE);
        if (loginType==TYPE_REGISTER||loginType==TYPE_PHONE_REGISTER){
            builder.setLogBtnText("本机号码一键注册");
            builder.setPrivacyText("注册即代表您已经阅读并同意", "");
        }else {
            builder.setLogBtnText("本机号码一键登录");
            builder.setPrivacyText("登录即代表您已经阅读并同意", "");
        }
        builder.setLogBtnOffsetY(500);
        builder.setLogBtnTextSize(16);
        builder.setLogBtnWidth(300);
        builder.setLogBtnHeight(45);
        builder.setPrivacyNameAndUrlBeanList(privacyBeanList);
        builder.setAppPrivacyColor(0xFFBBBCC5, 0xFF8998FF);
        //App管理书名号
        builder.setPrivacyWithBookTitleMark(true);
        //隐私条款内容居中
        builder.setPrivacyTextCenterGravity(true);
        //设置隐私条款字体大小
        builder.setPrivacyTextSize(12);
        //设置隐私条款base边距
        builder.setPrivacyMarginL(40);
        builder.setPrivacyMarginR(40);
        builder.setPrivacyOffsetY(18);
        // An empty navigation title leaves only the return icon from setNavReturnImgPath in the
        // transparent bar.
        builder.setNavText("");
        //授权页背景图片
        builder.setAuthBGImgPath("bg_jiguang_auth_img");

        // 引导用户勾选协议Toast
        Toast toast = new CustomToast(context);
        View toastRoot = View.inflate(context, R.layout.common_toast_no_image, null);
        TextView toastTitle = toastRoot.findViewById(R.id.tv_title);
        toastTitle.setText(context.getString(R.string.remind_user_read_protocol));
        toast.setView(toastRoot);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        builder.enableHintToast(true, toast);

        RelativeLayout.LayoutParams layoutParamsTitle = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParamsTitle.setMargins(0, dp2px(context, 180), 0, 0);
        layoutParamsTitle.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        layoutParamsTitle.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        TextView titleText = new TextView(context);
        titleText.setText("学习公社");
        titleText.setTextSize(18);
        titleText.setTextColor(Color.BLACK);
        titleText.setLayoutParams(layoutParamsTitle);
        // The title's click callback is empty, so tapping it does nothing, and the false flag
        // keeps the page open.
        builder.addCustomView(titleText, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
            }
        });


        //使用场景：跳转至其他登录方式
        RelativeLayout.LayoutParams layoutParamsNext = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // The link is centred horizontally and placed 560dp from the top, below the 500-offset
        // login button.
        layoutParamsNext.setMargins(0, dp2px(context, 560), 0, 0);
        layoutParamsNext.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        layoutParamsNext.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

        TextView nextText = new TextView(context);
        if (loginType==TYPE_REGISTER||loginType==TYPE_PHONE_REGISTER){
            nextText.setText("其他手机号注册");
        }else {
            nextText.setText("其他方式登录");
        }
        nextText.setTextSize(16);
        nextText.setTextColor(0xFFBBBCC5);
        nextText.setLayoutParams(layoutParamsNext);
        // Register types open VerifyPhoneActivity and every other type opens LoginActivity. The
        // auth page is then closed explicitly, because this view was added with false and would
        // otherwise stay open under the new screen.
        builder.addCustomView(nextText, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                if (loginType==TYPE_REGISTER||loginType==TYPE_PHONE_REGISTER){
                    openVerifyPhone(context);
                }else {
                    openLogin(context);
                }
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });

        return builder.build();
    }

    /**
     * Builds the full-screen config that setCustomUi installs when isDialog is false. It differs
     * from buildFullscreenUiConfig in these ways: the status bar stays visible, the number is
     * larger (33), everything sits lower (logo 103, number 250, slogan 300, button 450), and the
     * "other" link is drawn as a second 300 by 45 bordered button.
     */
    private static JVerifyUIConfig buildFullscreenUiConfigAlt(Context context, final int loginType) {
        List<PrivacyBean> privacyBeanList = new ArrayList<>();
        privacyBeanList.add(new PrivacyBean("服务协议", ApiUrl.servive_agreement, ""));
        privacyBeanList.add(new PrivacyBean("隐私政策", ApiUrl.privavy_policy, ""));
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        builder.setSloganTextColor(0xFFD0D0D9);
        builder.setNumberSize(33);

        //授权页图标位置
        builder.setLogoOffsetY(103);

        // Top to bottom: logo at 103, number at 250, slogan at 300, login button at 450, then the
        // link at 510dp. Any change must keep that order so the elements stay separate.
        builder.setNumFieldOffsetY(250);
        builder.setSloganOffsetY(300);
        builder.setSloganTextSize(13);
        builder.setSloganTextColor(0xFFBBBCC5);
        //授权页默认不选择隐私条款
        builder.setPrivacyState(false);
        //授权页隐私条款按钮大小，单位dp
        builder.setPrivacyCheckboxSize(11);
        builder.setCheckedImgPath("ic_login_right");
        builder.setUncheckedImgPath("ic_train_experience_unselect");
        builder.setPrivacyCheckboxHidden(false);
        //授权页页面图标
        builder.setLogoImgPath("ic_launcher_three");
        //授权页导航栏背景透明
        builder.setNavTransparent(true);
        // 全屏模式授权页左上角返回按钮设置
        builder.setNavReturnImgPath("add_list_off");
        builder.setNavReturnBtnOffsetX(18);
        //授权页面号码栏文本颜色
        builder.setNumberColor(0xFF222328);
        //授权页面按钮背景
        builder.setLogBtnImgPath("btn_login_selector");
        builder.setLogBtnTextColor(Color.WHITE);
        if (loginType==TYPE_REGISTER||loginType==TYPE_PHONE_REGISTER){
            builder.setLogBtnText("本机号码一键注册");
            builder.setPrivacyText("注册即代表您已经阅读并同意", "");
        }else {
            builder.setLogBtnText("本机号码一键登录");
            builder.setPrivacyText("登录即代表您已经阅读并同意", "");
        }
        builder.setLogBtnOffsetY(450);
        builder.setLogBtnTextSize(16);
        builder.setLogBtnWidth(300);
        builder.setLogBtnHeight(45);
        builder.setPrivacyNameAndUrlBeanList(privacyBeanList);
        builder.setAppPrivacyColor(0xFFBBBCC5, 0xFF8998FF);
        //App管理书名号
        builder.setPrivacyWithBookTitleMark(true);
        //隐私条款内容居中
        builder.setPrivacyTextCenterGravity(true);
        //设置隐私条款字体大小
        builder.setPrivacyTextSize(12);
        //设置隐私条款base边距
        builder.setPrivacyMarginL(40);
        builder.setPrivacyMarginR(40);
        // This config sets a bottom margin of 20 for the privacy text instead of a vertical
        // offset, which anchors the clause near the bottom edge.
        builder.setPrivacyMarginB(20);
        builder.setNavText("");
        //授权页背景图片
        builder.setAuthBGImgPath("bg_jiguang_auth_img");
        // 引导用户勾选协议Toast
        Toast toast = new CustomToast(context);
        View toastRoot = View.inflate(context, R.layout.common_toast_no_image, null);
        TextView toastTitle = toastRoot.findViewById(R.id.tv_title);
        toastTitle.setText(context.getString(R.string.remind_user_read_protocol));
        toast.setView(toastRoot);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        builder.enableHintToast(true, toast);

        RelativeLayout.LayoutParams layoutParamsTitle = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParamsTitle.setMargins(0, dp2px(context, 180), 0, 0);
        layoutParamsTitle.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        layoutParamsTitle.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        TextView titleText = new TextView(context);
        titleText.setText("学习公社");
        titleText.setTextSize(18);
        titleText.setTextColor(Color.BLACK);
        titleText.setLayoutParams(layoutParamsTitle);
        builder.addCustomView(titleText, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
            }
        });

        //使用场景：跳转至其他登录方式
        RelativeLayout.LayoutParams layoutParamsNext = new RelativeLayout.LayoutParams(
                dp2px(context, 300),
                dp2px(context,45)
        );
        // The 510dp top margin puts the link below the login button: its offset of 450 plus its
        // height of 45 gives 495.
        layoutParamsNext.setMargins(0, dp2px(context, 510), 0, 0);
        layoutParamsNext.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        layoutParamsNext.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

        TextView nextText = new TextView(context);
        if (loginType==TYPE_REGISTER||loginType==TYPE_PHONE_REGISTER){
            nextText.setText("其他手机号注册");
        }else {
            nextText.setText("其他方式登录");
        }
        nextText.setTextSize(16);
        nextText.setTextColor(0xFFBBBCC5);
        // Centred gravity and the bg_jv_erify_text background make the fixed-size text box look
        // like a button.
        nextText.setGravity(Gravity.CENTER);
        nextText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_jv_erify_text));
        nextText.setLayoutParams(layoutParamsNext);
        // This behaves like the full-screen builder's link: register types go to
        // VerifyPhoneActivity, other types go to LoginActivity, and then the auth page is closed.
        builder.addCustomView(nextText, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                if (loginType==TYPE_REGISTER||loginType==TYPE_PHONE_REGISTER){
                    openVerifyPhone(context);
                }else {
                    openLogin(context);
                }
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });

        return builder.build();
    }


    /**
     * A public alias for dismissLoadingDialog that closes the shared loading dialog.
     */
    public static void dismissLoading() {
        dismissLoadingDialog();
    }

    /**
     * 一键登录
     *
     * @param context mContext
     * @param isDialog true，弹窗模式，False全屏模式
     */
    public static void startLoginAuth(final Context context,boolean isDialog,int loginType) {
        // When the SDK reports it cannot verify in the current environment, the user goes straight
        // to LoginActivity whatever the loginType. No loading dialog and no toast are shown. The
        // log line uses 2016, the code that handleLoginError maps to the same message.
        if (!JVerificationInterface.checkVerifyEnable(context)) {
            openLogin(context);
            LogUtils.logError(LOG_TAG,"[" + 2016 + "],msg = " + "当前网络环境不支持认证");
            return;
        }
        // Clearing the pre-login cache means this attempt cannot reuse a pre-login result left
        // from an earlier one.
        JVerificationInterface.clearPreLoginCache();
        // The loading dialog goes up before the UI config and loginAuth. The result callback
        // dismisses it first thing for every code, so it never outlives the attempt.
        showLoadingDialog(context);
        // The config must be installed before loginAuth, because the auth page opened by that call
        // takes its look from the config set at that point.
        setCustomUi(context,isDialog,loginType);
        // Passing false for the second argument keeps the SDK from closing the auth page by itself
        // when a result arrives, which is why the failure branch closes it explicitly.
        JVerificationInterface.loginAuth(context, false, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, final String operator, JSONObject optJSONObject) {
                // For code 6000 the content is left out of the log. On success it is passed only
                // to EventTracker.
                Log.d(LOG_TAG, "[" + code + "]" + "message=" + (code == 6000 ? "" : content) + ", operator=" + operator);
                //隐藏加载层
                JiguangLoginHelper.dismissLoadingDialog();
                // Code 6000 is the only success path. The loginType selects the event name; for
                // example, TYPE_MINE (5) records "ji_guang_mine" with the content. A type outside
                // the listed cases records nothing and only logs.
                if (code == 6000) {
                    //登录成功
                    switch (loginType){
                        case TYPE_LOGIN:
                        case TYPE_REGISTER:
                            EventTracker.trackEvent("ji_guang_login", content);
                            break;
                        case TYPE_PHONE_LOGIN:
                        case TYPE_PHONE_REGISTER:
                            EventTracker.trackEvent("ji_guang_phone_login", content);
                            break;
                        case TYPE_MAIN:
                            EventTracker.trackEvent("ji_guang_main", content);
                            break;
                        case TYPE_LEARNING:
                            EventTracker.trackEvent("ji_guang_learning", content);
                            break;
                        case TYPE_WIDELIVE:
                            EventTracker.trackEvent("ji_guang_widelive", content);
                            break;
                        case TYPE_MINE:
                            EventTracker.trackEvent("ji_guang_mine", content);
                            break;
                    }
                    Log.e(LOG_TAG, "onResult: loginSuccess");
                } else {
                    // Every non-6000 code closes the auth page. Code 6002 skips handleLoginError,
                    // so it gets no toast and no fallback screen. Every other failure goes through
                    // handleLoginError first.
                    Log.e(LOG_TAG, "onResult: loginError");
                    if (code != 6002) {
                        handleLoginError(context, code, content, loginType);
                    }
                    //关闭授权页面
                    JVerificationInterface.dismissLoginAuthActivity();
                }
            }
        }, new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                // Auth page events are only logged; they do not change the flow.
                Log.d(LOG_TAG, "[onEvent]. [" + cmd + "]message=" + msg);
            }
        });
    }

    /**
     * This is the inverse of dp2px and also rounds to nearest. For example, 56px at density 2.75
     * gives about 20.36 + 0.5, which becomes 20. Unlike dp2px it has no try/catch, so a failure
     * reading the density propagates.
     */
    private static int px2dp(Context context, int pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * In dialog mode the config from buildLogoUiConfig is installed; in full-screen mode the
     * config from buildFullscreenUiConfigAlt is installed. Both branches also build a second
     * config.
     */
    private static void setCustomUi(Context context,boolean isDialog,int loginType) {
        JVerifyUIConfig uiConfig;
        if (isDialog) {
            uiConfig = buildLogoUiConfig(context,loginType);
            buildHintUiConfig(context,loginType);
        } else {
            uiConfig = buildFullscreenUiConfigAlt(context,loginType);
            buildFullscreenUiConfig(context,loginType);
        }
        // setCustomUIWithConfig applies to the next auth page the SDK opens, so this call must
        // come before loginAuth.
        JVerificationInterface.setCustomUIWithConfig(uiConfig);
    }


    /**
     * Creates a full-screen, transparent, non-cancelable dialog. Any earlier dialog is dismissed
     * first so that the static field always refers to the one on screen.
     */
    public static void showLoadingDialog(final Context context) {
        dismissLoadingDialog();
        loadingDialog = new AlertDialog.Builder(context).create();
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Both BACK and SEARCH are consumed, so together with setCancelable(false) the
                // user cannot close the dialog. Only dismissLoadingDialog or dismissLoading can
                // close it.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_SEARCH:
                    case KeyEvent.KEYCODE_BACK:
                        return true;
                    default:
                        return false;
                }
            }
        });
        // The dialog is shown before setContentView, because an AlertDialog installs its own
        // layout when it is first shown, and content set before that would be replaced.
        loadingDialog.show();
        loadingDialog.setContentView(R.layout.jverification_demo_loading_alert);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window mwindow = loadingDialog.getWindow();
        // A fully transparent window background with MATCH_PARENT size makes the loading layout
        // cover the whole screen with no dialog frame.
        Drawable d = new ColorDrawable(0x00000000);
        mwindow.setBackgroundDrawable(d);
        mwindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }


    /**
     * Replaces the SDK message for the listed codes; any other code keeps the SDK's own text. The
     * 6001 wording depends on loginType: TYPE_REGISTER and TYPE_PHONE_REGISTER get the
     * registration wording, and every other type gets the login wording.
     */
    private static void handleLoginError(final Context context, int code, String msg,int loginType) {
        // For example, code 6001 with TYPE_MINE gets the login-failed wording, while 6001 with
        // TYPE_PHONE_REGISTER gets the registration-failed wording. Code 2003 gets the same text
        // for every type.
        if (code == 2003) {
            msg = "网络连接不通";
        } else if (code == 2005) {
            msg = "请求超时";
        } else if (code == 2016) {
            msg = "当前网络环境不支持认证";
        } else if (code == 2010) {
            msg = "未开启读取手机状态权限";
        } else if (code == 6001) {
            if (loginType!=TYPE_REGISTER&&loginType!=TYPE_PHONE_REGISTER){
                msg = "一键登录失败，跳转至普通登录";
            }else {
                msg = "一键注册失败，跳转至普通注册";
            }
        } else if (code == 6006) {
            msg = "预取号结果超时，需要重新预取号";
        }

        // Codes 6002 and 6004 show no toast. startLoginAuth already filters out 6002 before
        // calling here, so in that path only 6004 takes this branch.
        if (code != 6002 && code != 6004) {
            CommuneUtils.showToast(context, msg);
        }

        // Every code that reaches this point opens a screen, including the silent 6004.
        // TYPE_PHONE_REGISTER goes to PhoneLoginActivity; TYPE_REGISTER and every other type go to
        // LoginActivity.
        if (loginType==TYPE_PHONE_REGISTER){
            context.startActivity(new Intent(context, PhoneLoginActivity.class));
        }else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }

    }


    /**
     * This is the target of the registration "other" link in both full-screen configs.
     */
    private static void openVerifyPhone(Context mContext) {
        mContext.startActivity(new Intent(mContext, VerifyPhoneActivity.class));
    }


    /**
     * This is the target of the availability fallback in startLoginAuth and of the login "other"
     * link.
     */
    private static void openLogin(Context mContext) {
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
    }


    /**
     * Starts LoginActivity the same way as openLogin; the intent carries no extras.
     */
    private static void openLoginWithArgs(Context mContext, int hashCode, String phone) {
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
    }


}
