/*
 * Keeps a local SQLite copy of the server's offline data set up to date while the service runs.
 * onCreate starts a java.util.Timer, and each timer tick posts work to a Handler, so the
 * connectivity check and the preference reads run on the Handler's thread. When the network is
 * available, that work reads the login flag and customer id from the "QuickFix" preferences and
 * passes them to FetchAllOfflineData. FetchAllOfflineData enqueues a Retrofit call whose success
 * callback empties the QuickFixDB tables and refills them row by row through SetupDataHelper.
 * onDestroy cancels the timer, and IsLogin, sid, db and setupDataHelper are fields that each tick
 * or response overwrites.
 */
package harmonic.durga.com.quickfix.BackgroundService;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import harmonic.durga.com.quickfix.DataModels.AddToCartData;
import harmonic.durga.com.quickfix.DataModels.BannerData;
import harmonic.durga.com.quickfix.DataModels.CategoryData;
import harmonic.durga.com.quickfix.DataModels.Details1Data;
import harmonic.durga.com.quickfix.DataModels.DetailsData;
import harmonic.durga.com.quickfix.DataModels.FetchBookingData;
import harmonic.durga.com.quickfix.DataModels.FullDayBookingNoteData;
import harmonic.durga.com.quickfix.DataModels.NoteData;
import harmonic.durga.com.quickfix.DataModels.OfflineModel;
import harmonic.durga.com.quickfix.DataModels.RecentUseData;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.DataModels.SubCategoryData;
import harmonic.durga.com.quickfix.Internet_check;
import harmonic.durga.com.quickfix.RetrofitApi.Api;
import harmonic.durga.com.quickfix.SQliteDB.SetupDataHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BackgroundService extends Service {

    /**
     * mTimer1 owns the repeating schedule that stopTimer cancels, and mTt1 is the task scheduled
     * on it.
     */
    private Timer mTimer, mTimer1;
    private TimerTask mTt1;
    /**
     * Built while the service is constructed, so it is tied to the looper of the constructing
     * thread, which for a Service is the main thread; the timer's background thread hands each
     * tick to it instead of touching the context itself.
     */
    private Handler mTimerHandler = new Handler();
    /**
     * Set each time a successful response arrives and closed after the tables are emptied, so it
     * is only open during that step.
     */
    SQLiteDatabase db;
    /**
     * Login state and customer id as last read from preferences; each tick rewrites both before
     * they are used.
     */
    Boolean IsLogin = false;
    String sid = "";
    /**
     * Replaced by a new helper for every row inserted in the response callback.
     */
    SetupDataHelper setupDataHelper;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // The catch only covers the scheduling in startTimer; exceptions thrown later inside a
        // tick run on other threads and are not caught here.
        super.onCreate();
        try{
        startTimer();
        }catch (Exception e){
            Toast.makeText(getApplicationContext(),"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds nothing to the base class, so the restart behaviour is the Service default.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void stopTimer() {
        // The null check covers a destroy that happens without a timer, for example when
        // startTimer failed before the assignment.
        if (mTimer1 != null) {
            // cancel stops any further ticks, and purge drops the cancelled task from the timer's
            // queue.
            mTimer1.cancel();
            mTimer1.purge();
        }
    }

    private void startTimer() {
        try {
            mTimer1 = new Timer();
            mTt1 = new TimerTask() {
                // Runs on the Timer's own background thread, so it only posts a Runnable to the
                // Handler.
                public void run() {
                    mTimerHandler.post(new Runnable() {
                        public void run() {
                            // With no network the tick does nothing at all, so the stored tables
                            // stay as they were until a later tick finds a connection.
                            if (new Internet_check().isNetworkAvailable(getApplicationContext())) {
                                // The shared "QuickFix" preferences file holds the login state.
                                SharedPreferences prefs = getApplicationContext().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                // A missing "login" key counts as logged out, the same as an
                                // explicit false.
                                if (prefs.getBoolean("login", false)) {
                                    // Read on every tick, so a logout seen here resets them below
                                    // and the previous user's id is no longer sent.
                                    IsLogin = prefs.getBoolean("login", false);
                                    sid = prefs.getString("C_Id", null); }
                                else { IsLogin = false; sid = ""; }
                                editor.commit();
                                editor.clear();
                                System.runFinalization();
                                Runtime.getRuntime().gc();
                                System.gc();
                                // A logged-in user sends the stored "C_Id" value, and anyone else
                                // sends an empty string, so the server gets an id on every tick
                                // either way.
                                if (IsLogin) {
                                    FetchAllOfflineData(sid);
                                } else {
                                    FetchAllOfflineData("");
                                }
                            } }});}};
            // The first run comes after 1 ms, then one every 1000 * 100 = 100,000 ms, which is 100
            // seconds; with the 100-second gap, one response normally arrives before the next
            // request starts.
            mTimer1.schedule(mTt1, 1, (1000 * 100));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();
        }}

    public void onDestroy() {
        try {
            // Cancelling the timer before super.onDestroy stops further ticks from starting
            // fetches after the service is gone; a fetch already enqueued can still finish.
            stopTimer(); }
        catch (Exception e) {
            e.printStackTrace(); }
        super.onDestroy();
    }


    /**
     * Asks the server for the full offline data set for customer id s. On a successful response,
     * the local QuickFixDB tables are replaced wholesale with its lists. The call is asynchronous,
     * so this returns before any table changes.
     */
    private void FetchAllOfflineData(String s) {
        try {
            // A new Api proxy is created from the shared Retrofit instance on every call, so this
            // method keeps no connection state between ticks.
            Api apiInterface = RetrofitInstance.getRetrofitInstance().create(Api.class);
            Call<OfflineModel> call = apiInterface.getOfflineData(s);
            // enqueue returns at once, and the Callback receives the result later, either
            // onResponse for any HTTP reply or onFailure for a transport error.
            call.enqueue(new Callback<OfflineModel>() {
                @Override
                public void onResponse(Call<OfflineModel> call, Response<OfflineModel> response) {
                    try {
                        // An error status or a missing body leaves every table as it was, like a
                        // network failure, and the next timer tick tries again.
                        if (!response.isSuccessful() || response.body() == null) return;
                        // Opened on every good response, and closed once the tables are emptied.
                        // The CREATE statements ensure the DELETEs that follow never hit a missing
                        // table on a fresh install.
                        db = openOrCreateDatabase("QuickFixDB", Context.MODE_PRIVATE, null);
                        // Every table is created if absent and then emptied, all before any
                        // insert, so a response replaces the old rows instead of adding to them.
                        db.execSQL("CREATE TABLE IF NOT EXISTS SubCategoryData(c_id VARCHAR,sc_id VARCHAR,sc_name VARCHAR,sc_img VARCHAR,sc_level VARCHAR,sc_price VARCHAR,d1 VARCHAR,d2 VARCHAR,d3 VARCHAR,sd1 VARCHAR,sd2 VARCHAR,sd3 VARCHAR,sc_desc VARCHAR,sc_search VARCHAR,visit VARCHAR);");
                        db.execSQL("DELETE  from SubCategoryData");
                        db.execSQL("CREATE TABLE IF NOT EXISTS RecentUseData(c_id VARCHAR,sc_id VARCHAR,sc_name VARCHAR,sc_img VARCHAR,sc_level VARCHAR,sc_price VARCHAR,d1 VARCHAR,d2 VARCHAR,d3 VARCHAR,sd1 VARCHAR,sd2 VARCHAR,sd3 VARCHAR,sc_desc VARCHAR,sc_search VARCHAR,visit VARCHAR);");
                        db.execSQL("DELETE  from RecentUseData");
                        db.execSQL("CREATE TABLE IF NOT EXISTS BookingData(b_id VARCHAR,c_id VARCHAR,sc_id VARCHAR,scd_id VARCHAR,scd1_id VARCHAR,b_name VARCHAR,b_date VARCHAR,b_time VARCHAR,b_res VARCHAR,b_type VARCHAR,b_insert_date VARCHAR);");
                        db.execSQL("DELETE  from BookingData");
                        db.execSQL("CREATE TABLE IF NOT EXISTS CategoryData(c_id VARCHAR,c_name VARCHAR,c_img VARCHAR,c_full_day_booking VARCHAR,c_ask_for_quote VARCHAR);");
                        db.execSQL("DELETE  from CategoryData");
                        db.execSQL("CREATE TABLE IF NOT EXISTS BannerData(b_id VARCHAR,c_id VARCHAR,sc_id VARCHAR,scd_id VARCHAR,scd1_id VARCHAR,b_img VARCHAR);");
                        db.execSQL("DELETE  from BannerData");
                        db.execSQL("CREATE TABLE IF NOT EXISTS DetailsData(c_id VARCHAR,sc_id VARCHAR,scd_id VARCHAR,scd_name VARCHAR,scd_img VARCHAR,scd_level VARCHAR,scd_price VARCHAR,d1 VARCHAR,d2 VARCHAR,d3 VARCHAR,sd1 VARCHAR,sd2 VARCHAR,sd3 VARCHAR,scd_desc VARCHAR,scd_search VARCHAR,visit VARCHAR);");
                        db.execSQL("DELETE  from DetailsData");
                        db.execSQL("CREATE TABLE IF NOT EXISTS Details1Data(c_id VARCHAR,sc_id VARCHAR,scd_id VARCHAR,scd1_id VARCHAR,scd1_name VARCHAR,scd1_img VARCHAR,scd1_level VARCHAR,scd1_price VARCHAR,d1 VARCHAR,d2 VARCHAR,d3 VARCHAR,sd1 VARCHAR,sd2 VARCHAR,sd3 VARCHAR,scd1_desc VARCHAR,scd1_search VARCHAR,visit VARCHAR);");
                        db.execSQL("DELETE  from Details1Data");
                        db.execSQL("CREATE TABLE IF NOT EXISTS AddToCartData(a_id VARCHAR,r_id VARCHAR,c_id VARCHAR,sc_id VARCHAR,scd_id VARCHAR,scd1_id VARCHAR,a_service_name VARCHAR,a_count VARCHAR,a_price VARCHAR,a_total VARCHAR);");
                        db.execSQL("DELETE  from AddToCartData");
                        db.execSQL("CREATE TABLE IF NOT EXISTS NotesData(n_id VARCHAR,n_note VARCHAR);");
                        db.execSQL("DELETE  from NotesData");
                        db.execSQL("CREATE TABLE IF NOT EXISTS NotesData1(n_id VARCHAR,n_note VARCHAR,n_note1 VARCHAR,n_note2 VARCHAR,n_note3 VARCHAR,n_note4 VARCHAR,n_img VARCHAR);");
                        db.execSQL("DELETE  from NotesData1");
                        db.execSQL("CREATE TABLE IF NOT EXISTS FDBNotesData(fdb_id VARCHAR,fdb_note VARCHAR);");
                        db.execSQL("DELETE  from FDBNotesData");
                        db.execSQL("CREATE TABLE IF NOT EXISTS FDBNotesData1(fdb_id VARCHAR,fdb_note VARCHAR,fdb_note1 VARCHAR,fdb_note2 VARCHAR,fdb_note3 VARCHAR,fdb_note4 VARCHAR,fdb_img VARCHAR);");
                        db.execSQL("DELETE  from FDBNotesData1");
                        // The inserts below go through SetupDataHelper, not through this handle,
                        // so closing it here does not block them.
                        db.close();
                        // The lists are read from the body one after another; an empty list leaves
                        // its table empty, and a null list throws, which skips every later list
                        // and leaves those tables empty until the next good response.
                        List<NoteData> noteData = response.body().getNotes();
                        for (int a = 0; a < noteData.size(); a++) {
                            // A fresh helper is built for each row and kept in the shared field,
                            // so each insert is independent of the one before it.
                            setupDataHelper=new SetupDataHelper(getApplicationContext());
                            setupDataHelper.insertNoteData1(noteData.get(a).getNId(), noteData.get(a).getNNote(), noteData.get(a).getNNote1(), noteData.get(a).getNNote2(), noteData.get(a).getNNote3(), noteData.get(a).getNNote4(), noteData.get(a).getnImg());

                        }
                        // Full-day booking notes are refilled in the same way as the notes above,
                        // one helper call per element.
                        List<FullDayBookingNoteData> fullDayBookingNoteData = response.body().getFulldaybookingnotes();
                        for (int fdb = 0; fdb < fullDayBookingNoteData.size(); fdb++) {
                            setupDataHelper=new SetupDataHelper(getApplicationContext());
                            setupDataHelper.insertFDBNoteData1(fullDayBookingNoteData.get(fdb).getFdbId(), fullDayBookingNoteData.get(fdb).getFdbNote(), fullDayBookingNoteData.get(fdb).getFdbNote1(), fullDayBookingNoteData.get(fdb).getFdbNote2(), fullDayBookingNoteData.get(fdb).getFdbNote3(), fullDayBookingNoteData.get(fdb).getFdbNote4(), fullDayBookingNoteData.get(fdb).getFdbImg());
                        }


                        // Each category row carries its id, name, image and the full-day-booking
                        // and ask-for-quote values, in that order.
                        List<CategoryData> categoryData = response.body().getCategory();
                        for (int c = 0; c < categoryData.size(); c++) {
                            setupDataHelper=new SetupDataHelper(getApplicationContext());
                            setupDataHelper.insertCategoryData(categoryData.get(c).getCId(), categoryData.get(c).getCName(), categoryData.get(c).getCImg(), categoryData.get(c).getCFullDayBooking(), categoryData.get(c).getCAskForQuote());
                        }
                        // Sub-category rows pass the level, the three d and three sd fields, the
                        // description, the search text and the visit value, in the same order as
                        // RecentUseData below.
                        List<SubCategoryData> subCategoryData = response.body().getSubCategory();
                        for (int sc = 0; sc < subCategoryData.size(); sc++) {
                            setupDataHelper=new SetupDataHelper(getApplicationContext());
                            setupDataHelper.insertSubCategoryData(subCategoryData.get(sc).getCId(), subCategoryData.get(sc).getScId(), subCategoryData.get(sc).getScName(), subCategoryData.get(sc).getScImg(), subCategoryData.get(sc).getScdLevel(), subCategoryData.get(sc).getScPrice(), subCategoryData.get(sc).getScdSubD1(), subCategoryData.get(sc).getScdSubD2(), subCategoryData.get(sc).getScdSubD3(), subCategoryData.get(sc).getScdSubScd1(), subCategoryData.get(sc).getScdSubScd2(), subCategoryData.get(sc).getScdSubScd3(), subCategoryData.get(sc).getScDesc(), subCategoryData.get(sc).getScSearch(), subCategoryData.get(sc).getScdVisit());

                        }
                        // These rows have the same shape as the sub-category ones, but the last
                        // value comes from getScdBookAVisit instead of getScdVisit.
                        List<RecentUseData> recentUseData = response.body().getRecentlyuse();
                        for (int ru = 0; ru < recentUseData.size(); ru++) {
                            setupDataHelper=new SetupDataHelper(getApplicationContext());
                            setupDataHelper.insertRecentUseData(recentUseData.get(ru).getCId(), recentUseData.get(ru).getScId(), recentUseData.get(ru).getScName(), recentUseData.get(ru).getScImg(), recentUseData.get(ru).getScdLevel(), recentUseData.get(ru).getScPrice(), recentUseData.get(ru).getScdSubD1(), recentUseData.get(ru).getScdSubD2(), recentUseData.get(ru).getScdSubD3(), recentUseData.get(ru).getScdSubScd1(), recentUseData.get(ru).getScdSubScd2(), recentUseData.get(ru).getScdSubScd3(), recentUseData.get(ru).getScDesc(), recentUseData.get(ru).getScSearch(), recentUseData.get(ru).getScdBookAVisit());

                        }
                        // Booking rows send the reschedule value and the status in the two places
                        // just before the insert date.
                        List<FetchBookingData> fetchBookingData = response.body().getBooking();
                        for (int i = 0; i < fetchBookingData.size(); i++) {
                            setupDataHelper=new SetupDataHelper(getApplicationContext());
                            setupDataHelper.insertBookingData(fetchBookingData.get(i).getBId(), fetchBookingData.get(i).getCId(), fetchBookingData.get(i).getScId(), fetchBookingData.get(i).getScdId(), fetchBookingData.get(i).getScd1Id(), fetchBookingData.get(i).getBServiceName(), fetchBookingData.get(i).getBDate(), fetchBookingData.get(i).getBTime(), fetchBookingData.get(i).getBReschedule(), fetchBookingData.get(i).getBStatus(), fetchBookingData.get(i).getB_insert_date());

                        }

                        // Each banner row links one image to a category id, sub-category id and
                        // two deeper ids.
                        List<BannerData> bannerData = response.body().getBanner();
                        for (int x = 0; x < bannerData.size(); x++) {
                            setupDataHelper=new SetupDataHelper(getApplicationContext());
                            setupDataHelper.insertBannerData(bannerData.get(x).getBId(), bannerData.get(x).getCId(), bannerData.get(x).getScId(), bannerData.get(x).getScdId(), bannerData.get(x).getScd1Id(), bannerData.get(x).getImage());
                        }


                        // The body's getDetails1 list fills DetailsData, and getDetails2 below
                        // fills Details1Data, so the numbers in the getter and table names differ
                        // by one.
                        List<DetailsData> detailsData = response.body().getDetails1();
                        for (int d1 = 0; d1 < detailsData.size(); d1++) {
                            setupDataHelper=new SetupDataHelper(getApplicationContext());
                            setupDataHelper.insertDetailsData(detailsData.get(d1).getCId(), detailsData.get(d1).getScId(), detailsData.get(d1).getScdId(), detailsData.get(d1).getScddName(), detailsData.get(d1).getScddImg(), detailsData.get(d1).getScddLevel(), detailsData.get(d1).getScddPrice(), detailsData.get(d1).getScddSubD1(), detailsData.get(d1).getScddSubD2(), detailsData.get(d1).getScddSubD3(), detailsData.get(d1).getScddSubScd1(), detailsData.get(d1).getScddSubScd2(), detailsData.get(d1).getScddSubScd3(), detailsData.get(d1).getScddDesc(), detailsData.get(d1).getScddSearch(), detailsData.get(d1).getScdVisit());

                        }
                        // These rows carry one id level more than DetailsData (scd1_id) and their
                        // own name, image, price and description fields.
                        List<Details1Data> details1Data = response.body().getDetails2();
                        for (int d2 = 0; d2 < details1Data.size(); d2++) {
                            setupDataHelper=new SetupDataHelper(getApplicationContext());
                            setupDataHelper.insertDetails1Data(details1Data.get(d2).getCId(), details1Data.get(d2).getScId(), details1Data.get(d2).getScdId(), details1Data.get(d2).getScd1Id(), details1Data.get(d2).getScd1Name(), details1Data.get(d2).getScd1Img(), details1Data.get(d2).getScd1Level(), details1Data.get(d2).getScd1Price(), details1Data.get(d2).getScd1SubD1(), details1Data.get(d2).getScd1SubD2(), details1Data.get(d2).getScd1SubD3(), details1Data.get(d2).getScd1SubScd1(), details1Data.get(d2).getScd1SubScd2(), details1Data.get(d2).getScd1SubScd3(), details1Data.get(d2).getScd1Desc(), details1Data.get(d2).getScd1Search(), details1Data.get(d2).getScdVisit());


                        }
                        // Cart rows arrive with count, price and total already set by the server
                        // and are stored as they come.
                        List<AddToCartData> addToCartData = response.body().getAddToCart();
                        for (int ac = 0; ac < addToCartData.size(); ac++) {
                            setupDataHelper=new SetupDataHelper(getApplicationContext());
                            setupDataHelper.insertAddToCartData(addToCartData.get(ac).getAId(), addToCartData.get(ac).getRId(), addToCartData.get(ac).getCId(), addToCartData.get(ac).getScId(), addToCartData.get(ac).getScdId(), addToCartData.get(ac).getScd1Id(), addToCartData.get(ac).getAServiceName(), addToCartData.get(ac).getACount(), addToCartData.get(ac).getAPrice(), addToCartData.get(ac).getATotal());
                        }




                  } catch (Exception e) {
                        // Any exception in the refill ends the callback here; tables already
                        // emptied or partly refilled stay that way until a later successful
                        // response.
                        Toast.makeText(BackgroundService.this, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    }

                }

                // A transport failure changes nothing locally; the next timer tick sends the
                // request again.
                @Override
                public void onFailure(Call<OfflineModel> call, Throwable t) {

                }

            });
        } catch (Exception e) {
            // Only catches errors while building or enqueuing the call; errors inside onResponse
            // are handled by its own catch.
            Toast.makeText(getApplicationContext(),"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();
        }
    }

}
