/*
 * Bottom popup listing text items in a vertical RecyclerView and reporting the tapped item through
 * OnSelectCircle. The constructor first drops a leading "全部" entry from the caller's list. It then
 * passes the list to the adapter and sizes the window, after which initView wires the adapter and
 * the list view. Selecting an item does not close the popup.
 */
package com.aldemex.club.mvp.ui.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.aldemex.club.R;
import com.aldemex.club.mvp.ui.adapter.CommonTextViewAdapter;
import com.aldemex.club.utils.ScreenUtils;

import java.util.Iterator;
import java.util.List;

public class SelectCirclePop extends PopupWindow implements BaseQuickAdapter.OnItemClickListener {


    private View mContentView;
    private RecyclerView rvList;
    private CommonTextViewAdapter mAdapter;
    /**
     * May be null; taps are then ignored.
     */
    private OnSelectCircle        onSelectCircle;
    public SelectCirclePop setOnSelectCircle(OnSelectCircle onSelectCircle) {
        this.onSelectCircle = onSelectCircle;
        return this;
    }

    /**
     * The iterator removes from the caller's own list, so the entry is gone for the caller too.
     * Only index 0 is checked: [全部, A, B] becomes [A, B], while [A, 全部] stays unchanged.
     */
    public SelectCirclePop(Context context, List<? extends CommonTextViewAdapter.TextContent> list) {
        super(context);
        Iterator<? extends CommonTextViewAdapter.TextContent> it = list.iterator();
        // 只检查第一项是否为"全部"
        if (it.hasNext()){
            CommonTextViewAdapter.TextContent x = it.next();
            if(TextUtils.equals("全部",x.getContent())){
                it.remove();
            }
        }
        mAdapter = new CommonTextViewAdapter((List) list);
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_list, null);
        int width = ScreenUtils.getScreenWidth(context);
        int height = ScreenUtils.getScreenHeight(context);

        //设置contentView
        setContentView(mContentView);

        //设置宽度和高度
        setWidth(width);
        // Overwritten below; the height that takes effect is a third of the screen.
        setHeight(height * 2);

        //设置可获取焦点
        setFocusable(true);

        //设置可触摸弹框外部
        setOutsideTouchable(true);

        update();

        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        // For a screen 1920 px tall this gives 640 px.
        setHeight(ScreenUtils.getScreenHeight(context) / 3);
        initView();
    }

    private void initView(){
        mAdapter.setOnItemClickListener(this);
        rvList = mContentView.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(mContentView.getContext()));
        rvList.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(onSelectCircle!=null){
            // The item is read from mAdapter by position; the popup stays open after reporting it.
            onSelectCircle.onCircle(mAdapter.getItem(position));
        }
    }

    /**
     * Toggle: shows at the bottom of parent's window, or dismisses if already showing.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }else{
            this.dismiss();
        }
    }

    public interface OnSelectCircle{
       void onCircle(CommonTextViewAdapter.TextContent textContent);
    }
}
