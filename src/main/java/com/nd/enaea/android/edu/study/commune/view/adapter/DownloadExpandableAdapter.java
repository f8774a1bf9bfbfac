/*
 * Backs an ExpandableListView of downloads grouped under course groups, with an edit mode for
 * picking entries to delete. setData takes a map from group to child entities and copies its keys
 * into groupItems, so the order of groups is the map's key iteration order and both collections
 * must stay in step. Selection is kept in checkStates, keyed by child entity. The selection
 * methods change that map and redraw, and the view holders read it back through isItemChecked and
 * isGroupChecked each time a row is bound. removeEntities deletes chosen children from the shared
 * lists and drops any group left empty.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.arialyy.aria.core.common.AbsEntity;
import com.nd.enaea.android.commune.data.model.DownloadGroupItem;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.setting.SettingConstants;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.tracking.log.Logger;
import com.nd.enaea.android.util.common.time.DurationFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class DownloadExpandableAdapter extends BaseExpandableListAdapter implements
        SettingConstants {

    /**
     * Application context taken from the activity; ItemViewHolder uses it for a text color and the
     * study-progress format string.
     */
    private Context context;
    protected LayoutInflater inflater;
    // 把数据源分成两部分操作,一个存放 组标题的集合

    // 一个存放所有的子 条目的集合,但是每个集合都是一一对应的
    protected List<DownloadGroupItem> groupItems;

    /**
     * Group to children map set by setData and null until then; groupItems holds the same keys as
     * a list, so the two are read together by position.
     */
    protected HashMap<DownloadGroupItem, List<AbsEntity>> childItems;

    /**
     * When true, rows show check icons instead of the play icon; setEditMode changes it and
     * redraws.
     */
    private boolean editMode = false;
    /**
     * Selection flag per child entity, where a missing key counts as unchecked everywhere it is
     * read; lookups rely on AbsEntity's equals and hashCode.
     */
    protected HashMap<AbsEntity, Boolean> checkStates;

    public DownloadExpandableAdapter(Activity activity) {
        this.context = activity.getApplicationContext();
        this.inflater = LayoutInflater.from(activity);
        checkStates = new HashMap<>();
    }

    /**
     * Rebuilds checkStates from empty with one entry per child in every group, all set to the
     * given value. It does not redraw, so selectAll and clearSelection call notifyDataSetChanged
     * after it. With no groups, including before setData, it leaves the map empty.
     */
    public synchronized void setAllChecked(boolean checked) {
        checkStates.clear();
        if (getGroupCount() <= 0) {
            return;
        }

        for (DownloadGroupItem key : childItems.keySet()) {
            for (AbsEntity childKey : childItems.get(key)) {
                checkStates.put(childKey, checked);
            }
        }
    }

    public void clearSelection() {
        setAllChecked(false);
        notifyDataSetChanged();
    }

    /**
     * 删除选中的item
     *
     * @param arrayList
     */
    public void removeEntities(ArrayList<AbsEntity> arrayList) {
        // An empty list returns without touching any state or redrawing.
        if (arrayList.size() == 0) {
            return;
        }
        // 删除状态集合中已选中的数据
        for (AbsEntity absEntity : arrayList) {
            // Dropping the flags first keeps getSelectedEntities and getSelectedCount from
            // reporting items that are about to be deleted.
            checkStates.remove(absEntity);
        }
        // 删除选中的数据
        for (int i = 0; i < groupItems.size(); i++) {
            DownloadGroupItem key = groupItems.get(i);
            List<AbsEntity> childList = childItems.get(key);

            // Children are removed in place, matched by equals, and j-- makes the loop look again
            // at the index the next element shifted into; removing index 1 of [a, b, c] moves c to
            // index 1, which is checked next.
            for (int j = 0; j < childList.size(); j++) {
                String title = childList.get(j).getTitles();
                for (AbsEntity absEntity : arrayList) {
                    if (childList.get(j).equals(absEntity)) {
                        childList.remove(j);
                        j--;
                        break;
                    }
                }

            }
            // A group left with no children leaves groupItems, and i-- keeps the following group
            // from being skipped; its key stays in childItems mapped to the now empty list.
            if (childList.size() == 0) {
                groupItems.remove(i);
                i--;
            }

        }
        LogUtils.logError("TAG", "deleteSelect: ----mGroupItemList----" + groupItems);
        LogUtils.logError("TAG", "deleteSelect: ---mItemListHashMap---" + childItems);
        notifyDataSetChanged();
    }

    /**
     * True only when every child has a true flag, so one missing or false flag returns false; for
     * children [a, b] with a true and b never toggled the result is false. A group with no list in
     * childItems counts as checked.
     */
    public boolean isGroupChecked(DownloadGroupItem key) {
        List<AbsEntity> children = childItems.get(key);
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                AbsEntity entity = children.get(i);
                if (checkStates.get(entity) == null) {
                    return false;
                } else {
                    if (!checkStates.get(entity)) {
                        return false;
                    }
                }

            }
        }
        return true;
    }

    /**
     * A child with no entry in checkStates reads as unchecked.
     */
    public boolean isItemChecked(AbsEntity entity) {
        LogUtils.logError("TAG", "getItemSelectedStatusById:------------ " + String.valueOf(checkStates.get(entity)));

        if (checkStates.get(entity) == null) {
            return false;
        } else {
            return checkStates.get(entity);
        }


    }

    /**
     * Counts by building the full list of selected entities, so the cost grows with the size of
     * checkStates.
     */
    public Integer getSelectedCount() {
        ArrayList<AbsEntity> selectedEntities = getSelectedEntities();
        return selectedEntities.size();
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * IDs are plain positions (see getGroupId and getChildId), and positions shift when
     * removeEntities deletes rows.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 获取指定组位置、指定子列表项处的子列表项数据
     *
     * @param groupPosition 组位置
     * @param childPosition 子列表项位置
     * @return 指定组位置、指定子列表项处的子列表项数据
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when the child position is past the end of its group's list or the group
        // has no list; ItemViewHolder.bind then leaves the row as it was.
        DownloadGroupItem group = (DownloadGroupItem) getGroup(groupPosition);
        List<AbsEntity> list = null;
        if (group != null && childItems != null) {
            list = childItems.get(group);
        }
        if (list != null && list.size() > childPosition) {
            return list.get(childPosition);
        }
        Logger.log("getChild return null");
        return null;
    }

    /**
     * 获取指定组位置、指定子列表项处的子列表项ID 这里为子列表项【位置】
     *
     * @param groupPosition 组位置
     * @param childPosition 子列表项位置
     * @return 指定组位置、指定子列表项处的子列表项ID
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The ID is the child's index inside its group, so the same ID repeats across groups.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A recycled row is reused only when its tag is an ItemViewHolder; otherwise a new row is
        // inflated and its views are looked up once and stored in the tag.
        if (convertView != null && convertView.getTag() instanceof ItemViewHolder) {
            holder = (ItemViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.list_item_download_manager, null);
            holder = new ItemViewHolder();
            holder.findViews(convertView);
            convertView.setTag(holder);
        }
        holder.bind((AbsEntity) getChild(groupPosition, childPosition), childPosition);
        return convertView;
    }

    /**
     * 获取指定组位置的子列表项个数
     *
     * @param groupPosition 组位置
     * @return 指定组位置的子列表项个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads as 0 when no data is set or the group has no list in childItems.
        int childrenCount = 0;

        if (childItems != null && groupItems != null) {
            if (groupItems.get(groupPosition) != null && childItems.get(groupItems.get(groupPosition)) != null) {

                childrenCount = childItems.get(groupItems.get(groupPosition)).size();
            }

        }
        return childrenCount;
    }

    /**
     * 获取组列表项数据
     *
     * @param groupPosition 组位置
     * @return 指定组位置的组数据
     */
    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group for an in-range position.
        if (groupItems != null && groupItems.size() > groupPosition) {
            return groupItems.get(groupPosition);
        }
        DownloadGroupItem item = groupItems.get(groupPosition);
        Logger.log("getGroup return null");
        return null;
    }

    /**
     * 获取标签列表个数
     *
     * @return 返回标签个数
     */
    @Override
    public int getGroupCount() {
        // A null group list, as before setData or after setData(null), reads as zero groups.
        return groupItems == null ? 0 : groupItems.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Each group row it returns also expands its group in the parent, so groups are kept open; the
     * parent must be an ExpandableListView for the cast to succeed.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof DownloadGroupItem) {
            holder = (GroupViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.downloader_expandablelist_group, null, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.bind((DownloadGroupItem) getGroup(groupPosition));

        ((ExpandableListView) parent).expandGroup(groupPosition);
        return convertView;
    }

    /**
     * Collects every key whose flag is true; the order follows HashMap iteration, not list order.
     */
    public ArrayList<AbsEntity> getSelectedEntities() {
        ArrayList<AbsEntity> selectedEntities = new ArrayList<>();
        for (AbsEntity entity : checkStates.keySet()) {
            Boolean checked = checkStates.get(entity);
            if (checked) {
                selectedEntities.add(entity);
            }
        }
        return selectedEntities;
    }


    /**
     * Looks a view up by id and hands it back as the caller's type; a ClassCastException caught
     * here is logged and then rethrown.
     */
    @SuppressWarnings("unchecked")
    protected final <E extends View> E findView(View parentView, int resId) {
        try {
            return parentView.findViewById(resId);
        } catch (ClassCastException ex) {
            LogUtils.logError("GET_VIEW", "Could not cast View to concrete class." + ex);
            throw ex;
        }
    }

    /**
     * Returns the adapter's own map, so changes made by the caller change the selection directly.
     */
    public HashMap<AbsEntity, Boolean> getCheckStates() {
        return checkStates;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * A child with no entry becomes checked; otherwise its flag is flipped. The list is redrawn
     * afterwards.
     */
    public void toggleItem(AbsEntity entity) {
        if (checkStates.get(entity) == null) {
            checkStates.put(entity, true);
        } else {
            checkStates.put(entity, !checkStates.get(entity));
        }
        notifyDataSetChanged();
    }


    /**
     * If any child is false or absent from the map, every child is checked. Otherwise all children
     * end up unchecked, so only a group of all true children toggles to all false.
     */
    public void toggleGroup(DownloadGroupItem groupItem) {
        List<AbsEntity> children = childItems.get(groupItem);

        boolean checked = true;
        for (int i = 0; i < children.size(); i++) {
            AbsEntity entity = children.get(i);
            if (checkStates.get(entity) == null) {
                checkStates.put(entity, true);
                checked = false;
            } else {
                if (!checkStates.get(entity)) {
                    checkStates.put(entity, true);
                    checked = false;
                }
            }
        }
        if (checked) {
            for (int i = 0; i < children.size(); i++) {
                AbsEntity entity = children.get(i);
                checkStates.put(entity, false);
            }
        }
        LogUtils.logError("TAG", "onGroupCheckedChange: ----------" + checkStates);
        notifyDataSetChanged();
    }

    public void selectAll() {
        setAllChecked(true);
        notifyDataSetChanged();
    }


    /**
     * Keeps the caller's map itself, so removeEntities later edits it. A null map clears both
     * collections so every count reads zero.
     */
    public void setData(HashMap<DownloadGroupItem, List<AbsEntity>> data) {
        childItems = data;
        if (childItems == null) {
            groupItems = null;
        } else {
            groupItems = new ArrayList<>();
            Set<DownloadGroupItem> temGroup = data.keySet();
            for (DownloadGroupItem i : temGroup) {
                groupItems.add(i);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Redraws so each bound row swaps between the play icon and the check icon.
     */
    public void setEditMode(boolean p_editMode) {
        this.editMode = p_editMode;
        notifyDataSetChanged();
    }

    /**
     * Holds the group row's views, looked up once in the constructor.
     */
    protected class GroupViewHolder {
        LinearLayout container;
        TextView failureView;
        TextView titleView;
        TextView projectView;
        ImageView operationIcon;

        public GroupViewHolder(View groupView) {
            container = groupView
                    .findViewById(R.id.downloader_ll);
            failureView = groupView.findViewById(
                    R.id.tv_failure);
            titleView = groupView.findViewById(
                    R.id.tv_group_title);
            projectView = groupView
                    .findViewById(R.id.tv_group_project);
            operationIcon = groupView.findViewById(R.id.iv_operation);
        }

        /**
         * A null group leaves the row unchanged.
         */
        public void bind(final DownloadGroupItem item) {
            if (item == null) {
                return;
            }

            // Groups whose circle is out of date show the failure label; others hide it.
            if (item.isCircleIsOutOfDate()) {
                failureView.setVisibility(View.VISIBLE);
            } else {
                failureView.setVisibility(View.GONE);
            }
            String title = item.getCourseTitle();
            titleView.setText(title);
            String pTitle = item.getClusterName();
            // The project line is set only for a non-empty cluster name, with a fixed label in
            // front.
            if (pTitle != null && pTitle.length() > 0) {
                projectView.setText("[隶属项目]" + item.getClusterName());
            }
            if (isEditMode()) {
                operationIcon.setVisibility(View.VISIBLE);
                // Level 4 is used when the whole group is checked and level 5 otherwise; the icon
                // drawable decides what each level shows.
                operationIcon.setImageLevel(isGroupChecked(item) ? 4 : 5);
            } else {
                operationIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inner class so bind can reach the adapter's context, isEditMode and isItemChecked.
     */
    class ItemViewHolder {
        ImageView operationIcon;
        ImageView playIcon;
        TextView titleView;
        TextView sizeView;
        TextView extraInfoView;
        ProgressBar progressBar;
        TextView studyProgressView;
        TextView lengthView;
        TextView positionView;

        /**
         * Must run before bind, which writes to every field set here.
         */
        public void findViews(View convertView) {
            operationIcon = findView(convertView, R.id.iv_operation);
            playIcon = findView(convertView, R.id.iv_play);
            titleView = findView(convertView, R.id.tv_title);
            sizeView = findView(convertView, R.id.tv_size);
            extraInfoView = findView(convertView, R.id.tv_extra_info);
            progressBar = findView(convertView, R.id.progressbar);
            studyProgressView = findView(convertView, R.id.tv_study_progress);
            lengthView = findView(convertView, R.id.tv_length);
            positionView = findView(convertView, R.id.tv_position);
        }


        /**
         * A null entity is logged and the row is left as it was.
         */
        @SuppressLint("StringFormatMatches")
        void bind(final AbsEntity entity, final int childPosition) {
            if (entity == null) {
                Logger.log("entity is null");
                return;
            }

            positionView.setText(entity.getPositionId() + "");

            //标题
            titleView.setText(entity.getTitlt());
            // The title view carries the bound entity as its tag.
            titleView.setTag(entity);
            // Visibility and color are reset on every bind because rows are recycled and may still
            // show another entity's state.
            extraInfoView.setTextColor(context.getResources().getColor(R.color.gray_9b));
            sizeView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            lengthView.setVisibility(View.VISIBLE);
            positionView.setVisibility(View.VISIBLE);
            studyProgressView.setVisibility(View.VISIBLE);

            // A size of 0 hides the size text, though the formatted text is still set below.
            if (entity.getFileSize() == 0) {
                extraInfoView.setVisibility(View.GONE);
            } else {
                extraInfoView.setVisibility(View.VISIBLE);
            }

            //转换文件大小，准备显示
            extraInfoView.setText(Formatter.formatFileSize(AppContext.getContext(), entity.getFileSize()));


            //如果数据无学习度数据则假设一个默认值为0
            String tempt = entity.getStudyProgress();
            // Missing or empty progress shows a fixed 0% text; otherwise the value is put into the
            // study_progress string.
            if (tempt == null || tempt.isEmpty()) {
                studyProgressView.setText("已学0%");
            } else {
                studyProgressView.setText(String.format(context.getString(R.string.study_progress), tempt));
            }
            // lengthView is cleared when the entity has no length.
            if (entity.getLength() != null && entity.getLength().length() > 0) {
                lengthView.setText(DurationFormatter.format(entity.getLength()));
            } else {
                lengthView.setText("");
            }


            // Edit mode hides the play icon and shows the check icon, at level 4 for a checked
            // child and 5 otherwise.
            if (isEditMode()) {
                playIcon.setVisibility(View.GONE);
                operationIcon.setVisibility(View.VISIBLE);
                operationIcon.setImageLevel(isItemChecked(entity) ? 4 : 5);
            } else {
                playIcon.setVisibility(View.VISIBLE);
                operationIcon.setVisibility(View.GONE);
            }


        }


    }


}
