/*
 * Drives three linked wheels: a level, the subjects of that level, and the third-tier items for
 * that level and subject. Picking a level rebuilds the subject wheel and then the third wheel.
 * Picking a subject rebuilds only the third wheel. setPicker must run before the wheels show
 * anything, and submit reports the three wheel indices.
 */
package com.nd.enaea.android.edu.study.commune.view.pickerview;

import android.content.Context;

import java.util.ArrayList;

/**
 * School level / subject picker: the subject wheel shows the subjects of the chosen level.
 */
public class SchoolSubjectPickerView extends BasePickerView {

    public interface OnSchoolSubjectSelectListener {
        void onSchoolSubjectSelected(int schoolLevelIndex, int subjectIndex, int thirdIndex);
    }

    private ArrayList<ArrayList<String>> subjects;
    /**
     * Indexed by level, then by subject; the innermost list fills the third wheel.
     */
    private ArrayList<ArrayList<ArrayList<String>>> third;
    private OnSchoolSubjectSelectListener listener;

    public SchoolSubjectPickerView(Context context) {
        super(context, 3);
        wheels[0].setOnItemSelectedListener(index -> showSubjects(index));
        wheels[1].setOnItemSelectedListener(index -> showThird(wheels[0].getCurrentItem(), index));
    }

    public void setPicker(ArrayList<String> schoolLevels, ArrayList<ArrayList<String>> subjects,
                          ArrayList<ArrayList<ArrayList<String>>> third, boolean linkage) {
        this.subjects = subjects;
        this.third = third;
        showWheel(wheels[0], schoolLevels);
        showSubjects(0);
    }

    private void showSubjects(int level) {
        showWheel(wheels[1], subjects != null && level < subjects.size() ? subjects.get(level) : new ArrayList<String>());
        // Reads the subject wheel's item after the rebuild, so the third wheel matches the subject
        // now shown.
        showThird(level, wheels[1].getCurrentItem());
    }

    private void showThird(int level, int subject) {
        // A level or subject past the end of these lists gives an empty third wheel.
        showWheel(wheels[2], third == null ? null
                : level < third.size() && subject < third.get(level).size() ? third.get(level).get(subject) : new ArrayList<String>());
    }

    @Override
    public void setSelectOptions(int first, int second, int third) {
        // Each wheel is set only after the wheel before it has been rebuilt, so each index is
        // taken against the list for the chosen level and subject rather than the previous one.
        wheels[0].setCurrentItem(first);
        showSubjects(wheels[0].getCurrentItem());
        wheels[1].setCurrentItem(second);
        showThird(wheels[0].getCurrentItem(), wheels[1].getCurrentItem());
        wheels[2].setCurrentItem(third);
    }

    public void setOnSchoolSubjectSelectListener(OnSchoolSubjectSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onSchoolSubjectSelected(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem());
        }
    }
}
