/*
 * Holds a user's profile: identity fields, a set of residence fields, tags and labels, and several
 * group and policy values. Most String getters turn a null field into an empty string, so callers
 * can test with isEmpty but cannot tell an absent value from an empty one. A few getters return
 * the raw field instead. getAllAddress builds a display address by joining getMainAddress with the
 * Jzdz field, while getAddress returns the separately stored Address value.
 */
package com.ralbedor.healthserviceresident.vo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralbedor.healthserviceresident.vo.yuanyousign.CrowdCategory;

import java.util.List;

/**
 * Only Zjlx and Labels have their JSON keys pinned by SerializedName. The other fields are matched
 * by whatever naming policy the Gson instance uses, so renaming a field may change which key fills
 * it.
 */
public class UserInfo {
    private String UID;
    private String Name;
    private String Mobile;
    private String Im_guid;
    private String Im_token;
    private String Gender;
    private String BirthDay;
    private String IdCard;
    private String Address;
    /**
     * Defaults to false when never set; isRealNameAuth reads this same flag.
     */
    private boolean Confirmed;
    private String UserSysId;
    @SerializedName("Zjlx")
    private String zjlx;//身份类型
    private boolean IsExistYYUser;
    /**
     * Of these residence fields, only JzdShe, JzdShi, JzdXia, JzdXng and Jzdz feed the composed
     * addresses below; the rest are reachable only through their own getters.
     */
    private String JzdXzqh;
    private String JzdShebm;
    private String JzdShe;
    private String JzdShibm;
    private String JzdShi;
    private String JzdXiabm;
    private String JzdXia;
    private String JzdXngbm;
    private String JzdXng;
    private String JzdCun;
    private String JzdNong;
    private String JzdLh;
    private String JzdMph;
    private String JzdJwbm;
    private String JzdJw;
    private String Jzdz;
    private String Zylbbm;
    private String Whcdbm;
    /**
     * Unlike the String fields, Tags has no empty default: getTags returns null when the list was
     * never set.
     */
    private List<String> Tags;

    /**
     * The ternary returns an empty string for a null field without writing it back, so the field
     * itself stays null. The same pattern is used by every String getter from here through
     * getUserSysId.
     */
    public String getZylbbm() {
        return Zylbbm == null ? "" : Zylbbm;
    }

    public void setZylbbm(String zylbbm) {
        Zylbbm = zylbbm;
    }

    public String getWhcdbm() {
        return Whcdbm == null ? "" : Whcdbm;
    }

    public void setWhcdbm(String whcdbm) {
        Whcdbm = whcdbm;
    }

    public String getJzdXzqh() {
        return JzdXzqh == null ? "" : JzdXzqh;
    }

    public void setJzdXzqh(String jzdXzqh) {
        JzdXzqh = jzdXzqh;
    }

    public String getJzdShebm() {
        return JzdShebm == null ? "" : JzdShebm;
    }

    public void setJzdShebm(String jzdShebm) {
        JzdShebm = jzdShebm;
    }

    public String getJzdShe() {
        return JzdShe == null ? "" : JzdShe;
    }

    public void setJzdShe(String jzdShe) {
        JzdShe = jzdShe;
    }

    public String getJzdShibm() {
        return JzdShibm == null ? "" : JzdShibm;
    }

    public void setJzdShibm(String jzdShibm) {
        JzdShibm = jzdShibm;
    }

    public String getJzdShi() {
        return JzdShi == null ? "" : JzdShi;
    }

    public void setJzdShi(String jzdShi) {
        JzdShi = jzdShi;
    }

    public String getJzdXiabm() {
        return JzdXiabm == null ? "" : JzdXiabm;
    }

    public void setJzdXiabm(String jzdXiabm) {
        JzdXiabm = jzdXiabm;
    }

    public String getJzdXia() {
        return JzdXia == null ? "" : JzdXia;
    }

    public void setJzdXia(String jzdXia) {
        JzdXia = jzdXia;
    }

    public String getJzdXngbm() {
        return JzdXngbm == null ? "" : JzdXngbm;
    }

    public void setJzdXngbm(String jzdXngbm) {
        JzdXngbm = jzdXngbm;
    }

    public String getJzdXng() {
        return JzdXng == null ? "" : JzdXng;
    }

    public void setJzdXng(String jzdXng) {
        JzdXng = jzdXng;
    }

    public String getJzdCun() {
        return JzdCun == null ? "" : JzdCun;
    }

    public void setJzdCun(String jzdCun) {
        JzdCun = jzdCun;
    }

    public String getJzdNong() {
        return JzdNong == null ? "" : JzdNong;
    }

    public void setJzdNong(String jzdNong) {
        JzdNong = jzdNong;
    }

    public String getJzdLh() {
        return JzdLh == null ? "" : JzdLh;
    }

    public void setJzdLh(String jzdLh) {
        JzdLh = jzdLh;
    }

    public String getJzdMph() {
        return JzdMph == null ? "" : JzdMph;
    }

    public void setJzdMph(String jzdMph) {
        JzdMph = jzdMph;
    }

    public String getJzdJwbm() {
        return JzdJwbm == null ? "" : JzdJwbm;
    }

    public void setJzdJwbm(String jzdJwbm) {
        JzdJwbm = jzdJwbm;
    }

    public String getJzdJw() {
        return JzdJw == null ? "" : JzdJw;
    }

    public void setJzdJw(String jzdJw) {
        JzdJw = jzdJw;
    }

    public String getJzdz() {
        return Jzdz == null ? "" : Jzdz;
    }

    public void setJzdz(String jzdz) {
        Jzdz = jzdz;
    }

    public String getUID() {
        return UID == null ? "" : UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobile() {
        return Mobile == null ? "" : Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getIm_guid() {
        return Im_guid == null ? "" : Im_guid;
    }

    public void setIm_guid(String im_guid) {
        Im_guid = im_guid;
    }

    public String getIm_token() {
        return Im_token == null ? "" : Im_token;
    }

    public void setIm_token(String im_token) {
        Im_token = im_token;
    }

    public String getGender() {
        return Gender == null ? "" : Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getBirthDay() {
        return BirthDay == null ? "" : BirthDay;
    }

    public void setBirthDay(String birthDay) {
        BirthDay = birthDay;
    }

    public String getIdCard() {
        return IdCard == null ? "" : IdCard;
    }

    public void setIdCard(String idCard) {
        IdCard = idCard;
    }

    public boolean isConfirmed() {
        return Confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        Confirmed = confirmed;
    }

    public String getUserSysId() {
        return UserSysId == null ? "" : UserSysId;
    }

    public void setUserSysId(String userSysId) {
        UserSysId = userSysId;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }

    /**
     * Appends Jzdz to getMainAddress with no separator, checking Jzdz with TextUtils.isEmpty so
     * that null and empty are both skipped. Example: JzdShe "A", JzdShi "B", JzdXia null, JzdXng
     * "D", Jzdz "E" gives "ABDE". With all five null it returns an empty string, never null.
     */
    public String getAllAddress() {
        String address = getMainAddress();
        if (!TextUtils.isEmpty(Jzdz)) {
            address += Jzdz;
        }
        return address;
    }

    /**
     * Unlike the ternary getters, this one stores the empty string back into Address, so after the
     * first call the field is no longer null. It is independent of the Jzd fields and of
     * getAllAddress.
     */
    public String getAddress() {
        if (Address == null) {
            Address = "";
        }
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * Reads the raw fields rather than their getters and concatenates, in fixed order, each of
     * JzdShe, JzdShi, JzdXia and JzdXng that is non-empty. Because it starts from an empty string,
     * the result is never null.
     */
    public String getMainAddress() {
        String address = "";
        if (!TextUtils.isEmpty(JzdShe)) {
            address += JzdShe;
        }
        if (!TextUtils.isEmpty(JzdShi)) {
            address += JzdShi;
        }
        if (!TextUtils.isEmpty(JzdXia)) {
            address += JzdXia;
        }
        if (!TextUtils.isEmpty(JzdXng)) {
            address += JzdXng;
        }
        return address;
    }

    /**
     * Returns the same value as getJzdz, the part that getAllAddress appends after the main
     * address.
     */
    public String getSubAddress() {
        return Jzdz == null ? "" : Jzdz;
    }

    /**
     * No separate state: this reports the Confirmed flag, so setConfirmed also changes what this
     * returns.
     */
    public boolean isRealNameAuth() {
        return isConfirmed();
    }

    /**
     * The getter and setter drop the Is prefix of the field name; the flag defaults to false.
     */
    public boolean isExistYYUser() {
        return IsExistYYUser;
    }

    public void setExistYYUser(boolean existYYUser) {
        IsExistYYUser = existYYUser;
    }

    public String getZjlx() {
        return zjlx == null ? "" : zjlx;
    }

    public void setZjlx(String zjlx) {
        this.zjlx = zjlx;
    }

    /**
     * SerializedName pins the JSON key to Labels while the field is lower-case. Like Tags, it
     * stays null when never set.
     */
    @SerializedName("Labels")
    private List<CrowdCategory> labels;

    public List<CrowdCategory> getLabels() {
        return labels;
    }

    public void setLabels(List<CrowdCategory> labels) {
        this.labels = labels;
    }

    private String Qybz;

    /**
     * Writes the empty string back into Qybz on the first null read, the same write-back as
     * getAddress.
     */
    public String getQybz() {
        if (Qybz == null) {
            Qybz = "";
        }
        return Qybz;
    }

    public void setQybz(String qybz) {
        Qybz = qybz;
    }

    private String Qytddm;

    /**
     * From here on the getters return the raw field, so Qytddm, Qytdmc, Qyysbm, Qyysxm, Jdjgdm,
     * Jdjgmc, GrdaId and PrimacyPolicyUrl may each be null and need checks by callers.
     */
    public String getQytddm() {
        return Qytddm;
    }

    public void setQytddm(String qytddm) {
        Qytddm = qytddm;
    }

    private String Qytdmc;

    public String getQytdmc() {
        return Qytdmc;
    }

    public void setQytdmc(String qytdmc) {
        Qytdmc = qytdmc;
    }

    private String Qyysbm;

    public String getQyysbm() {
        return Qyysbm;
    }

    public void setQyysbm(String qyysbm) {
        Qyysbm = qyysbm;
    }

    private String Qyysxm;

    public String getQyysxm() {
        return Qyysxm;
    }

    public void setQyysxm(String qyysxm) {
        Qyysxm = qyysxm;
    }

    //所在团队机构代码
    private String Jdjgdm;
    //所在团队机构
    private String Jdjgmc;

    public String getJdjgdm() {
        return Jdjgdm;
    }

    public void setJdjgdm(String jdjgdm) {
        Jdjgdm = jdjgdm;
    }

    public String getJdjgmc() {
        return Jdjgmc;
    }

    public void setJdjgmc(String jdjgmc) {
        Jdjgmc = jdjgmc;
    }

    private String GrdaId;

    public String getGrdaId() {
        return GrdaId;
    }

    public void setGrdaId(String grdaId) {
        GrdaId = grdaId;
    }

    /**
     * These three values have no defaults beyond Java's own: false, null and 0 when never set.
     */
    private boolean HasNewPrimacyPolicy;
    private String PrimacyPolicyUrl;
    private int PrimacyPolicyVersion;

    public boolean isHasNewPrimacyPolicy() {
        return HasNewPrimacyPolicy;
    }

    public void setHasNewPrimacyPolicy(boolean hasNewPrimacyPolicy) {
        HasNewPrimacyPolicy = hasNewPrimacyPolicy;
    }

    public String getPrimacyPolicyUrl() {
        return PrimacyPolicyUrl;
    }

    public void setPrimacyPolicyUrl(String primacyPolicyUrl) {
        PrimacyPolicyUrl = primacyPolicyUrl;
    }

    /**
     * Being an int, this cannot be null; a value never set reads as 0, which looks the same as an
     * explicit 0.
     */
    public int getPrimacyPolicyVersion() {
        return PrimacyPolicyVersion;
    }

    public void setPrimacyPolicyVersion(int primacyPolicyVersion) {
        PrimacyPolicyVersion = primacyPolicyVersion;
    }
}
