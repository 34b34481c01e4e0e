/*
 * Shows VBeanCommodity items in an AdapterView; each row has an icon, name, price in 豆, remaining
 * quantity and a progress bar. The adapter keeps and changes the list passed to its constructor.
 * notifity appends to that list, and replaceAll clears and refills it; both then trigger a redraw.
 * getView reuses rows through a holder kept as the view's tag.
 */
package com.aldemex.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.domain.VBeanCommodity;
import com.aldemex.club.utils.BitmapUtil;

import java.util.List;

public class VBeanStoreAdapter extends BaseAdapter {

    private Context context;
    private List<VBeanCommodity> commodities;
    private LayoutInflater inflater;

    public VBeanStoreAdapter(Context context, List<VBeanCommodity> commodities) {
        this.context=context;
        this.commodities=commodities;
        this.inflater=LayoutInflater.from(context);
    }

    public void notifity(List<VBeanCommodity> commodities){
        // Appends, so the existing items stay in front of the new ones.
        this.commodities.addAll(commodities);
        notifyDataSetChanged();
    }

    public void replaceAll(List<VBeanCommodity> commodities){
        // Works on the same list object the constructor received, so the caller's list changes
        // too.
        this.commodities.clear();
        this.commodities.addAll(commodities);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return commodities.size();
    }

    @Override
    public Object getItem(int position) {
        return commodities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null) {
            convertView=inflater.inflate(R.layout.vdou_store_item,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder= (ViewHolder) convertView.getTag();
        }
        VBeanCommodity commodity= (VBeanCommodity) getItem(position);
        // The percent is treated as a fraction and scaled to a whole number: 0.5 gives 50, and
        // 0.357 gives 35 because the int cast truncates.
        int percent= (int) (100f*Float.valueOf(commodity.getPercent()));
        BitmapUtil.setNetworkImage(commodity.getIcon(),holder.iconIv);
        holder.nameTv.setText(commodity.getProduct_name());
        holder.priceTv.setText(commodity.getProduct_price()+" 豆");
        holder.sellProportionTv.setText("剩余："+commodity.getSurplus_quantity()+"件");
        holder.progressBar.setProgress(percent);
        return convertView;
    }

    class ViewHolder {
        ImageView iconIv;
        TextView nameTv;
        TextView priceTv;
        TextView sellProportionTv;
        ProgressBar progressBar;


        public ViewHolder(View v) {
            iconIv= (ImageView) v.findViewById(R.id.v_commodity_icon_iv);
            nameTv= (TextView) v.findViewById(R.id.v_commodity_name_tv);
            priceTv= (TextView) v.findViewById(R.id.v_price_tv);
            sellProportionTv= (TextView) v.findViewById(R.id.v_sell_proportion_tv);
            progressBar= (ProgressBar) v.findViewById(R.id.v_progressBar);
        }
    }
}
