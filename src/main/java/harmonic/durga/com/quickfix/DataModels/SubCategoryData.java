/*
 * Gson model for the elements of OfflineModel's "SubCategory" list, with fifteen String fields
 * filled from sc_ and scd_ keys. The key set matches RecentUseData exactly, so the same JSON
 * object can populate either class. Here the "scd_book_a_visit" value is held in scdVisit and
 * reached through getScdVisit and setScdVisit. Absent keys give null fields, and the accessors
 * only read or replace a field.
 */
package harmonic.durga.com.quickfix.DataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubCategoryData {

    @SerializedName("sc_id")
    @Expose
    private String scId;
    /**
     * c_id is stored on each item as text, so matching items to a category id needs String.equals
     * on this value. A JSON number 12 is read as "12".
     */
    @SerializedName("c_id")
    @Expose
    private String cId;
    @SerializedName("sc_name")
    @Expose
    private String scName;
    @SerializedName("sc_img")
    @Expose
    private String scImg;
    @SerializedName("sc_desc")
    @Expose
    private String scDesc;
    /**
     * The search value is a plain string that nothing here splits, trims or lowercases, so any
     * matching against it uses its raw content.
     */
    @SerializedName("sc_search")
    @Expose
    private String scSearch;
    @SerializedName("sc_price")
    @Expose
    private String scPrice;
    @SerializedName("scd_sub_d1")
    @Expose
    private String scdSubD1;
    @SerializedName("scd_sub_d2")
    @Expose
    private String scdSubD2;
    @SerializedName("scd_sub_d3")
    @Expose
    private String scdSubD3;
    @SerializedName("scd_sub_scd1")
    @Expose
    private String scdSubScd1;
    @SerializedName("scd_sub_scd2")
    @Expose
    private String scdSubScd2;
    @SerializedName("scd_sub_scd3")
    @Expose
    private String scdSubScd3;
    @SerializedName("scd_level")
    @Expose
    private String scdLevel;
    @SerializedName("scd_book_a_visit")
    @Expose
    private String scdVisit;

    public String getScId() {
        return scId;
    }

    public void setScId(String scId) {
        this.scId = scId;
    }

    public String getCId() {
        return cId;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    public String getScName() {
        return scName;
    }

    public void setScName(String scName) {
        this.scName = scName;
    }

    public String getScImg() {
        return scImg;
    }

    public void setScImg(String scImg) {
        this.scImg = scImg;
    }

    public String getScDesc() {
        return scDesc;
    }

    public void setScDesc(String scDesc) {
        this.scDesc = scDesc;
    }

    public String getScSearch() {
        return scSearch;
    }

    public void setScSearch(String scSearch) {
        this.scSearch = scSearch;
    }

    public String getScPrice() {
        return scPrice;
    }

    public void setScPrice(String scPrice) {
        this.scPrice = scPrice;
    }

    public String getScdSubD1() {
        return scdSubD1;
    }

    public void setScdSubD1(String scdSubD1) {
        this.scdSubD1 = scdSubD1;
    }

    public String getScdSubD2() {
        return scdSubD2;
    }

    public void setScdSubD2(String scdSubD2) {
        this.scdSubD2 = scdSubD2;
    }

    public String getScdSubD3() {
        return scdSubD3;
    }

    public void setScdSubD3(String scdSubD3) {
        this.scdSubD3 = scdSubD3;
    }

    public String getScdSubScd1() {
        return scdSubScd1;
    }

    public void setScdSubScd1(String scdSubScd1) {
        this.scdSubScd1 = scdSubScd1;
    }

    public String getScdSubScd2() {
        return scdSubScd2;
    }

    public void setScdSubScd2(String scdSubScd2) {
        this.scdSubScd2 = scdSubScd2;
    }

    public String getScdSubScd3() {
        return scdSubScd3;
    }

    public void setScdSubScd3(String scdSubScd3) {
        this.scdSubScd3 = scdSubScd3;
    }

    public String getScdLevel() {
        return scdLevel;
    }

    public void setScdLevel(String scdLevel) {
        this.scdLevel = scdLevel;
    }

    public String getScdVisit() {
        return scdVisit;
    }

    public void setScdVisit(String scdVisit) {
        this.scdVisit = scdVisit;
    }

}
