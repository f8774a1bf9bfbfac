/*
 * Collects a live-class search term through a header that has a back button and a confirm button.
 * A click on confirm trims the input. If the input is empty, it shows a toast and stays open;
 * otherwise it returns the term under the key searchkey with result code 2 to the caller and
 * finishes. Back simply finishes. Clicks that come too quickly are reported to analytics and
 * otherwise ignored.
 */
package com.nd.enaea.android.edu.study.commune.view.study.firstlive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class SearchActivity extends Activity implements View.OnClickListener {

    public static final String TAG = "SearchActivity";
    private Context context;

    SimpleHeaders header;
    EditText searchEditText;

    /**
     * 提交功能
     */
    private void submitSearch() {
        String searchkey = searchEditText.getText().toString().trim();
        // Trimming first means input made only of spaces is rejected as empty.
        if ("".equals(searchkey) || searchkey == null) {
            CommuneUtils.showToast(context, "搜索词不能为空");
            return;
        }
        Intent data = new Intent();
        data.putExtra("searchkey", searchkey);
        // The caller must check for result code 2 and read the searchkey extra.
        this.setResult(2, data);
        this.finish();
    }

    /**
     * 恢复上次输入框内容
     */
    private void restoreSearchText() {
        // Reads the preferences file and the key that are both named by TAG; an absent or empty
        // value leaves the field as it is.
        SharedPreferences get = getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String text = get.getString(TAG, "");
        if (text == null || "".equals(text)) {
            return;
        }
        searchEditText.setText(text);
    }

    /**
     * 初始化Header控件
     */
    private void initHeader() {
        header.setCenterText(getString(R.string.live_class));
        header.setLeftButton(R.mipmap.ic_header_back_black, null, this);
        // Both header buttons report to this activity's onClick.
        header.setRightEndButton(0, "确定", this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A fast repeat click is still reported to analytics before it is dropped, so every click
        // is tracked exactly once.
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_header_left:  //返回键
                this.finish();
                break;
            case R.id.tv_header_right:  //搜索按钮
                submitSearch();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must be set before any click, because the empty-input toast uses it.
        context = this;
        setContentView(R.layout.search_activity_layout);
        header = findViewById(R.id.live_detail_header);
        searchEditText = findViewById(R.id.search_editText);
        initHeader();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

}
