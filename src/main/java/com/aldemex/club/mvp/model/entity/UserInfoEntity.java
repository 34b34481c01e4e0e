/*
 * Holds the signed-in user's profile as Gson fills it from the JSON keys named in SerializedName.
 * Fields start with defaults such as "--", "0" or "-1", so keys the JSON leaves out still read
 * sensibly, and the getters still replace null. save serializes the whole object back to JSON with
 * Gson and stores it under USER_INFO through SPUtils. The setters therefore change only the object
 * in memory until save is called. equals and hashCode compare the raw field values.
 */
package com.aldemex.club.mvp.model.entity;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.aldemex.club.utils.SPUtils;

public class UserInfoEntity {
    @SerializedName("token_app")
    private String token = "";
    private String id = "";
    /**
     * "--" is the placeholder shown for profile text that the JSON does not supply.
     */
    private String phone = "--";
    @SerializedName("realname")
    private String realName = "--";
    private String nickname = "--";
    @SerializedName("pic_head")
    private String avatar = "";
    private String sex = "--";
    private String birthday = "--";
    @SerializedName("mark")
    private String point  = "0";
    @SerializedName("balance")
    private String balance  = "0";

    @SerializedName("is_home_master")
    private String isPropertyOwner  = "0";
    @SerializedName("is_home_members")
    private String isFamilyMember  = "0";
    @SerializedName("is_de_house")
    private String houseInfoValid  = "0";
    /**
     * "-1" is the value kept when no special credits are given; getSpecialCredits also falls back
     * to it.
     */
    @SerializedName("special_credits")
    private String specialCredits = "-1";
    @SerializedName("expiration_time")
    private String expirationTime = "";


    public String getToken() {
        return  token == null ? "": token;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public String getRealName() {
        return realName == null ? "" : realName;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public String getSex() {
        return  sex == null ? "": sex;
    }

    public String getBirthday() {
        return birthday == null ? "" : birthday;
    }

    /**
     * A null point reads as "0", while a null balance reads as an empty string even though the
     * balance field starts as "0".
     */
    public String getPoint() {
        return point == null ? "0" : point;
    }

    public String getBalance() {
        return balance == null ? "" : balance;
    }

    public String getIsPropertyOwner() {
        return isPropertyOwner == null ? "0" : isPropertyOwner;
    }

    public String getIsFamilyMember() {
        return isFamilyMember == null ? "0" : isFamilyMember;
    }

    /**
     * An empty or null value is written back into the field as "-1", not just returned. For
     * example, "" becomes "-1", so after this call equals, hashCode and save all see "-1".
     */
    public String getSpecialCredits() {
        if (TextUtils.isEmpty(specialCredits)) {
            specialCredits = "-1";
        }
        return specialCredits;
    }

    public String getExpirationTime() {
        return expirationTime == null ? "" : expirationTime;
    }

    /**
     * Returns true when the stored flag is "0", null or empty, and false for any other value such
     * as "1". The boolean is therefore the opposite of the raw flag being set.
     */
    public boolean getHouseInfoValid() {
        if (TextUtils.isEmpty(houseInfoValid)) {
            return true;
        }
        return TextUtils.equals(houseInfoValid, "0");
    }

    public void setIsPropertyOwner(@NonNull String isPropertyOwner) {
        this.isPropertyOwner = isPropertyOwner;
    }

    public void setIsFamilyMember(@NonNull String isFamilyMember) {
        this.isFamilyMember = isFamilyMember;
    }

    public void setNickname(@NonNull String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(@NonNull String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(@NonNull String birthday) {
        this.birthday = birthday;
    }

    public void setPoint(@NonNull String point) {
        this.point = point;
    }

    public void setBalance(@NonNull String balance) {
        this.balance = balance;
    }

    /**
     * True when either the owner flag or the family-member flag is exactly "1". TextUtils.equals
     * treats a null field as not matching, so no null check is needed.
     */
    public boolean isGoldCard() {
        return  TextUtils.equals("1",isPropertyOwner) || TextUtils.equals("1",isFamilyMember);
    }

    /**
     * Compares all fifteen fields without throwing on null. It reads the raw fields rather than
     * the getters, so a null field and an empty string count as different.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserInfoEntity)) return false;

        UserInfoEntity that = (UserInfoEntity) o;

        if (token != null ? !token.equals(that.token) : that.token != null) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (phone != null ? !phone.equals(that.phone) : that.phone != null) return false;
        if (realName != null ? !realName.equals(that.realName) : that.realName != null)
            return false;
        if (nickname != null ? !nickname.equals(that.nickname) : that.nickname != null)
            return false;
        if (avatar != null ? !avatar.equals(that.avatar) : that.avatar != null) return false;
        if (sex != null ? !sex.equals(that.sex) : that.sex != null) return false;
        if (birthday != null ? !birthday.equals(that.birthday) : that.birthday != null)
            return false;
        if (point != null ? !point.equals(that.point) : that.point != null) return false;
        if (balance != null ? !balance.equals(that.balance) : that.balance != null) return false;
        if (isPropertyOwner != null ? !isPropertyOwner.equals(that.isPropertyOwner) : that.isPropertyOwner != null)
            return false;
        if (isFamilyMember != null ? !isFamilyMember.equals(that.isFamilyMember) : that.isFamilyMember != null)
            return false;
        if (houseInfoValid != null ? !houseInfoValid.equals(that.houseInfoValid) : that.houseInfoValid != null)
            return false;
        if (specialCredits != null ? !specialCredits.equals(that.specialCredits) : that.specialCredits != null)
            return false;
        return expirationTime != null ? expirationTime.equals(that.expirationTime) : that.expirationTime == null;

    }

    /**
     * Combines the same fifteen fields as equals with the usual factor of 31, so equal objects get
     * equal hashes. Integer overflow simply wraps around.
     */
    @Override
    public int hashCode() {
        int result = token != null ? token.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (realName != null ? realName.hashCode() : 0);
        result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
        result = 31 * result + (avatar != null ? avatar.hashCode() : 0);
        result = 31 * result + (sex != null ? sex.hashCode() : 0);
        result = 31 * result + (birthday != null ? birthday.hashCode() : 0);
        result = 31 * result + (point != null ? point.hashCode() : 0);
        result = 31 * result + (balance != null ? balance.hashCode() : 0);
        result = 31 * result + (isPropertyOwner != null ? isPropertyOwner.hashCode() : 0);
        result = 31 * result + (isFamilyMember != null ? isFamilyMember.hashCode() : 0);
        result = 31 * result + (houseInfoValid != null ? houseInfoValid.hashCode() : 0);
        result = 31 * result + (specialCredits != null ? specialCredits.hashCode() : 0);
        result = 31 * result + (expirationTime != null ? expirationTime.hashCode() : 0);
        return result;
    }

    /**
     * Writes the JSON under the SerializedName keys, so Gson can parse the stored text back into
     * this class. No success value is returned or checked.
     */
    public void save() {
        Gson gson = new Gson();
        String userInfo = gson.toJson(this);
        SPUtils.getInstance().put("USER_INFO", userInfo);
    }
}
