/*
 * Holds one booking record as Gson maps it from JSON, with each private field bound to a
 * snake_case key through @SerializedName and reached through a plain getter and setter. Every
 * value is a String with no parsing or checks, including ids, counts, prices, date and time, and
 * any key missing from the JSON leaves its field null. Besides its own b_ fields it carries the
 * same a_ key strings that AddToCartData maps.
 */
package harmonic.durga.com.quickfix.DataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FetchBookingData {
    @SerializedName("b_id")
    @Expose
    private String bId;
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
    @SerializedName("b_service_name")
    @Expose
    private String bServiceName;
    @SerializedName("b_count")
    @Expose
    private String bCount;
    /**
     * Price and total are separate strings taken as sent; nothing here derives bTotalPrice from
     * bCount and bPrice, so any consistency check must parse all three.
     */
    @SerializedName("b_price")
    @Expose
    private String bPrice;
    @SerializedName("b_total_price")
    @Expose
    private String bTotalPrice;
    @SerializedName("r_id")
    @Expose
    private String rId;
    @SerializedName("b_address")
    @Expose
    private String bAddress;
    @SerializedName("b_location")
    @Expose
    private String bLocation;
    @SerializedName("b_address_type")
    @Expose
    private String bAddressType;
    @SerializedName("b_payment_type")
    @Expose
    private String bPaymentType;
    /**
     * Date and time stay as raw text in whatever format the JSON uses, so comparing or sorting
     * them as strings only orders them correctly if that format is fixed-width with the largest
     * unit first.
     */
    @SerializedName("b_date")
    @Expose
    private String bDate;
    @SerializedName("b_time")
    @Expose
    private String bTime;
    @SerializedName("b_status")
    @Expose
    private String bStatus;
    @SerializedName("b_reschedule")
    @Expose
    private String bReschedule;
    /**
     * This field keeps the snake_case name, so its accessors are getB_insert_date and
     * setB_insert_date rather than following the camel-case pattern of the rest.
     */
    @SerializedName("b_insert_date")
    @Expose
    private String b_insert_date;

    /**
     * From here on the keys use the a_ prefix shared with AddToCartData, so code that reads these
     * values from a cart row can read them from a booking under the same names.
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
 /**
  * The accessors do no copying or validation: a getter returns exactly what Gson or the last
  * setter stored, null included.
  */
 public String getBId() {
        return bId;
    }

    public void setBId(String bId) {
        this.bId = bId;
    }


    public String getScd1Id() {
        return scd1Id;
    }

    public void setScd1Id(String scd1Id) {
        this.scd1Id = scd1Id;
    }

    public String getScdId() {
        return scdId;
    }

    public void setScdId(String scdId) {
        this.scdId = scdId;
    }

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

    public String getBServiceName() {
        return bServiceName;
    }

    public void setBServiceName(String bServiceName) {
        this.bServiceName = bServiceName;
    }

    public String getBCount() {
        return bCount;
    }

    public void setBCount(String bCount) {
        this.bCount = bCount;
    }

    public String getBPrice() {
        return bPrice;
    }

    public void setBPrice(String bPrice) {
        this.bPrice = bPrice;
    }

    public String getBTotalPrice() {
        return bTotalPrice;
    }

    public void setBTotalPrice(String bTotalPrice) {
        this.bTotalPrice = bTotalPrice;
    }

    public String getRId() {
        return rId;
    }

    public void setRId(String rId) {
        this.rId = rId;
    }

    public String getBAddress() {
        return bAddress;
    }

    public void setBAddress(String bAddress) {
        this.bAddress = bAddress;
    }

    public String getBLocation() {
        return bLocation;
    }

    public void setBLocation(String bLocation) {
        this.bLocation = bLocation;
    }

    public String getBAddressType() {
        return bAddressType;
    }

    public void setBAddressType(String bAddressType) {
        this.bAddressType = bAddressType;
    }

    public String getBPaymentType() {
        return bPaymentType;
    }

    public void setBPaymentType(String bPaymentType) {
        this.bPaymentType = bPaymentType;
    }

    public String getBDate() {
        return bDate;
    }

    public void setBDate(String bDate) {
        this.bDate = bDate;
    }

    public String getBTime() {
        return bTime;
    }

    public void setBTime(String bTime) {
        this.bTime = bTime;
    }

    public String getBStatus() {
        return bStatus;
    }

    public void setBStatus(String bStatus) {
        this.bStatus = bStatus;
    }

    public String getBReschedule() {
        return bReschedule;
    }

    public void setBReschedule(String bReschedule) {
        this.bReschedule = bReschedule;
    }

    /**
     * The accessor names follow the field name here, not the camel-case scheme, so code that looks
     * up getBInsertDate by name will not find it.
     */
    public String getB_insert_date() {
        return b_insert_date;
    }

    public void setB_insert_date(String b_insert_date) {
        this.b_insert_date = b_insert_date;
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
