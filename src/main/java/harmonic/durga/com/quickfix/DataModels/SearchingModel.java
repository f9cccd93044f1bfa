package harmonic.durga.com.quickfix.DataModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson envelope for Searching_Service: the "SearchData" list of search rows.
 */
public class SearchingModel {
    @SerializedName("SearchData")
    @Expose
    private ArrayList<SearchData> searchData = null;

    public ArrayList<SearchData> getSearchData() {
        return searchData;
    }
}
