/*
 * Adds a toolbar to the activity base. After the base initViews runs, the view with getToolbarId
 * becomes the support action bar when the layout contains it.
 */
package com.nd.enaea.android.edu.study.commune.view.base;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.nd.enaea.android.edu.study.commune.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 简要描述：带有标题栏的Activity抽象类
 */

public abstract class BaseToolbarActivity extends BaseActivity {

    protected Toolbar toolbar;

    protected Toolbar getToolbar() {
        return toolbar;
    }

    protected void initBackButton() {
        // Back navigation finishes the activity and then reports the click. getToolbar is null
        // when the layout lacks the id, so call this only when the toolbar exists.
        getToolbar().setNavigationOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /***
     * 是否需要基类中ToolbarActivity处理。
     * 子类需要重写会此方法，返回布局中Toolbar的ID，不重写会默认为R.id.tb_common
     * @return id of common toolbar
     */
    protected int getToolbarId() {
        return R.id.tb_common;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        super.initViews(savedInstanceState);
        int toolbarId = getToolbarId();
        toolbar = findView(toolbarId);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

    }
}
