/*
 * Adds a load-more footer that is inflated once and installed at construction, removed when
 * loading finishes, and put back by reset.
 */
package com.aldemex.club.adapter.recy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldemex.club.R;

import java.util.List;

/**
 * 添加底部布局的Recyclerview适配器
 *
 * @param <T>
 */
public abstract class RecyclerFootAdapter<T, VH extends RecyclerView.ViewHolder> extends ParallaxRecyclerAdapter<T, VH> {
    /**
     * Kept across removals so that reset can reinstall the same view.
     */
    public TextView loadMoreTv;

    public RecyclerFootAdapter(Context context, List<T> data) {
        super(context, data);
        init();
    }

    private void init() {
        loadMoreTv = (TextView) View.inflate(mContext, R.layout.layout_load_more, null);
        setFootView(loadMoreTv);
    }

    /**
     * Restores the footer only when it is absent, so repeated calls do not replace it.
     */
    public void reset() {
        if (!isFootView()) {
            setFootView(loadMoreTv);
        }
    }

    /**
     * 加载完成
     */
    public void loadMoreComplete() {
        removeFootView();
    }

    /**
     * Starts with null data, which the item count treats as zero rows.
     */
    public RecyclerFootAdapter(Context context) {
        this(context, null);
    }
}
