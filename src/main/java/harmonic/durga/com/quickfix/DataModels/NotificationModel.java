package harmonic.durga.com.quickfix.DataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson envelope for the notification calls: a status code and text plus the "Data" list.
 */
public class NotificationModel {
    @SerializedName("RespCode")
    @Expose
    private String respCode;
    @SerializedName("RespText")
    @Expose
    private String respText;
    @SerializedName("Data")
    @Expose
    private ArrayList<NotificationData> data = null;

    public String getRespCode() {
        return respCode;
    }

    public String getRespText() {
        return respText;
    }

    public ArrayList<NotificationData> getData() {
        return data;
    }
}
