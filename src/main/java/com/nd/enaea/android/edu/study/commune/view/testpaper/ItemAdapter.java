/*
 * Supplies a ViewPager with one QuestionItemFragment page per entry of the static
 * ExamActivity.questions list, building each fragment from its page index alone.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class ItemAdapter extends FragmentStatePagerAdapter {
    Context context;

    public ItemAdapter(FragmentManager fm) {
        super(fm);
    }

    public OnPositionChangedListener listener;

    public void setListener(OnPositionChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int pos) {
        // Builds a new fragment on every call. The fragment receives only the position, not the
        // question itself.
        return new QuestionItemFragment(pos);
    }

    @Override
    public int getCount() {
        // Reads the shared static list each time, so the list must be filled before the pager asks
        // for pages. An empty list shows no pages, and a null list throws.
        return ExamActivity.questions.size();
    }

    // Pages are kept; nothing is destroyed
    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
    }


    @Override
    public int getItemPosition(Object object) {
        // Defers to the base class, which reports pages as unchanged, so notifyDataSetChanged
        // keeps the existing pages in place.
        return super.getItemPosition(object);
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(Integer index);
    }
}
