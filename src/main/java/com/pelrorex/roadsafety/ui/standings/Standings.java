/*
 * Lets Gson bind the JSON object under "stage1" to a Stage1; the field stays null if that key is
 * absent.
 */
package com.pelrorex.roadsafety.ui.standings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Standings {

    @SerializedName("stage1")
    @Expose
    private Stage1 stage1;

    public Stage1 getStage1() {
        return stage1;
    }

    public void setStage1(Stage1 stage1) {
        this.stage1 = stage1;
    }

}
