/*
 * Outermost Gson target: the object under "standings" becomes a Standings holding stage1;
 * getStandings returns null when that key is absent.
 */
package com.pelrorex.roadsafety.ui.standings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StandingsData {

    @SerializedName("standings")
    @Expose
    private Standings standings;

    public Standings getStandings() {
        return standings;
    }

    public void setStandings(Standings standings) {
        this.standings = standings;
    }

}
