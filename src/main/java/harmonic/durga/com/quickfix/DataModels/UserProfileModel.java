package harmonic.durga.com.quickfix.DataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson envelope for the sign-in and profile calls: a status code and text plus the "UserData"
 * list of profile records.
 */
public class UserProfileModel {
    @SerializedName("RespCode")
    @Expose
    private String respCode;
    @SerializedName("RespText")
    @Expose
    private String respText;
    @SerializedName("UserData")
    @Expose
    private ArrayList<UserData> userData = null;

    public String getRespCode() {
        return respCode;
    }

    public String getRespText() {
        return respText;
    }

    public ArrayList<UserData> getUserData() {
        return userData;
    }
}
