/*
 * Gson model for one record keyed by r_id through r_other_add: ten String fields with plain
 * accessors. A missing key leaves its field null. With Gson's default settings, null fields are
 * omitted when the object is serialized back, so a round trip adds no empty keys.
 */
package harmonic.durga.com.quickfix.DataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserData {

    /**
     * r_id and r_name use the same keys as ReviewData, so records from the two models can be
     * matched by comparing these strings with equals.
     */
    @SerializedName("r_id")
    @Expose
    private String rId;
    @SerializedName("r_name")
    @Expose
    private String rName;
    @SerializedName("r_mobile")
    @Expose
    private String rMobile;
    @SerializedName("r_email")
    @Expose
    private String rEmail;
    @SerializedName("r_location")
    @Expose
    private String rLocation;
    @SerializedName("r_gender")
    @Expose
    private String rGender;
    /**
     * The mobile number and its code are separate fields that nothing here joins or formats, so
     * any combined form must be built by the caller.
     */
    @SerializedName("r_mob_code")
    @Expose
    private String rMobCode;
    /**
     * The three address keys are independent: one may be set while the others stay null. Each is a
     * single free-text string, not a structured address.
     */
    @SerializedName("r_home_add")
    @Expose
    private String rHomeAdd;
    @SerializedName("r_office_add")
    @Expose
    private String rOfficeAdd;
    @SerializedName("r_other_add")
    @Expose
    private String rOtherAdd;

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

    public String getRMobile() {
        return rMobile;
    }

    public void setRMobile(String rMobile) {
        this.rMobile = rMobile;
    }

    public String getREmail() {
        return rEmail;
    }

    public void setREmail(String rEmail) {
        this.rEmail = rEmail;
    }

    public String getRLocation() {
        return rLocation;
    }

    public void setRLocation(String rLocation) {
        this.rLocation = rLocation;
    }

    public String getRGender() {
        return rGender;
    }

    public void setRGender(String rGender) {
        this.rGender = rGender;
    }

    public String getRMobCode() {
        return rMobCode;
    }

    public void setRMobCode(String rMobCode) {
        this.rMobCode = rMobCode;
    }

    public String getRHomeAdd() {
        return rHomeAdd;
    }

    public void setRHomeAdd(String rHomeAdd) {
        this.rHomeAdd = rHomeAdd;
    }

    public String getROfficeAdd() {
        return rOfficeAdd;
    }

    public void setROfficeAdd(String rOfficeAdd) {
        this.rOfficeAdd = rOfficeAdd;
    }

    public String getROtherAdd() {
        return rOtherAdd;
    }

    public void setROtherAdd(String rOtherAdd) {
        this.rOtherAdd = rOtherAdd;
    }
}
