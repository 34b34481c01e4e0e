/*
 * Arranges a loader's photos in a grid whose rows and columns follow from the photo count and
 * render mode. Measuring sets the cell size and, while the data is unbound, binds one ViewHolder
 * per photo in order, so mViewHolders entry i serves position i. Layout then drops surplus
 * trailing children, adds missing ones and positions only new children, or all of them when the
 * grid shape changed. Removed children hand their holders back to a pool through LayoutParams. A
 * new data list from the loader clears the bound state through onDataChange.
 */
package com.aldemex.club.widget.photogrid;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.util.Pools;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.aldemex.club.utils.DisplayUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class PhotoContent extends ViewGroup implements DataChangeCallback {
  public static final int MODE_AUTO = 0;
  public static final int MODE_GRID = 1;
  public static final int MODE_GRID_NINE = 2;
  private PhotoLoader mPhotoLoader;
  /**
   * Used only to size the holder pool and the holder list at construction.
   */
  private int mPhotoMaxCount = 9;
  /**
   * Spacing between cells in pixels, 2dp converted for the screen.
   */
  private int mGap;
  @RenderMode private int mRenderMode;
  /**
   * A positive value replaces the cell width when the grid has a single column.
   */
  private int mSinglePhotoWidth = 0;
  /**
   * Multiplied by the cell width to get the single-column cell height; 1 keeps the cell square.
   */
  private float mSinglePhotoRatio = 1f;
  private Pools.SimplePool<ViewHolder> mPhotoContentPool;
  /**
   * Every holder ever created, in creation order; onLayout reads entry i as the holder for child
   * i.
   */
  private List<ViewHolder> mViewHolders;

  /**
   * 计算行列数
   */
  private Ranks mRanks;
  /**
   * Shape from the previous calculateRanks call, compared with the new one to set mRanksChange.
   */
  private Ranks mRanksCache;
  private boolean mRanksChange;

  /**
   * 计算每个图片的大小
   */
  private PhotoSize mPhotoSize;

  /**
   * 上次的子View数量
   */
  private int mChildCountCache;

  /**
   * False until onMeasure has bound holders to the current data; onDataChange resets it.
   */
  private boolean isBound;

  private final static String TAG = "PhotoContent";

  public PhotoContent(Context context) {
    this(context, null);
  }

  public PhotoContent(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PhotoContent(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public PhotoContent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    mGap = DisplayUtil.dpTopx(context, 2);
    mRenderMode = MODE_AUTO;
    mPhotoContentPool = new Pools.SimplePool<>(mPhotoMaxCount);
    mViewHolders = new ArrayList<>(mPhotoMaxCount);
    mRanks = new Ranks();
    mPhotoSize = new PhotoSize();
    isBound = false;
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    Log.d(TAG, "onMeasure");
    // Width is taken from the spec size whatever its mode; only the height is computed.
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    //去掉padding
    int selfWidth = widthSize - getPaddingLeft() - getPaddingRight();
    int selfHeight = 0;
    calculateRanks();

    // row is 0 when there is no loader or no photo, which leaves the measured height at 0.
    if (mRanks.row != 0) {
      // With a width of 300 after padding, a gap of 2 and 3 columns, each cell is (300 - 4) / 3 ≈
      // 98.67 wide, and two rows give a height of about 199.
      float itemWidth = (selfWidth - mGap * (mRanks.column - 1)) / (float) mRanks.column;
      float itemHeight = itemWidth;
      selfHeight = (int) (itemWidth * mRanks.row + mGap * (mRanks.row - 1));

      // selfHeight is already fixed from the square cell, so these adjustments change only the
      // child size.
      if (mRanks.column == 1) {
        //单个图片时, 调整大小
        if (mSinglePhotoWidth > 0) {
          itemWidth = mSinglePhotoWidth;
        }
        if (mSinglePhotoRatio > 0) {
          itemHeight = (int) (itemWidth * mSinglePhotoRatio);
        }
      }

      mPhotoSize.width = itemWidth;
      mPhotoSize.height = itemHeight;

      if (!isBound) {
        // Holders are rebound by child index, so none may stay in the pool.
        while (mPhotoContentPool.acquire() != null) {
        }
        for (int i = 0, size = mPhotoLoader.getCount(); i < size; i++) {
          // The pool has just been drained, so obtain creates a new holder and appends it at index
          // i, which keeps list index and position equal.
          ViewHolder viewHolder = i < mViewHolders.size() ? mViewHolders.get(i) : obtain();
          viewHolder.position = i;
          mPhotoLoader.display(viewHolder);
        }
        isBound = true;
      }
    }

    setMeasuredDimension(widthSize, selfHeight);
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    Log.d(TAG, "onLayout(" + changed + ")");
    if (mPhotoLoader == null) {
      return;
    }
    //计算子View数量
    int newChildCount = mPhotoLoader.getCount();
    // A positive difference means fewer photos than before: going from 5 to 3 removes the 2
    // trailing children starting at index 3.
    int childCountChange = mChildCountCache - newChildCount;
    mChildCountCache = newChildCount;

    // Read before the removal, so below it separates children that already existed from those
    // added in this pass.
    final int childCount = getChildCount();
    if (childCountChange > 0) {
      removeViewsInLayout(mChildCountCache, childCountChange);
    }

    for (int i = 0, size = mChildCountCache; i < size; i++) {
      //执行layout
      ViewHolder viewHolder = mViewHolders.get(i);
      View child = getChildAt(i);
      if (child == null) {
        child = viewHolder.itemView;
        LayoutParams lp = getPhotoLayoutParams();
        lp.viewHolder = viewHolder;
        // Adding with layout requests suppressed keeps this from scheduling another layout pass.
        addViewInLayout(child, i, lp, true);
      }

      // Existing children keep their place unless the row or column count changed; new children
      // are always placed.
      if (mRanksChange || i >= childCount) {
        layoutChild(child, mRanks.column, i);
      }
    }
  }

  private void layoutChild(View child, int column, int position) {
    // Repeated subtraction gives row = position / column and the column index as the remainder.
    int row = 0;
    while (position - column >= 0) {
      row += 1;
      position -= column;
    }
    int left = 0;
    while (position - 1 >= 0) {
      left += 1;
      position -= 1;
    }
    // Position 5 with 3 columns gives row 1 and column 2, so left is 2 cell widths plus 2 gaps
    // plus the left padding.
    left = (int) (left * mPhotoSize.width + mGap * left + getPaddingLeft());
    int right = (int) (left + mPhotoSize.width);

    int top = (int) (row * mPhotoSize.height + mGap * row + getPaddingTop());
    int bottom = (int) (top + mPhotoSize.height);
    child.layout(left, top, right, bottom);
  }

  /**
   * 对象池获取ViewHolder
   */
  private ViewHolder obtain() {
    ViewHolder viewHolder;
    // Holders from the pool are reused; only new holders are recorded in mViewHolders.
    if ((viewHolder = mPhotoContentPool.acquire()) == null) {
      viewHolder = mPhotoLoader.createHolder(this);
      mViewHolders.add(viewHolder);
    }
    return viewHolder;
  }

  /**
   * 根据图片数量计算行列数
   */
  private void calculateRanks() {
    if (mPhotoLoader == null) {
      return;
    }

    // AUTO with one photo gives a single cell; AUTO or GRID with 2 or 4 photos gives 2 columns;
    // every other case, including GRID_NINE, uses 3 columns and rounds rows up, so 5 photos give 2
    // rows.
    int photoCount = mPhotoLoader.getCount();
    int row, column;
    boolean mode_grid, mode_auto;
    mode_auto = mRenderMode == MODE_AUTO;
    mode_grid = mode_auto || mRenderMode == MODE_GRID;
    if (mode_auto && photoCount == 1) {
      //自动计算, 刚好一张图, 按照单图大小显示
      column = 1;
      row = 1;
      mRanks.setRanks(row, column);
    } else if (mode_grid && (photoCount == 2 || photoCount == 4)) {
      //2张或4张图片, 每行2列
      row = photoCount / 2;
      column = 2;
      mRanks.setRanks(row, column);
    } else {
      //其余按每行3列显示
      column = 3;
      row = (int) Math.ceil(photoCount / (float) column);
      mRanks.setRanks(row, column);
    }
    // The first call only seeds the cache, so mRanksChange stays false then.
    if (mRanksCache == null) {
      //初始化缓存
      mRanksCache = new Ranks();
      mRanksCache.setRanks(mRanks);
    } else {
      //判断是否行列数产生变化, 如有则标记改变
      mRanksChange = !mRanksCache.equals(mRanks);
      mRanksCache.setRanks(mRanks);
    }

  }

  private LayoutParams getPhotoLayoutParams() {
    // The float cell size is truncated to whole pixels here.
    return new LayoutParams((int) mPhotoSize.width, (int) mPhotoSize.height);
  }

  @Override public void onViewRemoved(View view) {
    super.onViewRemoved(view);
    // Every child must carry this class's LayoutParams, which onLayout attaches, or this cast
    // fails.
    mPhotoContentPool.release(((LayoutParams) view.getLayoutParams()).viewHolder);
  }

  @Override public void onDataChange() {
    // The next measure pass rebinds every holder to the new data.
    isBound = false;
    requestLayout();
  }

  public void setPhotoLoader(@NonNull PhotoLoader photoLoader) {
    if (photoLoader == null) {
      throw new NullPointerException("photoLoader not null");
    }
    this.mPhotoLoader = photoLoader;
    // The callback is set before requestLayout, so later setNewData calls reach this view, and the
    // context is attached before any display.
    this.mPhotoLoader.setChangeCallback(this);
    this.mPhotoLoader.onAttach(getContext());
    requestLayout();
  }

  /**
   * Limits mRenderMode to the three mode constants; the check runs only at build time.
   */
  @IntDef(value = {
      MODE_AUTO, MODE_GRID, MODE_GRID_NINE
  }) @Retention(RetentionPolicy.SOURCE) @interface RenderMode {
  }

  /**
   * Holds the photo data and creates and fills holders for PhotoContent; it gets its context and
   * change callback from setPhotoLoader.
   */
  public static abstract class PhotoLoader<T, H extends ViewHolder> {
    private Context mContext;
    private List<T> mData;
    private DataChangeCallback changeCallback;

    public PhotoLoader() {
      this.mData = new ArrayList<>();
    }

    public PhotoLoader(List<T> mData) {
      this.mData = mData;
    }

    void setChangeCallback(DataChangeCallback changeCallback) {
      this.changeCallback = changeCallback;
    }

    public void onAttach(Context mContext) {
      this.mContext = mContext;
    }

    public ViewHolder createHolder(ViewGroup parent) {
      return onCreateView(parent);
    }

    public void display(H holder) {
      onDisplay(holder, getItemData(holder.position), holder.position);
    }

    public T getItemData(int pos) {
      // Positions outside the data return null instead of throwing.
      return pos >= 0 && pos < mData.size() ? mData.get(pos) : null;
    }

    public int getCount() {
      return mData.size();
    }

    public List<T> getData() {
      return mData;
    }

    public Context getContext() {
      return mContext;
    }

    public void setNewData(List<T> mData) {
      // A null list is ignored; any other list needs a change callback, so setPhotoLoader must
      // have run first.
      if (mData == null) {
        return;
      }
      this.mData = mData;
      changeCallback.onDataChange();
    }

    public abstract ViewHolder onCreateView(ViewGroup parent);

    public abstract void onDisplay(H viewHolder, T data, int position);
  }

  /**
   * Wraps one child view with its bound position and a cache of its subviews.
   */
  public static class ViewHolder {
    public View itemView;
    public int position;
    int update;
    private final SparseArray<View> viewArray;

    public ViewHolder(View itemView) {
      this.itemView = itemView;
      this.viewArray = new SparseArray<>();
    }

    public void clear() {
      update = 0;
    }

    /**
     * The update flag holds only 0 or 1; clear resets it and isUpdate tests for 1.
     */
    public void setUpdate() {
      this.update = 1;
    }

    public boolean isUpdate() {
      return update == 1;
    }

    @SuppressWarnings("unchecked") public <T extends View> T getView(@IdRes int id) {
      // Each id is looked up once with findViewById and then served from the cache.
      View view = viewArray.get(id);
      if (view == null) {
        view = itemView.findViewById(id);
        viewArray.put(id, view);
      }
      return (T) view;
    }
  }

  public static class LayoutParams extends ViewGroup.LayoutParams {
    /**
     * Holder that onViewRemoved returns to the pool when this child is removed.
     */
    ViewHolder viewHolder;

    public LayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
    }

    public LayoutParams(int width, int height) {
      super(width, height);
    }

    public LayoutParams(ViewGroup.LayoutParams source) {
      super(source);
    }
  }

  /**
   * Row and column count of the grid; equals compares both fields so a shape change can be
   * detected.
   */
  private static class Ranks {
    int row;
    int column;

    void setRanks(int row, int column) {
      this.row = row;
      this.column = column;
    }

    void setRanks(Ranks l) {
      if (l != null) {
        this.row = l.row;
        this.column = l.column;
      }
    }

    @Override public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof Ranks)) return false;
      Ranks r = (Ranks) o;
      if (row != r.row) return false;
      return column == r.column;
    }

    @Override public int hashCode() {
      int result = row;
      result = 31 * result + column;
      return result;
    }
  }

  /**
   * Current cell size in pixels, set in onMeasure and read during layout.
   */
  private static class PhotoSize {
    float width;
    float height;
  }
}
