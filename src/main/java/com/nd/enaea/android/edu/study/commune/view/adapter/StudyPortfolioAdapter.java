/*
 * Feeds an expandable list in which each StudyPortfolioItem is one group, with a header showing
 * its syllabus name and one detail child row. The group and child view methods inflate a layout
 * only when no recycled view is passed in, bind its widgets into a holder through ButterKnife,
 * keep the holder as the view's tag, and then bind the item at that position. ChildHolder.bindItem
 * chooses the detail layout from the syllabus type through ResourceTypeUtils: discussion, course,
 * live course, or a work list for any other type. The adapter reads the list it was given
 * directly, and setItems only swaps that reference without notifying the list view itself.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nd.enaea.android.commons.view.adapter.ViewHolderBinder;
import com.nd.enaea.android.commune.data.model.ResourceSimpleItem;
import com.nd.enaea.android.commune.data.model.StudyPortfolioItem;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.home.ResourceTypeUtils;
import com.nd.enaea.android.hermes.frame.base.AppContext;

import java.util.List;

public class StudyPortfolioAdapter extends BaseExpandableListAdapter {

    /**
     * May be null; getGroupCount and getChildrenCount treat null as empty, while getChild and
     * getGroup index it directly.
     */
    private List<StudyPortfolioItem> items;

    public StudyPortfolioAdapter(List<StudyPortfolioItem> items) {
        this.items = items;
    }

    public void setItems(List<StudyPortfolioItem> items) {
        this.items = items;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because the single child of a group shows that group's own
        // item.
        return items.get(groupPosition);
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has a single child that shows the details of the group's item
        if (items == null) {
            return 0;
        }
        if (items.isEmpty()) {
            return 0;
        }
        // Returns 1 for any groupPosition once the list is non-empty, so the child count never
        // depends on the individual item.
        return 1;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The base adapter combines this with the group id, so a position that is unique within
        // the group is enough.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so layout params on the row root in XML are not
            // applied. The application context is used rather than the parent's.
            convertView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.list_item_study_portfolio_child,
                    null);
            holder = new ChildHolder();
            holder.initViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Out-of-range positions leave a recycled row showing whatever it last displayed instead
        // of throwing.
        if (groupPosition < getGroupCount()) {
            holder.bindItem(items.get(groupPosition));
        }
        return convertView;
    }


    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are plain positions, and hasStableIds reports them as stable.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(AppContext.getContext()).inflate(
                    R.layout.list_item_study_portfolio_group, null);
            holder = new GroupHolder();
            holder.initViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        if (groupPosition < getGroupCount()) {
            holder.bindGroup(items.get(groupPosition).getSyllabusName(), isExpanded);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The list view uses this to decide whether a child row is enabled, so detail rows are
        // reported as not enabled.
        return false;
    }

    /**
     * Widgets are filled by ButterKnife.bind in initViews, which must run before bindItem. The
     * same holder is reused for whatever item its recycled row shows next.
     */
    class ChildHolder implements ViewHolderBinder<String> {

        @BindView(R.id.tv_complete)
        TextView tvComplete;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.tv_total)
        TextView tvTotal;
        @BindView(R.id.tv_weight)
        TextView tvWeight;
        @BindView(R.id.ll_work)
        LinearLayout llWork;
        @BindView(R.id.ll_course)
        LinearLayout llCourse;
        @BindView(R.id.ll_content)
        LinearLayout llContent;
        @BindView(R.id.tv_complete_str)
        TextView tvCompleteStr;
        @BindView(R.id.tv_course_str)
        TextView tvCourseStr;
        @BindView(R.id.tv_course_length_str)
        TextView tvCourseLengthStr;
        @BindView(R.id.tv_work_str)
        TextView tvWorkStr;
        @BindView(R.id.view_white)
        View viewWhite;

        @Override
        public void initViews(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int position, String item) {

        }

        /**
         * Fills the summary counts first, then rebuilds llContent with one inflated row per
         * resource, using a layout and header labels that depend on the syllabus type.
         */
        public void bindItem(StudyPortfolioItem item) {
            String type = item.getSyllabusType();
            // Suffix appended to every count and length. For example, a total count of 12 shows as
            // 12 followed by this unit.
            String unit = ResourceTypeUtils.unitOf(type);
            tvTotal.setText(item.getTotalCount() + unit);
            tvCompleteStr.setText("已完成");
            tvComplete.setText(item.getCompleteCount() + unit);
            tvWeight.setText(item.getWeight() + "");
            // Any zero form such as 0.0 or 0.00 is shown as 0, and other values appear exactly as
            // received. A non-numeric score makes parseFloat throw NumberFormatException.
            if (Float.parseFloat(item.getAssessmentScore()) == 0) {
                tvScore.setText("0");
            } else {
                tvScore.setText(item.getAssessmentScore());
            }
            LayoutInflater inflater = LayoutInflater.from(AppContext.getContext());
            // Rows from the item this recycled holder showed before must go, or each rebind would
            // append more rows.
            llContent.removeAllViews();
            // Discussions list no resources, so both header blocks and the empty placeholder are
            // hidden and llContent stays empty.
            if (ResourceTypeUtils.isDiscussType(type)) {
                llCourse.setVisibility(View.GONE);
                llWork.setVisibility(View.GONE);
                viewWhite.setVisibility(View.GONE);
            } else if (ResourceTypeUtils.isCourseType(type)) {
                llWork.setVisibility(View.GONE);
                llCourse.setVisibility(View.VISIBLE);
                tvCourseStr.setText("课程名称");
                tvCourseLengthStr.setText("课程时长");

                // In course syllabi, entries of type remark become section title rows, and all
                // others become course rows showing total and completed length.
                List<ResourceSimpleItem> itemList = item.getResourceSimpleList().getResourceSimpleItems();
                int size = itemList.size();
                // The placeholder view is shown only when there is nothing to list.
                if (size == 0) {
                    viewWhite.setVisibility(View.VISIBLE);
                } else {
                    viewWhite.setVisibility(View.GONE);
                }
                for (int i = 0; i < size; i++) {
                    ResourceSimpleItem simpleItem = itemList.get(i);
                    View view;
                    if (simpleItem.getType().equals("remark")) {
                        view = inflater.inflate(R.layout.include_study_portfolio_course_title, null);
                        TextView tvName = view.findViewById(R.id.tv_name);
                        tvName.setText(simpleItem.getTitle());
                    } else {
                        view = inflater.inflate(R.layout.include_study_portfolio_course_item, null);
                        TextView tvCourseName = view.findViewById(R.id.tv_course_name);
                        tvCourseName.setText(simpleItem.getTitle());
                        TextView tvCourseLength = view.findViewById(R.id.tv_course_length);
                        tvCourseLength.setText(simpleItem.getResourceLength() + unit);
                        TextView tvCourseLearned = view.findViewById(R.id.tv_course_learned);
                        tvCourseLearned.setText(simpleItem.getCompleteLength() + unit);
                    }
                    // Each separator follows the next entry: the last row gets none, a row before
                    // a remark gets view_bottom, and other rows get the thin view_dl. For remark
                    // A, course B, course C, remark D, course E this gives dl, dl, bottom, dl,
                    // none.
                    if (i == size - 1) {
                        view.findViewById(R.id.view_dl).setVisibility(View.GONE);
                        view.findViewById(R.id.view_bottom).setVisibility(View.GONE);
                    } else {
                        if (itemList.get(i + 1).getType().equals("remark")) {
                            view.findViewById(R.id.view_dl).setVisibility(View.GONE);
                            view.findViewById(R.id.view_bottom).setVisibility(View.VISIBLE);
                        } else {
                            view.findViewById(R.id.view_dl).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.view_bottom).setVisibility(View.GONE);
                        }
                    }
                    llContent.addView(view);
                }
            } else if (ResourceTypeUtils.isLiveCourseType(type)) {
                llWork.setVisibility(View.GONE);
                llCourse.setVisibility(View.VISIBLE);
                tvCourseStr.setText("直播名称");
                tvCourseLengthStr.setText("直播时长");
                List<ResourceSimpleItem> itemList = item.getResourceSimpleList().getResourceSimpleItems();
                int size = itemList.size();
                if (size == 0) {
                    viewWhite.setVisibility(View.VISIBLE);
                } else {
                    viewWhite.setVisibility(View.GONE);
                }
                for (int i = 0; i < size; i++) {
                    ResourceSimpleItem simpleItem = itemList.get(i);
                    View view = inflater.inflate(R.layout.include_study_portfolio_course_item, null);
                    TextView tvCourseName = view.findViewById(R.id.tv_course_name);
                    tvCourseName.setText(simpleItem.getTitle());
                    TextView tvCourseLength = view.findViewById(R.id.tv_course_length);
                    tvCourseLength.setText(simpleItem.getResourceLength() + unit);
                    TextView tvCourseLearned = view.findViewById(R.id.tv_course_learned);
                    tvCourseLearned.setText(simpleItem.getCompleteLength() + unit);

                    if (i == size - 1) {
                        view.findViewById(R.id.view_dl).setVisibility(View.GONE);
                        view.findViewById(R.id.view_bottom).setVisibility(View.GONE);
                    } else {
                        view.findViewById(R.id.view_dl).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.view_bottom).setVisibility(View.GONE);
                    }
                    llContent.addView(view);
                }
            } else {
                llWork.setVisibility(View.VISIBLE);
                llCourse.setVisibility(View.GONE);
                tvWorkStr.setText(ResourceTypeUtils.getQuestionTitle(type));
                List<ResourceSimpleItem> itemList = item.getResourceSimpleList().getResourceSimpleItems();
                int size = itemList.size();
                if (size == 0) {
                    viewWhite.setVisibility(View.VISIBLE);
                } else {
                    viewWhite.setVisibility(View.GONE);
                }
                for (int i = 0; i < size; i++) {
                    ResourceSimpleItem simpleItem = itemList.get(i);
                    View view = inflater.inflate(R.layout.include_study_portfolio_work_item, null);
                    TextView tvName = view.findViewById(R.id.tv_work_name);
                    tvName.setText(simpleItem.getTitle());
                    TextView tvState = view.findViewById(R.id.tv_work_state);
                    tvState.setText(statusText(simpleItem.getStatus()));
                    // A zero score is written as the literal 0, and any other value uses its
                    // default string form.
                    if (simpleItem.getScore() == 0) {
                        TextView tvValuate = view.findViewById(R.id.tv_work_valuate);
                        tvValuate.setText("0");
                    } else {
                        TextView tvValuate = view.findViewById(R.id.tv_work_valuate);
                        tvValuate.setText(simpleItem.getScore() + "");
                    }
                    TextView tvLearned = view.findViewById(R.id.tv_work_score);
                    tvLearned.setText(simpleItem.getAssessmentScore());

                    // Work rows have only the thin divider, hidden on the last row.
                    if (i == size - 1) {
                        view.findViewById(R.id.view_dl).setVisibility(View.GONE);
                    } else {
                        view.findViewById(R.id.view_dl).setVisibility(View.VISIBLE);
                    }
                    llContent.addView(view);
                }
            }

        }

        /**
         * Maps the three known status codes to labels; null or any other code gets the unknown
         * label.
         */
        private String statusText(String status) {
            if (status == null) {
                return "未知";
            }
            if (status.equals("unsubmit")) {
                return "未提交";
            } else if (status.equals("unscore")) {
                return "未评分";
            } else if (status.equals("scored")) {
                return "已评分";
            } else {
                return "未知";
            }
        }
    }

    /**
     * Binds the header row of one group, and bindGroup must run again whenever the expanded state
     * changes so the arrow and divider match.
     */
    class GroupHolder implements ViewHolderBinder<String> {
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;
        @BindView(R.id.tv_group)
        TextView tvGroup;
        @BindView(R.id.view_divider)
        View divider;

        @Override
        public void initViews(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * An expanded group shows the up arrow and hides the divider, since the child row follows
         * directly. A collapsed group shows the down arrow with the divider.
         */
        public void bindGroup(String group, boolean isExpanded) {
            tvGroup.setText(group);
            if (isExpanded) {
                ivArrow.setImageResource(R.drawable.ic_study_portfolio_arrow_up);
                divider.setVisibility(View.GONE);
            } else {
                ivArrow.setImageResource(R.drawable.ic_study_portfolio_arrow_down);
                divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void bindData(int position, String item) {

        }
    }
}
