/*
 * Wraps one JSON response: a code and text pair plus four lists of records, each list bound by
 * Gson to its own top-level key. The lists start null and stay null when their key is absent, so
 * callers must check them before iterating.
 */
package harmonic.durga.com.quickfix.DataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddToCartOperationModel {
    @SerializedName("RespCode")
    @Expose
    private String respCode;
    @SerializedName("RespText")
    @Expose
    private String respText;
    /**
     * The JSON key is Fetch, but the accessors are named getAddToCart and setAddToCart, so search
     * for those names rather than the key.
     */
    @SerializedName("Fetch")
    @Expose
    private ArrayList<AddToCartData> fetch = null;
    @SerializedName("SubCategory")
    @Expose
    private ArrayList<SubCategoryData> subCategory = null;
    @SerializedName("Details")
    @Expose
    private ArrayList<DetailsData> details = null;
    @SerializedName("Details1")
    @Expose
    private ArrayList<Details1Data> details1 = null;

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
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * model.
     */
    public ArrayList<AddToCartData> getAddToCart() {
        return fetch;
    }

    public void setAddToCart(ArrayList<AddToCartData> fetch) {
        this.fetch = fetch;
    }


    public ArrayList<SubCategoryData> getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(ArrayList<SubCategoryData> subCategory) {
        this.subCategory = subCategory;
    }

    public ArrayList<DetailsData> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<DetailsData> details) {
        this.details = details;
    }

    public ArrayList<Details1Data> getDetails1() {
        return details1;
    }

    public void setDetails1(ArrayList<Details1Data> details1) {
        this.details1 = details1;
    }





}
