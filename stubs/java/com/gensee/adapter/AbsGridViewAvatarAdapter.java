/* Stand-in for the Gensee live SDK (not served): grid adapter of chat expressions. The expression
 * images belong to the SDK and are not here, so the grid is empty; a subclass gives the item layout
 * and the holder that finds the image view in it. */
package com.gensee.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsGridViewAvatarAdapter extends BaseAdapter {
    protected final Context context;
    protected final SelectAvatarInterface selectAvatar;
    protected final int targetHeight;
    protected final int targetWidth;
    private final List<Drawable> expressions = new ArrayList<>();

    public AbsGridViewAvatarAdapter(Context context, SelectAvatarInterface selectAvatar, int targetHeight, int targetWidth) {
        this.context = context;
        this.selectAvatar = selectAvatar;
        this.targetHeight = targetHeight;
        this.targetWidth = targetWidth;
    }

    protected abstract int getChatGvItemLyId();

    protected abstract AbsGridViewHolder getGridViewHolder(View view);

    @Override
    public int getCount() {
        return expressions.size();
    }

    @Override
    public Object getItem(int position) {
        return expressions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsGridViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getChatGvItemLyId(), parent, false);
            holder = getGridViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AbsGridViewHolder) convertView.getTag();
        }
        holder.bind(expressions.get(position));
        return convertView;
    }

    public abstract class AbsGridViewHolder {
        private final ImageView image;

        public AbsGridViewHolder(View item) {
            image = item.findViewById(getChatExpressionIvId());
        }

        protected abstract int getChatExpressionIvId();

        void bind(Drawable drawable) {
            if (image != null) {
                image.setImageDrawable(drawable);
            }
        }
    }
}
