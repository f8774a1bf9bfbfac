/*
 * Pager adapter that serves a fixed list of fragments and labels each tab from the
 * class_discuss_tabs string array, matched by position.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nd.enaea.android.edu.study.commune.R;

import java.util.List;

public class ClassDiscusskPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private Context context;
    private String[] tabTitles;

    public ClassDiscusskPageAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.context = context;
        // Titles are read once; the array needs at least as many entries as there are fragments,
        // or getPageTitle throws.
        tabTitles = context.getResources().getStringArray(R.array.class_discuss_tabs);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    /**
     * Without a call to super, pages scrolled away are not detached, so their fragments stay
     * attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
