package harmonic.durga.com.quickfix.DataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one coupon. It reads the same c_id, sc_id, scd_id and scd1_id keys the other
 * models use, all as strings.
 */
public class CouponData {
    @SerializedName("cc_id")
    @Expose
    private String ccId;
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
    @SerializedName("cc_code")
    @Expose
    private String ccCode;
    @SerializedName("cc_title")
    @Expose
    private String ccTitle;
    @SerializedName("cc_desc")
    @Expose
    private String ccDesc;
    /**
     * cc_amt is kept as text, so callers must parse it themselves. For example, "50" parses to 50,
     * while a missing key gives null.
     */
    @SerializedName("cc_amt")
    @Expose
    private String ccAmt;
    /**
     * cc_date is an unparsed string, and no date format is enforced here.
     */
    @SerializedName("cc_date")
    @Expose
    private String ccDate;

    /**
     * @return The ccId
     */
    public String getCcId() {
        return ccId;
    }

    /**
     * @param ccId The cc_id
     */
    public void setCcId(String ccId) {
        this.ccId = ccId;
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
     * @return The ccCode
     */
    public String getCcCode() {
        return ccCode;
    }

    /**
     * @param ccCode The cc_code
     */
    public void setCcCode(String ccCode) {
        this.ccCode = ccCode;
    }

    /**
     * @return The ccTitle
     */
    public String getCcTitle() {
        return ccTitle;
    }

    /**
     * @param ccTitle The cc_title
     */
    public void setCcTitle(String ccTitle) {
        this.ccTitle = ccTitle;
    }

    /**
     * @return The ccDesc
     */
    public String getCcDesc() {
        return ccDesc;
    }

    /**
     * @param ccDesc The cc_desc
     */
    public void setCcDesc(String ccDesc) {
        this.ccDesc = ccDesc;
    }

    /**
     * @return The ccAmt
     */
    public String getCcAmt() {
        return ccAmt;
    }

    /**
     * @param ccAmt The cc_amt
     */
    public void setCcAmt(String ccAmt) {
        this.ccAmt = ccAmt;
    }

    /**
     * @return The ccDate
     */
    public String getCcDate() {
        return ccDate;
    }

    /**
     * @param ccDate The cc_date
     */
    public void setCcDate(String ccDate) {
        this.ccDate = ccDate;
    }
}
