/*
 * Supplies the item rows of a header/footer RecyclerView adapter from a list of ClusterForMobile
 * entries, one row per entry. onCreateInnerViewHolder inflates the row layout, and
 * SimpleViewHolder binds its views through ButterKnife. onBindInnerViewHolder hands each row to
 * bindItem, which fills the name, class, dates and status badge. bindItem also highlights the row
 * whose circle id matches the cluster held by ClusterCache. setClusters replaces the list, and
 * every row root carries the shared click listener with its cluster as the view tag.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.project;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nd.enaea.android.util.common.StringUtils;
import com.nd.enaea.android.commune.data.cache.ClusterCache;
import com.nd.enaea.android.commune.data.model.ClusterForMobile;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 项目列表适配器
 */

public class ProjectListInterMediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<ProjectListInterMediary.SimpleViewHolder> {

    /**
     * Supplies the Resources for the status colours and badge drawables in bindItem.
     */
    private FragmentActivity activity;
    /**
     * One listener serves every row root; it identifies the tapped cluster from the root's tag.
     */
    private View.OnClickListener clickListener;

    public ProjectListInterMediary(FragmentActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.clickListener = listener;
        // Starting with an empty list means getInnerCount returns 0 until setClusters is called.
        clusters = new ArrayList<ClusterForMobile>();
    }

    /**
     * position indexes clusters directly. For a null entry only the top marker is updated, and the
     * other views keep what a recycled holder last showed.
     */
    private void bindItem(SimpleViewHolder holder, int position) {
        // Only the first row shows mItemView; every other row hides it, and GONE means it takes no
        // space.
        if (position == 0){
            holder.mItemView.setVisibility(View.VISIBLE);
        }else{
            holder.mItemView.setVisibility(View.GONE);
        }
        final ClusterForMobile cluster = clusters.get(position);
        if (null == cluster) {
            return;
        }
        // The current cluster is read from ClusterCache on each bind, so a change there shows once
        // rows are bound again.
        final ClusterForMobile clusterForMobile = ClusterCache.getCluster();
        // Rows match by circle id. For example, a cached circle id of 7 selects only the row whose
        // getCircleId() is 7, turning on its selected states, its label and its image.
        if (clusterForMobile != null && clusterForMobile.getCircleId() == cluster.getCircleId()){
            holder.mLlProject.setSelected(true);
            holder.mIvOperation.setSelected(true);
            holder.mLlRoot.setSelected(true);
            holder.mTvCurrentProject.setVisibility(View.VISIBLE);
            holder.mImageView.setVisibility(View.VISIBLE);
        }else{
            holder.mLlProject.setSelected(false);
            holder.mIvOperation.setSelected(false);
            holder.mLlRoot.setSelected(false);
            holder.mTvCurrentProject.setVisibility(View.GONE);
            holder.mImageView.setVisibility(View.INVISIBLE);
        }
        holder.mTvProjectName.setText(cluster.getClusterName());
        holder.mTvValue.setText("班级："+cluster.getCircleName());
        // The date text is blanked only when both dates are empty. If only the end is empty, the
        // text is the start followed by 至 with nothing after it.
        if (StringUtils.isEmpty(cluster.getStart()) && StringUtils.isEmpty(cluster.getEnd())){
            holder.mTvTimeValue.setText("");
        }else{
            holder.mTvTimeValue.setText(cluster.getStart() + "至" + cluster.getEnd());
        }
        // Status 1, 2 and 3 choose the badge text, colour and background. Any other value sets
        // none of them, so the badge keeps what a recycled holder last showed.
        if (1 == cluster.getStatus()){
            holder.mTvProjectProcessing.setText("进行中");
            holder.mTvProjectProcessing.setTextColor(activity.getResources().getColor(R.color.red_e2));
            // A running project gets its own background when it is also the current cluster.
            // Otherwise it uses the same background as a project that has not started.
            if (clusterForMobile != null && clusterForMobile.getCircleId() == cluster.getCircleId()){
                Drawable drawable = activity.getResources().getDrawable(R.drawable.processing_project_background);
                holder.mTvProjectProcessing.setBackgroundDrawable(drawable);
            }else{
                Drawable drawable = activity.getResources().getDrawable(R.drawable.processing_project_backgroundss);
                holder.mTvProjectProcessing.setBackgroundDrawable(drawable);
            }
        }else if (2 == cluster.getStatus()){
            holder.mTvProjectProcessing.setText("未开始");
            holder.mTvProjectProcessing.setTextColor(activity.getResources().getColor(R.color.red_e2));
            Drawable drawable = activity.getResources().getDrawable(R.drawable.processing_project_backgroundss);
            holder.mTvProjectProcessing.setBackgroundDrawable(drawable);
        }else if (3 == cluster.getStatus()){
            holder.mTvProjectProcessing.setText("已结束");
            holder.mTvProjectProcessing.setTextColor(activity.getResources().getColor(R.color.black_6d));
            Drawable drawable = activity.getResources().getDrawable(R.drawable.processing_project_backgrounds);
            holder.mTvProjectProcessing.setBackgroundDrawable(drawable);
        }
        // The tag is set on every bind because holders are reused, so the listener always reads
        // the cluster shown in that row now.
        holder.mLlRoot.setOnClickListener(clickListener);
        holder.mLlRoot.setTag(cluster);
    }

    @Override
    public SimpleViewHolder onCreateInnerViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_mine_project, viewGroup, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public int getInnerCount() {
        return clusters.size();
    }

    @Override
    public void onBindInnerViewHolder(SimpleViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    /**
     * Always null; rows take their data straight from clusters in bindItem.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * All rows share view type 0, matching the single layout inflated in onCreateInnerViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_operation)
        ImageView mIvOperation;
        @BindView(R.id.tv_project_name)
        TextView mTvProjectName;
        @BindView(R.id.ll_project)
        LinearLayout mLlProject;
        @BindView(R.id.tv_value)
        TextView mTvValue;
        @BindView(R.id.ll_class)
        LinearLayout mLlClass;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_time_value)
        TextView mTvTimeValue;
        @BindView(R.id.ll_time)
        LinearLayout mLlTime;
        @BindView(R.id.ll_root)
        RelativeLayout mLlRoot;
        @BindView(R.id.tv_current_project)
        TextView mTvCurrentProject;
        @BindView(R.id.tv_project_processing)
        TextView mTvProjectProcessing;
        @BindView(R.id.item_view)
        View mItemView;
        @BindView(R.id.imageView)
        ImageView mImageView;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    List<ClusterForMobile> clusters ;

    /**
     * Keeps the caller's list object itself, so later changes to it show up in the next count and
     * bind. Nothing in this class redraws the rows.
     */
    public void setClusters(List<ClusterForMobile> clusters) {
        this.clusters = clusters;
    }
}
