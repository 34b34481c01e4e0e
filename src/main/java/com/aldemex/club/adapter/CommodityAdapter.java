/*
 * Shows a list of commodities with an image, an optional hot badge, the name, the current price
 * and a struck-through old price. The list passed to the constructor is kept by reference:
 * notifyction appends a page and refush replaces the contents in place, so both also change the
 * caller's list. getView reuses recycled rows through a ViewHolderHot stored in each view's tag.
 */
package com.aldemex.club.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.domain.Commodity;
import com.aldemex.club.utils.BitmapUtil;

import java.util.List;

public class CommodityAdapter extends BaseAdapter {

    private List<Commodity> commodities;
    private Context context;
    private LayoutInflater inflater;

    public CommodityAdapter(Context context, List<Commodity> commodities) {
        this.commodities = commodities;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends a page. Null or empty input returns early, so there is no redraw.
     */
    public void notifyction(List<Commodity> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        commodities.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows. Null is ignored, but an empty list clears the adapter and redraws it with
     * zero rows.
     */
    public void refush(List<Commodity> data) {
        if (data == null) {
            return;
        }
        // Clears and refills the same list object instead of swapping references, so any other
        // holder of that list sees the change.
        commodities.clear();
        commodities.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return commodities.size();
    }

    @Override
    public Commodity getItem(int i) {
        return commodities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not follow an item when the list shifts.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolderHot holderHot;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.commodity_item, parent, false);
            holderHot = new ViewHolderHot(convertView);
            convertView.setTag(holderHot);
        } else {
            holderHot = (ViewHolderHot) convertView.getTag();
        }
        Commodity commodity = getItem(i);
        // The image path from the commodity is appended to a fixed host prefix. For example, a
        // path "/img/a.jpg" becomes the prefix followed by "/img/a.jpg".
        String url = "http://shop.example:9081" + commodity.getGoodsImgPath();
        BitmapUtil.setNetworkImage(url, holderHot.icon);
        // Only the exact string "1" shows the hot badge. Any other value hides it with GONE, and
        // the else branch is needed so a recycled row does not keep a previous badge.
        if (commodity.getIshot().equals("1")) {
            holderHot.hot.setVisibility(View.VISIBLE);
        } else {
            holderHot.hot.setVisibility(View.GONE);
        }
        holderHot.title.setText(commodity.getGoodsName());
        holderHot.newCost.setText("￥" + commodity.getGoodsPrice());
        holderHot.oldCost.setText("￥" + commodity.getGoodsCost());
        // Applied on every bind so every row, recycled or new, draws the old price with a
        // strike-through.
        holderHot.oldCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        return convertView;
    }


    /**
     * Caches the five child views once per inflated row, so later binds skip findViewById.
     */
    private class ViewHolderHot {
        ImageView icon;
        ImageView hot;
        TextView title;
        TextView newCost;
        TextView oldCost;

        public ViewHolderHot(View v) {
            icon = (ImageView) v.findViewById(R.id.commodity_icon_iv);
            hot = (ImageView) v.findViewById(R.id.commodity_hot_iv);
            title = (TextView) v.findViewById(R.id.commodity_title);
            newCost = (TextView) v.findViewById(R.id.commodity_new_cost);
            oldCost = (TextView) v.findViewById(R.id.commodity_old_cost);
        }
    }
}
