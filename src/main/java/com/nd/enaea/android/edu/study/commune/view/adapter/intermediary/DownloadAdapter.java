/*
 * Binds Aria download entities, both single downloads and download groups, to RecyclerView rows.
 * Each row shows a state label and colour, a progress percentage, the speed, and the size as
 * "downloaded/total". keyIndexMap maps each entity's key to its position in items, and
 * updateEntity and onTaskStateChanged use it to find the row to replace. The constructor, setData
 * and the removal branch rebuild that map, and addEntity appends to it. In edit mode each row
 * shows a check image driven by checkedMap, which the selection methods read and write.
 * Progress-only updates arrive as a notifyItemChanged payload and are drawn by updateSpeed rather
 * than by a full rebind.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.util.CommonUtil;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener;
import com.nd.enaea.android.edu.study.commune.view.setting.SettingConstants;
import com.nd.enaea.android.edu.study.commune.view.util.EntityValidator;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadAdapter extends AbsRVAdapter<AbsEntity, DownloadAdapter.DownloadViewHolder> implements SettingConstants {
    /**
     * Key to row index. It must be rebuilt whenever items is replaced or shifted, or updates land
     * on the wrong row. Entities that are neither DownloadEntity nor DownloadGroupEntity all get
     * the key "", so they share one entry and the last index written wins.
     */
    private Map<String, Integer> keyIndexMap = new ConcurrentHashMap<>();
    /**
     * Edit-mode selection per entity. A missing entry counts as unchecked, and entries are only
     * added by toggleChecked and setAllChecked.
     */
    protected HashMap<AbsEntity, Boolean> checkedMap;
    private ItemClickListener itemClickListener;
    private boolean editMode;

    /**
     * Numbers entities by list position, so for a list [a, b] the map holds key(a)->0 and
     * key(b)->1.
     */
    public DownloadAdapter(Context context, List<AbsEntity> data) {
        super(context, data);
        int i = 0;
        for (AbsEntity entity : data) {
            keyIndexMap.put(getEntityKey(entity), i);
            i++;
        }
        checkedMap = new HashMap<>();
    }
    /**
     * Negative sizes show as "0" and are never passed to CommonUtil.formatFileSize.
     */
    private String formatSize(long size) {
        if (size < 0) {
            return "0";
        }
        return CommonUtil.formatFileSize(size);
    }

    private int getSystemColor(int id) {
        return Resources.getSystem().getColor(id);
    }

    /**
     * The key is the URL for a single download and the group hash for a group; any other subtype
     * maps to "".
     */
    private String getEntityKey(AbsEntity entity) {
        if (entity instanceof DownloadEntity) {
            return ((DownloadEntity) entity).getUrl();
        } else if (entity instanceof DownloadGroupEntity) {
            return ((DownloadGroupEntity) entity).getGroupHash();
        }
        return "";
    }

    @SuppressLint("SetTextI18n")
    private void populateViewHolder(DownloadViewHolder holder, AbsEntity entity) {
        String status = "";
        int color = context.getResources().getColor(R.color.gray_9b);
        int p;
        switch (entity.getState()) {
            case 3:// 等待下载
                status = AppContext.getString(R.string.wait_for_download);
                break;
            case 2:// 停止下载
                status = AppContext.getString(R.string.pause);
                color = context.getResources().getColor(R.color.red_ffe2241d);
                break;
            case -1:
            case 0:// 下载失败
                status = AppContext.getString(R.string.fail);
                color = context.getResources().getColor(R.color.red_ffe2241d);
                break;
            case 6:
            case 5:
            case 4:// 下载中
                status = AppContext.getString(R.string.downloading);
                break;
            case 1:// 完成
                status = "完成";
                holder.progressBar.setProgress(100);
                break;
            default:
                break;
        }
        long fileSize = entity.getFileSize();
        long currentProgress = entity.getCurrentProgress();
        // The percentage is computed in long before the int cast. For example, 512 of 2048 bytes
        // gives 51200 / 2048 = 25. A zero file size yields 0 instead of dividing by zero.
        p = fileSize == 0 ? 0 : (int) (currentProgress * 100 / fileSize);
        holder.sizeText.setTextColor(color);
        holder.extraInfo.setText(status);
        holder.extraInfo.setTextColor(color);
        holder.progressBar.setProgress(p);
        String title = entity.getTitlt();
        holder.title.setText(title);
        String speed = entity.getConvertSpeed();
        holder.studyProgress.setText(speed);
        // The downloaded part goes through formatSize, which clamps negatives, while the total
        // uses Android's Formatter with the app context.
        String sStr = formatSize(currentProgress) + "/" + Formatter.formatFileSize(AppContext.getContext(),fileSize);
        holder.sizeText.setText(sStr);
        holder.sizeText.setVisibility(View.VISIBLE);
        if (isEditMode()) {
            holder.thumbnail.setVisibility(View.VISIBLE);
            // The image level selects the drawable: 4 when checked, 5 otherwise.
            holder.thumbnail.setImageLevel(isChecked(entity) ? 4 : 5);
            LogUtils.logError("TAG", "populateViewHolder: " + isChecked(entity));
        } else {
            holder.thumbnail.setVisibility(View.GONE);
        }
    }

    private static final String TAG = "DownloadAdapter";

    private boolean isDownloadEntity(AbsEntity entity) {
        return entity instanceof DownloadEntity;
    }

    /**
     * Routes by task type to the matching Aria loader, addressed by the stored task id: types 1
     * and 7 use load, 2 uses loadGroup, 3 uses loadFtp and 4 uses loadFtpDir. Any other type does
     * nothing.
     */
    private void resumeTask(AbsEntity entity) {
        switch (entity.getTaskType()) {
            case 1:
            case 7:
                Aria.download(getContext())
                        .load(entity.getId())
                        .resume(true);
                break;
            case 2:
                Aria.download(getContext())
                        .loadGroup(entity.getId())
                        .resume(true);
                break;
            case 3:
                Aria.download(getContext())
                        .loadFtp(entity.getId())
                        .resume(true);
                break;
            case 4:
                Aria.download(getContext())
                        .loadFtpDir(entity.getId())
                        .resume(true);
                break;
        }
    }

    /**
     * Creates a new Aria task from the entity key for types 1, 7 and 3, or from the group's URL
     * list for type 2. Type 2 requires a DownloadGroupEntity, or the cast throws
     * ClassCastException, and other types are ignored.
     */
    private void createTask(AbsEntity entity) {
        switch (entity.getTaskType()) {
            case 1:
            case 7:
                Aria.download(getContext())
                        .load(entity.getKey())
                        .create();
                break;
            case 2:
                DownloadGroupEntity groupEntity = (DownloadGroupEntity) entity;
                Aria.download(getContext())
                        .loadGroup(groupEntity.getUrls())
                        .create();
                break;
            case 3:
                Aria.download(getContext())
                        .loadFtp(entity.getKey())
                        .create();
                break;
        }
    }

    /**
     * Acts only on entities that EntityValidator accepts, and only for types 1, 7, 2 and 3.
     */
    private void stopTask(AbsEntity entity) {
        if (!EntityValidator.isValid(entity)) {
            return;
        }
        switch (entity.getTaskType()) {
            case 1:
            case 7:
                Aria.download(getContext())
                        .load(entity.getId())
                        .stop();
                break;
            case 2:
                Aria.download(getContext())
                        .loadGroup(entity.getId())
                        .stop();
                break;
            case 3:
                Aria.download(getContext())
                        .loadFtp(entity.getId())
                        .stop();
                break;
        }
    }

    /**
     * Light bind used for payload updates: it refreshes speed, size text and progress but leaves
     * the label, colour and check image as they were. The total here comes from getDownsize, not
     * getFileSize.
     */
    private void updateSpeed(DownloadViewHolder holder, AbsEntity entity) {
        LogUtils.logError(TAG, "updateSpeed: ------------");
        String speed = entity.getConvertSpeed();
        holder.studyProgress.setText(speed);
        String sStr, len;
        long total = entity.getDownsize();
        len = Formatter.formatFileSize(AppContext.getContext(),total);
        long currentProgress = entity.getCurrentProgress();
        sStr = formatSize(currentProgress) + "/" + len;
        // Same percentage arithmetic as the full bind; a zero total yields 0.
        int p = total == 0 ? 0 : (int) (currentProgress * 100 / total);
        holder.sizeText.setText(sStr);
        holder.progressBar.setProgress(p);
        holder.sizeText.setVisibility(View.VISIBLE);
    }

    /**
     * The new index equals the map's current size. That holds only while every existing item has
     * its own distinct key in the map. The adapter is not notified here, so the caller must notify
     * it.
     */
    public void addEntity(DownloadEntity info) {
        items.add(info);
        keyIndexMap.put(info.getUrl(), keyIndexMap.size());
    }

    @Override
    protected void bindItem(DownloadViewHolder holder, int position, AbsEntity item) {
        populateViewHolder(holder, item);
    }

    @Override
    protected void bindPayload(DownloadViewHolder holder, int position, AbsEntity item, List<Object> payloads) {
        AbsEntity entity = (AbsEntity) payloads.get(0);
        updateSpeed(holder, entity);
    }

    /**
     * Clears the map first, so entries for entities no longer in items are dropped, then gives
     * every current item the same value.
     */
    public synchronized void setAllChecked(boolean checked) {
        checkedMap.clear();
        for (AbsEntity entity : items) {
            checkedMap.put(entity, checked);
        }
    }

    public void clearChecked() {
        setAllChecked(false);
    }

    /**
     * A missing entry reads as false, which avoids unboxing a null Boolean.
     */
    public boolean isChecked(AbsEntity entity) {
        if (checkedMap.get(entity) == null) {
            return false;
        }
        return checkedMap.get(entity);
    }

    public Integer getCheckedCount() {
        return getCheckedEntities().size();
    }

    /**
     * Collects the entities marked true. The order follows HashMap iteration, not list order.
     */
    public ArrayList<AbsEntity> getCheckedEntities() {
        ArrayList<AbsEntity> list = new ArrayList<>();
        for (AbsEntity entity : checkedMap.keySet()) {
            if (checkedMap.get(entity)) {
                list.add(entity);
            }
        }
        return list;
    }

    @Override
    protected DownloadViewHolder createHolder(View view, int type) {
        return new DownloadViewHolder(view);
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * The first toggle on an unseen entity checks it, and later toggles flip it. The row is not
     * redrawn here.
     */
    public void toggleChecked(AbsEntity entity) {
        if (checkedMap.get(entity) == null) {
            checkedMap.put(entity, true);
        } else {
            boolean c = checkedMap.get(entity);
            checkedMap.put(entity, !c);
        }
    }

    public void checkAll() {
        setAllChecked(true);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Finds the row by entity.getKey() and replaces it, passing the entity as payload so that
     * bindPayload redraws only speed, size and progress. An unknown key, or an index past the end
     * of the list, is ignored.
     */
    public synchronized void updateEntity(AbsEntity entity) {
        int index = indexOfKey(entity.getKey());
        if (index == -1 || index >= items.size()) return;
        items.set(index, entity);
        notifyItemChanged(index, entity);
    }

    /**
     * On state 7 the entity is removed, every remaining key is renumbered and the whole list is
     * redrawn. Any other state replaces the matching row and rebinds it without a payload, so the
     * label and colour update too.
     */
    public synchronized void onTaskStateChanged(AbsEntity entity) {
        // 状态 7：任务已被移除，重建索引
        if (entity.getState() == 7) {
            items.remove(entity);
            keyIndexMap.clear();
            // Renumbering is needed because removal shifts later rows down; removing b from [a, b,
            // c] moves c from index 2 to 1.
            int i = 0;
            for (AbsEntity ne : items) {
                keyIndexMap.put(getEntityKey(ne), i);
                i++;
            }
            notifyDataSetChanged();
        } else {
            int index = indexOfKey(getEntityKey(entity));
            if (index == -1 || index >= items.size()) return;
            items.set(index, entity);
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns view type 1 for single downloads, 2 for groups and -1 otherwise; getLayoutId
        // returns the same layout for all of them.
        AbsEntity entity = items.get(position);
        if (entity instanceof DownloadEntity) {
            return 1;
        } else if (entity instanceof DownloadGroupEntity) {
            return 2;
        }
        return -1;
    }

    /**
     * Linear scan over the keys with equals, returning -1 when nothing matches.
     */
    private synchronized int indexOfKey(String key) {
        for (String k : keyIndexMap.keySet()) {
            if (k.equals(key)) {
                return keyIndexMap.get(k);
            }
        }
        return -1;
    }

    @Override
    public void setData(List<AbsEntity> data) {
        // Adopts the caller's list as items, reindexes every key, then redraws all rows.
        items = data;
        keyIndexMap.clear();
        int i = 0;
        for (AbsEntity entity : data) {
            keyIndexMap.put(getEntityKey(entity), i);
            i++;
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.list_item_download_managers;
    }

    /**
     * In edit mode a click only toggles selection. Otherwise states -1, 0, 2, 3, 5 and 6 start the
     * task, creating it when the id is negative and resuming it otherwise. State 4 stops it, and
     * state 1 only logs.
     */
    private class TaskActionListener implements View.OnClickListener {
        private AbsEntity entity;

        TaskActionListener(AbsEntity entity) {
            this.entity = entity;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (isEditMode()) {
                toggleChecked(entity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            switch (entity.getState()) {
                case -1:
                case 0:
                case 2:
                case 3:
                case 5:
                case 6:
                    if (entity.getId() < 0)
                        createTask(entity);
                    else
                        resumeTask(entity);
                    break;
                case 1:
                    Log.d(TAG, "任务已完成");
                    break;
                case 4:
                    stopTask(entity);
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Finds the row views once per holder. The row click handler is attached only if
     * itemClickListener was set before the holder was created, so setting it later does not change
     * existing holders.
     */
    class DownloadViewHolder extends AbsHolder {
        TextView title, sizeText, extraInfo;
        ProgressBar progressBar;
        ImageView thumbnail;
        RelativeLayout itemLayout;
        TextView studyProgress, lengthText;

        DownloadViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.front);
            thumbnail = itemView.findViewById(R.id.iv_operation);
            title = itemView.findViewById(R.id.tv_title);
            sizeText = itemView.findViewById(R.id.tv_size);
            extraInfo = itemView.findViewById(R.id.tv_extra_info);
            progressBar = itemView.findViewById(R.id.progressbar);
            studyProgress = itemView.findViewById(R.id.tv_study_progress);
            lengthText = itemView.findViewById(R.id.tv_length);
            if (itemClickListener != null) {
                itemView.setOnClickListener(v -> {
                    // Reads the item at click time, using the holder's current adapter position.
                    itemClickListener.onItemClick(v, items.get(getAdapterPosition()));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
    }

}
