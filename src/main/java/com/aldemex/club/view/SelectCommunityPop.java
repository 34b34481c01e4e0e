/*
 * Drops down below an anchor view as a half-screen grid of buildings, starting with a fixed "全部社区"
 * entry that has id "0". The fetched buildings are appended after that entry when the request
 * started in the constructor succeeds. The cell whose id equals mCommunityId is highlighted.
 * Tapping a cell makes it the selection, redraws the grid, reports the id and name to OnSelectItem
 * and closes the popup. The cancel area closes it without a selection.
 */
package com.aldemex.club.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.R;
import com.aldemex.club.adapter.quick.BaseAdapterHelper;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.domain.Building;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.ScreenUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectCommunityPop extends PopupWindow implements View.OnClickListener {
    private QuickAdapter<Building> buildingQuickAdapter;
    private Context context;
    /**
     * Holds the selected building id, used by convert to pick the highlighted style, and replaced
     * on every cell tap. It must not be null, because convert calls equals on it.
     */
    private String mCommunityId;
    private View mContentView;
    private OnSelectItem onSelectItem;

    public SelectCommunityPop setOnSelectItem(OnSelectItem onSelectItem) {
        this.onSelectItem = onSelectItem;
        return this;
    }

    public SelectCommunityPop(Context context, String communityId) {
        super(context);
        this.context = context;
        this.mCommunityId = communityId;
        mContentView = LayoutInflater.from(context).inflate(R.layout.select_community_pop, null);
        int h = ScreenUtils.getScreenHeight(context);
        int w = ScreenUtils.getScreenWidth(context);
        setContentView(mContentView);
        setWidth(w);
        // Height is half the screen, e.g. 1920 px gives 960 px, and width is the full screen
        // width.
        setHeight(h / 2);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(0x50000000);
        setBackgroundDrawable(dw);
        // Uses a top-to-bottom animation, matching the drop-down placement from showAsDropDown.
        setAnimationStyle(R.style.from_top_to_bottom_anim);
        GridView gridView = (GridView) mContentView.findViewById(R.id.pop_gv);
        LinearLayout linearLayout = (LinearLayout) mContentView.findViewById(R.id.pop_cancel);
        linearLayout.setOnClickListener(this);
        buildingQuickAdapter = new QuickAdapter<Building>(context, R.layout.pop_item) {
            @Override
            protected void convert(BaseAdapterHelper help, Building item) {
                String name = item.getName();
                // The match uses string equality on ids, so passing "0" highlights the
                // all-communities entry.
                if (mCommunityId.equals(item.getId())) {
                    help.setTextColorRes(R.id.pop_tv, R.color.green_blue).setBackgroundRes(R.id.pop_tv, R.drawable.pop_tv_select_bg);
                } else {
                    help.setTextColorRes(R.id.pop_tv, R.color.black).setBackgroundRes(R.id.pop_tv, R.drawable.pop_tv_un_select_bg);
                }
                help.setText(R.id.pop_tv, name);
            }
        };
        // Added before the request, so this entry always sits at position 0 and the fetched
        // buildings follow it.
        buildingQuickAdapter.add(new Building("0", "全部社区"));
        gridView.setAdapter(buildingQuickAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Updates the selection before the redraw, so the tapped cell shows the selected
                // style even when no listener is set and the popup stays open.
                mCommunityId = buildingQuickAdapter.getItem(position).getId();
                buildingQuickAdapter.notifyDataSetChanged();
                if (onSelectItem != null) {
                    onSelectItem.onSelect(mCommunityId,buildingQuickAdapter.getItem(position).getName());
                    dismiss();
                }
            }
        });
        RequestManager.getAllBuilding(new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Any code other than 200, or a call to onError, leaves only the
                    // all-communities entry in the grid.
                    if (response.getInt("code") == 200) {
                        List<Building> buildings = JSON.parseArray(response.getString("data"), Building.class);
                        // addAll appends, so the data keeps the order it arrives in after the
                        // fixed first entry.
                        buildingQuickAdapter.addAll(buildings);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        }, "app-id-placeholder");
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The only click target registered here is the pop_cancel layout, so this always closes
        // the popup without a selection.
        dismiss();
    }

    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            // Shows the popup directly below the anchor, with no offset; calling this again while
            // it is showing closes it.
            showAsDropDown(parent, 0, 0);
        } else {
            dismiss();
        }
    }

    public interface OnSelectItem {
        /**
         * The first argument is the building id; for the all-communities entry it is "0" and the
         * name is "全部社区".
         */
        void onSelect(String buildingId,String communityName);
    }
}
