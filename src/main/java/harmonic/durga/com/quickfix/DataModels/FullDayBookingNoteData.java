/*
 * Holds one JSON record read by Gson from the keys "fdb_id", "fdb_note" through "fdb_note4" and
 * "fdb_img", each into a String field. Gson fills the fields directly through their annotations,
 * not through the accessors. A key missing from the JSON leaves its field null, and the getters
 * and setters only read or replace a field.
 */
package harmonic.durga.com.quickfix.DataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FullDayBookingNoteData {

    @SerializedName("fdb_id")
    @Expose
    private String fdbId;
    @SerializedName("fdb_note")
    @Expose
    private String fdbNote;
    /**
     * The numbered note keys are separate fields that nothing here orders, joins or checks. For
     * example, {"fdb_id":"7","fdb_note2":"x"} gives fdbNote2 = "x" and leaves fdbNote, fdbNote1,
     * fdbNote3 and fdbNote4 null.
     */
    @SerializedName("fdb_note1")
    @Expose
    private String fdbNote1;
    @SerializedName("fdb_note2")
    @Expose
    private String fdbNote2;
    @SerializedName("fdb_note3")
    @Expose
    private String fdbNote3;
    @SerializedName("fdb_note4")
    @Expose
    private String fdbNote4;
    @SerializedName("fdb_img")
    @Expose
    private String fdbImg;

    public String getFdbId() {
        return fdbId;
    }

    public void setFdbId(String fdbId) {
        this.fdbId = fdbId;
    }

    public String getFdbNote() {
        return fdbNote;
    }

    public void setFdbNote(String fdbNote) {
        this.fdbNote = fdbNote;
    }

    public String getFdbNote1() {
        return fdbNote1;
    }

    public void setFdbNote1(String fdbNote1) {
        this.fdbNote1 = fdbNote1;
    }

    public String getFdbNote2() {
        return fdbNote2;
    }

    public void setFdbNote2(String fdbNote2) {
        this.fdbNote2 = fdbNote2;
    }

    public String getFdbNote3() {
        return fdbNote3;
    }

    public void setFdbNote3(String fdbNote3) {
        this.fdbNote3 = fdbNote3;
    }

    public String getFdbNote4() {
        return fdbNote4;
    }

    public void setFdbNote4(String fdbNote4) {
        this.fdbNote4 = fdbNote4;
    }

    public String getFdbImg() {
        return fdbImg;
    }

    public void setFdbImg(String fdbImg) {
        this.fdbImg = fdbImg;
    }

}
