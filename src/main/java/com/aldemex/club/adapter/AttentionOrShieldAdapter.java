/*
 * Shows the users in either the followed list or the blocked list, chosen by type, with an avatar,
 * nickname and cancel button per row. The button appears only when the list owner's userId matches
 * the logged-in user from App. Pressing it picks an endpoint and prompt by type, asks for
 * confirmation and sends a GET request. On code 200 it lowers the matching counter in the cached
 * UserInfo, stores it back, sends a broadcast and removes the row.
 */
package com.aldemex.club.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.activity.AttentionOrShieldActivity;
import com.aldemex.club.app.App;
import com.aldemex.club.domain.AttentionOrShield;
import com.aldemex.club.domain.UserInfo;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.BitmapUtil;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.HttpUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentionOrShieldAdapter extends BaseAdapter {
	private static final String CANCEL_ATTENTION_TEXT = "取消关注";
	private static final String CANCEL_SHIELD_TEXT = "取消屏蔽";
	/**
	 * May be null; getCount then reports 0 rows, so getView and getItem are never asked for a
	 * position.
	 */
	List<AttentionOrShield> mAttentionOrShields;
	LayoutInflater mInflater;
	Context context;
	/**
	 * Compared with AttentionOrShieldActivity.ATTENTION_TYPE and SHIELD_TYPE. It selects the
	 * button label, the request URL and prompt, and which counter is lowered.
	 */
	private int type;
	private String userId;

	public AttentionOrShieldAdapter(Context con, List<AttentionOrShield> aos, int type, String userId) {
		this.context = con;
		this.userId = userId;
		mInflater = LayoutInflater.from(con);
		mAttentionOrShields = aos;
		this.type = type;
	}

	/**
	 * Accepts null, which empties the list view through getCount.
	 */
	public void setList(List<AttentionOrShield> mAttentionOrShields) {
		this.mAttentionOrShields = mAttentionOrShields;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mAttentionOrShields == null ? 0 : mAttentionOrShields.size();
	}

	@Override
	public Object getItem(int position) {
		return mAttentionOrShields == null ? null : mAttentionOrShields.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		ViewHolder holder;
		if (v == null) {
			v = mInflater.inflate(R.layout.aos_item, parent, false);
			holder = new ViewHolder(v);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		final AttentionOrShield aos = (AttentionOrShield) getItem(position);
		BitmapUtil.setNetworkImage(aos.getAvatar(), holder.icon);
		holder.name.setText(aos.getUser_nicename());
		// Visibility is set in both branches because rows are recycled. When viewing another
		// user's list, no cancel buttons show.
		if (!userId.equals(App.getUserId_2())) {
			holder.cancel.setVisibility(View.GONE);
		} else {
			holder.cancel.setVisibility(View.VISIBLE);
			// type 0: 关注列表, type 1: 屏蔽列表
			holder.cancel.setText(type == AttentionOrShieldActivity.ATTENTION_TYPE ? CANCEL_ATTENTION_TEXT : CANCEL_SHIELD_TEXT);
			holder.cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Id of the user in this row, sent as attentionUserID or preventUserID
					// depending on type.
					int herId = aos.getId();
					String url = "";
					String prompt = "";
					switch (type) {
					case AttentionOrShieldActivity.ATTENTION_TYPE:
						url = "http://api0.example:9080/App/UserAttentionAndPrevent/cancelAttention?" + "userID=" + App.getUserId_2() + "&session_id="
								+ App.getSessionId() + "&attentionUserID=" + herId;
						prompt = "是否取消关注？";
						break;
					case AttentionOrShieldActivity.SHIELD_TYPE:
						url = "http://api0.example:9080/App/UserAttentionAndPrevent/cancelPrevented?" + "userID=" + App.getUserId_2() + "&session_id="
								+ App.getSessionId() + "&preventUserID=" + herId;
						prompt = "是否取消屏蔽？";
						break;
					}
					// Copied into a final local so the anonymous dialog listener can capture it.
					final String finalUrl = url;
					DialogUtils.createPromptDialog(context, prompt, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							HttpUtils.volleyGetJson(finalUrl, new RequestCallBack() {
								@Override
								public void onResponse(JSONObject response) {
									try {
										if (response.getInt("code") == 200) {
											UserInfo info = App.getUserInfo();
											switch (type) {
											case AttentionOrShieldActivity.ATTENTION_TYPE:
												// Counters are stored as strings. The value is
												// parsed, lowered by one and floored at zero, so "1"
												// becomes "0" and "0" stays "0". A non-numeric
												// string makes Integer.parseInt throw
												// NumberFormatException.
												int num = Integer.parseInt(info.getAttention_number()) - 1;
												info.setAttention_number((num >= 0 ? num : 0) + "");
												break;
											case AttentionOrShieldActivity.SHIELD_TYPE:
												int num2 = Integer.parseInt(info.getPrevent_number()) - 1;
												info.setPrevent_number((num2 >= 0 ? num2 : 0) + "");
												break;
											}
											// Stored back through App so later reads of the user
											// info see the lowered count.
											App.setUserInfo(info);
											Intent intent = new Intent();
											intent.putExtra("type", 3);
											intent.setAction("com.aldemex.club.MainActivity");
											context.sendBroadcast(intent);
											// Removes by the position captured when the row was
											// bound.
											removeChild(position);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onError() {
								}
							}, "aldemex");
						}
					});
				}
			});
		}
		return v;
	}

	public void removeChild(int position) {
		mAttentionOrShields.remove(position);
		notifyDataSetChanged();
	}

	private class ViewHolder {
		CircleImageView icon;
		TextView name;
		TextView cancel;

		public ViewHolder(View v) {
			icon = (CircleImageView) v.findViewById(R.id.aos_icon);
			name = (TextView) v.findViewById(R.id.aos_name);
			cancel = (TextView) v.findViewById(R.id.aos_cancel);
		}
	}
}
