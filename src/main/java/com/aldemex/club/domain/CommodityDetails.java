/*
 * Holds the full details of one goods item, including a list of ProMessEntity entries with unit,
 * price and specification fields, and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the fields into a Parcel in a fixed order. The protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order to build a new object.
 * ProMessEntity uses the same pattern and travels inside the parent's parcel as a typed list.
 * Outside parceling, the class is a plain holder filled through its no-arg constructor and
 * setters.
 */
package com.aldemex.club.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommodityDetails implements Parcelable {
    private String goodsId;
    private String lname;
    private String isEffert;
    private String brandId;
    private String brandName;
    private String goodsImgPath;
    private String nname;
    private String clickNum;
    /**
     * Parceled as a typed list, so each element goes through ProMessEntity's own writeToParcel and
     * CREATOR.
     */
    private List<ProMessEntity> proMess;
    private String ltypeid;
    private String nutritiveValue;
    private String navid;
    private String goodsName;
    private String goodsPics;
    private String goodsDes;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public void setIsEffert(String isEffert) {
        this.isEffert = isEffert;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setGoodsImgPath(String goodsImgPath) {
        this.goodsImgPath = goodsImgPath;
    }

    public void setNname(String nname) {
        this.nname = nname;
    }

    public void setClickNum(String clickNum) {
        this.clickNum = clickNum;
    }

    public void setProMess(List<ProMessEntity> proMess) {
        this.proMess = proMess;
    }

    public void setLtypeid(String ltypeid) {
        this.ltypeid = ltypeid;
    }

    public void setNutritiveValue(String nutritiveValue) {
        this.nutritiveValue = nutritiveValue;
    }

    public void setNavid(String navid) {
        this.navid = navid;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPics(String goodsPics) {
        this.goodsPics = goodsPics;
    }

    public void setGoodsDes(String goodsDes) {
        this.goodsDes = goodsDes;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getLname() {
        return lname;
    }

    public String getIsEffert() {
        return isEffert;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getGoodsImgPath() {
        return goodsImgPath;
    }

    public String getNname() {
        return nname;
    }

    public String getClickNum() {
        return clickNum;
    }

    public List<ProMessEntity> getProMess() {
        return proMess;
    }

    public String getLtypeid() {
        return ltypeid;
    }

    public String getNutritiveValue() {
        return nutritiveValue;
    }

    public String getNavid() {
        return navid;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPics() {
        return goodsPics;
    }

    public String getGoodsDes() {
        return goodsDes;
    }

    @Override
    public int describeContents() {
        // Returning 0 tells the framework that none of the contents are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format, because a Parcel carries no field names. The constructor
        // below must read the same fifteen values in the same sequence. Adding a write after
        // brandId without a matching read would hand the new value to brandName and shift every
        // later field by one.
        dest.writeString(this.goodsId);
        dest.writeString(this.lname);
        dest.writeString(this.isEffert);
        dest.writeString(this.brandId);
        dest.writeString(this.brandName);
        dest.writeString(this.goodsImgPath);
        dest.writeString(this.nname);
        dest.writeString(this.clickNum);
        // The list sits in the ninth slot, matching the createTypedArrayList call in the
        // constructor.
        dest.writeTypedList(this.proMess);
        dest.writeString(this.ltypeid);
        dest.writeString(this.nutritiveValue);
        dest.writeString(this.navid);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsPics);
        dest.writeString(this.goodsDes);
    }

    public CommodityDetails() {
    }

    /**
     * Reached through CREATOR. Reads values in exactly the order writeToParcel wrote them.
     */
    protected CommodityDetails(Parcel in) {
        this.goodsId = in.readString();
        this.lname = in.readString();
        this.isEffert = in.readString();
        this.brandId = in.readString();
        this.brandName = in.readString();
        this.goodsImgPath = in.readString();
        this.nname = in.readString();
        this.clickNum = in.readString();
        // createTypedArrayList rebuilds each element with ProMessEntity.CREATOR, so after
        // unparceling getProMess returns a new list, not the one that was written.
        this.proMess = in.createTypedArrayList(ProMessEntity.CREATOR);
        this.ltypeid = in.readString();
        this.nutritiveValue = in.readString();
        this.navid = in.readString();
        this.goodsName = in.readString();
        this.goodsPics = in.readString();
        this.goodsDes = in.readString();
    }

    /**
     * Android finds this public static final field by its name, CREATOR, to rebuild single objects
     * and arrays. Renaming or removing it stops instances from being unparceled.
     */
    public static final Parcelable.Creator<CommodityDetails> CREATOR = new Parcelable.Creator<CommodityDetails>() {
        @Override
        public CommodityDetails createFromParcel(Parcel source) {
            // Always builds a fresh instance, so a parcel round trip yields a copy rather than the
            // original object.
            return new CommodityDetails(source);
        }

        @Override
        public CommodityDetails[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new CommodityDetails[size];
        }
    };

    /**
     * One entry in proMess: unit, old and current price, specification and product names, count
     * and ids, all strings. It is parceled the same way as its parent, but with its own field
     * order.
     */
    public static class ProMessEntity implements Parcelable {
        private String unit;
        private String oldPrice;
        private String specificationsName;
        private String goodsNum;
        private String productName;
        private String typePro;
        /**
         * Prices are text, so compare them only after parsing; as strings, "100" sorts before
         * "99".
         */
        private String currPrice;
        private String productId;

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setOldPrice(String oldPrice) {
            this.oldPrice = oldPrice;
        }

        public void setSpecificationsName(String specificationsName) {
            this.specificationsName = specificationsName;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setTypePro(String typePro) {
            this.typePro = typePro;
        }

        public void setCurrPrice(String currPrice) {
            this.currPrice = currPrice;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getUnit() {
            return unit;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public String getSpecificationsName() {
            return specificationsName;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public String getProductName() {
            return productName;
        }

        public String getTypePro() {
            return typePro;
        }

        public String getCurrPrice() {
            return currPrice;
        }

        public String getProductId() {
            return productId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Eight strings in a fixed order that the Parcel constructor below mirrors. This order
            // is separate from the parent's, which handles each element as a whole.
            dest.writeString(this.unit);
            dest.writeString(this.oldPrice);
            dest.writeString(this.specificationsName);
            dest.writeString(this.goodsNum);
            dest.writeString(this.productName);
            dest.writeString(this.typePro);
            dest.writeString(this.currPrice);
            dest.writeString(this.productId);
        }

        public ProMessEntity() {
        }

        /**
         * Must read in the same sequence as writeToParcel above. currPrice, for example, is the
         * seventh value in both.
         */
        protected ProMessEntity(Parcel in) {
            this.unit = in.readString();
            this.oldPrice = in.readString();
            this.specificationsName = in.readString();
            this.goodsNum = in.readString();
            this.productName = in.readString();
            this.typePro = in.readString();
            this.currPrice = in.readString();
            this.productId = in.readString();
        }

        public static final Parcelable.Creator<ProMessEntity> CREATOR = new Parcelable.Creator<ProMessEntity>() {
            @Override
            public ProMessEntity createFromParcel(Parcel source) {
                return new ProMessEntity(source);
            }

            @Override
            public ProMessEntity[] newArray(int size) {
                return new ProMessEntity[size];
            }
        };
    }
}
