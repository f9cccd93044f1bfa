package harmonic.durga.com.quickfix.DataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one category. The keys are the column names of the local CategoryData table.
 * Screens that read that table build it with the no-argument constructor and the setters.
 */
public class CategoryData {
    @SerializedName("c_id")
    @Expose
    private String cId;
    @SerializedName("c_name")
    @Expose
    private String cName;
    @SerializedName("c_img")
    @Expose
    private String cImg;
    /**
     * Flags are text, "true" or "false".
     */
    @SerializedName("c_full_day_booking")
    @Expose
    private String cFullDayBooking;
    @SerializedName("c_ask_for_quote")
    @Expose
    private String cAskForQuote;

    public String getCId() {
        return cId;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    public String getCName() {
        return cName;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public String getCImg() {
        return cImg;
    }

    public void setCImg(String cImg) {
        this.cImg = cImg;
    }

    public String getCFullDayBooking() {
        return cFullDayBooking;
    }

    public String getCAskForQuote() {
        return cAskForQuote;
    }
}
