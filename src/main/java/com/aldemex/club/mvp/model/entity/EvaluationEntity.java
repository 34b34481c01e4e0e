/*
 * Holds one activity evaluation record parsed from JSON by Gson. It carries the activity id and
 * name, the run window, address, picture and style, four name fields and a list of ratings.
 * @SerializedName maps the snake-case server keys, and the other fields match by their own names.
 * Only ratingList has a setter, so every other field comes from parsing alone.
 */
package com.aldemex.club.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EvaluationEntity {

    @SerializedName("activity_id")
    private String activityId;
    @SerializedName("activity_name")
    private String activityName;
    /**
     * The start and end of the run are kept as raw strings, with no date parsing here.
     */
    @SerializedName("run_start")
    private String runStart;
    @SerializedName("run_end")
    private String runEnd;
    private String address;
    @SerializedName("pic_url")
    private String picture;
    @SerializedName("style_id")
    private String styleId;
    private String totalname;
    private String onename;
    private String twoname;
    private String thrname;
    /**
     * Null when the key is absent from the JSON; setRatingList can replace it after parsing.
     */
    private List<RatingEntity> ratingList;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getRunStart() {
        return runStart;
    }

    public String getRunEnd() {
        return runEnd;
    }

    public String getAddress() {
        return address;
    }

    public String getPicture() {
        return picture;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getTotalname() {
        return totalname;
    }

    public String getOnename() {
        return onename;
    }

    public String getTwoname() {
        return twoname;
    }

    public String getThrname() {
        return thrname;
    }

    public List<RatingEntity> getRatingList() {
        return ratingList;
    }

    public void setRatingList(List<RatingEntity> ratingList){
        this.ratingList = ratingList;
    }

}
