package harmonic.durga.com.quickfix.DataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one entry of the "Details1" list in AddToCartOperationModel. Its parent ids
 * scd_id, sc_id and c_id share key names with DetailsData.
 */
public class Details1Data {
    @SerializedName("scd1_id")
    @Expose
    private String scd1Id;
    @SerializedName("scd_id")
    @Expose
    private String scdId;
    @SerializedName("sc_id")
    @Expose
    private String scId;
    @SerializedName("c_id")
    @Expose
    private String cId;
    @SerializedName("scd1_name")
    @Expose
    private String scd1Name;
    @SerializedName("scd1_img")
    @Expose
    private String scd1Img;
    @SerializedName("scd1_desc")
    @Expose
    private String scd1Desc;
    @SerializedName("scd1_search")
    @Expose
    private String scd1Search;
    /**
     * scd1_price is stored as text and never parsed here; a missing key leaves it null.
     */
    @SerializedName("scd1_price")
    @Expose
    private String scd1Price;
    /**
     * The sub_d and sub_scd values are six separate numbered keys. A fourth of either needs its
     * own field and annotation, because Gson does not gather them into a list.
     */
    @SerializedName("scd1_sub_d1")
    @Expose
    private String scd1SubD1;
    @SerializedName("scd1_sub_d2")
    @Expose
    private String scd1SubD2;
    @SerializedName("scd1_sub_d3")
    @Expose
    private String scd1SubD3;
    @SerializedName("scd1_sub_scd1")
    @Expose
    private String scd1SubScd1;
    @SerializedName("scd1_sub_scd2")
    @Expose
    private String scd1SubScd2;
    @SerializedName("scd1_sub_scd3")
    @Expose
    private String scd1SubScd3;
    /**
     * scd1_level stays a string. Any ordering by level must parse it first, since "10" sorts
     * before "9" as text.
     */
    @SerializedName("scd1_level")
    @Expose
    private String scd1Level;
    /**
     * The key is "scd_book_a_visit", without the scd1 prefix, and DetailsData reads the same key.
     * Both models therefore take this flag from identically named JSON fields.
     */
    @SerializedName("scd_book_a_visit")
    @Expose
    private String scdVisit;

    /**
     * @return The scd1Id
     */
    public String getScd1Id() {
        return scd1Id;
    }

    /**
     * @param scd1Id The scd1_id
     */
    public void setScd1Id(String scd1Id) {
        this.scd1Id = scd1Id;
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
     * @return The scd1Name
     */
    public String getScd1Name() {
        return scd1Name;
    }

    /**
     * @param scd1Name The scd1_name
     */
    public void setScd1Name(String scd1Name) {
        this.scd1Name = scd1Name;
    }

    /**
     * @return The scd1Img
     */
    public String getScd1Img() {
        return scd1Img;
    }

    /**
     * @param scd1Img The scd1_img
     */
    public void setScd1Img(String scd1Img) {
        this.scd1Img = scd1Img;
    }

    /**
     * @return The scd1Desc
     */
    public String getScd1Desc() {
        return scd1Desc;
    }

    /**
     * @param scd1Desc The scd1_desc
     */
    public void setScd1Desc(String scd1Desc) {
        this.scd1Desc = scd1Desc;
    }

    /**
     * @return The scd1Search
     */
    public String getScd1Search() {
        return scd1Search;
    }

    /**
     * @param scd1Search The scd1_search
     */
    public void setScd1Search(String scd1Search) {
        this.scd1Search = scd1Search;
    }

    /**
     * @return The scd1Price
     */
    public String getScd1Price() {
        return scd1Price;
    }

    /**
     * @param scd1Price The scd1_price
     */
    public void setScd1Price(String scd1Price) {
        this.scd1Price = scd1Price;
    }

    /**
     * @return The scd1SubD1
     */
    public String getScd1SubD1() {
        return scd1SubD1;
    }

    /**
     * @param scd1SubD1 The scd1_sub_d1
     */
    public void setScd1SubD1(String scd1SubD1) {
        this.scd1SubD1 = scd1SubD1;
    }

    /**
     * @return The scd1SubD2
     */
    public String getScd1SubD2() {
        return scd1SubD2;
    }

    /**
     * @param scd1SubD2 The scd1_sub_d2
     */
    public void setScd1SubD2(String scd1SubD2) {
        this.scd1SubD2 = scd1SubD2;
    }

    /**
     * @return The scd1SubD3
     */
    public String getScd1SubD3() {
        return scd1SubD3;
    }

    /**
     * @param scd1SubD3 The scd1_sub_d3
     */
    public void setScd1SubD3(String scd1SubD3) {
        this.scd1SubD3 = scd1SubD3;
    }

    /**
     * @return The scd1SubScd1
     */
    public String getScd1SubScd1() {
        return scd1SubScd1;
    }

    /**
     * @param scd1SubScd1 The scd1_sub_scd1
     */
    public void setScd1SubScd1(String scd1SubScd1) {
        this.scd1SubScd1 = scd1SubScd1;
    }

    /**
     * @return The scd1SubScd2
     */
    public String getScd1SubScd2() {
        return scd1SubScd2;
    }

    /**
     * @param scd1SubScd2 The scd1_sub_scd2
     */
    public void setScd1SubScd2(String scd1SubScd2) {
        this.scd1SubScd2 = scd1SubScd2;
    }

    /**
     * @return The scd1SubScd3
     */
    public String getScd1SubScd3() {
        return scd1SubScd3;
    }

    /**
     * @param scd1SubScd3 The scd1_sub_scd3
     */
    public void setScd1SubScd3(String scd1SubScd3) {
        this.scd1SubScd3 = scd1SubScd3;
    }

    /**
     * @return The scd1Level
     */
    public String getScd1Level() {
        return scd1Level;
    }

    /**
     * @param scd1Level The scd1_level
     */
    public void setScd1Level(String scd1Level) {
        this.scd1Level = scd1Level;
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
