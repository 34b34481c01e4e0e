/*
 * Carries app configuration from the server: version info, a sign count, advertising data and
 * activity evaluation data. The no-arg constructor starts every field non-null. Each getter also
 * replaces a null with a default and stores it, so readers get no null after a JSON parse or an
 * unparcel that leaves a field empty. Both this class and its nested Version are Parcelable,
 * written and read field by field in a fixed order so they can be passed in Android bundles and
 * intents.
 */
package com.aldemex.club.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.aldemex.club.utils.StringUtil;

public class ConfigEntiy implements Parcelable {

    /**
     * Required by Parcelable; rebuilds an instance through the protected Parcel constructor.
     */
    public static final Creator<ConfigEntiy> CREATOR = new Creator<ConfigEntiy>() {
        @Override
        public ConfigEntiy createFromParcel(Parcel in) {
            return new ConfigEntiy(in);
        }

        @Override
        public ConfigEntiy[] newArray(int size) {
            return new ConfigEntiy[size];
        }
    };

    @SerializedName("version")
    private Version version;

    /**
     * Kept as a string; getSignNum turns null into "0" and stores it.
     */
    private String SignNum;
    private AdvertisingEntity advertising;
    private MyEntity.ActivityEvaluation activityEvaluation;

    public Version getVersion() {
        // Replaces null lazily and keeps the replacement, so later calls return the same object.
        if (version == null) {
            version = new Version();
        }
        return version;
    }

    public void setSignNum(String signNum) {
        SignNum = signNum;
    }

    public String getSignNum() {
        if (SignNum == null) {
            SignNum = "0";
        }
        return SignNum;
    }

    public AdvertisingEntity getAdvertising() {
        if (advertising == null) {
            advertising = new AdvertisingEntity();
        }
        return advertising;
    }

    public void setAdvertising(AdvertisingEntity advertising) {
        this.advertising = advertising;
    }

    public void setActivityEvaluation(MyEntity.ActivityEvaluation activityEvaluation) {
        this.activityEvaluation = activityEvaluation;
    }

    public MyEntity.ActivityEvaluation getActivityEvaluation() {
        if (activityEvaluation == null) {
            activityEvaluation = new MyEntity.ActivityEvaluation();
        }
        return activityEvaluation;
    }

    /**
     * Gives every field a default, so a fresh or partly parsed instance holds no nulls.
     */
    public ConfigEntiy() {
        version = new Version();
        SignNum = "0";
        advertising = new AdvertisingEntity();
        activityEvaluation = new MyEntity.ActivityEvaluation();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the reads in ConfigEntiy(Parcel): version, sign count,
        // advertising, activity evaluation; any mismatch shifts every later field.
        parcel.writeParcelable(this.version, i);
        parcel.writeString(this.SignNum);
        parcel.writeParcelable(this.advertising, i);
        parcel.writeParcelable(this.activityEvaluation, i);
    }

    protected ConfigEntiy(Parcel in) {
        // Each nested object is read with its own class loader, matching the writeParcelable
        // calls.
        this.version = in.readParcelable(Version.class.getClassLoader());
        this.SignNum = in.readString();
        this.advertising = in.readParcelable(AdvertisingEntity.class.getClassLoader());
        this.activityEvaluation = in.readParcelable(MyEntity.ActivityEvaluation.class.getClassLoader());
    }





    public static class Version implements Parcelable {

        public static final Creator<Version> CREATOR = new Creator<Version>() {
            @Override
            public Version createFromParcel(Parcel in) {
                return new Version(in);
            }

            @Override
            public Version[] newArray(int size) {
                return new Version[size];
            }
        };


        public String getVersionCode() {
            if (versionCode == null) {
                versionCode = "0.0.0";
            }
            return versionCode;
        }

        @SerializedName("c_code")
        private String versionCode;

        public String getVersionDesc() {
            // isEmpty covers both null and "", so the default message is used unless the server
            // sends text; that message ends in "V" followed by the version code, for example
            // "V5.2.0" for code "5.2.0".
            if (TextUtils.isEmpty(versionDesc)) {
                versionDesc = "为了让您获得更好体验，建议您及时更新到最新版本：V" + getVersionCode();
            }
            return versionDesc;
        }

        @SerializedName("version_desc")
        private String versionDesc;

        public String getDownloadUrl() {
            if (downloadUrl == null) {
                downloadUrl = "";
            }
            return downloadUrl;
        }

        @SerializedName("url")
        private String downloadUrl;

        public boolean isCoerceUpdate() {
            // Only the exact string "1" counts as forced; null, "0" or any other value gives
            // false.
            return TextUtils.equals(isCoerceUpdate, "1");
        }

        @SerializedName("is_force")
        private String isCoerceUpdate;

        public boolean isNewVersion() {
            // True only when StringUtil.compareVersion returns -1 for the fixed string compared
            // with the raw versionCode field.
            return StringUtil.compareVersion("5.0.1", versionCode) == -1;
        }

        public void setEmpty() {
            // Resets only the code and the forced flag; the description and the URL keep their
            // values.
            versionCode = "0.0.0";
            isCoerceUpdate = "0";
        }


        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Four strings, written in the same order the Parcel constructor reads them.
            parcel.writeString(this.versionCode);
            parcel.writeString(this.versionDesc);
            parcel.writeString(this.downloadUrl);
            parcel.writeString(this.isCoerceUpdate);
        }

        public Version() {
            versionCode = "0.0.0";
            versionDesc = "";
            downloadUrl = "";
            isCoerceUpdate = "0";
        }

        protected Version(Parcel in) {
            this.versionCode = in.readString();
            this.versionDesc = in.readString();
            this.downloadUrl = in.readString();
            this.isCoerceUpdate = in.readString();
        }

    }
}
