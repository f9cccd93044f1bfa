/*
 * Has the same shape as FullDayBookingNoteData but reads the keys "n_id", "n_note" through
 * "n_note4" and "n_img". Gson fills each String field from its @SerializedName key and leaves it
 * null when the key is absent.
 */
package harmonic.durga.com.quickfix.DataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoteData {

    @SerializedName("n_id")
    @Expose
    private String nId;
    @SerializedName("n_note")
    @Expose
    private String nNote;
    @SerializedName("n_note1")
    @Expose
    private String nNote1;
    @SerializedName("n_note2")
    @Expose
    private String nNote2;
    @SerializedName("n_note3")
    @Expose
    private String nNote3;
    @SerializedName("n_note4")
    @Expose
    private String nNote4;
    @SerializedName("n_img")
    @Expose
    private String nImg;

    public String getNId() {
        return nId;
    }

    public void setNId(String nId) {
        this.nId = nId;
    }

    public String getNNote() {
        return nNote;
    }

    public void setNNote(String nNote) {
        this.nNote = nNote;
    }

    public String getNNote1() {
        return nNote1;
    }

    public void setNNote1(String nNote1) {
        this.nNote1 = nNote1;
    }

    public String getNNote2() {
        return nNote2;
    }

    public void setNNote2(String nNote2) {
        this.nNote2 = nNote2;
    }

    public String getNNote3() {
        return nNote3;
    }

    public void setNNote3(String nNote3) {
        this.nNote3 = nNote3;
    }

    public String getNNote4() {
        return nNote4;
    }

    public void setNNote4(String nNote4) {
        this.nNote4 = nNote4;
    }

    /**
     * The image accessors are spelled getnImg and setnImg with a lowercase n, unlike getNNote and
     * the other accessors. Gson works on the fields and is not affected, but callers and any
     * bean-style tooling must use this exact spelling.
     */
    public String getnImg() {
        return nImg;
    }

    public void setnImg(String nImg) {
        this.nImg = nImg;
    }

}
