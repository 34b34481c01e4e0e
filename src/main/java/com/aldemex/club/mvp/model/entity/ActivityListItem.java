/*
 * Holds one activity row for a sectioned, multi-type list. Gson @SerializedName fields fill it
 * from server JSON, converData derives display text from those fields, and Parcelable lets it
 * travel between screens. A row is either a header, built by the two-argument constructor, or a
 * data item whose view type is the type field. Callers set status and counts, call converData,
 * then read getActivityInfo. equals and hashCode use the same field set, so the item can be
 * compared and hashed in collections.
 */
package com.aldemex.club.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.google.gson.annotations.SerializedName;
import com.aldemex.club.utils.ProjectUtil;

/**
 * 活动列表的item
 */

public class ActivityListItem extends SectionMultiEntity implements Parcelable {

    /**
     * Data row with no wrapped object; Gson uses this no-arg constructor, and fields are then
     * filled by reflection or by the setters.
     */
    public ActivityListItem() {
        super(null);
    }

    /**
     * Reads the int type first, then strings and longs in exactly the order writeToParcel writes
     * them. A change on one side must be mirrored on the other, or later values shift into the
     * wrong fields.
     */
    protected ActivityListItem(Parcel in) {
        super(null);
        type = in.readInt();
        id = in.readString();
        picture = in.readString();
        status = in.readString();
        statusAlias = in.readString();
        title = in.readString();
        activityName = in.readString();
        address = in.readString();
        applyMaxNum = in.readString();
        candidateMaxNum = in.readString();
        candidateNum = in.readString();
        applyStartTime = in.readLong();
        applyEndTime = in.readLong();
        actStartTime = in.readLong();
        actEndTime = in.readLong();
        applyNum = in.readString();
        isComment = in.readString();
        qrCode = in.readString();
        signCode = in.readString();
        limitApplyTime = in.readLong();
        activityTime = in.readString();
        applyInfo = in.readString();
        haveCost = in.readString();
    }

    /**
     * Header row: isHeader is true and header holds the section title, while type stays 0.
     */
    public ActivityListItem(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /** 活动id */
    @SerializedName("activity_id")
    private String id;
    /** 活动封面 */
    @SerializedName("pic_url")
    private String picture;
    /** 活动状态 */
    @SerializedName("active_status_code")
    private String status;
    /**
     * Display text for the status code, read from key chinese_status; converData does not touch
     * it.
     */
    @SerializedName("chinese_status")
    private String statusAlias;
    /** 活动标题 */
    private String title;
    /** 活动标题 */
    @SerializedName("activity_name")
    private String activityName;
    /** 活动地址 */
    private String address;
    /** 是否需要报名 */
    @SerializedName("is_normal")
    private String applyType;
    /** 活动人数上限 */
    @SerializedName("enlist_num")
    private String applyMaxNum = "0";
    /** 已报名人数 */
    @SerializedName("apply_count")
    private String applyNum;
    /** 候补人数规则 */
    @SerializedName("wait_num")
    private String candidateMaxNum = "0";
    /** 已候补人数 */
    @SerializedName("already_wait_apply_num")
    private String candidateNum;
    /**
     * Read from key wait_user_limit and exposed only through getCandidateMyIndex.
     */
    @SerializedName("wait_user_limit")
    private String candidateMyIndex;
    /** 该活动是否开通候补机制 */
    @SerializedName("is_have_wait_apply")
    private String canCandidateApply;
    /** 报名开始时间 */
    @SerializedName("enlist_start")
    private long applyStartTime;
    /** 报名截止时间 */
    @SerializedName("enlist_end")
    private long applyEndTime;
    /** 活动开始时间 */
    @SerializedName("run_start")
    private long actStartTime;
    /** 活动结束时间 */
    @SerializedName("run_end")
    private long actEndTime;
    /**
     * Read from key activity_power and exposed through getActivityPower.
     */
    @SerializedName("activity_power")
    private String activityPower;

    /** 是否签到 */
    @SerializedName("is_sign")
    private String isSign;  // 0--未签到，1已签到
    /** 签到二维码地址 */
    @SerializedName("qr_code")
    private String qrCode;
    /** 手工签到码 */
    @SerializedName("apply_code")
    private String signCode;

    /** 是否需要评论 */
    @SerializedName("is_comment")
    private String isComment;

    /**
     * Id read from key apply_id and exposed through getApplyId.
     */
    @SerializedName("apply_id")
    private String applyId;

    /** 活动取消报名限制时间 */
    @SerializedName("limit_apply_time")
    private long limitApplyTime;

    /** data数据类型 */
    private int type;

    /**
     * Replaced by converData with the formatted activity start time. It has no SerializedName, so
     * a JSON key named activityTime would also fill it before that.
     */
    private String activityTime;
    // 显示的活动信息
    private String applyInfo;

    /**
     * Set only by converData and read only by getActivityInfo; it is not parcelled, so a copy
     * rebuilt from a Parcel holds null here until converData runs again.
     */
    private String applyTime;
    /** 是否要缴费 */
    private String haveCost;

    public String getApplyId() {
        return applyId;
    }

    public String getActivityPower() {
        return activityPower;
    }

    /**
     * A null or empty sign flag reads as "0", so callers can compare against "0" or "1" without a
     * null check.
     */
    public String getIsSign() {
        return TextUtils.isEmpty(isSign) ? "0" : isSign;
    }

    public String getApplyType() {
        return applyType;
    }

    public String getCanCandidateApply() {
        return canCandidateApply;
    }

    public String getCandidateMyIndex() {
        return candidateMyIndex;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getCandidateNum() {
        return candidateNum;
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

    public String getIsComment() {
        return isComment;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getSignCode() {
        return signCode;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored value times 1000, so 300 becomes 300000. The field itself stays unscaled,
     * and the parcel carries the unscaled value, so a round trip does not multiply twice.
     */
    public long getLimitApplyTime() {
        return limitApplyTime * 1000;
    }

    public void setComment(String comment) {
        isComment = comment;
    }

    /**
     * View type used by the multi-type adapter: whatever setType or the parcel last stored, and 0
     * for header rows.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public String getApplyInfo() {
        return applyInfo;
    }

    public String getHaveCost() {
        return haveCost;
    }

    /**
     * Joins apply time, activity time, address and applyInfo with newlines. Call converData first:
     * before that, applyTime and applyInfo are null, and string concatenation renders them as the
     * text null.
     */
    public String getActivityInfo() {
        return applyTime + "\n" + activityTime + "\n" + address + "\n" + applyInfo;
    }

    /**
     * Derives display strings from the raw fields. status must be non-null before this call,
     * because switching on a null String throws NullPointerException.
     */
    public void converData() {
        // Both start times pass through ProjectUtil.activityTimeFormat with a label, and
        // activityTime is replaced even if JSON supplied it.
        this.applyTime = ProjectUtil.activityTimeFormat(applyStartTime, "报名开始");
        this.activityTime = ProjectUtil.activityTimeFormat(actStartTime, "活动开始");

        // Example: status "1" with applyMaxNum "20" gives "共20名额". Status "7" or "9" with applyNum
        // "12" gives "12人参加". Any other status, such as "3" with 12 and 20, gives "12人已报名/共20名额",
        // and a null count is formatted as null.
        switch (status) {
            case "1":
                this.applyInfo = String.format("共%s名额", applyMaxNum);
                break;
            case "7":
            case "9":
                this.applyInfo = String.format("%s人参加", applyNum);
                break;
            default:
                this.applyInfo = String.format("%s人已报名/共%s名额", applyNum, applyMaxNum);
                break;
        }
    }

    /**
     * The field order here defines the layout that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(id);
        dest.writeString(picture);
        dest.writeString(status);
        dest.writeString(statusAlias);
        dest.writeString(title);
        dest.writeString(activityName);
        dest.writeString(address);
        dest.writeString(applyMaxNum);
        dest.writeString(candidateMaxNum);
        dest.writeString(candidateNum);
        dest.writeLong(applyStartTime);
        dest.writeLong(applyEndTime);
        dest.writeLong(actStartTime);
        dest.writeLong(actEndTime);
        dest.writeString(applyNum);
        dest.writeString(isComment);
        dest.writeString(qrCode);
        dest.writeString(signCode);
        dest.writeLong(limitApplyTime);
        dest.writeString(activityTime);
        dest.writeString(applyInfo);
        dest.writeString(haveCost);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator that the Android framework uses to rebuild single items and arrays from a Parcel.
     */
    public static final Creator<ActivityListItem> CREATOR = new Creator<ActivityListItem>() {
        @Override
        public ActivityListItem createFromParcel(Parcel in) {
            return new ActivityListItem(in);
        }

        @Override
        public ActivityListItem[] newArray(int size) {
            return new ActivityListItem[size];
        }
    };

    /**
     * Compares type, every long time and each listed string null-safely; applyTime and the section
     * fields inherited from SectionMultiEntity are not compared. isSign is compared raw, so null
     * and "0" differ even though getIsSign reports both as "0".
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ActivityListItem)) return false;

        ActivityListItem that = (ActivityListItem) o;

        if (type != that.type) return false;
        if (applyStartTime != that.applyStartTime) return false;
        if (applyEndTime != that.applyEndTime) return false;
        if (actStartTime != that.actStartTime) return false;
        if (actEndTime != that.actEndTime) return false;
        if (limitApplyTime != that.limitApplyTime) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (picture != null ? !picture.equals(that.picture) : that.picture != null)
            return false;
        if (status != null ? !status.equals(that.status) : that.status != null) return false;
        if (statusAlias != null ? !statusAlias.equals(that.statusAlias) : that.statusAlias != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (activityName != null ? !activityName.equals(that.activityName) : that.activityName != null)
            return false;
        if (address != null ? !address.equals(that.address) : that.address != null) return false;
        if (applyMaxNum != null ? !applyMaxNum.equals(that.applyMaxNum) : that.applyMaxNum != null)
            return false;
        if (candidateMaxNum != null ? !candidateMaxNum.equals(that.candidateMaxNum) : that.candidateMaxNum != null)
            return false;
        if (candidateMyIndex != null ? !candidateMyIndex.equals(that.candidateMyIndex) : that.candidateMyIndex != null)
            return false;
        if (candidateNum != null ? !candidateNum.equals(that.candidateNum) : that.candidateNum != null)
            return false;
        if (applyNum != null ? !applyNum.equals(that.applyNum) : that.applyNum != null)
            return false;
        if (isComment != null ? !isComment.equals(that.isComment) : that.isComment != null)
            return false;
        if (qrCode != null ? !qrCode.equals(that.qrCode) : that.qrCode != null) return false;
        if (isSign != null ? !isSign.equals(that.isSign) : that.isSign != null) return false;
        if (signCode != null ? !signCode.equals(that.signCode) : that.signCode != null)
            return false;
        if (applyType != null ? !applyType.equals(that.applyType) : that.applyType != null)
            return false;
        if (canCandidateApply != null ? !canCandidateApply.equals(that.canCandidateApply) : that.canCandidateApply != null)
            return false;
        if (activityPower != null ? !activityPower.equals(that.activityPower) : that.activityPower != null)
            return false;
        if (applyId != null ? !applyId.equals(that.applyId) : that.applyId != null) return false;
        if (activityTime != null ? !activityTime.equals(that.activityTime) : that.activityTime != null)
            return false;
        if (applyInfo != null ? !applyInfo.equals(that.applyInfo) : that.applyInfo != null)
            return false;
        return haveCost != null ? haveCost.equals(that.haveCost) : that.haveCost == null;

    }

    /**
     * Folds the same fields as equals, using the multiplier 31, so equal items hash alike. Each
     * long is reduced as (int)(x ^ (x >>> 32)), the same folding Long.hashCode uses.
     */
    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (picture != null ? picture.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (statusAlias != null ? statusAlias.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (activityName != null ? activityName.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (applyMaxNum != null ? applyMaxNum.hashCode() : 0);
        result = 31 * result + (candidateMaxNum != null ? candidateMaxNum.hashCode() : 0);
        result = 31 * result + (candidateMyIndex != null ? candidateMyIndex.hashCode() : 0);
        result = 31 * result + (candidateNum != null ? candidateNum.hashCode() : 0);
        result = 31 * result + (int) (applyStartTime ^ (applyStartTime >>> 32));
        result = 31 * result + (int) (applyEndTime ^ (applyEndTime >>> 32));
        result = 31 * result + (int) (actStartTime ^ (actStartTime >>> 32));
        result = 31 * result + (int) (actEndTime ^ (actEndTime >>> 32));
        result = 31 * result + (applyNum != null ? applyNum.hashCode() : 0);
        result = 31 * result + (isComment != null ? isComment.hashCode() : 0);
        result = 31 * result + (qrCode != null ? qrCode.hashCode() : 0);
        result = 31 * result + (isSign != null ? isSign.hashCode() : 0);
        result = 31 * result + (signCode != null ? signCode.hashCode() : 0);
        result = 31 * result + (int) (limitApplyTime ^ (limitApplyTime >>> 32));
        result = 31 * result + (applyType != null ? applyType.hashCode() : 0);
        result = 31 * result + (canCandidateApply != null ? canCandidateApply.hashCode() : 0);
        result = 31 * result + (activityPower != null ? activityPower.hashCode() : 0);
        result = 31 * result + (applyId != null ? applyId.hashCode() : 0);
        result = 31 * result + (activityTime != null ? activityTime.hashCode() : 0);
        result = 31 * result + (applyInfo != null ? applyInfo.hashCode() : 0);
        result = 31 * result + (haveCost != null ? haveCost.hashCode() : 0);
        return result;
    }
}
