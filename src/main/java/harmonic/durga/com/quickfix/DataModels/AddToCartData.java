/*
 * Holds one cart row as Gson maps it from JSON. Each field is bound to a snake_case key by
 * @SerializedName, and the getters and setters only read and write those fields, with no checks or
 * conversion. Every value is kept as a String, counts and prices included, so any arithmetic or
 * comparison is left to the caller after parsing.
 */
package harmonic.durga.com.quickfix.DataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson fills instances by reflection, so any key missing from the JSON leaves its field null
 * rather than an empty string.
 */
public class AddToCartData {
    @SerializedName("a_id")
    @Expose
    private String aId;
    @SerializedName("r_id")
    @Expose
    private String rId;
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

    @SerializedName("a_service_name")
    @Expose
    private String aServiceName;

    /**
     * The count arrives as text; callers that do arithmetic must parse it and handle null or
     * non-numeric input, since nothing here validates it.
     */
    @SerializedName("a_count")
    @Expose
    private String aCount;

    @SerializedName("a_price")
    @Expose
    private String aPrice;

    /**
     * The total is stored as sent, separately from aCount and aPrice; no code here recomputes it
     * or checks it against them, so the three can disagree.
     */
    @SerializedName("a_total")
    @Expose
    private String aTotal;

    /**
     * Like every other field these are plain strings, so a test on them must compare against the
     * exact text the JSON sends.
     */
    @SerializedName("a_ask_for_quote")
    @Expose
    private String aAskForQuote;

    @SerializedName("a_full_day_booking")
    @Expose
    private String aFullDayBooking;

    @SerializedName("a_service_heading")
    @Expose
    private String aServiceHeading;

    @SerializedName("a_category")
    @Expose
    private String aCategory;

    @SerializedName("a_category_name")
    @Expose
    private String aCategoryName;

    @SerializedName("a_category_id")
    @Expose
    private String aCategoryId;

    @SerializedName("a_desc")
    @Expose
    private String aDesc;
    public String getAId()
    {
        return aId;
    }

    public void setAId(String aId)
    {
        this.aId = aId;
    }
    public String getRId() {
        return rId;
    }

    public void setRId(String rId) {
        this.rId = rId;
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
    public String getAServiceName() {
        return aServiceName;
    }

    public void setAServiceName(String aServiceName) {
        this.aServiceName = aServiceName;
    }
    public String getACount() {
        return aCount;
    }

    public void setACount(String aCount) {
        this.aCount = aCount;
    }
    public String getAPrice() {
        return aPrice;
    }

    public void setAPrice(String aPrice) {
        this.aPrice = aPrice;
    }
    public String getATotal() {
        return aTotal;
    }

    public void setATotal(String aTotal) {
        this.aTotal = aTotal;
    }
    public String getAAskForQuote() {
        return aAskForQuote;
    }

    public void setAAskForQuote(String aAskForQuote) {
        this.aAskForQuote = aAskForQuote;
    }
    public String getAFullDayBooking() {
        return aFullDayBooking;
    }

    public void setAFullDayBooking(String aFullDayBooking) {
        this.aFullDayBooking = aFullDayBooking;
    }
    public String getAServiceHeading() {
        return aServiceHeading;
    }

    public void setAServiceHeading(String aServiceHeading) {
        this.aServiceHeading = aServiceHeading;
    }
    public String getACategory() {
        return aCategory;
    }

    public void setACategory(String aCategory) {
        this.aCategory = aCategory;
    }
    public String getACategoryName() {
        return aCategoryName;
    }

    public void setACategoryName(String aCategoryName) {
        this.aCategoryName = aCategoryName;
    }
    public String getACategoryId() {
        return aCategoryId;
    }

    public void setACategoryId(String aCategoryId) {
        this.aCategoryId = aCategoryId;
    }
    public String getADesc() {
        return aDesc;
    }

    public void setADesc(String aDesc) {
        this.aDesc = aDesc;
    }





}
