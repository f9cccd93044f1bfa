package harmonic.durga.com.quickfix.DataModels;

/**
 * The FetchParentIdWise reply, which is read exactly like the cart reply (RespCode, RespText and
 * the "Fetch" list through getAddToCart), so it is that same type under the name Api uses.
 */
public class SubCategoryModel extends AddToCartOperationModel {
}
