/*
 * Supplies a fixed list of fragments to a ViewPager, with tab titles read from a string-array
 * resource and matched to the pages by index.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class HomeWorkPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private Context context;
    private String[] titles;

    /**
     * titleArrays is a string-array resource id. It needs at least as many entries as there are
     * fragments, or getPageTitle throws ArrayIndexOutOfBoundsException for the extra pages.
     */
    public HomeWorkPageAdapter(FragmentManager fragmentManager, Context context, List<Fragment> fragments, int titleArrays) {
        super(fragmentManager);
        this.fragments = fragments;
        this.context = context;
        titles = context.getResources().getStringArray(titleArrays);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance held in the list, so each page always reuses the same fragment
        // object.
        return fragments.get(position);

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * 不做任何处理，页面切换时不销毁页面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
