/*
 * Shows finished downloads as expandable groups of videos and lets the user play, select and
 * delete them. reloadDownloads reads Aria's completed tasks, sorts and groups them into mGroupMap,
 * and hands that map to the adapter. When the task count changes or the fragment resumes, it also
 * asks the server for study progress and cluster expiry and writes the answers onto the same group
 * and entity objects. Bus events and the tv_all and tv_delete buttons drive edit mode and
 * selection. Deletion removes local files, cancels the matching Aria tasks and reloads 500 ms
 * later.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.util.MediaUtil;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.util.net.NetStateManager;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.ClusterForMobile;
import com.nd.enaea.android.commune.data.model.CourseProgressListEnty;
import com.nd.enaea.android.commune.data.model.DownloadCourseProgressBean;
import com.nd.enaea.android.commune.data.model.DownloadGroupItem;
import com.nd.enaea.android.commune.data.model.MyClusterInfo;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.adapter.DownloadExpandableAdapter;
import com.nd.enaea.android.edu.study.commune.view.base.CommonOneBtnDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.study.AGVideoPlayActivity;
import com.nd.enaea.android.edu.study.commune.view.study.CircleOutOfDateFragment;
import com.nd.enaea.android.edu.study.commune.view.util.EntityValidator;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.DateUtil;
import com.nd.enaea.android.edu.study.commune.view.util.JsonUtils;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.StorageUtil;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.tracking.log.Logger;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.util.common.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * Serves as its own listener for list group clicks, child clicks and the two bottom buttons;
 * initContent registers all of them.
 */
public class DownloadIngAfterManagerFragment extends AbsSubFragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, View.OnClickListener {
    @BindView(R.id.download_bottom_hit)
    TextView mDownloadBottomHit;
    /**
     * Decides whether a child or group click changes the selection (true) or tries playback
     * (false); toggleEditMode and onEditModeEvent write it.
     */
    private boolean mEditMode;

    private FragmentActivity mActivity;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.area_operation_edit)
    LinearLayout mAreaOperation;
    /**
     * Created in initAdapter during initContent and null before that, which is why several methods
     * check it first.
     */
    protected DownloadExpandableAdapter mAdapter;
    @BindView(R.id.elist_download)
    ExpandableListView mElistDownload;
    /**
     * Cached copy of the adapter's selected count; deselect, clear and delete reset it to 0.
     */
    protected int mSelectedCount;
    @BindView(R.id.tv_empty_subtitle)
    TextView mTvEmptySubtitle;
    @BindView(R.id.empty)
    RelativeLayout mEmpty;
    @BindView(R.id.ll_empty_loader)
    LinearLayout mLlEmptyLoader;
    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;
    /**
     * Counts completed entities (videos), not groups, so that it can be compared with the
     * adapter's selected count in updateSelectAllState.
     */
    protected int mTotalCount;
    /**
     * Rebuilt by every reload; entities whose DownloadGroupItem keys are equal share one list, and
     * the progress and expiry callbacks update these same objects in place.
     */
    protected HashMap<DownloadGroupItem, List<AbsEntity>> mGroupMap = new HashMap<>();
    private List<AbsEntity> mCompleteEntities = new ArrayList<>();
    private List<DownloadCourseProgressBean> mProgressBeans = new ArrayList<>();
    /**
     * Set in onResume so that the next reload queries the server even when the task count has not
     * changed.
     */
    private boolean mForceRefresh = false;
    /**
     * Task count at the last server query; reloadDownloads skips both network calls when the count
     * matches and no refresh is forced.
     */
    private int mLastTaskCount = 0;
    /**
     * The tv_all label also serves as the select-all state: onClick compares the current text with
     * this string to choose between selecting and deselecting.
     */
    private String mSelectAllText = "全选";
    private String mCancelSelectAllText = "取消全选";
    /**
     * Replaced with the list from each successful progress response.
     */
    List<CourseProgressListEnty.ProgressMap.DtoListBean.ListBean> mCourseProgressList = new ArrayList<>();

    /**
     * Stores the event value and then calls toggleEditMode, which inverts it. So edit=false ends
     * in edit mode with every item unchecked, and edit=true ends out of edit mode with the
     * selection cleared. Exceptions, for example from an adapter that is not yet created, are
     * logged and not rethrown.
     */
    @ReceiveEvents(name = "download_manager_edit_1")
    private void onEditModeEvent(boolean edit) {
        try {
            mEditMode = edit;
            toggleEditMode();
        } catch (Exception e) {
            Logger.log("setPlanOrNoticeTips" + e.getMessage());
        }
    }

    /**
     * Bus hook that rebuilds the list from Aria without forcing server queries.
     */
    @ReceiveEvents(name = "download_manager_edit")
    private void onReloadEvent() {
        reloadDownloads();
    }


    /**
     * Builds the dialog lazily through UiUtil and registers it under the dialog's CLASS_NAME tag.
     */
    private void showOneButtonDialog(String title, String message) {
        UiUtil.showDialog(getFragmentManager(),
                () -> {
                    return CommonOneBtnDialogFragment.newInstance(title, message);
                }, CommonOneBtnDialogFragment.CLASS_NAME);
    }


    /**
     * Starts the activity with an empty bundle. The slide animation is applied only when the
     * context is an Activity, because overridePendingTransition exists only there.
     */
    public static void launchActivity(Class<? extends Activity> cls, Context context) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
        //判断是否是Activity调用startActivity();
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    public static DownloadIngAfterManagerFragment newInstance() {
        return new DownloadIngAfterManagerFragment();
    }

    /**
     * On entering edit mode (mEditMode still false) every item is unchecked first, so no stale
     * selection carries over; then the flag flips and the UI follows. mAdapter must already exist.
     */
    private void toggleEditMode() {
        if (!mEditMode) {
            mAdapter.setAllChecked(false);
        }
        mEditMode = !mEditMode;
        updateEditUi();
    }


    /**
     * Reads Aria's task list on the calling thread, then sums the sizes and sets the text inside a
     * runnable posted to the view. Example: tasks of 10 MB and 5 MB give a total of 15 MB, shown
     * next to StorageUtil's free space. If the app's external movies directory is missing, a
     * one-button dialog replaces the hint.
     */
    private void updateBottomHint() {
        List<AbsEntity> list = Aria.download(this).getTaskList();
        if (mDownloadBottomHit != null) {
            mDownloadBottomHit.post(() -> {
                long size = 0;
                if (null != list && list.size() > 0) {
                    for (AbsEntity entity : list) {
                        size += entity.getFileSize();
                    }
                }
                if (com.nd.enaea.android.hermes.frame.base.AppContext.get().getExternalFilesDir(Environment
                        .DIRECTORY_MOVIES).exists()) {
                    mDownloadBottomHit.setText(String.format(getString(R.string.download_bottom_hit_two),
                            Formatter.formatFileSize(getActivity(), size), StorageUtil.getAvailableSpace()));
                } else {
                    showOneButtonDialog(null, getResources().getString(R.string.invalid_path));
                }
            });
        }
    }


    /**
     * Tells the adapter its data changed and redraws the list; deleteSelectedItems uses it after a
     * deletion.
     */
    private void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
        mElistDownload.invalidate();
    }

    /**
     * Does the same work as refreshAdapter.
     */
    private void refreshExpandableList() {
        mAdapter.notifyDataSetChanged();
        mElistDownload.invalidate();
    }


    /**
     * Sends the cancel to the Aria loader that matches the task type: 1 and 7 use load, 2
     * loadGroup, 3 loadFtp and 4 loadFtpDir. Other types, and entities that EntityValidator
     * rejects, are left untouched.
     */
    private void cancelTask(AbsEntity entity) {
        if (!EntityValidator.isValid(entity)) {
            return;
        }
        int taskType = entity.getTaskType();

        if (taskType == 1 || taskType == 7) {
            Aria.download(getContext()).load(entity.getId()).cancel(true);
        } else if (taskType == 2) {
            Aria.download(getContext()).loadGroup(entity.getId()).cancel(true);
        } else if (taskType == 3) {
            Aria.download(getContext()).loadFtp(entity.getId()).cancel(true);
        } else if (taskType == 4) {
            Aria.download(getContext()).loadFtpDir(entity.getId()).cancel(true);
        } else {
            return;
        }


    }

    private void updateAdapterEditMode() {
        setAdapterEditMode(mEditMode);
    }

    /**
     * Leaving edit mode hides the action bar, clears the selection and resets the label to the
     * select-all text; in both cases the adapter's edit flag is then synced.
     */
    private void updateEditUi() {
        if (mEditMode) {
            mAreaOperation.setVisibility(View.VISIBLE);
        } else {
            mAreaOperation.setVisibility(View.GONE);
            clearSelection();
            mTvAll.setText(mSelectAllText);
        }
        updateAdapterEditMode();
    }


    /**
     * Deletes each entity's local .m3u8 file, whose path is built from its titles joined to its
     * circleId. Only files that exist but fail to delete are returned. Example: of three entities,
     * one file missing, one deleted and one failing, only the failing one is returned.
     */
    private ArrayList<AbsEntity> deleteLocalFiles(List<AbsEntity> entities) {
        ArrayList<AbsEntity> fileList = new ArrayList<>();
        for (AbsEntity entity : entities) {
            File file = MediaUtil.createFile(entity.getTitles() + entity.getCircleId(), ".m3u8", getActivity());
            if (file.exists() && file.isFile()) {
                if (file.delete()) {
                    System.out.println("删除单个文件" + entity.getTitles() + "成功！");
                } else {
                    System.out.println("删除单个文件" + entity.getTitles() + "失败！");
                    fileList.add(entity);
                }
            } else {
                System.out.println("删除单个文件失败：" + entity.getTitles() + "不存在！");
            }
        }
        return fileList;
    }


    /**
     * For each cluster in the server response, copies its out-of-date flag onto every matching
     * group key and onto every entity in that group's list. Success and error both end in
     * updateAdapterData, so the adapter shows whatever flags are set by then.
     */
    private void refreshCircleOutOfDate() {//刷新社群超期状态
        bindLifecycle(getAppComponent().getCourseApi().getMyClusters())
                .subscribe(new Action1<BaseEntry<MyClusterInfo>>() {
                    @Override
                    public void call(BaseEntry<MyClusterInfo> serverBaseEntry) {
                        List<ClusterForMobile> clusterForMobileList = serverBaseEntry.getData().getClusterForMobileList();
                        for (int j = 0; j < clusterForMobileList.size(); j++) {// my的所有clusterid
                            long myClusterId = clusterForMobileList.get(j).getClusterId();
                            for (DownloadGroupItem item : mGroupMap.keySet()) {
                                if (item.getClusterId() == myClusterId) {
                                    item.setCircleIsOutOfDate(clusterForMobileList.get(j).isCircleIsOutOfDate());
                                    List<AbsEntity> entities = mGroupMap.get(item);
                                    for (int k = 0; k < entities.size(); k++) {
                                        entities.get(k).setCircleIsOutOfDate(clusterForMobileList.get(j).isCircleIsOutOfDate());
                                    }
                                }
                            }


                        }
                        updateAdapterData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        updateAdapterData();
                    }
                });


    }

    /**
     * The adapter must be attached before updateEditUi, because that call reaches mAdapter;
     * initData then runs as a hook before the first notify.
     */
    private void initAdapter() {
        mAdapter = new DownloadExpandableAdapter(getActivity());
        mElistDownload.setAdapter(mAdapter);
        mElistDownload.setOnGroupClickListener(this);
        mElistDownload.setOnChildClickListener(this);
        updateEditUi();
        initData();
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Empty hook that initAdapter calls; subclasses can fill it to preload data.
     */
    protected void initData() {

    }


    /**
     * Both listener callbacks are empty, so the dialog only shows a message and closes.
     */
    private void showSingleButtonDialog(final String title, final String message) {
        UiUtil.showDialog(getFragmentManager(),
                new UiUtil.DialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        CommonSingleDialogFragment singleDialogFragment = CommonSingleDialogFragment.newInstance(title, message);
                        singleDialogFragment.setListener(new DialogActionListener() {
                            @Override
                            public void onConfirm() {
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        return singleDialogFragment;
                    }
                }, CommonSingleDialogFragment.class.getSimpleName());

    }


    /**
     * Shows content with a cancel button and a second button labelled by s;
     * SettingsIntentCallback, bound to this fragment, handles the user's choice.
     */
    private void showConfirmDialog(String content, String s) {
        UiUtil.showDialog(getFragmentManager(),
                () -> {
                    CommonDialogFragment dialog = CommonDialogFragment.newInstance(content,
                            getString(R.string.btn_cancel), s);
                    dialog.setListener(new SettingsIntentCallback(DownloadIngAfterManagerFragment.this));
                    return dialog;
                }, CommonDialogFragment.class.getSimpleName());
    }


    /**
     * Resets the count, entities, progress beans and groups, then rebuilds them all from Aria's
     * completed tasks. Server refreshes happen only when forced or when the entity count has
     * changed.
     */
    private void reloadDownloads() {
        mTotalCount = 0;
        mCompleteEntities.clear();
        mProgressBeans.clear();
        mGroupMap.clear();
        List<DownloadEntity> entities = Aria.download(this).getAllCompleteTask();
        // Aria may return null here, and that case is treated like an empty list.
        if (entities != null && !entities.isEmpty()) {
            mCompleteEntities.addAll(entities);
        }

        // The empty branch shows the placeholder and reports false; the adapter is not given the
        // cleared map, because updateAdapterData ignores empty maps.
        if (mCompleteEntities == null || mCompleteEntities.size() == 0) {
            showEmptyView();
            EventTracker.track("download_manager_button_1",
                    false);
        } else {
            hideEmptyView();

            // Sorts ascending by positionId, then by courseId. Example: (pos 2, course 5), (pos 1,
            // course 9), (pos 1, course 3) become (1,3), (1,9), (2,5).
            Collections.sort(mCompleteEntities, (entity1, entity2) -> {
                if (Integer.valueOf(entity1.getPositionId()).compareTo(Integer.valueOf(entity2.getPositionId())) != 0) {
                    return Integer.valueOf(entity1.getPositionId()).compareTo(Integer.valueOf(entity2.getPositionId()));
                } else {
                    return Integer.valueOf(entity1.getCourseId()).compareTo(Integer.valueOf(entity2.getCourseId()));
                }
            });
            AbsEntity absEntity1;
            int totalCoursesCount = 0;
            for (AbsEntity entity : mCompleteEntities) {
                absEntity1 = entity;
                // Builds the group key from circle, course id, course title, cluster name and
                // cluster id; DownloadGroupItem equality decides which entities share a group.
                DownloadGroupItem item = new DownloadGroupItem(entity.getCircleId(), String.valueOf(entity.getCourseId()), entity.getCourseTitle(), entity.getClusterName(), entity.getClusterId());
                // Counts every entity, so three videos from one course add 3.
                totalCoursesCount++;
                if (!mGroupMap.containsKey(item)) {
                    List<AbsEntity> list = new ArrayList<>();
                    list.add(absEntity1);
                    mGroupMap.put(item, list);
                } else {
                    // When the key already exists, the entity is appended only if the first entity
                    // in that list has the key's clusterId; otherwise a new one-element list
                    // replaces the stored list.
                    if (mGroupMap.get(item).get(0).getClusterId() == item.getClusterId()) {
                        mGroupMap.get(item).add(absEntity1);
                    } else {
                        List<AbsEntity> list = new ArrayList<>();
                        list.add(absEntity1);
                        mGroupMap.put(item, list);
                    }
                }
            }
            mTotalCount = totalCoursesCount;
            if (mGroupMap == null || mGroupMap.size() == 0) {
                EventTracker.track("download_manager_button_1",
                        false);
            } else {
                EventTracker.track("download_manager_button_1",
                        true);
                if (mAdapter != null) {
                    updateBottomHint();
                }
            }
            updateBottomHint();

            // Builds one progress request bean per non-null entity, pairing its courseContentId
            // with its clusterId as a string.
            for (AbsEntity entity : mCompleteEntities) {
                if (entity == null) {
                    continue;
                }
                DownloadCourseProgressBean bean = new DownloadCourseProgressBean();
                bean.setCourseContentId(entity.getCourseContentId());
                bean.setClusterId(String.valueOf(entity.getClusterId()));
                mProgressBeans.add(bean);
            }

            // Publishes the local grouping right away, so the list appears before any server
            // answers return.
            updateAdapterData();
            // Example: the count was 4 at the last query and is 3 after a deletion, so both calls
            // run; with an unchanged count and no resume, only local data is shown.
            if (mForceRefresh) {
                mForceRefresh = false;
                //强制刷新
                mLastTaskCount = mCompleteEntities.size();
                loadCourseProgress();
                refreshCircleOutOfDate();
            } else {
                if (mLastTaskCount != mCompleteEntities.size()) {
                    mLastTaskCount = mCompleteEntities.size();
                    loadCourseProgress();
                    refreshCircleOutOfDate();
                }
            }
        }

    }


    /**
     * Sends all progress beans as one JSON request. Each entity's courseContentId is parsed as an
     * int and matched against the returned rows on both content id and the group's cluster id; a
     * match copies that row's study progress onto the entity.
     */
    private void loadCourseProgress() {


        String progressJson = JsonUtils.toJson(mProgressBeans);
        bindLifecycle(getAppComponent().getCourseApi().getCourseProgressList(progressJson))
                .subscribe(new Action1<CourseProgressListEnty>() {
                    @Override
                    public void call(CourseProgressListEnty courseProgressListEnty) {
                        mCourseProgressList = courseProgressListEnty.getMap().getDtoList().getList();
                        for (DownloadGroupItem item : mGroupMap.keySet()) {
                            item.getCircleId();
                            Long clusterId = item.getClusterId();
                            List<AbsEntity> entities = mGroupMap.get(item);
                            for (int k = 0; k < entities.size(); k++) {
                                AbsEntity absEntity = entities.get(k);
                                int courseContentId = Integer.parseInt(absEntity.getCourseContentId());
                                for (int m = 0; m < mCourseProgressList.size(); m++) {
                                    if (courseContentId == mCourseProgressList.get(m).getCourseContentId()) {
                                        if (clusterId == mCourseProgressList.get(m).getClusterId()) {
                                            absEntity.setStudyProgress(mCourseProgressList.get(m).getStudyProgress());
                                        }
                                    }
                                }

                            }

                        }
                        updateAdapterData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        updateAdapterData();
                    }
                });
    }

    /**
     * Passes the map only when it is non-empty and the adapter exists; otherwise the adapter keeps
     * what it already had.
     */
    private void updateAdapterData() {
        if (mGroupMap != null && mGroupMap.size() != 0 && mAdapter != null) {
            mAdapter.setData(mGroupMap);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download_ing_after_manager;
    }

    /**
     * No page title is given to the hosting container.
     */
    @Override
    public CharSequence getPageTitle() {
        return null;
    }


    /**
     * mLlEmptyLoader stands in for all bound views: when it is null, the views are not bound and
     * nothing is touched.
     */
    protected void showEmptyView() {
        if (mLlEmptyLoader != null) {
            mLlEmptyLoader.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
            mTvEmptySubtitle.setText(R.string.download_empty_content_subtitles);
        }
    }

    /**
     * Hides both the loader and the empty container so that the list shows through.
     */
    protected void hideEmptyView() {
        if (mLlEmptyLoader != null) {
            mLlEmptyLoader.setVisibility(View.GONE);
            mEmpty.setVisibility(View.GONE);
        }
    }


    /**
     * Clears the selection through the adapter and resets the cached count; nothing happens before
     * the adapter exists.
     */
    public void deselectAll() {
        if (mAdapter != null) {
            mAdapter.clearSelection();
            mSelectedCount = 0;
        }
    }

    /**
     * Sets the cached count to mTotalCount, the entity count, so updateSelectAllState sees every
     * item as selected.
     */
    public void selectAll() {
        if (mAdapter != null) {
            mAdapter.selectAll();
            mSelectedCount = mTotalCount;
        }
    }

    public void clearSelection() {
        if (mAdapter != null) {
            mAdapter.clearSelection();
            mSelectedCount = 0;
        }
    }

    /**
     * With isSelectAll, every entity in every group is passed through the adapter's toggleItem
     * before the selected entities are read; onClick always passes false.
     */
    public void deleteSelected(boolean isSelectAll) {
        List<AbsEntity> entitiesBeingDeleted;
        List<AbsEntity> needCancle;
        if (isSelectAll) {
            for (DownloadGroupItem item : mGroupMap.keySet()) {
                List<AbsEntity> entities = mGroupMap.get(item);
                for (int k = 0; k < entities.size(); k++) {
                    AbsEntity absEntity = entities.get(k);
                    mAdapter.toggleItem(absEntity);
                    updateSelectAllState();
                }
            }
            entitiesBeingDeleted = mAdapter.getSelectedEntities();
        } else {
            entitiesBeingDeleted = mAdapter.getSelectedEntities();
        }

        // Entities are matched to failed deletions by title. Those whose files could not be
        // removed are kept out of cancellation, so their Aria task remains and they show up again
        // after the reload.
        List<AbsEntity> hasCacheEntities = new ArrayList<>();
        ArrayList<AbsEntity> absEntities = deleteLocalFiles(entitiesBeingDeleted);
        if (absEntities != null && absEntities.size() > 0) {
            showToast("有" + absEntities.size() + "个文件删除失败");
            for (int i = 0; i < entitiesBeingDeleted.size(); i++) {
                AbsEntity absEntity = entitiesBeingDeleted.get(i);
                // keep only entities whose local file was deleted
                boolean deleteFailed = false;
                for (int j = 0; j < absEntities.size(); j++) {
                    if (absEntity.getTitles().equals(absEntities.get(j).getTitles())) {
                        deleteFailed = true;
                        break;
                    }
                }
                if (!deleteFailed) {
                    hasCacheEntities.add(absEntity);
                }
            }
            needCancle = hasCacheEntities;
        } else {
            needCancle = entitiesBeingDeleted;
            // The success toast and delete tracking run only when every local file was removed or
            // was already missing.
            showToast("课程已删除");
            EventTracker.track("download_delete",
                    "cached");
        }
        for (AbsEntity entity : needCancle) {
            cancelTask(entity); //删文件
        }
        // The Handler attaches to the calling thread's looper. The reload runs 500 ms after the
        // cancels are issued, so the list is rebuilt from the completed tasks Aria still holds.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                reloadDownloads();
            }
        }, 500);

        updateSelectAllState();
    }


    /**
     * Reads the count from the adapter and gives 0 before the adapter exists.
     */
    public int getSelectedCount() {
        return mAdapter != null ? mAdapter.getSelectedCount() : 0;
    }


    /**
     * Rapid repeat clicks and children in expired clusters are rejected early. In edit mode a
     * click toggles the child's selection. Otherwise playback needs the local file, Wi-Fi and a
     * server access check. Every path reports the click to Sensors and returns false.
     */
    @Override
    @SensorsDataInstrumented
    public boolean onChildClick(ExpandableListView expandableListView, View view, final int groupPosition, final int childPosition, long id) {
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(expandableListView, view, groupPosition, childPosition);
            return false;
        }
        final AbsEntity entity = (AbsEntity) mAdapter.getChild(groupPosition, childPosition);
        if (entity.isCircleIsOutOfDate()) {
            showToast("已失效,课程无法观看");
            SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(expandableListView, view, groupPosition, childPosition);
            return false;
        }
        if (mEditMode) {
            mAdapter.toggleItem(entity);
            updateSelectAllState();
        } else {
            if (MediaUtil.isFileExist(entity.getTitles(), getActivity())) {
                // Off Wi-Fi only the traffic confirmation dialog is shown; this path starts no
                // playback.
                if (!NetStateManager.isWifi()) {
                    showConfirmDialog(getString(R.string.Need_traffic), getString(R.string.string));
                } else {
                    // Non-numeric course or content ids are sent as 0 because of the toLong
                    // default.
                    bindLifecycle(getAppComponent().getCourseApi().checkCourseAccess(StringUtils.toLong(entity.getCourseId(), 0L), StringUtils.toLong(entity.getCourseContentId(), 0L), entity.getCircleId()))
                            .subscribe(new Action1<BaseEntry>() {
                                @Override
                                public void call(BaseEntry baseEntry) {
                                    LogUtils.logError("TAG", "avoid:-----333---- " + baseEntry);
                                    // A response code of 0 grants access; any other code shows the
                                    // class-transfer toast.
                                    if (baseEntry.getCode() == 0) {
                                        Intent intent = new Intent(getActivity(), AGVideoPlayActivity.class);
                                        intent.putExtra("titles", entity.getTitles());
                                        intent.putExtra("title", entity.getTitlt());
                                        intent.putExtra("isLocalPlay", true);
                                        intent.putExtra("circleId", "" + entity.getCircleId());
                                        intent.putExtra("courseId", entity.getCourseId());
                                        intent.putExtra("clusterId", entity.getClusterId()); //社群id
                                        intent.putExtra("courseContentId", entity.getCourseContentId());
                                        // Adds one day (86,400,000 ms) to the course end time.
                                        // Example: a course ending at midnight stays playable
                                        // until midnight of the next day; after that the
                                        // expired-circle dialog opens instead.
                                        if (DateUtil.toMillis(entity.getCourseEndTime()) + 1000 * 60 * 60 * 24 > System.currentTimeMillis()) {
                                            intent.putExtra("circleIsOutOfDate", false); //此课程社群未过期
                                            startActivity(intent);
                                        } else {
                                            UiUtil.showDialog(getFragmentManager(),
                                                    new UiUtil.DialogBuilder<CircleOutOfDateFragment>() {
                                                        public CircleOutOfDateFragment build() {
                                                            return CircleOutOfDateFragment.newInstance(2);
                                                        }
                                                    }, CircleOutOfDateFragment.TAG);

                                        }
                                    } else {
                                        showToast("转班导致课件不可观看");
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    showToast(getString(R.string.server_exception_and_retry));
                                }
                            });
                }
            } else {
                // The entity exists in Aria but its file is gone, so the list is reloaded to match
                // what is on disk.
                showToast(getString(R.string.video_had_been_deleted));
                reloadDownloads();
            }
        }
        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(expandableListView, view, groupPosition, childPosition);
        return false;
    }


    /**
     * tv_all switches between selecting and deselecting everything based on its current label.
     * tv_delete refreshes the count from the adapter and deletes only when at least one item is
     * selected.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                if (mTvAll.getText().equals(mSelectAllText)) {
                    selectAll();
                    mTvAll.setText(mCancelSelectAllText);
                } else {
                    deselectAll();
                    mTvAll.setText(mSelectAllText);
                }
                break;
            case R.id.tv_delete:
                mSelectedCount = getSelectedCount();
                if (mSelectedCount > 0) {
                    deleteSelectedItems(false);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * In edit mode a group click selects or deselects the whole group. Returning false leaves
     * ExpandableListView's default expand and collapse behavior in place.
     */
    @Override
    @SensorsDataInstrumented
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(expandableListView, view, groupPosition);
            return false;
        }
        DownloadGroupItem group = (DownloadGroupItem) mAdapter.getGroup(groupPosition);
        if (mEditMode) {
            mAdapter.toggleGroup(group);
            updateSelectAllState();
            LogUtils.logError("TAG", "onGroupClick: ----" + mSelectedCount);
        }
        SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(expandableListView, view, groupPosition);
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Marks the next reload as forced, so server progress and expiry are fetched again on every
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        mForceRefresh = true;
        reloadDownloads();
    }

    /**
     * Both buttons route to onClick, which tells them apart by view id.
     */
    public void bindClickListeners() {
        mTvAll.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
    }


    /**
     * Listeners are bound before initAdapter, and the adapter is created before any reload can
     * reach it.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        mActivity = getActivity();
        bindClickListeners();
        initAdapter();
    }

    /**
     * After deletion, edit mode is left if it was on, the cached count is zeroed and the list is
     * redrawn; the delayed reload then replaces the data.
     */
    public void deleteSelectedItems(boolean isSelectAll) {

        deleteSelected(isSelectAll);
        if (mEditMode) {
            toggleEditMode();
        }
        mSelectedCount = 0;
        refreshAdapter();
    }

    /**
     * Shows the cancel-select-all text only when the adapter's selected count equals mTotalCount.
     * Example: 5 entities with 5 selected show cancel; 4 selected show select-all.
     */
    public void updateSelectAllState() {
        mSelectedCount = getSelectedCount();
        if (mTotalCount == mSelectedCount) {
            mTvAll.setText(mCancelSelectAllText);
        } else {
            mTvAll.setText(mSelectAllText);
        }

    }

    /**
     * Does nothing until initAdapter has created the adapter.
     */
    public void setAdapterEditMode(boolean editMode) {
        if (mAdapter != null) {
            mAdapter.setEditMode(editMode);
        }
    }
}
