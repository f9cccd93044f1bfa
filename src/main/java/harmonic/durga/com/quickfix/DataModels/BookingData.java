package harmonic.durga.com.quickfix.DataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson envelope for the booking calls: a status code and text plus the "Booking" list, the same
 * key OfflineModel uses for bookings.
 */
public class BookingData {
    @SerializedName("RespCode")
    @Expose
    private String respCode;
    @SerializedName("RespText")
    @Expose
    private String respText;
    @SerializedName("Booking")
    @Expose
    private ArrayList<FetchBookingData> booking = null;

    public String getRespCode() {
        return respCode;
    }

    public String getRespText() {
        return respText;
    }

    public ArrayList<FetchBookingData> getBookingData() {
        return booking;
    }
}
