/*
 * Holds the data for the personal page: user info, owned and shared house lists, an activity list
 * and an activity evaluation. Most getters replace a null list with a fresh empty one, and
 * getActivityEvaluation creates and keeps an empty evaluation, so callers can read without null
 * checks. houseList is the exception and can be null.
 */
package com.aldemex.club.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */

public class MyEntity {
    /**
     * Mapped from the JSON key "usrer".
     */
    @SerializedName("usrer")
    private UserInfoEntity userInfo;
    private List<HouseEntity> owner;
    private List<HouseEntity> sib;
    private List<HouseEntity> houseList;
    private List<ActivityListItem> activityList;
    @SerializedName("user_activity_not_critic")
    private ActivityEvaluation activityEvaluation;

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public List<HouseEntity> getOwner() {
        return owner == null ? new ArrayList<HouseEntity>() : owner;
    }

    public List<HouseEntity> getSib() {
        return sib == null ? new ArrayList<HouseEntity>() : sib;
    }

    public List<HouseEntity> getHouseList() {
        return houseList;
    }

    public void setHouseList(List<HouseEntity> houseList) {
        this.houseList = houseList;
    }

    public List<ActivityListItem> getActivityList() {
        return activityList == null ? new ArrayList<ActivityListItem>() : activityList;
    }

    public void setActivityList(List<ActivityListItem> activityList) {
        // A null argument is stored as an empty list, so the stored field and getActivityList
        // agree.
        this.activityList = activityList == null ? new ArrayList<ActivityListItem>() : activityList;
    }

    public ActivityEvaluation getActivityEvaluation() {
        // The created object is stored, so later calls return the same instance and a setEmpty
        // call on it persists.
        if (activityEvaluation == null) {
            activityEvaluation = new ActivityEvaluation();
        }
        return activityEvaluation;
    }

    public static class ActivityEvaluation implements Parcelable {
        public static final Creator<ActivityEvaluation> CREATOR = new Creator<ActivityEvaluation>() {
            @Override
            public ActivityEvaluation createFromParcel(Parcel in) {
                return new ActivityEvaluation(in);
            }

            @Override
            public ActivityEvaluation[] newArray(int size) {
                return new ActivityEvaluation[size];
            }
        };
        @SerializedName("apply_id")
        private String applyId = "";
        @SerializedName("active_id")
        private String activityId = "";

        public String getApplyId() {
            return applyId;
        }

        public String getActivityId() {
            return activityId;
        }

        /**
         * True when either id is null or empty. setEmpty clears both to "", after which this
         * returns true.
         */
        public boolean isEmpty() {
            return applyId == null || applyId.isEmpty() || activityId == null || activityId.isEmpty();
        }

        public void setEmpty() {
            this.applyId = "";
            this.activityId = "";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes applyId and then activityId, and the Parcel constructor reads them back in
            // that order; readString may yield null, which isEmpty handles.
            dest.writeString(this.applyId);
            dest.writeString(this.activityId);
        }

        public ActivityEvaluation() {
        }

        protected ActivityEvaluation(Parcel in) {
            this.applyId = in.readString();
            this.activityId = in.readString();
        }
    }
}
