/*
 * Hosts a single fragment chosen by a MenuFragmentTag. start puts the caller's bundle and the tag
 * into the intent. When the screen opens, initContent reads the tag back and passes all the
 * extras, tag included, to MenuFragmentFactory, then places the fragment it returns in
 * fragment_container. launch, startFragment, startWithFragment and openFragment each just call
 * start.
 */
package com.nd.enaea.android.edu.study.commune.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubActivity;

/**
 * 二级页面容器: shows the fragment that MenuFragmentFactory makes for the given tag, with the
 * given arguments. The arguments also go into the intent extras, which BaseFragment reads.
 */
public class ContainerActivity extends AbsSubActivity {

    private static final String EXTRA_TAG = "container_fragment_tag";

    public static void start(Context context, MenuFragmentTag tag, Bundle args) {
        Intent intent = new Intent(context, ContainerActivity.class);
        // args are copied in first, so a bundle key equal to EXTRA_TAG is overwritten by the tag.
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra(EXTRA_TAG, tag);
        // Android requires FLAG_ACTIVITY_NEW_TASK when the activity is started from a context that
        // is not an Activity, such as the Application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, MenuFragmentTag tag, Bundle args) {
        start(context, tag, args);
    }

    public static void startFragment(Context context, MenuFragmentTag tag, Bundle args) {
        start(context, tag, args);
    }

    public static void startWithFragment(Context context, MenuFragmentTag tag, Bundle args) {
        start(context, tag, args);
    }

    public static void openFragment(Context context, MenuFragmentTag tag, Bundle args) {
        start(context, tag, args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // After a restart the fragment manager brings the fragment back by itself.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        MenuFragmentTag tag = (MenuFragmentTag) getIntent().getSerializableExtra(EXTRA_TAG);
        BaseFragment fragment = tag == null ? null : MenuFragmentFactory.createFragment(tag, getIntent().getExtras());
        // With no tag, or a tag the factory makes no fragment for, the screen closes instead of
        // staying empty.
        if (fragment == null) {
            finish();
            return;
        }
        // replace keeps at most one fragment in the container. commitAllowingStateLoss lets the
        // commit go through even after state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }
}
