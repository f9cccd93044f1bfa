package harmonic.durga.com.quickfix.DataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson envelope for FetchCouponData: a status code plus the "Data" list of matching coupons.
 */
public class CouponModel {
    @SerializedName("RespCode")
    @Expose
    private String respCode;
    @SerializedName("Data")
    @Expose
    private ArrayList<CouponData> data = null;

    public String getRespCode() {
        return respCode;
    }

    public ArrayList<CouponData> getData() {
        return data;
    }
}
