/*
 * Holds one activity record in twenty private fields, eighteen Strings and two ints, read and
 * written through plain getters and setters, and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in exactly that order, so the two lists together define
 * the wire format. A default-constructed instance holds null Strings and zero ints until its
 * setters fill it.
 */
package com.aldemex.club.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class Activities implements Parcelable{

	/**
	 * Fields named for times and quantities are kept as Strings, so comparing dates or adding
	 * counts needs a conversion by the caller.
	 */
	private String apply_start_time;
	private String status;
	private String create_at;
	private String apply_url;
	private String max_apply_quantity;
	private String page_view;
	private String id;
	private String activity_apply_quantity;
	private String index_img;
	private String apply_end_time;
	private String end_time;
	private String description;
	private String comments_quantity;
	/**
	 * button_click and need_apply are the only int fields; unset they read as 0 and are parcelled
	 * with writeInt, not writeString.
	 */
	private int button_click;
	private String details_url;
	private String name;
	private String start_time;
	private String button_name;
	private String is_underway;
	private int need_apply;//判断活动是否需要报名

	public int getNeed_apply() {
		return need_apply;
	}

	public void setNeed_apply(int need_apply) {
		this.need_apply = need_apply;
	}

	public String getIs_underway() {
		return is_underway;
	}

	public void setIs_underway(String is_underway) {
		this.is_underway = is_underway;
	}

	public void setApply_start_time(String apply_start_time) {
		this.apply_start_time = apply_start_time;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public void setApply_url(String apply_url) {
		this.apply_url = apply_url;
	}

	public void setMax_apply_quantity(String max_apply_quantity) {
		this.max_apply_quantity = max_apply_quantity;
	}

	public void setPage_view(String page_view) {
		this.page_view = page_view;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setActivity_apply_quantity(String activity_apply_quantity) {
		this.activity_apply_quantity = activity_apply_quantity;
	}

	public void setIndex_img(String index_img) {
		this.index_img = index_img;
	}

	public void setApply_end_time(String apply_end_time) {
		this.apply_end_time = apply_end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setComments_quantity(String comments_quantity) {
		this.comments_quantity = comments_quantity;
	}

	public void setButton_click(int button_click) {
		this.button_click = button_click;
	}

	public void setDetails_url(String details_url) {
		this.details_url = details_url;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setButton_name(String button_name) {
		this.button_name = button_name;
	}

	public String getApply_start_time() {
		return apply_start_time;
	}

	public String getStatus() {
		return status;
	}

	public String getCreate_at() {
		return create_at;
	}

	public String getApply_url() {
		return apply_url;
	}

	public String getMax_apply_quantity() {
		return max_apply_quantity;
	}

	public String getPage_view() {
		return page_view;
	}

	public String getId() {
		return id;
	}

	public String getActivity_apply_quantity() {
		return activity_apply_quantity;
	}

	public String getIndex_img() {
		return index_img;
	}

	public String getApply_end_time() {
		return apply_end_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getDescription() {
		return description;
	}

	public String getComments_quantity() {
		return comments_quantity;
	}

	public int getButton_click() {
		return button_click;
	}

	public String getDetails_url() {
		return details_url;
	}

	public String getName() {
		return name;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getButton_name() {
		return button_name;
	}


	/**
	 * Needed because declaring the Parcel constructor removes Java's implicit no-argument one;
	 * every field keeps its default.
	 */
	public Activities() {
	}

	/**
	 * Returns 0 because no field is a file descriptor, the only special content this bit mask
	 * reports.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Position here is the format: each write must line up with the read at the same position in
	 * Activities(Parcel). Moving or adding a field on one side only shifts every later read;
	 * swapping status and create_at, for example, would load each value into the other field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.apply_start_time);
		dest.writeString(this.status);
		dest.writeString(this.create_at);
		dest.writeString(this.apply_url);
		dest.writeString(this.max_apply_quantity);
		dest.writeString(this.page_view);
		dest.writeString(this.id);
		dest.writeString(this.activity_apply_quantity);
		dest.writeString(this.index_img);
		dest.writeString(this.apply_end_time);
		dest.writeString(this.end_time);
		dest.writeString(this.description);
		dest.writeString(this.comments_quantity);
		dest.writeInt(this.button_click);
		dest.writeString(this.details_url);
		dest.writeString(this.name);
		dest.writeString(this.start_time);
		dest.writeString(this.button_name);
		// is_underway and need_apply come after button_name, where ActivitiesDetails stops, so a
		// parcel from one class cannot be read back by the other's CREATOR.
		dest.writeString(this.is_underway);
		dest.writeInt(this.need_apply);
	}

	protected Activities(Parcel in) {
		this.apply_start_time = in.readString();
		this.status = in.readString();
		this.create_at = in.readString();
		this.apply_url = in.readString();
		this.max_apply_quantity = in.readString();
		this.page_view = in.readString();
		this.id = in.readString();
		this.activity_apply_quantity = in.readString();
		this.index_img = in.readString();
		this.apply_end_time = in.readString();
		this.end_time = in.readString();
		this.description = in.readString();
		this.comments_quantity = in.readString();
		this.button_click = in.readInt();
		this.details_url = in.readString();
		this.name = in.readString();
		this.start_time = in.readString();
		this.button_name = in.readString();
		this.is_underway = in.readString();
		this.need_apply = in.readInt();
	}

	/**
	 * Android finds this public static CREATOR field by name when rebuilding Activities objects
	 * from a Parcel; newArray returns a typed array of the requested size with null slots.
	 */
	public static final Creator<Activities> CREATOR = new Creator<Activities>() {
		@Override
		public Activities createFromParcel(Parcel source) {
			return new Activities(source);
		}

		@Override
		public Activities[] newArray(int size) {
			return new Activities[size];
		}
	};
}
