/*
 * Binds a list of Activities records to rows of a list view, reusing each inflated row through a
 * ViewHolder kept in the view's tag. Callers either swap the whole list with refreshData or append
 * a page with notifity. Both ignore null or empty input, so an empty reply never blanks the rows
 * already shown. getView fills the image, badge, title, description, view count, sign-up count and
 * remaining time for each row.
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
import com.aldemex.club.utils.OtherUtil;

import java.util.List;

public class ActivitiesAdapter extends BaseAdapter {
	private List<Activities> activitiesList;
	private Context context;
	private LayoutInflater inflater;

	public ActivitiesAdapter(Context context, List<Activities> activitiesList) {
		super();
		this.context = context;
		this.activitiesList = activitiesList;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the backing list only when the new one has at least one item, and then returns
	 * true. On null or empty input it keeps the old rows and returns false, so the caller can tell
	 * whether anything changed.
	 */
	public boolean refreshData(List<Activities> activitiesList) {
		if (activitiesList != null && activitiesList.size() >= 1) {
			this.activitiesList = activitiesList;
			notifyDataSetChanged();
			return true;
		}
		return false;
	}

	/**
	 * Appends into the current list rather than replacing it, so that list must be mutable. Null
	 * or empty input is ignored.
	 */
	public void notifity(List<Activities> activitiesList) {
		if (activitiesList != null && activitiesList.size() >= 1) {
			this.activitiesList.addAll(activitiesList);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return activitiesList.size();
	}

	@Override
	public Object getItem(int position) {
		return activitiesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		if (v == null) {
			v = inflater.inflate(R.layout.activities_item_layout, parent, false);
			holder = new ViewHolder(v);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		Activities activities = activitiesList.get(position);
		BitmapUtil.setNetworkImage(activities.getIndex_img(), holder.pictureIv);
		// Only the first row, position 0, gets the ic_new badge; every later row gets ic_old,
		// whatever the record holds. Both branches set the image because a recycled row would
		// otherwise keep its previous badge.
		if (position < 1) {
			holder.isNewIv.setImageResource(R.mipmap.ic_new);
		} else {
			holder.isNewIv.setImageResource(R.mipmap.ic_old);
		}
		holder.titleTv.setText(activities.getName());
		holder.contentTv.setText(activities.getDescription());
		holder.readeNumTv.setText(activities.getPage_view());
		// The count is followed by the suffix meaning "people signed up", so 12 becomes "12人报名".
		holder.enrollNumTv.setText(activities.getActivity_apply_quantity() + "人报名");
		holder.surplusTimeTv.setText(OtherUtil.getSurplusTime(activities.getApply_end_time()));
		return v;
	}
	
	private String getTime() {
		return "";
	}

	class ViewHolder {
		ImageView pictureIv;
		ImageView isNewIv;
		TextView titleTv;
		TextView contentTv;
		TextView surplusTimeTv;
		TextView readeNumTv;
		TextView enrollNumTv;

		public ViewHolder(View v) {
			pictureIv = (ImageView) v.findViewById(R.id.activities_picture_iv);// 图片
			isNewIv = (ImageView) v.findViewById(R.id.activities_icon_iv);// 图片
			titleTv = (TextView) v.findViewById(R.id.activities_title_tv);// 标题
			contentTv = (TextView) v.findViewById(R.id.activities_content_tv);// 内容
			surplusTimeTv = (TextView) v.findViewById(R.id.activities_surplus_time_tv);// 剩余时间
			readeNumTv = (TextView) v.findViewById(R.id.activities_reade_num_tv);// 阅读量
			enrollNumTv = (TextView) v.findViewById(R.id.activities_enroll_num_tv);// 报名人数
		}
	}
}
