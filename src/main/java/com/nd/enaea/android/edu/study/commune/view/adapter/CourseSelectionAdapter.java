package com.nd.enaea.android.edu.study.commune.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.nd.enaea.android.edu.study.commune.view.study.CategoryCourseFragment;

import java.util.List;

/**
 * One page of courses per category (or course module) of the course selection screen. Category
 * pages ask by category id, module pages by the module's name.
 */
public class CourseSelectionAdapter extends FragmentStatePagerAdapter {
    private List<Long> ids;
    private List<String> names;
    private boolean isCourseCategory;
    private boolean isDarkTheme;

    public CourseSelectionAdapter(FragmentManager fm, List<Long> ids, List<String> names, boolean isCourseCategory, boolean isDarkTheme) {
        super(fm);
        this.ids = ids;
        this.names = names;
        this.isCourseCategory = isCourseCategory;
        this.isDarkTheme = isDarkTheme;
    }

    public void updateData(List<String> names, List<Long> ids) {
        this.names = names;
        this.ids = ids;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryCourseFragment.newInstance(ids.get(position), names.get(position), isCourseCategory, isDarkTheme);
    }

    @Override
    public int getCount() {
        return ids.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return names.get(position);
    }

    /** The pages are rebuilt when the chosen category changes. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
