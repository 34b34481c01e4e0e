/*
 * Holds a greeting plus lists of banner promotions, activity items and news items parsed from
 * JSON, with @SerializedName mapping the server keys that differ from the field names.
 */
package com.aldemex.club.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HomeEntity {
    @SerializedName("tips")
    private String greetings;
    private List<PromoteEntity> banner;
    @SerializedName("active_data")
    private List<ActivityListItem> activities;
    @SerializedName("news_data")
    private List<NewsEntity> news;

    public String getGreetings() {
        return greetings;
    }

    public List<PromoteEntity> getBanner() {
        // A null list yields a new empty ArrayList on each call that is not stored, so additions
        // to it are lost; getNews has no such guard and can return null.
        return banner == null ? new ArrayList<>() : banner;
    }

    public List<ActivityListItem> getActivities() {
        return activities == null ? new ArrayList<>() : activities;
    }

    public List<NewsEntity> getNews() {
        return news;
    }

    /**
     * One news item; its time and its view and comment counts stay as strings.
     */
    public static class NewsEntity {

        private String id;
        private String title;
        @SerializedName("cover_pic")
        private String picture;
        @SerializedName("add_time")
        private String time;
        @SerializedName("browses")
        private String viewNum;
        @SerializedName("comment_count")
        private String commentNum;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicture() {
            return picture;
        }

        public String getViewNum() {
            return viewNum;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getTime() {
            return time;
        }
    }
}
