/*
 * Extends the base list adapter with an optional header row at adapter position 0 and an optional
 * footer row at the last position, placed around the data rows. The header is wrapped in a
 * relative layout that a scroll listener shifts down by half the list's vertical scroll offset,
 * which gives the parallax effect and can also clip its drawing. While a header is present, every
 * data mutation adds one to the data index to get the adapter position, so row notifications land
 * on the right rows. Item count, view type, binding and holder creation all work out the row
 * layout from whether the header and footer fields are null.
 */
package com.aldemex.club.adapter.recy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import java.util.List;

public abstract class ParallaxRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerBaseAdapter<T, VH> {
    /**
     * The header moves at half the scroll speed: a 200 px scroll offset translates it by 100 px.
     */
    private static final float SCROLL_MULTIPLIER = 0.5f;
    /**
     * Non-null means a header row occupies adapter position 0, and data index i is then adapter
     * position i + 1.
     */
    private CustomWrapper mHeader;

    private boolean mShouldClipView;
    private OnParallaxScroll mOnParallaxScroll;
    private OnItemClickEvent mOnItemClickEvent;
    private OnItemLongClickEvent mOnItemLongClickEvent;
    /**
     * Non-null means the last adapter position is the footer row rather than data.
     */
    private View mFootView;

    /**
     * 头部布局
     */
    public static final int HEADER = 2;
    /**
     * 内容布局
     */
    public static final int BODY = 1;
    /**
     * 底部布局
     */
    public static final int FOOT = 3;

    public ParallaxRecyclerAdapter(Context context, List<T> data) {
        super(context, data);
    }

    public ParallaxRecyclerAdapter(Context context) {
        super(context);
    }

    /**
     * 设置item点击监听事件
     *
     * @param onItemClickEvent
     */
    public void setOnItemClickEvent(OnItemClickEvent onItemClickEvent) {
        mOnItemClickEvent = onItemClickEvent;
    }

    /**
     * 设置item长按监听事件
     *
     * @param onItemLongClickEvent
     */
    public void setOnItemLongClickEvent(OnItemLongClickEvent onItemLongClickEvent) {
        mOnItemLongClickEvent = onItemLongClickEvent;
    }

    public void setOnParallaxScroll(OnParallaxScroll onParallaxScroll) {
        mOnParallaxScroll = onParallaxScroll;
    }

    /**
     * @param shouldClipView should the view be clipped to its bounds
     */
    public void setShouldClipView(boolean shouldClipView) {
        mShouldClipView = shouldClipView;
    }

    public void setParallaxHeader(View header, RecyclerView recyclerView) {
        setParallaxHeader(header, recyclerView, false);
    }

    /**
     * Wraps the header in a layout that can clip it and gives the wrapper RecyclerView layout
     * params so it can be a row. When a list is given, the header is translated again on every
     * scroll. With a null list the header is still shown but without parallax, which is how
     * setHeader uses it.
     */
    public void setParallaxHeader(View header, RecyclerView recyclerView, boolean shouldClipView) {
        mShouldClipView = shouldClipView;
        mHeader = new CustomWrapper(header.getContext(), shouldClipView);
        mHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeader.addView(header, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    super.onScrolled(view, dx, dy);
                    if (mHeader != null) {
                        // Uses the list's total scroll offset rather than dy, so the translation
                        // is absolute and does not drift from summing deltas.
                        int offset = view.computeVerticalScrollOffset();
                        translateHeader(offset);
                    }
                }
            });
        }
    }


    /**
     * The data mutators below use this to decide whether to shift positions by one.
     */
    public boolean isHeaderView() {
        return mHeader != null;
    }

    public void setHeader(View headerView) {
        setParallaxHeader(headerView, null);
    }

    public View getHeader() {
        return mHeader;
    }

    public void removeHeaderView() {
        // mHeader is cleared first, then the header row at position 0 is reported removed.
        if (mHeader != null) {
            mHeader = null;
            notifyItemRemoved(0);
        }
    }

    /**
     * 判断是否有底部布局
     *
     * @return true表示有底部布局
     */
    public boolean isFootView() {
        return mFootView != null;
    }

    /**
     * 设置底部布局
     */
    public void setFootView(View footView) {
        // Only stores the view and gives it row layout params; unlike addFootView, it notifies no
        // change.
        this.mFootView = footView;
        mFootView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 添加底部布局
     */
    public void addFootView(View footView) {
        // Drops any current footer first, then installs the new one and refreshes the whole list
        // because the row count may have changed.
        removeFootView();
        this.mFootView = footView;
        mFootView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        notifyDataSetChanged();
    }

    /**
     * 移除底部布局
     */
    public void removeFootView() {
        if (mFootView != null) {
            // The footer is the last adapter position, so the index is computed while mFootView is
            // still set and still counted.
            removeItem(getItemCount() - 1);
            mFootView = null;
        }
    }

    public View getFootView() {
        return mFootView;
    }

    /**
     * Takes the raw scroll offset: of = 200 gives ofCalculated = 100, which is used both as the
     * translation and as the extra clip height.
     */
    public void translateHeader(float of) {
        float ofCalculated = of * SCROLL_MULTIPLIER;

        // The header is translated in either mode; the wrapper clips it only in clip mode.
        //higher API
        if (Build.VERSION.SDK_INT >= 11) {
            mHeader.setTranslationY(ofCalculated);
        } else {
            // Below API 11 there is no translation property, so a zero-duration animation with
            // fill-after holds the view at the offset.
            TranslateAnimation anim = new TranslateAnimation(0, 0, ofCalculated, ofCalculated);
            anim.setFillAfter(true);
            anim.setDuration(0);
            mHeader.startAnimation(anim);
        }
        mHeader.setClipY(Math.round(ofCalculated));

        if (mOnParallaxScroll != null) {
            // Fraction of the header scrolled: offset 200 on a 400 px header gives 100 / (400 *
            // 0.5) = 0.5, capped at 1 once the scroll reaches the header height. A zero-height
            // header yields 1 for any positive offset.
            float left = Math.min(1, ofCalculated / (mHeader.getHeight() * SCROLL_MULTIPLIER));
            mOnParallaxScroll.onParallaxScroll(left, of, mHeader);
        }
    }

    @Override
    public void addToHeader(T elem) {
        if (isHeaderView()) {
            add(elem, 1);
        } else {
            super.addToHeader(elem);
        }
    }

    @Override
    public void add(T elem, int position) {
        if (isHeaderView()) {
            // add inserts at position; the notification is shifted by one for the
            // header.
            mData.add(position, elem);
            notifyItemInserted(position + 1);
        } else {
            super.add(elem, position);
        }
    }

    @Override
    public void addAll(List<T> elem, int index) {
        if (isHeaderView()) {
            // Null or empty lists are ignored, and so is an index past the end; an index equal to
            // the size appends.
            if (elem == null || elem.size() <= 0 || index > mData.size()) {
                return;
            }
            mData.addAll(index, elem);
            notifyItemRangeInserted(index + 1, elem.size());
        } else {
            super.addAll(elem, index);
        }
    }

    @Override
    public void set(int index, T elem) {
        if (isHeaderView()) {
            mData.set(index, elem);
            // With the header in row 0, data index 2 is adapter row 3.
            notifyItemChanged(index + 1);
        } else {
            super.set(index, elem);
        }
    }

    @Override
    public void remove(int elem) {
        if (isHeaderView()) {
            // elem is a data index, and List.remove(int) removes by position, not by object.
            mData.remove(elem);
            notifyItemRemoved(elem + 1);
        } else {
            super.remove(elem);
        }
    }

    @Override
    public void clear() {
        if (isHeaderView()) {
            if (mData.size() > 0) {
                int size = mData.size();
                mData.clear();
                // Data rows start at adapter position 1, so the removed range covers 1 to size and
                // the header and footer rows stay in place.
                notifyItemRangeRemoved(1, size);
            }
        } else {
            super.clear();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, three items and a footer the count is 5: position 0 is HEADER, 4 is FOOT
        // and 1 to 3 are BODY. The header check comes first, so with empty data position 0 is
        // HEADER and position 1 is FOOT.
        return ((mHeader != null && position == 0) ? HEADER : ((mFootView != null && position == getItemCount() - 1) ? FOOT : BODY));
    }

    @Override
    public int getItemCount() {
        // The header and footer each add one row to the data size, and null data counts as zero.
        int count = 0;
        if (mHeader != null)
            ++count;
        if (mFootView != null)
            ++count;
        if (mData != null) {
            count += mData.size();
        }
        return count;
    }

    /**
     * Counts data rows only, without the header and footer.
     */
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Header and footer rows are plain views with nothing to bind, so only data rows reach
        // onBindData.
        if ((mHeader == null || position != 0) && (mFootView == null || position != getItemCount() - 1)) {
            if (mHeader == null) {
                T bean = mData.get(position);
                onBindData(holder, bean, position);

            } else {
                // With a header, adapter position 1 maps to data index 0, and the data index
                // rather than the adapter position is passed on.
                T bean = mData.get(position - 1);
                onBindData(holder, bean, position - 1);
            }
        }
    }

    @Override
    public VH onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // The header holder wraps the single shared wrapper view. Any type other than HEADER (when
        // a header exists) or BODY gets the footer view.
        if (viewType == HEADER && mHeader != null) {
            vh = new HeaderHolder(mHeader);
        } else if (viewType == BODY) {
            vh = createHolder(parent, viewType);
            // Listeners are wired only if they were already set when the holder was created. The
            // field is read again on each click, so replacing one non-null listener with another
            // still takes effect.
            if (mOnItemClickEvent != null) {
                final RecyclerView.ViewHolder finalVh = vh;
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than bind time, so it stays
                        // right after inserts or removals; subtracting the header row gives the
                        // data index.
                        int position = finalVh.getAdapterPosition() - (mHeader == null ? 0 : 1);
                        mOnItemClickEvent.onItemClick(parent, v, getItem(position), position);
                    }
                });
            }
            if (mOnItemLongClickEvent != null) {
                final RecyclerView.ViewHolder finalVh = vh;
                vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = finalVh.getAdapterPosition() - (mHeader == null ? 0 : 1);
                        mOnItemLongClickEvent.onItemLongClick(parent, v, getItem(position), position);
                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });
            }
        } else {
            vh = new FootHolder(mFootView);
        }
        return (VH) vh;
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    static class FootHolder extends RecyclerView.ViewHolder {
        public FootHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * In clip mode, limits its children's drawing to its own bounds extended downward by the
     * current parallax offset.
     */
    static class CustomWrapper extends RelativeLayout {

        private int mOffset;
        private boolean shouldClipView;

        public CustomWrapper(Context context, boolean shouldClipView) {
            super(context);
            this.shouldClipView = shouldClipView;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            if (shouldClipView) {
                // The bottom edge is pushed down by mOffset: with an offset of 100, a 400 px
                // header may draw 100 px below its bottom.
                canvas.clipRect(new Rect(getLeft(), getTop(), getRight(), getBottom() + mOffset));
            }
            super.dispatchDraw(canvas);
        }

        public void setClipY(int offset) {
            // invalidate forces a redraw so that dispatchDraw applies the new clip.
            mOffset = offset;
            invalidate();
        }
    }

    public interface OnParallaxScroll {
        /**
         * y is the scrolled fraction capped at 1, and posY is the raw scroll offset.
         */
        void onParallaxScroll(float y, float posY, View header);
    }

    /**
     * 点击事件监听器
     */
    public interface OnItemClickEvent<T> {
        void onItemClick(ViewGroup parent, View view, T data, int position);
    }

    /**
     * 长按点击事件监听器
     */
    public interface OnItemLongClickEvent<T> {
        void onItemLongClick(ViewGroup parent, View view, T data, int position);
    }
}
