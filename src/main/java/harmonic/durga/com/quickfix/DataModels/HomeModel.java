package harmonic.durga.com.quickfix.DataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of an Api call the app never makes; only the status code and text are modelled.
 */
public class HomeModel {
    @SerializedName("RespCode")
    @Expose
    private String respCode;
    @SerializedName("RespText")
    @Expose
    private String respText;

    public String getRespCode() {
        return respCode;
    }

    public String getRespText() {
        return respText;
    }
}
