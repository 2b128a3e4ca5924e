package com.pelrorex.roadsafety.ui.standings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One standings row: rank (pos), played (p), wins (w), losses (l), ties (t), net run rate (nrr),
 * points (pts) and the team id. Values are the JSON's Strings; a missing key leaves null.
 */
public class Team {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("pos")
    @Expose
    private String pos;
    @SerializedName("p")
    @Expose
    private String p;
    @SerializedName("w")
    @Expose
    private String w;
    @SerializedName("l")
    @Expose
    private String l;
    @SerializedName("t")
    @Expose
    private String t;
    @SerializedName("nrr")
    @Expose
    private String nrr;
    @SerializedName("pts")
    @Expose
    private String pts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getNrr() {
        return nrr;
    }

    public void setNrr(String nrr) {
        this.nrr = nrr;
    }

    public String getPts() {
        return pts;
    }

    public void setPts(String pts) {
        this.pts = pts;
    }

}
