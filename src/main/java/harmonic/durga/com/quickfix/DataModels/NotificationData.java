/*
 * Gson model for one notification row, with a getter per key and no setters, so it is read-only
 * once parsed. Notification_BackgroundService uses only the title and description to post the
 * system notification.
 */
package harmonic.durga.com.quickfix.DataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one user notification. All values are strings; seen is "true" or "false".
 */
public class NotificationData {
    @SerializedName("un_id")
    @Expose
    private String unId;
    @SerializedName("n_title")
    @Expose
    private String nTitle;
    @SerializedName("n_desc")
    @Expose
    private String nDesc;
    /**
     * Kept as the server's text; nothing here parses or formats it.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("n_image")
    @Expose
    private String nImage;
    @SerializedName("seen")
    @Expose
    private String seen;

    /**
     * Row id as the server sends it, as text.
     */
    public String getUnId() {
        return unId;
    }

    public String getNTitle() {
        return nTitle;
    }

    public String getNDesc() {
        return nDesc;
    }

    public String getDate() {
        return date;
    }

    public String getNImage() {
        return nImage;
    }

    public String getSeen() {
        return seen;
    }
}
