/*
 * Holds one circle post parsed from JSON by Gson, where @SerializedName maps the differing server
 * keys and the other fields match by their own names. Counts are kept as strings and read as ints
 * through StringUtil.stringToInt, with 0 passed as the fallback. Nickname, avatar and source label
 * are built from the nested author and project objects, each with its own fallback. emojiContent
 * and pictures are derived rather than parsed, so initEmojiContent and initPictures must run after
 * parsing and before their getters are read. addPraise and cancelPraise keep the like flag and the
 * like count in step.
 */
package com.aldemex.club.mvp.model.entity;

import com.google.gson.annotations.SerializedName;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CirclePostEntity {
    /**
     * Filled only by initPictures from images, and stays null until that runs with a non-null
     * images list.
     */
    private List<String> pictures;
    private String id;
    private String content;
    /**
     * Set only by initEmojiContent from content; setContent does not refresh it, so
     * initEmojiContent must be called again after the content changes.
     */
    private String emojiContent;
    @SerializedName("comment_number")
    private String commentNum;
    @SerializedName("praise_number")
    private String praiseNum;
    @SerializedName("create_at")
    private String createTime;
    private String update_at;
    private AuthorInfoEntity author_info;
    private CategoryInfoEntity categoryInfo;
    private ProjectInfoEntity projectInfo;
    /**
     * Whether the current user has liked the post; it is read by isPraise and flipped by addPraise
     * and cancelPraise.
     */
    private boolean myPraise;
    private List<ImagesEntity> images;
    private String author_id;

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getEmojiContent() {
        // Goes through checkString with an empty fallback, which covers the case where
        // initEmojiContent has not run yet.
        return StringUtil.checkString(emojiContent, "");
    }

    public String getCommentNum() {
        return commentNum;
    }

    public int getCommentNumInt() {
        // For example "12" gives 12; a null or unusable count falls back to the 0 passed here.
        return StringUtil.stringToInt(commentNum, 0);
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public int getPraiseNumInt() {
        return StringUtil.stringToInt(praiseNum, 0);
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public AuthorInfoEntity getAuthor_info() {
        return author_info;
    }

    public CategoryInfoEntity getCategoryInfo() {
        return categoryInfo;
    }

    public ProjectInfoEntity getProjectInfo() {
        return projectInfo;
    }

    public boolean isPraise() {
        return myPraise;
    }

    public List<ImagesEntity> getImages() {
        return images;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public String getNickname() {
        // A missing author gives "", while an author whose nickname checkString rejects gives
        // "--", so the two cases show differently.
        if (author_info == null) {
            return "";
        } else {
            return StringUtil.checkString(author_info.user_nicename, "--");
        }
    }

    public String getAvatar() {
        if (author_info == null) {
            return "";
        } else {
            return StringUtil.checkString(author_info.avatar, "");
        }
    }

    public String getFromVillage(){
        // With no linked project a fixed label is returned; otherwise the project name is prefixed
        // with a fixed "from" label.
        if(projectInfo == null){
            return "未关联房产";
        }else{
            return StringUtil.checkString("来自："+projectInfo.getName(),"未关联房产");
        }
    }

    public String getInterestCircleName(){
        // Reads the nested field directly with no null check, so categoryInfo must be set before
        // this is called.
        return categoryInfo.name;
    }

    //==============================================================================================
    //  set
    //==============================================================================================

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void initEmojiContent() {
        // Content passes through checkString with an empty fallback before ProjectUtil.emojiFormat
        // formats it.
        emojiContent = ProjectUtil.emojiFormat(StringUtil.checkString(content, ""));
    }

    /**
     * Each call builds a new list with one entry per image, in image order, and replaces any
     * earlier pictures; a null images list returns early and leaves pictures as it was.
     */
    public void initPictures() {
        if (images == null) {
            return;
        }
        pictures = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            // A file_url that checkString rejects is stored as "", so the list still has one slot
            // per image.
            pictures.add(StringUtil.checkString(images.get(i).file_url, ""));
        }
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Stores the count as decimal text, for example 7 becomes "7", so getCommentNum and
     * getCommentNumInt agree.
     */
    public void setCommentNum(int commentNum) {
        this.commentNum = String.valueOf(commentNum);
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = String.valueOf(praiseNum);
    }

    public void setCreateTime(String create_at) {
        this.createTime = create_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public void setAuthor_info(AuthorInfoEntity author_info) {
        this.author_info = author_info;
    }

    public void setCategoryInfo(CategoryInfoEntity categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public void setProjectInfo(ProjectInfoEntity projectInfo) {
        this.projectInfo = projectInfo;
    }

    public void setPraise(boolean praise) {
        this.myPraise = praise;
    }

    public void setImages(List<ImagesEntity> images) {
        this.images = images;
    }

    /**
     * Recomputes the count from its parsed value, so "5" becomes "6", and a null or unparsable
     * count is read as 0 and becomes "1".
     */
    public void addPraise() {
        this.myPraise = true;
        this.praiseNum = String.valueOf(getPraiseNumInt() + 1);
    }

    /**
     * Subtracts one from the parsed count, so "6" becomes "5".
     */
    public void cancelPraise() {
        this.myPraise = false;
        this.praiseNum = String.valueOf(getPraiseNumInt() - 1);
    }

    //==============================================================================================
    //  entity
    //==============================================================================================

    public static class AuthorInfoEntity {
        /**
         * The outer class reads user_nicename and avatar directly and does not go through these
         * getters.
         */
        private String id;
        private String user_nicename;
        private String avatar;

        public String getId() {
            return id;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * getInterestCircleName reads the name field directly.
     */
    public static class CategoryInfoEntity {
        private String name;
        public void setName(String name) { this.name = name; }
        public String getName() { return name; }
    }

    /**
     * Its file_url is the source that initPictures copies into pictures.
     */
    public static class ImagesEntity {
        private String file_url;

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }
    }

    /**
     * Holds a label image URL and an icon width and height, all kept as strings.
     */
    public static class Badge {
        private String label_url;
        private String icon_with;
        private String icon_height;

        public String getLabel_url() {
            return label_url;
        }

        public void setLabel_url(String label_url) {
            this.label_url = label_url;
        }

        public String getIcon_with() {
            return icon_with;
        }

        public void setIcon_with(String icon_with) {
            this.icon_with = icon_with;
        }

        public String getIcon_height() {
            return icon_height;
        }

        public void setIcon_height(String icon_height) {
            this.icon_height = icon_height;
        }
    }
}
