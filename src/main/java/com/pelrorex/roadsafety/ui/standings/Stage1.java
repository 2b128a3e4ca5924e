package com.pelrorex.roadsafety.ui.standings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The teams of stage 1, in table order. Null when the "team" key is absent.
 */
public class Stage1 {

    @SerializedName("team")
    @Expose
    private List<Team> team;

    public List<Team> getTeam() {
        return team;
    }

    public void setTeam(List<Team> team) {
        this.team = team;
    }

}
