/*
 * Shows a paged list of dynamics, each with a picture, a plate title, an excerpt, a comment count
 * and a hit count. refreshData swaps in a new list and reports whether it did, while notifity
 * appends a page to whatever list is current. getView reuses rows through a ViewHolder kept in
 * each view's tag.
 */
package com.aldemex.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.domain.Dynamic;
import com.aldemex.club.utils.BitmapUtil;

import java.util.List;

public class DynamicAdapter extends BaseAdapter {

    private List<Dynamic> dynamics;
    private Context context;
    private LayoutInflater inflater;

    public DynamicAdapter(List<Dynamic> dynamics, Context context) {
        this.dynamics = dynamics;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 分页刷新
     */
    public boolean refreshData(List<Dynamic> data) {
        // Null or empty data returns false and keeps the old rows, so the caller can tell that
        // nothing was refreshed.
        if (data == null || data.size() < 1) {
            return false;
        }
        // Stores the caller's list reference without copying it, so later notifity calls append
        // into that same caller-owned list.
        dynamics = data;
        notifyDataSetChanged();
        return true;
    }

    /**
     * 分页加载
     */
    public void notifity(List<Dynamic> data) {
        // Null or empty pages are ignored without a redraw.
        if (data == null || data.size() < 1) {
            return;
        }
        dynamics.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dynamics.size();
    }

    @Override
    public Object getItem(int i) {
        return dynamics.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, not a stable key.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dynamic_item_layout, viewGroup,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Dynamic dynamic = dynamics.get(i);
        BitmapUtil.setNetworkImage(dynamic.getImage(),holder.picture);
        holder.plate.setText(dynamic.getTitle());
        holder.title.setText(dynamic.getExcerpt());
        holder.msgNum.setText(dynamic.getComment_count());
        holder.readeNum.setText(dynamic.getHits());
        return convertView;
    }

    /**
     * Holds the five row views found once at inflation, so later binds avoid repeated lookups.
     */
    class ViewHolder {
        ImageView picture;
        TextView plate;
        TextView title;
        TextView msgNum;
        TextView readeNum;

        public ViewHolder(View v) {
            picture = (ImageView) v.findViewById(R.id.dynamic_item_picture_iv);
            plate = (TextView) v.findViewById(R.id.dynamic_item_plate_tv);
            title = (TextView) v.findViewById(R.id.dynamic_item_title_tv);
            msgNum = (TextView) v.findViewById(R.id.dynamic_item_msg_num_tv);
            readeNum = (TextView) v.findViewById(R.id.dynamic_item_reade_num_tv);
        }
    }
}
