package harmonic.durga.com.quickfix.DataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one entry of the "Details" list. Most keys use the scdd prefix, but the ids reuse
 * scd_id, sc_id and c_id.
 */
public class DetailsData {
    /**
     * scdd_sub_scd1 is declared apart from scdd_sub_scd2 and scdd_sub_scd3. Each of the three
     * needs its own matching annotation to be filled.
     */
    @SerializedName("scdd_sub_scd1")
    @Expose
    private String scddSubScd1;
    @SerializedName("scd_id")
    @Expose
    private String scdId;
    @SerializedName("sc_id")
    @Expose
    private String scId;
    @SerializedName("c_id")
    @Expose
    private String cId;
    @SerializedName("scdd_name")
    @Expose
    private String scddName;
    @SerializedName("scdd_img")
    @Expose
    private String scddImg;
    @SerializedName("scdd_desc")
    @Expose
    private String scddDesc;
    @SerializedName("scdd_search")
    @Expose
    private String scddSearch;
    /**
     * scdd_price is kept as text and never parsed here; a missing key leaves it null.
     */
    @SerializedName("scdd_price")
    @Expose
    private String scddPrice;
    @SerializedName("scdd_sub_d1")
    @Expose
    private String scddSubD1;
    @SerializedName("scdd_sub_d2")
    @Expose
    private String scddSubD2;
    @SerializedName("scdd_sub_d3")
    @Expose
    private String scddSubD3;

    @SerializedName("scdd_sub_scd2")
    @Expose
    private String scddSubScd2;
    @SerializedName("scdd_sub_scd3")
    @Expose
    private String scddSubScd3;
    /**
     * scdd_level stays a string, so "10" sorts before "9" unless it is parsed first.
     */
    @SerializedName("scdd_level")
    @Expose
    private String scddLevel;
    /**
     * This key is shared with Details1Data. Renaming the annotation here does not change how the
     * other model reads it.
     */
    @SerializedName("scd_book_a_visit")
    @Expose
    private String scdVisit;

    /**
     * @return The scddSubScd1
     */
    public String getScddSubScd1() {
        return scddSubScd1;
    }

    /**
     * @param scddSubScd1 The scdd_sub_scd1
     */
    public void setScddSubScd1(String scddSubScd1) {
        this.scddSubScd1 = scddSubScd1;
    }

    /**
     * @return The scdId
     */
    public String getScdId() {
        return scdId;
    }

    /**
     * @param scdId The scd_id
     */
    public void setScdId(String scdId) {
        this.scdId = scdId;
    }

    /**
     * @return The scId
     */
    public String getScId() {
        return scId;
    }

    /**
     * @param scId The sc_id
     */
    public void setScId(String scId) {
        this.scId = scId;
    }

    /**
     * @return The cId
     */
    public String getCId() {
        return cId;
    }

    /**
     * @param cId The c_id
     */
    public void setCId(String cId) {
        this.cId = cId;
    }

    /**
     * @return The scddName
     */
    public String getScddName() {
        return scddName;
    }

    /**
     * @param scddName The scdd_name
     */
    public void setScddName(String scddName) {
        this.scddName = scddName;
    }

    /**
     * @return The scddImg
     */
    public String getScddImg() {
        return scddImg;
    }

    /**
     * @param scddImg The scdd_img
     */
    public void setScddImg(String scddImg) {
        this.scddImg = scddImg;
    }

    /**
     * @return The scddDesc
     */
    public String getScddDesc() {
        return scddDesc;
    }

    /**
     * @param scddDesc The scdd_desc
     */
    public void setScddDesc(String scddDesc) {
        this.scddDesc = scddDesc;
    }

    /**
     * @return The scddSearch
     */
    public String getScddSearch() {
        return scddSearch;
    }

    /**
     * @param scddSearch The scdd_search
     */
    public void setScddSearch(String scddSearch) {
        this.scddSearch = scddSearch;
    }

    /**
     * @return The scddPrice
     */
    public String getScddPrice() {
        return scddPrice;
    }

    /**
     * @param scddPrice The scdd_price
     */
    public void setScddPrice(String scddPrice) {
        this.scddPrice = scddPrice;
    }

    /**
     * @return The scddSubD1
     */
    public String getScddSubD1() {
        return scddSubD1;
    }

    /**
     * @param scddSubD1 The scdd_sub_d1
     */
    public void setScddSubD1(String scddSubD1) {
        this.scddSubD1 = scddSubD1;
    }

    /**
     * @return The scddSubD2
     */
    public String getScddSubD2() {
        return scddSubD2;
    }

    /**
     * @param scddSubD2 The scdd_sub_d2
     */
    public void setScddSubD2(String scddSubD2) {
        this.scddSubD2 = scddSubD2;
    }

    /**
     * @return The scddSubD3
     */
    public String getScddSubD3() {
        return scddSubD3;
    }

    /**
     * @param scddSubD3 The scdd_sub_d3
     */
    public void setScddSubD3(String scddSubD3) {
        this.scddSubD3 = scddSubD3;
    }


    /**
     * @return The scddSubScd2
     */
    public String getScddSubScd2() {
        return scddSubScd2;
    }

    /**
     * @param scddSubScd2 The scdd_sub_scd2
     */
    public void setScddSubScd2(String scddSubScd2) {
        this.scddSubScd2 = scddSubScd2;
    }

    /**
     * @return The scddSubScd3
     */
    public String getScddSubScd3() {
        return scddSubScd3;
    }

    /**
     * @param scddSubScd3 The scdd_sub_scd3
     */
    public void setScddSubScd3(String scddSubScd3) {
        this.scddSubScd3 = scddSubScd3;
    }

    /**
     * @return The scddLevel
     */
    public String getScddLevel() {
        return scddLevel;
    }

    /**
     * @param scddLevel The scdd_level
     */
    public void setScddLevel(String scddLevel) {
        this.scddLevel = scddLevel;
    }

    /**
     * @return The scdVisit
     */
    public String getScdVisit() {
        return scdVisit;
    }

    /**
     * @param scdVisit The scd_book_a_visit
     */
    public void setScdVisit(String scdVisit) {
        this.scdVisit = scdVisit;
    }
}
