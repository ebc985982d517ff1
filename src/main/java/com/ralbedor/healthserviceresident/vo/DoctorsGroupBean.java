/*
 * Read-only view of a family doctor team as Gson fills it. It has getters but no setters, so
 * values come only from JSON keys such as TeamCode and OrgName.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;
import com.ralbedor.healthserviceresident.vo.yuanyousign.SignServiceGroupMember;

import java.io.Serializable;
import java.util.List;

/**
 * 家庭医生团队：团队、所属机构与街道、电话和成员
 */
public class DoctorsGroupBean implements Serializable {
    @SerializedName("TeamCode")
    private String teamCode;
    @SerializedName("TeamName")
    private String teamName;
    @SerializedName("OrgName")
    private String orgName;
    @SerializedName("StreetName")
    private String streetName;
    @SerializedName("Tel")
    private String tel;
    @SerializedName("Members")
    private List<SignServiceGroupMember> members;

    public String getTeamCode() {
        return teamCode;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getTel() {
        return tel;
    }

    /**
     * Unlike DoctorTeam.getMembers, this returns the field as is, so callers must handle null when
     * Members is missing.
     */
    public List<SignServiceGroupMember> getMembers() {
        return members;
    }
}
