/*
 * Turns an activity item, a news item or a bare section header into one row type for a sectioned,
 * multi-type list built on SectionMultiEntity. Each content constructor copies its source's fields
 * into flat fields, so the adapter reads a single shape whatever the source was. Fields that
 * belong to the other kind of source stay null or zero. getItemType reports the type copied at
 * construction, and setType can replace it afterwards to pick a different layout.
 */
package com.aldemex.club.mvp.model.entity;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

import java.util.List;

public class SearchResultEntity extends SectionMultiEntity {
    /**
     * The source object is kept so callers can reach it. Only one of these two is set, by its
     * matching constructor; for a header row both stay null.
     */
    private ActivityListItem activityListItem;
    private NewsEntity newsEntity;
    private String id;
    private String picture;
    private String status;
    private String statusAlias;
    private String title;
    private String activityName;
    private String address;
    private String applyMaxNum;
    private String candidateMaxNum;
    private long applyStartTime;
    private long applyEndTime;
    private long actStartTime;
    private long actEndTime;
    private String applyNum;
    private long limitApplyTime;
    private String applyType;
    private String canCandidateApply;
    private String viewNum;
    private String commentNum;
    private String isMultiPicture;
    private String time;
    private List<String> pictures;
    private String bigPicture;
    private String singPicture;

    /**
     * This is the view type returned to the adapter. It stays 0 for rows built with the header
     * constructor unless setType is called.
     */
    private int type;


    /**
     * Builds a section header row; every content field keeps its default of null or zero.
     */
    public SearchResultEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Copies the activity's display and timing fields. It also copies the item's own header flag
     * and header text, so an activity item that is itself a section header stays a header in the
     * search list.
     */
    public SearchResultEntity(ActivityListItem activityListItem) {
        // No data object is handed to the superclass; the activity is held in its own field, and
        // the header state passed here is overwritten below.
        super(null);
        this.activityListItem = activityListItem;
        id = activityListItem.getId();
        this.picture = activityListItem.getPicture();
        this.status = activityListItem.getStatus();
        this.statusAlias = activityListItem.getStatusAlias();
        this.title = activityListItem.getTitle();
        this.activityName = activityListItem.getActivityName();
        this.address = activityListItem.getAddress();
        this.applyMaxNum = activityListItem.getApplyMaxNum();
        this.candidateMaxNum = activityListItem.getCandidateMaxNum();
        this.applyStartTime = activityListItem.getApplyStartTime();
        this.applyEndTime = activityListItem.getApplyEndTime();
        this.actStartTime = activityListItem.getActStartTime();
        this.actStartTime = activityListItem.getActStartTime();
        this.actEndTime = activityListItem.getActEndTime();
        this.applyNum = activityListItem.getApplyNum();
        this.limitApplyTime = activityListItem.getLimitApplyTime();
        this.applyType = activityListItem.getApplyType();
        this.canCandidateApply = activityListItem.getCanCandidateApply();
        // The view type comes from the activity item, so activity rows keep whatever layout type
        // the activity list gave them.
        this.type = activityListItem.getItemType();
        this.isHeader = activityListItem.isHeader;
        this.header = activityListItem.header;
    }

    /**
     * Copies the news fields and the news item's view type. Unlike the activity constructor, it
     * does not copy any header flag or text, so the header state is whatever the superclass set
     * for null data.
     */
    public SearchResultEntity(NewsEntity newsEntity) {
        super(null);
        this.newsEntity = newsEntity;
        this.id = newsEntity.getId();
        this.title = newsEntity.getTitle();
        this.viewNum = newsEntity.getViewNum();
        this.commentNum = newsEntity.getCommentNum();
        this.isMultiPicture = newsEntity.getIsMultiPicture();
        this.time = newsEntity.getTime();
        this.bigPicture = newsEntity.getBigPicture();
        this.singPicture = newsEntity.getSingPicture();
        this.type = newsEntity.getItemType();
    }

    /**
     * Overrides the view type copied in the constructor; the change takes effect the next time the
     * adapter asks for getItemType.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored field rather than anything derived from the header flag, so rows built
     * from activities and news keep their source's layout type.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusAlias() {
        return statusAlias;
    }

    public String getTitle() {
        return title;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getAddress() {
        return address;
    }

    public String getApplyMaxNum() {
        return applyMaxNum;
    }

    public String getCandidateMaxNum() {
        return candidateMaxNum;
    }

    public long getApplyStartTime() {
        return applyStartTime;
    }

    public long getApplyEndTime() {
        return applyEndTime;
    }

    public long getActStartTime() {
        return actStartTime;
    }

    public long getActEndTime() {
        return actEndTime;
    }

    public String getApplyNum() {
        return applyNum;
    }

    public long getLimitApplyTime() {
        return limitApplyTime;
    }

    public String getApplyType() {
        return applyType;
    }

    public String getCanCandidateApply() {
        return canCandidateApply;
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
        return pictures;
    }

    public String getBigPicture() {
        return bigPicture;
    }

    public String getSingPicture() {
        return singPicture;
    }

    /**
     * This is null for news rows and for header rows.
     */
    public ActivityListItem getActivityListItem() {
        return activityListItem;
    }

    public NewsEntity getNewsEntity() {
        return newsEntity;
    }
}
