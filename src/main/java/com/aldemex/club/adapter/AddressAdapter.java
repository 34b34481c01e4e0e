/*
 * Lists saved delivery addresses (consignee, phone, address) and, in delete mode, lets the user
 * remove one after confirming. showDeleteBtn sets a flag that every getView call reads. A delete
 * click goes through a prompt dialog and then a server request. The row is dropped from the local
 * list only when the reply carries code 200. setAddresses swaps the list but ignores null.
 */
package com.aldemex.club.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.domain.Address;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressAdapter extends BaseAdapter {
	/**
	 * Despite its name, this flag controls the visibility of each row's delete button.
	 */
	private boolean showCheckBox;
	private List<Address> addresses;
	private LayoutInflater inflater;
	private Context context;

	public AddressAdapter(Context context, List<Address> addresses) {
		super();
		this.addresses = addresses;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setAddresses(List<Address> addresses) {
		if (addresses != null) {
			this.addresses = addresses;
			notifyDataSetChanged();
		}
	}

	/**
	 * Redraws all rows so every delete button shows or hides at once.
	 */
	public void showDeleteBtn(boolean isShow) {
		this.showCheckBox = isShow;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		ViewHolder holder;
		if (v == null) {
			v = inflater.inflate(R.layout.address_item, parent, false);
			holder = new ViewHolder(v);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		final Address address = addresses.get(position);
		holder.userName.setText(address.getConsignee());
		holder.phone.setText(address.getPhone());
		holder.address.setText(address.getAddress());
		holder.delete.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
		// The listener is set only in delete mode. A recycled row may keep an older listener, but
		// its button is hidden then.
		if (showCheckBox) {
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delete(position, address.getAddress_id());
				}
			});
		}
		return v;
	}

	/**
	 * Runs only after the user confirms the prompt. Code 200 removes the row at the position bound
	 * when the button was clicked; any other code shows a "delete failed" toast. The dialog is
	 * dismissed after a parsed reply of either kind and on a request error.
	 */
	private void delete(final int position, final String address_id) {
		DialogUtils.createPromptDialog(context, "是否删除？", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, int which) {
				RequestManager.deleteAddress(address_id, new RequestCallBack() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							if (response.getInt("code") == 200) {
								addresses.remove(position);
								notifyDataSetChanged();
							}
							else {
								T.showShort("删除失败");
							}
							dialog.dismiss();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onError() {
						dialog.dismiss();
					}
				}, "");
			}
		});
	}

	private class ViewHolder {
		TextView userName;
		TextView phone;
		TextView address;
		Button delete;

		public ViewHolder(View v) {
			userName = (TextView) v.findViewById(R.id.address_item_name);
			phone = (TextView) v.findViewById(R.id.address_item_phone);
			address = (TextView) v.findViewById(R.id.address_details);
			delete = (Button) v.findViewById(R.id.delete_btn);
		}
	}
}
