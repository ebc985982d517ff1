package com.ralbedor.healthserviceresident.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 签约医生团队
 */
public class DoctorTeam implements Serializable {
    @SerializedName("TeamCode")
    private String teamCode;
    @SerializedName("TeamName")
    private String teamName;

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
}
