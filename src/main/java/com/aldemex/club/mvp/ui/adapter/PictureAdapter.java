package com.aldemex.club.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aldemex.club.app.App;
import com.aldemex.club.utils.ImageConfigImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post or suggestion for a photo grid: one centre-cropped ImageView per URL,
 * loaded through the app's ImageLoader. A tap on a picture reports the view and its index.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.Holder> {

    private Context context;
    protected List<String> pictures;
    private OnItemClickListener onItemClickListener;

    public PictureAdapter(Context context) {
        this(context, null);
    }

    public PictureAdapter(Context context, List<String> pictures) {
        this.context = context;
        this.pictures = pictures == null ? new ArrayList<>() : pictures;
    }

    /**
     * Shows these pictures instead of the current ones.
     */
    public void updateData(List<String> pictures) {
        this.pictures = pictures == null ? new ArrayList<>() : pictures;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Holder holder = new Holder(imageView);
        // The index is read when tapped, so a rebound holder reports its current picture.
        imageView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.index);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.index = position;
        App.getApp().getAppComponent().imageLoader().loadImage(context, ImageConfigImpl.builder()
                .url(pictures.get(position))
                .imageView((ImageView) holder.itemView)
                .build());
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        /** The picture this holder shows; a grid that binds holders itself leaves getAdapterPosition() unset. */
        int index;

        Holder(ImageView itemView) {
            super(itemView);
        }
    }
}
