/*
 * Represents one news item for a multi-type list. Gson-mapped fields give the id, title, counts,
 * time, picture flag and picture URLs, while isFirst and the two picture strings are set through
 * their setters. getItemType combines isFirst and the picture flag to choose one of three layouts.
 */
package com.aldemex.club.mvp.model.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewsEntity implements MultiItemEntity {
    private boolean isFirst;

    private String id;//":活动ID,
    private String title;//":活动标题,
    @SerializedName("browses")
    private String viewNum;//":浏览量,
    @SerializedName("comment_count")
    private String commentNum;//":评论量,
    @SerializedName("add_time")
    private String time;//":添加时间,
    @SerializedName("is_more_pic")
    private String isMultiPicture;//":多图 ：1单图0多图,
    @SerializedName("cover_pic")
    private List<String> pictures;
    //用来填充图片
    private String bigPicture;
    private String singPicture;

    /**
     * pictures starts as an empty list, so a new object has a usable list before any data is
     * loaded; getPictures still covers a null list set later.
     */
    public NewsEntity(boolean isFirst) {
        this.isFirst = isFirst;
        pictures = new ArrayList<>();
    }

    public NewsEntity() {
        this(false);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getViewNum() {
        return viewNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getIsMultiPicture() {
        return isMultiPicture;
    }

    public String getTime() {
        return time;
    }

    public List<String> getPictures() {
        return pictures == null ? new ArrayList<String>() : pictures;
    }

    public void setBigPicture(String bigPicture) {
        this.bigPicture = bigPicture;
    }

    public void setSingPicture(String singPicture) {
        this.singPicture = singPicture;
    }

    public String getBigPicture() {
        return bigPicture;
    }

    public String getSingPicture() {
        return singPicture;
    }

    //3:首项 4:单图 5:多图
    @Override
    public int getItemType() {
        // isFirst overrides the picture flag: a first item is type 3 whatever isMultiPicture
        // holds. Example: isFirst false and isMultiPicture "0" give 5.
        if (isFirst) {
            return 3;
        } else {
            // Only "0" gives the multi-picture type 5. Any other value, including null, gives the
            // single-picture type 4.
            return TextUtils.equals("0", isMultiPicture) ? 5 : 4;
        }
    }

    /**
     * Changing this flag changes the type getItemType returns on its next call.
     */
    public void setFirst(boolean first) {
        isFirst = first;
    }
}
