/*
 * Declares the app's remote endpoints as a Retrofit interface: each method maps one server path to
 * a Call whose response body is read into a DataModels class. Every method is a GET, so all
 * arguments travel as URL query parameters, including those for submissions, deletions and
 * cancellations. Each value goes under the key named in its @Query annotation, not under the Java
 * parameter name. A returned Call sends nothing until it is executed or enqueued, and one Call
 * instance can run only once.
 */
package harmonic.durga.com.quickfix.RetrofitApi;

import harmonic.durga.com.quickfix.DataModels.AddToCartOperationModel;
import harmonic.durga.com.quickfix.DataModels.BookingData;
import harmonic.durga.com.quickfix.DataModels.CityModel;
import harmonic.durga.com.quickfix.DataModels.CouponModel;
import harmonic.durga.com.quickfix.DataModels.DetailsModel;
import harmonic.durga.com.quickfix.DataModels.HomeModel;
import harmonic.durga.com.quickfix.DataModels.NotificationModel;
import harmonic.durga.com.quickfix.DataModels.OfflineModel;
import harmonic.durga.com.quickfix.DataModels.ReviewModel;
import harmonic.durga.com.quickfix.DataModels.SearchingModel;
import harmonic.durga.com.quickfix.DataModels.SimpleResponse;
import harmonic.durga.com.quickfix.DataModels.SubCategoryModel;
import harmonic.durga.com.quickfix.DataModels.UserProfileModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Api {
    /**
     * Absolute image prefix ending in a slash, so a file name can be appended directly; unlike the
     * paths below it is not resolved against the Retrofit base URL.
     */
    String IMAGE_PATH = "http://imagehost.example/admin/quickfix_image/";

    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL's path; Retrofit
     * rejects a base URL that lacks a trailing slash.
     */
    @GET("FetchAllSubCategory")
    Call<SubCategoryModel> getAllSubCategory();

    @GET("FetchSubCategoryDetails")
    Call<DetailsModel> getDetailsData(@Query("id") String p_id);//subCategory Details

    /**
     * Takes the same type and id keys as getAllBookingData below; only the server path differs.
     */
    @GET("FetchBookingData")
    Call<BookingData> getBookingData(@Query("type") String type, @Query("id") String id);

    @GET("FetchAllBookingData")
    Call<BookingData> getAllBookingData(@Query("type") String type, @Query("id") String id);

    @GET("FetchBookingIdWiseData")
    Call<BookingData> getBookingIdWise(@Query("id") String id);

    /**
     * Deletion is sent as a GET with id and r_id in the query, and the reply is parsed as
     * BookingData like the fetch calls.
     */
    @GET("DeleteRecord")
    Call<BookingData> deleteBookingData(@Query("id") String id, @Query("r_id") String r_id);

    /**
     * date and time are sent as plain strings, and nothing here checks their format.
     */
    @GET("BookingReschedule")
    Call<BookingData> rescheduleBooking(@Query("id") String id, @Query("date") String date, @Query("time") String time, @Query("r_id") String r_id);

    @GET("FetchCouponData")
    Call<CouponModel> getCouponData(@Query("code") String code, @Query("r_id") String r_id);

    @GET("ValidatePhone")
    Call<UserProfileModel> userLogin(@Query("mobile") String mobile, @Query("mobile_code") String mobile_code);

    @GET("RegisterSendOTP")
    Call<UserProfileModel> userRegisterOtp(@Query("email") String email, @Query("mobile") String mobile, @Query("mobile_code") String mobileCode);

    /**
     * Sends only mobile and otp, without the mobile_code that userLogin and userRegisterOtp
     * include.
     */
    @GET("CheckOTP")
    Call<UserProfileModel> submitOTP(@Query("mobile") String mobileNumber, @Query("otp") String otp);

    /**
     * The otp value is sent again as the last query parameter, alongside the profile fields.
     */
    @GET("Register")
    Call<UserProfileModel> userRegister(@Query("name") String name, @Query("mobile") String mobile, @Query("mobile_code") String mobile_code, @Query("gender") String gender, @Query("email") String email, @Query("otp") String OTP);

    /**
     * FetchParentIdWise backs three methods with identical parameters: this one, getAddToCartData
     * and getCategoryData. The type value is the only thing that can tell the requests apart, and
     * all three parse into SubCategoryModel.
     */
    @GET("FetchParentIdWise")
    Call<SubCategoryModel> getSubCategoryData(@Query("type") String type, @Query("id") String id, @Query("r_id") String r_id);

    @GET("FetchParentIdWise")
    Call<SubCategoryModel> getAddToCartData(@Query("type") String type, @Query("id") String id, @Query("r_id") String r_id);

    /**
     * Uses the same eighteen query keys in the same order as submitAddToCartData; only the path
     * differs. Every parameter is a String, so swapping two arguments still compiles and silently
     * sends values under the wrong keys. Retrofit leaves any key whose argument is null out of the
     * URL.
     */
    @GET("categoryAddToCart")
    Call<AddToCartOperationModel> CategoryQuoteAddToCartData(
            @Query("type") String type
            , @Query("id") String id
            , @Query("r_id") String r_id
            , @Query("c_id") String c_id
            , @Query("sc_id") String sc_id
            , @Query("scd_id") String scd_id
            , @Query("scd1_id") String scd1_id
            , @Query("name") String name
            , @Query("count") String count
            , @Query("price") String price
            , @Query("total") String total
            , @Query("ask_for_quote") String ask_for_quote
            , @Query("full_day_booking") String full_day_booking
            , @Query("service_header") String service_header
            , @Query("category") String category
            , @Query("category_names") String category_names
            , @Query("category_ids") String category_ids
            , @Query("desc") String desc
    );

    @GET("AddToCartOperation")
    Call<AddToCartOperationModel> submitAddToCartData(
            @Query("type") String type
            , @Query("id") String id
            , @Query("r_id") String r_id
            , @Query("c_id") String c_id
            , @Query("sc_id") String sc_id
            , @Query("scd_id") String scd_id
            , @Query("scd1_id") String scd1_id
            , @Query("name") String name
            , @Query("count") String count
            , @Query("price") String price
            , @Query("total") String total
            , @Query("ask_for_quote") String ask_for_quote
            , @Query("full_day_booking") String full_day_booking
            , @Query("service_header") String service_header
            , @Query("category") String category
            , @Query("category_names") String category_names
            , @Query("category_ids") String category_ids
            , @Query("desc") String desc
    );

    /**
     * Unlike the cart calls, the amount goes under total_price rather than total, and four extra
     * keys are sent: sid, sadd, sloc and sadd_type. As with the other long signatures, argument
     * order is checked only by type, and every type is String.
     */
    @GET("SubmitBookingData")
    Call<BookingData> submitBookingData(
            @Query("c_id") String c_id
            , @Query("sc_id") String sc_id
            , @Query("scd_id") String scd_id
            , @Query("scd1_id") String scd1_id
            , @Query("name") String name
            , @Query("count") String count
            , @Query("price") String price
            , @Query("total_price") String total_price
            , @Query("sid") String sid
            , @Query("sadd") String sadd
            , @Query("sloc") String sloc
            , @Query("sadd_type") String sadd_type
            , @Query("payment_type") String payment_type
            , @Query("date") String date
            , @Query("time") String time
            , @Query("status") String status
            , @Query("seen") String seen
            , @Query("ask_for_quote") String ask_for_quote
            , @Query("full_day_booking") String full_day_booking
            , @Query("service_header") String service_header
            , @Query("category") String category
            , @Query("category_names") String category_names
            , @Query("category_ids") String category_ids
            , @Query("desc") String desc
    );

    @GET("FetchParentIdWise")
    Call<SubCategoryModel> getCategoryData(@Query("type") String type, @Query("id") String id, @Query("r_id") String r_id);

    @GET("FetchOfflineData")
    Call<OfflineModel> getOfflineData(@Query("r_id") String r_id);

    /**
     * Takes the same four ids as fetchReview below but calls a different path.
     */
    @GET("FetchAllReview")
    Call<ReviewModel> fetchAllReview(@Query("c_id") String c_id
            , @Query("sc_id") String sc_id
            , @Query("scd_id") String scd_id
            , @Query("scd1_id") String scd1_id);

    /**
     * All twelve fields are sent on every call under one path, with type alongside them; any field
     * passed as null is omitted from the query by Retrofit.
     */
    @GET("UserProfileData")
    Call<UserProfileModel> getUserData(
            @Query("type") String type, @Query("r_id") String r_id
            , @Query("name") String name, @Query("mobile") String mobile
            , @Query("email") String email, @Query("address") String address
            , @Query("gender") String gender, @Query("mobile_code") String mobile_code
            , @Query("location") String location, @Query("home") String home
            , @Query("office") String office, @Query("other") String other
    );

    @GET("SubmitUserIssue")
    Call<UserProfileModel> submitUserIssue(@Query("r_id") String r_id
            , @Query("r_name") String r_name
            , @Query("r_mob") String r_mob
            , @Query("b_id") String b_id
            , @Query("desc") String desc
    );

    @GET("BookingCancel")
    Call<BookingData> cancelBooking(@Query("id") String id
            , @Query("reason") String reason
            , @Query("r_id") String r_id
    );

    /**
     * The key here is capitalised Token, while setUserToken below sends lowercase token to another
     * path; keys are sent exactly as written.
     */
    @GET("Submit_FCM_Token")
    Call<UserProfileModel> fcm_token(@Query("Token") String token, @Query("r_id") String r_id);

    /**
     * The rating is sent as a string under rate, with the reviewer's r_id and r_name next to the
     * four item ids.
     */
    @GET("SubmitReview")
    Call<ReviewModel> SubmitReview(
            @Query("c_id") String c_id
            , @Query("sc_id") String sc_id
            , @Query("scd_id") String scd_id
            , @Query("scd1_id") String scd1_id
            , @Query("r_id") String r_id
            , @Query("r_name") String r_name
            , @Query("location") String location
            , @Query("review") String review
            , @Query("rate") String rate
    );

    @GET("FetchReview")
    Call<ReviewModel> fetchReview(
            @Query("c_id") String c_id
            , @Query("sc_id") String sc_id
            , @Query("scd_id") String scd_id
            , @Query("scd1_id") String scd1_id
    );

    @GET("Searching_Service")
    Call<SearchingModel> getSearchingData();

    @GET("FetchBannerCategory")
    Call<HomeModel> getHomeData();

    @GET("FetchCity")
    Call<CityModel> getCity();

    @GET("Submit_Token")
    Call<SimpleResponse> setUserToken(@Query("token") String token, @Query("r_id") String Id);

    /**
     * The notification calls send the user id under the id key, except readAllnotification, which
     * sends its Id argument under r_id.
     */
    @GET("UserAllNotification")
    Call<NotificationModel> getAllUserNotification(@Query("id") String Id);

    @GET("UserNotificationDashboard")
    Call<NotificationModel> getUserNotificationDashboard(@Query("id") String Id);

    @GET("UserNotification")
    Call<NotificationModel> getUserNotification(@Query("id") String Id);

    @GET("UpdateNotificationDesc")
    Call<NotificationModel> UpdateNotificationDashboard(@Query("id") String Id);

    @GET("ReadAllNotification")
    Call<NotificationModel> readAllnotification(@Query("r_id") String Id);

    /**
     * The path keeps the spelling Summery; changing it here would change the requested URL.
     */
    @GET("FetchShortSummeryOfflineData")
    Call<OfflineModel> getShortSummeryOfflineData(@Query("r_id") String Id);

}
