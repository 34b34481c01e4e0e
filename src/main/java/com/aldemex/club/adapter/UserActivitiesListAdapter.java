/*
 * Backs an AdapterView list of Activities, inflating user_activities_item rows and caching their
 * views in a holder stored as the row's tag. Rows are grouped by their is_underway value. getView
 * asks getPositionForUnderway for the first index with the row's value and shows a header only on
 * that row. notify swaps in a new list and refreshes.
 */
package com.aldemex.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.domain.Activities;
import com.aldemex.club.utils.BitmapUtil;

import java.util.List;

/**
 * 我的活动 适配器<Br>
 */
public class UserActivitiesListAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private List<Activities> activitiesList;
    private Context context;

    public UserActivitiesListAdapter(Context context,List<Activities> activitiesList) {
        this.context=context;
        this.activitiesList=activitiesList;
        this.inflater=LayoutInflater.from(context);
    }
    /**
     * A null or empty list is ignored, so the old items stay on screen; otherwise the given list
     * object itself becomes the backing list.
     */
    public void notify(List<Activities> activitiesList){
        if (activitiesList==null||activitiesList.size()==0) {
            return;
        }
        this.activitiesList=activitiesList;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return activitiesList.size();
    }

    @Override
    public Activities getItem(int position) {
        return activitiesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserActivitiesListHolder holder;
        // A recycled row already carries its holder as tag, so findViewById runs once per inflated
        // row.
        if (convertView==null) {
            convertView=inflater.inflate(R.layout.user_activities_item,parent,false);
            holder=new UserActivitiesListHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder= (UserActivitiesListHolder) convertView.getTag();
        }
        Activities activities=activitiesList.get(position);
		String underway = activities.getIs_underway();
		int section = getPositionForUnderway(underway);
        // Headers act as section titles only when items with the same status sit next to each
        // other. For statuses 1,1,0 the header shows at positions 0 and 2. A status of "1" picks
        // the first label and any other value picks the second.
        if (position==section) {
			holder.headTv.setVisibility(View.VISIBLE);
			holder.headTv.setText(underway.equals("1") ? "进行中" : "已结束");
        } else {
            holder.headTv.setVisibility(View.GONE);
        }
        BitmapUtil.setNetworkImage(activities.getIndex_img(),holder.pictureIv);
        holder.titleTv.setText(activities.getName());
        holder.contentTv.setText(activities.getDescription());
        return convertView;
    }
	/**
	 * Returns the first position whose underway status equals the given one,
	 * or -1 if there is none.
	 */
	public int getPositionForUnderway(String underway) {
		// A linear scan on each call, so getView does work proportional to the list size for every
		// row.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = activitiesList.get(i).getIs_underway();
			if (sortStr.equals(underway)) {
				return i;
			}
		}
		return -1;
	}

    class UserActivitiesListHolder{
        ImageView pictureIv;
        TextView titleTv;
        TextView contentTv;
        TextView headTv;

        public UserActivitiesListHolder(View v) {
            pictureIv= (ImageView) v.findViewById(R.id.user_activities_img);
            titleTv= (TextView) v.findViewById(R.id.user_activities_title_tv);
            contentTv= (TextView) v.findViewById(R.id.user_activities_content_tv);
            headTv= (TextView) v.findViewById(R.id.user_activities_head);
        }
    }
}
