/*
 * Gson model for one record with five id keys (cr_id, c_id, sc_id, scd_id, scd1_id), the r_id and
 * r_name keys, and cr_rate, cr_review, cr_location and cr_date. Every value is a String that is
 * not checked here, and an absent key leaves its field null.
 */
package harmonic.durga.com.quickfix.DataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewData {

    /**
     * Ids are Strings, so "c_id": 3 and "c_id": "3" both parse to "3". Compare ids across models
     * with equals, not ==.
     */
    @SerializedName("cr_id")
    @Expose
    private String crId;
    @SerializedName("c_id")
    @Expose
    private String cId;
    @SerializedName("sc_id")
    @Expose
    private String scId;
    @SerializedName("scd_id")
    @Expose
    private String scdId;
    @SerializedName("scd1_id")
    @Expose
    private String scd1Id;
    /**
     * These two keys are the same ones UserData reads, so values from the two models line up as
     * equal strings.
     */
    @SerializedName("r_id")
    @Expose
    private String rId;
    @SerializedName("r_name")
    @Expose
    private String rName;
    /**
     * The rate stays textual: a JSON 4.5 arrives as "4.5". It must be parsed before any numeric
     * sorting or averaging, because string order puts "10" before "9".
     */
    @SerializedName("cr_rate")
    @Expose
    private String crRate;
    @SerializedName("cr_review")
    @Expose
    private String crReview;
    @SerializedName("cr_location")
    @Expose
    private String crLocation;
    /**
     * The date is not parsed into a date type, so its format is whatever the JSON sends. Sorting
     * these strings is chronological only if that format is.
     */
    @SerializedName("cr_date")
    @Expose
    private String crDate;

    public String getCrId() {
        return crId;
    }

    public void setCrId(String crId) {
        this.crId = crId;
    }

    public String getCId() {
        return cId;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    public String getScId() {
        return scId;
    }

    public void setScId(String scId) {
        this.scId = scId;
    }

    public String getScdId() {
        return scdId;
    }

    public void setScdId(String scdId) {
        this.scdId = scdId;
    }

    public String getScd1Id() {
        return scd1Id;
    }

    public void setScd1Id(String scd1Id) {
        this.scd1Id = scd1Id;
    }

    public String getRId() {
        return rId;
    }

    public void setRId(String rId) {
        this.rId = rId;
    }

    public String getRName() {
        return rName;
    }

    public void setRName(String rName) {
        this.rName = rName;
    }

    public String getCrRate() {
        return crRate;
    }

    public void setCrRate(String crRate) {
        this.crRate = crRate;
    }

    public String getCrReview() {
        return crReview;
    }

    public void setCrReview(String crReview) {
        this.crReview = crReview;
    }

    public String getCrLocation() {
        return crLocation;
    }

    public void setCrLocation(String crLocation) {
        this.crLocation = crLocation;
    }

    public String getCrDate() {
        return crDate;
    }

    public void setCrDate(String crDate) {
        this.crDate = crDate;
    }

}
