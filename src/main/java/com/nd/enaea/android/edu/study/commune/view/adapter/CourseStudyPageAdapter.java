/*
 * Tab pager over a fixed list of fragments built by the caller, titled by position from the
 * course_study_tabs string array. The array needs at least as many entries as the list, or
 * getPageTitle throws for the later positions.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nd.enaea.android.edu.study.commune.R;

import java.util.List;

/**
 * The tabs of the course study screen (introduction, study, comments, articles), titled from
 * R.array.course_study_tabs. Pages are kept when the user swipes away.
 */
public class CourseStudyPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public CourseStudyPageAdapter(FragmentManager fragmentManager, Context context, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
        // Titles are read once, here, from the context's resources.
        titles = context.getResources().getStringArray(R.array.course_study_tabs);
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
        return titles[position];
    }

    /**
     * This empty override skips the base class's detach, so swiped-away pages stay attached and
     * keep their views instead of being rebuilt.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
