/*
 * Shows home letters as rows with an icon image, a name and a creation time. The list is held by
 * reference and read directly by getCount and getView. Rows are recycled through a
 * HomeLetterHolder stored in each view's tag.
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
import com.aldemex.club.domain.HomeLetter;
import com.aldemex.club.utils.BitmapUtil;

import java.util.List;

public class HomeLetterAdapter extends BaseAdapter {
    /**
     * The fields are package-private and have no refresh method, so changes to this list show only
     * after an external notifyDataSetChanged call.
     */
    List<HomeLetter> homeLetters;
    Context context;
    LayoutInflater inflater;

    public HomeLetterAdapter(List<HomeLetter> homeLetters, Context context) {
        this.homeLetters = homeLetters;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return homeLetters.size();
    }

    @Override
    public Object getItem(int i) {

        return homeLetters.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View conterview, ViewGroup viewGroup) {
        HomeLetterHolder holder;
        // A null convertView means a new row must be inflated and tagged with its holder.
        // Otherwise the holder is read back from the tag, which assumes every recycled view came
        // from this adapter.
        if (conterview == null) {
            conterview = inflater.inflate(R.layout.letter_home_item, viewGroup, false);
            holder = new HomeLetterHolder(conterview);
            conterview.setTag(holder);
        } else {
            holder = (HomeLetterHolder) conterview.getTag();
        }

        HomeLetter homeletter = homeLetters.get(i);

        BitmapUtil.setNetworkImage(homeletter.getIndex_img(), holder.iconIv);

        holder.nameTv.setText(homeletter.getName());
        holder.timeTv.setText(homeletter.getCreat_time());
        return conterview;
    }

    /**
     * Caches the name, time and icon views of one row.
     */
    class HomeLetterHolder {
        TextView nameTv;
        TextView timeTv;
        ImageView iconIv;

        public HomeLetterHolder(View view) {
            nameTv = (TextView) view.findViewById(R.id.letter_name_tv);
            timeTv = (TextView) view.findViewById(R.id.letter_home_time_tv);
            iconIv = (ImageView) view.findViewById(R.id.letter_home_icon_niv);

        }
    }
}
