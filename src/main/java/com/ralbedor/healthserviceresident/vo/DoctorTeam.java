/*
 * Describes a signing doctor team with its code, name and member list, filled by Gson from
 * capitalized keys; getMembers never returns null.
 */
package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;
import com.ralbedor.healthserviceresident.vo.yuanyousign.SignServiceGroupMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 签约医生团队及其成员
 */
public class DoctorTeam implements Serializable {
    @SerializedName("TeamCode")
    private String teamCode;
    @SerializedName("TeamName")
    private String teamName;
    @SerializedName("Members")
    private List<SignServiceGroupMember> members;

    public String getTeamCode() {
        return teamCode;
    }

    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * @return 团队成员，没有时为空表
     */
    public List<SignServiceGroupMember> getMembers() {
        // Gson leaves the list null when Members is absent. The new empty list is stored, so later
        // calls return the same list and items a caller adds stay in this bean.
        if (members == null) {
            members = new ArrayList<>();
        }
        return members;
    }
}
