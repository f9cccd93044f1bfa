package harmonic.durga.com.quickfix.DataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one banner entry: an image value plus the ids it refers to. All are strings and
 * stay null when missing.
 */
public class BannerData {
    @SerializedName("Image")
    @Expose
    private String image;
    @SerializedName("b_id")
    @Expose
    private String bId;
    /**
     * The key is "C_id" with a capital C, unlike the lowercase "c_id" in the other models. Gson
     * matches keys case-sensitively, so a lowercase key leaves cId null.
     */
    @SerializedName("C_id")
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
     *
     * @return
     *     The bId
     */
    public String getBId() {
        return bId;
    }

    /**
     *
     * @param bId
     *     The b_id
     */
    public void setBId(String bId) {
        this.bId = bId;
    }

    /**
     *
     * @return
     *     The cId
     */
    public String getCId() {
        return cId;
    }

    /**
     *
     * @param cId
     *     The C_id
     */
    public void setCId(String cId) {
        this.cId = cId;
    }

    /**
     *
     * @return
     *     The scId
     */
    public String getScId() {
        return scId;
    }

    /**
     *
     * @param scId
     *     The sc_id
     */
    public void setScId(String scId) {
        this.scId = scId;
    }

    /**
     *
     * @return
     *     The scdId
     */
    public String getScdId() {
        return scdId;
    }

    /**
     *
     * @param scdId
     *     The scd_id
     */
    public void setScdId(String scdId) {
        this.scdId = scdId;
    }

    /**
     *
     * @return
     *     The scd1Id
     */
    public String getScd1Id() {
        return scd1Id;
    }

    /**
     *
     * @param scd1Id
     *     The scd1_id
     */
    public void setScd1Id(String scd1Id) {
        this.scd1Id = scd1Id;
    }

    /**
     *
     * @return
     *     The image
     */
    public String getImage() {
        return image;
    }

    /**
     *
     * @param image
     *     The Image
     */
    public void setImage(String image) {
        this.image = image;
    }


}
