/*
 * Fills one emoticon grid page. getCount is the number of names plus one, and that extra last
 * position is the delete key. Each cell is a square ImageView itemWidth wide, created once and
 * reused through convertView, so only its picture is set again per position. Named cells take
 * their picture from EmoticonUtil.getImgByName, and the last cell shows the framework delete icon.
 */
package com.aldemex.club.utils.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * One page of emoticons: a square cell per name, then a delete cell as the last one. getItem
 * gives the emoticon name, null for the delete cell.
 */
public class EmotionGvAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> emotionNames;
    private final int itemWidth;

    public EmotionGvAdapter(Context context, List<String> emotionNames, int itemWidth) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        // An empty name list still gives one cell, the delete key.
        return emotionNames.size() + 1;
    }

    @Override
    public String getItem(int position) {
        return position < emotionNames.size() ? emotionNames.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is always one of the ImageViews built below.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // For example, itemWidth 96 gives 12 px padding on each side, leaving 72 px for the
            // picture.
            int padding = itemWidth / 8;
            imageView.setPadding(padding, padding, padding, padding);
        }
        // The picture is set on every call because a recycled view may last have shown another
        // position.
        if (position == getCount() - 1) {
            imageView.setImageResource(android.R.drawable.ic_input_delete);
        } else {
            imageView.setImageResource(EmoticonUtil.getImgByName(emotionNames.get(position)));
        }
        return imageView;
    }
}
