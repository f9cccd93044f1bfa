/*
 * Gson builds this top-level object in one pass: two status strings and ten lists. Each list is
 * bound to a capitalized JSON key and filled with the element type declared on its field. There is
 * no logic beyond the accessors. Every list starts null and stays null when its key is absent, so
 * callers must check for null as well as for an empty list.
 */
package harmonic.durga.com.quickfix.DataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OfflineModel {

    /**
     * The status fields are Strings, so a numeric JSON value such as "RespCode": 200 arrives as
     * the text "200" and has to be compared as text.
     */
    @SerializedName("RespCode")
    @Expose
    private String respCode;
    @SerializedName("RespText")
    @Expose
    private String respText;

    /**
     * Gson builds each array's elements from the generic type argument on the field, so changing
     * that type argument changes how the whole JSON array is parsed.
     */
    @SerializedName("Category")
    @Expose
    private ArrayList<CategoryData> category = null;
    @SerializedName("SubCategory")
    @Expose
    private ArrayList<SubCategoryData> subCategory = null;
    @SerializedName("Banner")
    @Expose
    private ArrayList<BannerData> banner = null;
    @SerializedName("Booking")
    @Expose
    private ArrayList<FetchBookingData> booking = null;
    /**
     * The numbering is offset: the "Details1" array is read into DetailsData elements and
     * "Details2" into Details1Data elements.
     */
    @SerializedName("Details1")
    @Expose
    private ArrayList<DetailsData> details1 = null;
    @SerializedName("Details2")
    @Expose
    private ArrayList<Details1Data> details2 = null;
    @SerializedName("AddToCart")
    @Expose
    private ArrayList<AddToCartData> addToCart = null;
    /**
     * Keys match case-sensitively, so the JSON must spell "Recentlyuse" and "FullDayBookingNotes"
     * exactly as written here.
     */
    @SerializedName("Recentlyuse")
    @Expose
    private ArrayList<RecentUseData> recentlyuse = null;
    @SerializedName("Notes")
    @Expose
    private ArrayList<NoteData> notes = null;
    @SerializedName("FullDayBookingNotes")
    @Expose
    private ArrayList<FullDayBookingNoteData> fulldaybookingnotes = null;


    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespText() {
        return respText;
    }

    public void setRespText(String respText) {
        this.respText = respText;
    }

    /**
     * The getters return the stored list itself, not a copy, so adding to or clearing a returned
     * list changes this model.
     */
    public ArrayList<CategoryData> getCategory() {
        return category;
    }

    public void setCategory(ArrayList<CategoryData> category) {
        this.category = category;
    }

    public ArrayList<SubCategoryData> getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(ArrayList<SubCategoryData> subCategory) {
        this.subCategory = subCategory;
    }

    public ArrayList<BannerData> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<BannerData> banner) {
        this.banner = banner;
    }

    public ArrayList<FetchBookingData> getBooking() {
        return booking;
    }

    public void setBooking(ArrayList<FetchBookingData> booking) {
        this.booking = booking;
    }

    public ArrayList<DetailsData> getDetails1() {
        return details1;
    }

    public void setDetails1(ArrayList<DetailsData> details1) {
        this.details1 = details1;
    }

    public ArrayList<Details1Data> getDetails2() {
        return details2;
    }

    public void setDetails2(ArrayList<Details1Data> details2) {
        this.details2 = details2;
    }

    public ArrayList<AddToCartData> getAddToCart() {
        return addToCart;
    }

    public void setAddToCart(ArrayList<AddToCartData> addToCart) {
        this.addToCart = addToCart;
    }

    public ArrayList<RecentUseData> getRecentlyuse() {
        return recentlyuse;
    }

    public void setRecentlyuse(ArrayList<RecentUseData> recentlyuse) {
        this.recentlyuse = recentlyuse;
    }

    public ArrayList<NoteData> getNotes() {
        return notes;
    }

    public void setNotes(ArrayList<NoteData> notes) {
        this.notes = notes;
    }

    public ArrayList<FullDayBookingNoteData> getFulldaybookingnotes() {
        return fulldaybookingnotes;
    }

    public void setFulldaybookingnotes(ArrayList<FullDayBookingNoteData> fulldaybookingnotes) {
        this.fulldaybookingnotes = fulldaybookingnotes;
    }


}
