/*
 * Wraps a SubCategoryData array; the accessor returns the stored array itself, not a copy.
 */
package harmonic.durga.com.quickfix.RetrofitApi;

import harmonic.durga.com.quickfix.DataModels.SubCategoryData;

public class JSONResponse {

    private SubCategoryData[] subCategoryData;


    public SubCategoryData[] subCategoryData() {
        return subCategoryData;
    }

}
