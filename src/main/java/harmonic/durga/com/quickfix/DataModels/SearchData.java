/*
 * Gson model for one record with four id keys, a name, an image, s_type, s_level and
 * scd_book_a_visit, all as Strings. Nothing here branches on s_type or s_level or checks any
 * value, and a key missing from the JSON leaves its field null.
 */
package harmonic.durga.com.quickfix.DataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchData {
    /**
     * The four id keys are the same ones ReviewData reads, so a value from one can be matched
     * against the other with String.equals. A JSON number 5 is read as "5".
     */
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
    @SerializedName("s_name")
    @Expose
    private String sName;
    @SerializedName("s_img")
    @Expose
    private String sImg;
    @SerializedName("s_type")
    @Expose
    private String sType;
    @SerializedName("s_level")
    @Expose
    private String sLevel;
    /**
     * The same key is read by RecentUseData and SubCategoryData. The accessor name here matches
     * RecentUseData's getScdBookAVisit rather than SubCategoryData's getScdVisit.
     */
    @SerializedName("scd_book_a_visit")
    @Expose
    private String scdBookAVisit;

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

    public String getSName() {
        return sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public String getSImg() {
        return sImg;
    }

    public void setSImg(String sImg) {
        this.sImg = sImg;
    }

    public String getSType() {
        return sType;
    }

    public void setSType(String sType) {
        this.sType = sType;
    }

    public String getSLevel() {
        return sLevel;
    }

    public void setSLevel(String sLevel) {
        this.sLevel = sLevel;
    }

    public String getScdBookAVisit() {
        return scdBookAVisit;
    }

    public void setScdBookAVisit(String scdBookAVisit) {
        this.scdBookAVisit = scdBookAVisit;
    }

}
