/*
 * Describes one house row for a sectioned, multi-type list. Because it is a SectionMultiEntity,
 * the same class serves as a section header, a notice row or a house row, and getItemType picks
 * the layout. Each constructor sets a different mix of header and itemType. House data arrives
 * through the Gson-mapped fields, and getRoomInfo builds a display line from them on first use.
 * The Parcelable code passes the object between Android components, with writeToParcel and the
 * Parcel constructor handling fields in one fixed order.
 */
package com.aldemex.club.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.google.gson.annotations.SerializedName;

public class HouseEntity extends SectionMultiEntity<String> implements Parcelable {
    public final static int DEFAULT_TYPE = 0;
    public final static int ADD_FAMILY_MEMBER_TYPE = 1;
    public final static int HOUSE_NO_SHO_TYPE = 2;
    public static final Creator<HouseEntity> CREATOR = new Creator<HouseEntity>() {
        @Override
        public HouseEntity createFromParcel(Parcel in) {
            return new HouseEntity(in);
        }

        @Override
        public HouseEntity[] newArray(int size) {
            return new HouseEntity[size];
        }
    };
    public String notice;
    public String noticeTitle;
    public String noticeContent;
    private String estate_id;//房产id
    private String project;//所属项目
    private String buildingname;//楼栋
    private String house_owner_uid;//业主的uid
    private String projectid;//项目id
    private String project_img;//项目图册
    @SerializedName("housearea")
    private String houseArea;//面积
    //房产类型：0为默认;1住宅；2商铺；3公寓；4车位
    @SerializedName("housetype")
    private String houseType;
    @SerializedName("roomname")
    private String roomName;
    private String roomInfo;
    /**
     * Defaults to 0 (DEFAULT_TYPE) unless a constructor or setItemType changes it; getItemType
     * returns it unchanged.
     */
    private int itemType;
    private boolean isPropertyOwner = false;

    /**
     * With no arguments the item gets an empty header string and HOUSE_NO_SHO_TYPE (2); the Parcel
     * constructor starts from here before overwriting itemType.
     */
    public HouseEntity() {
        super("");
        this.itemType = HOUSE_NO_SHO_TYPE;
    }

    public HouseEntity(String header) {
        super(header);
    }

    /**
     * Builds a notice row: notice is set to "1", the header to null, and itemType to
     * ADD_FAMILY_MEMBER_TYPE (1).
     */
    public HouseEntity(String noticeTitle, String noticeContent) {
        super(null);
        this.notice = "1";
        this.noticeTitle = noticeTitle;
        this.noticeContent = noticeContent;
        this.itemType = ADD_FAMILY_MEMBER_TYPE;
    }

    public HouseEntity(boolean isHeader, String header, boolean isPropertyOwner) {
        super(isHeader, header);
        this.isPropertyOwner = isPropertyOwner;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isPropertyOwner() {
        return isPropertyOwner;
    }

    public void setPropertyOwner(boolean propertyOwner) {
        isPropertyOwner = propertyOwner;
    }

    public String getEstate_id() {
        return estate_id;
    }

    public String getProject() {
        return project;
    }

    public String getBuildingname() {
        return buildingname;
    }

    public String getHouse_owner_uid() {
        return house_owner_uid;
    }

    public String getProjectid() {
        return projectid;
    }

    public String getProject_img() {
        return project_img;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Built once and cached in roomInfo from three parts, each skipped when empty: the building,
     * then "-" and the room, then the area with the square-metre suffix. Example: building "B2",
     * room "101" and area "89" give " B2-101 89平方米", with a leading space. If all three parts are
     * empty, the cached value stays "" and is rebuilt on each call. A non-empty roomInfo read from
     * a Parcel is returned as is.
     */
    public String getRoomInfo() {
        if (TextUtils.isEmpty(roomInfo)) {
            roomInfo = "";
            if (!TextUtils.isEmpty(buildingname)) {
                roomInfo = roomInfo + " " + buildingname;
            }
            if (!TextUtils.isEmpty(roomName)) {
                roomInfo = roomInfo + "-" + roomName;
            }
            if (!TextUtils.isEmpty(houseArea)) {
                roomInfo = roomInfo + " " + houseArea + "平方米";
            }
        }
        return roomInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in the Parcel constructor exactly; adding or
        // moving a field on only one side shifts every later value.
        dest.writeByte(this.isPropertyOwner ? (byte) 1 : (byte) 0);
        dest.writeInt(this.itemType);
        dest.writeString(this.notice);
        dest.writeString(this.noticeTitle);
        dest.writeString(this.noticeContent);
        dest.writeString(this.estate_id);
        dest.writeString(this.project);
        dest.writeString(this.buildingname);
        dest.writeString(this.house_owner_uid);
        dest.writeString(this.projectid);
        dest.writeString(this.project_img);
        dest.writeString(this.houseArea);
        dest.writeString(this.houseType);
        dest.writeString(this.roomName);
        dest.writeString(this.roomInfo);
    }

    protected HouseEntity(Parcel in) {
        // Calling this() first sets the superclass header state and a default itemType, which the
        // reads below then replace.
        this();
        this.isPropertyOwner = in.readByte() != 0;
        this.itemType = in.readInt();
        this.notice = in.readString();
        this.noticeTitle = in.readString();
        this.noticeContent = in.readString();
        this.estate_id = in.readString();
        this.project = in.readString();
        this.buildingname = in.readString();
        this.house_owner_uid = in.readString();
        this.projectid = in.readString();
        this.project_img = in.readString();
        this.houseArea = in.readString();
        this.houseType = in.readString();
        this.roomName = in.readString();
        this.roomInfo = in.readString();
    }

}
