/*
 * Feeds a grid with one image view per post picture, each loaded from the picture's address
 * through BitmapUtil. replaceAll copies the given list into the adapter's own list and redraws, so
 * later changes to the caller's list do not show until it is called again. getImageUrls gives the
 * same addresses in the same order, so a grid position is also an index into that list.
 */
package com.aldemex.club.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.aldemex.club.domain.Talk;
import com.aldemex.club.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post in a grid, each filling its cell, 96dp high.
 */
public class PictureAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The adapter's own copy, never null: a null list given to replaceAll just leaves it empty.
     */
    private final List<Talk.Picture> pictures = new ArrayList<>();

    public PictureAdapter(Context context, List<Talk.Picture> pictures) {
        this.context = context;
        replaceAll(pictures);
    }

    public void replaceAll(List<Talk.Picture> list) {
        pictures.clear();
        if (list != null) {
            pictures.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The pictures' addresses, in grid order, for the picture viewer.
     */
    public ArrayList<String> getImageUrls() {
        ArrayList<String> urls = new ArrayList<>();
        for (Talk.Picture picture : pictures) {
            urls.add(picture.getFile_url());
        }
        return urls;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Talk.Picture getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // 96dp turned into pixels for this screen: at density 2.0 a cell is 192 pixels high,
            // and its width fills the column.
            int side = (int) (96 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, side));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Runs for new and reused views alike, so a recycled cell gets the picture of its new
        // position.
        BitmapUtil.setNetworkImage(getItem(position).getFile_url(), imageView);
        return imageView;
    }
}
