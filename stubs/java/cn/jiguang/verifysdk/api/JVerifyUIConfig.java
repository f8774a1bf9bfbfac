/* Stand-in for Jiguang verification (not served): the login page look; the builder only holds the values set. */
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JVerifyUIConfig {
    private final Map<String, Object> values;
    private final List<View> customViews;

    private JVerifyUIConfig(Builder builder) {
        values = Collections.unmodifiableMap(new HashMap<>(builder.values));
        customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
    }

    /** A value set on the builder, by setter name without "set" (e.g. "NumberColor"), or null. */
    public Object get(String name) {
        return values.get(name);
    }

    public List<View> getCustomViews() {
        return customViews;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();
        private final List<View> customViews = new ArrayList<>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setDialogTheme(int width, int height, int offsetX, int offsetY, boolean isBottom) {
            return put("DialogTheme", new int[]{width, height, offsetX, offsetY, isBottom ? 1 : 0});
        }

        public Builder setLogoHidden(boolean hidden) { return put("LogoHidden", hidden); }
        public Builder setLogoImgPath(String path) { return put("LogoImgPath", path); }
        public Builder setLogoOffsetY(int y) { return put("LogoOffsetY", y); }
        public Builder setNumFieldOffsetY(int y) { return put("NumFieldOffsetY", y); }
        public Builder setNumberColor(int color) { return put("NumberColor", color); }
        public Builder setNumberSize(int size) { return put("NumberSize", size); }
        public Builder setSloganOffsetY(int y) { return put("SloganOffsetY", y); }
        public Builder setSloganTextColor(int color) { return put("SloganTextColor", color); }
        public Builder setSloganTextSize(int size) { return put("SloganTextSize", size); }
        public Builder setLogBtnOffsetY(int y) { return put("LogBtnOffsetY", y); }
        public Builder setLogBtnImgPath(String path) { return put("LogBtnImgPath", path); }
        public Builder setLogBtnText(String text) { return put("LogBtnText", text); }
        public Builder setLogBtnTextColor(int color) { return put("LogBtnTextColor", color); }
        public Builder setLogBtnTextSize(int size) { return put("LogBtnTextSize", size); }
        public Builder setLogBtnHeight(int height) { return put("LogBtnHeight", height); }
        public Builder setLogBtnWidth(int width) { return put("LogBtnWidth", width); }
        public Builder setPrivacyOffsetY(int y) { return put("PrivacyOffsetY", y); }
        public Builder setPrivacyMarginB(int margin) { return put("PrivacyMarginB", margin); }
        public Builder setPrivacyMarginL(int margin) { return put("PrivacyMarginL", margin); }
        public Builder setPrivacyMarginR(int margin) { return put("PrivacyMarginR", margin); }
        public Builder setPrivacyCheckboxHidden(boolean hidden) { return put("PrivacyCheckboxHidden", hidden); }
        public Builder setPrivacyCheckboxSize(int size) { return put("PrivacyCheckboxSize", size); }
        public Builder setPrivacyState(boolean checked) { return put("PrivacyState", checked); }
        public Builder setPrivacyText(String before, String after) { return put("PrivacyText", new String[]{before, after}); }
        public Builder setPrivacyTextSize(int size) { return put("PrivacyTextSize", size); }
        public Builder setPrivacyTextCenterGravity(boolean center) { return put("PrivacyTextCenterGravity", center); }
        public Builder setPrivacyWithBookTitleMark(boolean mark) { return put("PrivacyWithBookTitleMark", mark); }
        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> list) { return put("PrivacyNameAndUrlBeanList", list); }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return put("AppPrivacyColor", new int[]{baseColor, linkColor}); }
        public Builder setCheckedImgPath(String path) { return put("CheckedImgPath", path); }
        public Builder setUncheckedImgPath(String path) { return put("UncheckedImgPath", path); }
        public Builder setAuthBGImgPath(String path) { return put("AuthBGImgPath", path); }
        public Builder setNavReturnBtnOffsetX(int x) { return put("NavReturnBtnOffsetX", x); }
        public Builder setNavReturnImgPath(String path) { return put("NavReturnImgPath", path); }
        public Builder setNavText(String text) { return put("NavText", text); }
        public Builder setNavTransparent(boolean transparent) { return put("NavTransparent", transparent); }
        public Builder setStatusBarHidden(boolean hidden) { return put("StatusBarHidden", hidden); }

        public Builder enableHintToast(boolean enable, Toast toast) {
            return put("HintToast", enable ? toast : null);
        }

        /**
         * finishFlag and callback are dropped here, unlike the Jiguang SDK, where the callback
         * runs when the view is clicked and finishFlag closes the login page.
         */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            customViews.add(view);
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
