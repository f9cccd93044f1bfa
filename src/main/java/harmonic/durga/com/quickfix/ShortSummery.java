/*
 * Shows a checkout summary and turns the customer's cart into bookings. onStart reads the
 * customer's details from the "QuickFix" shared preferences and the coupon and selection extras
 * from the launching intent, then init asks the server for the cart rows of that customer. The
 * reply fills the RecyclerView and a set of parallel lists, and the rows are summed into a total
 * that is cut by the coupon percentage. Confirming sends one booking request per cart row. Each
 * booking reply triggers FetchAllOfflineData, which empties nine local SQLite tables and refills
 * them from one server snapshot.
 */
package harmonic.durga.com.quickfix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import harmonic.durga.com.quickfix.AdapterClass.ShortSummeryAdapter;
import harmonic.durga.com.quickfix.DataModels.AddToCartData;
import harmonic.durga.com.quickfix.DataModels.AddToCartOperationModel;
import harmonic.durga.com.quickfix.DataModels.BannerData;
import harmonic.durga.com.quickfix.DataModels.BookingData;
import harmonic.durga.com.quickfix.DataModels.CategoryData;
import harmonic.durga.com.quickfix.DataModels.Details1Data;
import harmonic.durga.com.quickfix.DataModels.DetailsData;
import harmonic.durga.com.quickfix.DataModels.FetchBookingData;
import harmonic.durga.com.quickfix.DataModels.NoteData;
import harmonic.durga.com.quickfix.DataModels.OfflineModel;
import harmonic.durga.com.quickfix.DataModels.RecentUseData;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.DataModels.SubCategoryData;
import harmonic.durga.com.quickfix.RetrofitApi.Api;
import harmonic.durga.com.quickfix.SQliteDB.SetupDataHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity state lives in fields shared by the lifecycle methods and the Retrofit callbacks. The
 * callbacks run on the main thread, so they can touch views and lists directly, but they arrive in
 * whatever order the server answers.
 */
public class ShortSummery extends AppCompatActivity {
    Button confirmsubmit;
    ListView lv;
    private RecyclerView recyclerView;
    AppCompatDialog progressDialog;

    Context ctx = this;
    /**
     * Running sum of the priced row totals in whole units. init resets it before each fetch, so a
     * second onStart does not add the same rows again.
     */
    int ftotal = 0;
    /**
     * The lists from here down to heading are parallel. Index i in each one describes the same
     * cart row, and all of them grow together in the FetchUserWise reply. The confirm handler
     * reads them by a shared index, so they must stay the same length.
     */
    private ArrayList<String> a_id = new ArrayList<>();
    private ArrayList<String> c_id = new ArrayList<>();
    private ArrayList<String> sc_id = new ArrayList<>();
    private ArrayList<String> scd_id = new ArrayList<>();
    private ArrayList<String> scd1_id = new ArrayList<>();
    private ArrayList<String> name = new ArrayList<>();
    private ArrayList<String> count = new ArrayList<>();
    private ArrayList<String> price = new ArrayList<>();
    private ArrayList<String> total = new ArrayList<>();
    private ArrayList<String> quote = new ArrayList<>();
    private ArrayList<String> fullday = new ArrayList<>();
    private ArrayList<String> heading = new ArrayList<>();
    /**
     * Per-row totals used only for summing. Quote and full-day rows hold an empty string here and
     * are skipped by the sum. The list is cleared in the reply handler, not in init.
     */
    private ArrayList<String> Booking_total = new ArrayList<>();
    private ShortSummeryAdapter serviceDetailsAdapter;
    TextView tvname, tvadd, tvmob, tvdate, tvtime, tvtotal, total_disc, tvitemtotal, coupon_disc;
    /**
     * Customer id, name, mobile, address, address type and the chosen date and time, all read from
     * shared preferences in onStart.
     */
    String sadd_type, saddress, smob, sname, sid, time, date;
    SQLiteDatabase db;
    String s_location = "";
    SetupDataHelper setupDataHelper;
    LinearLayout llcoupon;
    /**
     * Coupon amount taken off ftotal and the amount left after it. Both are recomputed from zero
     * on every FetchUserWise reply.
     */
    int discamt = 0, newamt = 0;

    /**
     * Filled from intent extras in onStart. The keys are offset from the field names: ccc_id reads
     * "cc_id", cc_id reads "c_id", and so on. camt holds the coupon percentage as text, and the
     * adapter receives it as well.
     */
    String ccc_id = "", cc_id = "", csc_id = "", cscd_id = "", cscd1_id = "", ccode = "", camt = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set here, but the views are bound and the data is loaded in onStart, so
        // each return to the screen re-reads them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_summery);

        try {
            // The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
            // activity.
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }


        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        // Everything below runs on every start, not only on the first creation. It rebinds the
        // views, replaces the confirm listener, re-reads the preferences and refetches the cart.
        super.onStart();

        try {
            tvname = findViewById(R.id.name);
            tvadd = findViewById(R.id.add);
            tvmob = findViewById(R.id.mob);
            tvdate = findViewById(R.id.date);
            tvtime = findViewById(R.id.time);
            tvtotal = findViewById(R.id.total);
            total_disc = findViewById(R.id.total_disc);
            tvitemtotal = findViewById(R.id.itemtotal);
            confirmsubmit = findViewById(R.id.confirmsubmit);
            coupon_disc = findViewById(R.id.coupon_disc);
            llcoupon = findViewById(R.id.llcoupon);

            Intent intent = getIntent();
            // Declared final because the anonymous confirm listener captures it and sends it with
            // every booking.
            final String payment_type = intent.getStringExtra("payment_type");

            // getStringExtra returns null for an absent key, so any of these fields can be null
            // when the caller omits an extra.
            ccc_id = intent.getStringExtra("cc_id");
            cc_id = intent.getStringExtra("c_id");
            csc_id = intent.getStringExtra("sc_id");
            cscd_id = intent.getStringExtra("scd_id");
            cscd1_id = intent.getStringExtra("scd1_id");
            ccode = intent.getStringExtra("code");
            camt = intent.getStringExtra("amt");




            SharedPreferences sp = this.getApplicationContext().getSharedPreferences("QuickFix", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Every preference defaults to null. A missing entry reaches the toString calls
            // further down and throws, which the outer catch turns into a toast, and init is then
            // never reached.
            sid = sp.getString("C_Id", null);
            sname = sp.getString("C_Name", null);
            smob = sp.getString("C_Mobile", null);
            saddress = sp.getString("Address", null);
            sadd_type = sp.getString("Address_Type", null);
            s_location = sp.getString("location", null);
            date = sp.getString("date", null);
            time = sp.getString("time", null);



            // The listener reads the parallel lists only when tapped, so it submits whatever the
            // latest FetchUserWise reply put there.
            confirmsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked before asking for confirmation. When offline, only a toast is shown
                    // and no request is sent.
                    if (new Internet_check().isNetworkAvailable(ctx)) {
                        new AlertDialog.Builder(ctx)
                                .setTitle("Service Booking")
                                .setMessage("Are you sure want to booking this services")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {


                                    public void onClick(DialogInterface dialog, int which) {

                                        // The loop starts one asynchronous booking call per cart
                                        // row and does not wait for any of them. The thank-you
                                        // dialog therefore appears before any server reply. Every
                                        // row is sent with status "Pending" and reschedule "0". An
                                        // empty cart sends nothing but still shows the thank-you
                                        // dialog.
                                        for (int i = 0; i < c_id.size(); i++) {
                                            SubmitBookingData(c_id.get(i), sc_id.get(i), scd_id.get(i), scd1_id.get(i),
                                                    name.get(i), count.get(i), price.get(i), total.get(i), sid, saddress, s_location, sadd_type,
                                                    payment_type, date, time, "Pending", "0", quote.get(i), fullday.get(i), heading.get(i));
                                        }
                                        // The local tables are reloaded from the server as
                                        // each booking reply arrives (SubmitBookingData).
                                        new AlertDialog.Builder(ctx)
                                                .setTitle("Thank You")
                                                .setMessage("We are happy to give you service, our Professional will give service as per your location, Date and Time")
                                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Blanks the five address fields in the separate
                                                        // "CustomLocation" preferences, so the next booking
                                                        // starts without the custom address. commit writes
                                                        // synchronously, before Dashboard1 opens.
                                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("CustomLocation", MODE_PRIVATE).edit();
                                                        editor.putString("flat", "");
                                                        editor.putString("bulding", "");
                                                        editor.putString("city", "");
                                                        editor.putString("pincode", "");
                                                        editor.putString("landmark", "");
                                                        editor.commit();
                                                        Intent main = new Intent(getApplicationContext(), Dashboard1.class);
                                                        startActivity(main);
                                                    }
                                                })
                                                .setCancelable(false)
                                                .setIcon(R.drawable.thankyou)
                                                .show();

                                    }
                                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                                .setIcon(R.drawable.success)
                                .show();
                    } else {
                        Toast.makeText(ctx, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                    }

                }
            });


            // Calling toString on a String returns the same text. It only matters here in that a
            // null value throws before setText.
            tvname.setText(": " + sname.toString());
            tvmob.setText(": " + smob.toString());
            tvdate.setText(": " + date.toString());
            tvtime.setText(": " + time.toString());

            // An empty saved address falls back to the stored location text. A null address makes
            // equals throw, and the outer catch handles that.
            if (saddress.equals("")) {
                tvadd.setText(": " + s_location.toString());
            } else {
                tvadd.setText(": " + saddress.toString());
            }
            editor.commit();
            // Runs last because the reply handler writes into the views bound above.
            init();
        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Resets the row state, then asks the server for the cart. The reply handler rebuilds the
     * lists and the totals from nothing.
     */
    private void init() {
        try {
            // Clearing here keeps repeated onStart calls from appending the same rows twice.
            a_id.clear();
            c_id.clear();
            sc_id.clear();
            scd_id.clear();
            scd1_id.clear();
            name.clear();
            count.clear();
            price.clear();
            total.clear();
            quote.clear();
            fullday.clear();
            heading.clear();
            ftotal = 0;

            // When offline, nothing is fetched, so the lists stay empty and the confirm button
            // would submit no rows.
            if (new Internet_check().isNetworkAvailable(ctx)) {
                // For "FetchUserWise" the customer id sid travels in the c_id slot, and every
                // other field is blank.
                AddToCartOperations("FetchUserWise", "", sid, "", "", "", "", "", "", "", "");
            } else {
                Toast.makeText(ctx, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Shared wrapper for the cart endpoint. Only the "FetchUserWise" reply is processed here; a
     * reply for any other type shows the "Some problem" toast. The seven trailing empty strings
     * fill the remaining parameters of submitAddToCartData.
     */
    private void AddToCartOperations(final String type, String a_id, String c_id, String sc_id, String scd_id, String scd1_id, String sname, String scount, String sprice, String stotal, String sextra) {
        try {
            // A new loading dialog is made on every call, with a transparent window background.
            // The success path, the catch and onFailure each dismiss it.
            progressDialog = new AppCompatDialog(ctx);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.setCancelable(true);
            progressDialog.show();
            Call<AddToCartOperationModel> addToCartOperationModuleCall = RetrofitInstance.getRetrofitInstance().create(Api.class)
                    .submitAddToCartData(type, a_id, c_id, sc_id, scd_id, scd1_id, sname, scount, sprice, stotal, sextra, "", "", "", "", "", "", "");
            // Writes the full request URL to the log at the wtf level.
            Log.wtf("URL Called", addToCartOperationModuleCall.request().url() + "");
            addToCartOperationModuleCall.enqueue(new Callback<AddToCartOperationModel>() {
                @Override
                public void onResponse(Call<AddToCartOperationModel> call, Response<AddToCartOperationModel> response) {
                    try {

                        // A reply without a body (for example a non-2xx status) makes
                        // response.body() null, so the next call throws and control moves to the
                        // catch below.
                        List<AddToCartData> addToCartData = response.body().getAddToCart();

                        if (type.equals("FetchUserWise")) {

                            // Cleared here because init leaves this list alone. Without it, each
                            // refetch would add the same totals again.
                            Booking_total.clear();
                            // The adapter is built from the same list before the parallel lists
                            // are filled. An empty list shows the empty-cart dialog instead, the
                            // loops below do nothing, and ftotal stays 0.
                            generateDetailsList(response.body().getAddToCart());


                            for (int i = 0; i < addToCartData.size(); i++) {


                                ShortSummery.this.a_id.add(addToCartData.get(i).getAId());
                                ShortSummery.this.c_id.add(addToCartData.get(i).getCId());
                                ShortSummery.this.name.add(addToCartData.get(i).getAServiceName());
                                quote.add(addToCartData.get(i).getAAskForQuote());
                                fullday.add(addToCartData.get(i).getAFullDayBooking());
                                heading.add(addToCartData.get(i).getAServiceHeading());


                                // Rows marked ask-for-quote or full-day have no fixed price. For
                                // them the sub-ids, count, price and total are stored as empty
                                // strings so every list keeps one entry per row. Example: a quote
                                // row whose total is "300" puts "" into Booking_total and adds
                                // nothing to ftotal.
                                if (addToCartData.get(i).getAAskForQuote().equals("true") || addToCartData.get(i).getAFullDayBooking().equals("true")) {
                                    ShortSummery.this.sc_id.add("");
                                    ShortSummery.this.scd_id.add("");
                                    ShortSummery.this.scd1_id.add("");
                                    count.add("");
                                    price.add("");
                                    total.add("");
                                    Booking_total.add("");
                                } else {
                                    ShortSummery.this.sc_id.add(addToCartData.get(i).getScId());
                                    ShortSummery.this.scd_id.add(addToCartData.get(i).getScdId());
                                    ShortSummery.this.scd1_id.add(addToCartData.get(i).getScd1Id());
                                    count.add(addToCartData.get(i).getACount());
                                    price.add(addToCartData.get(i).getAPrice());
                                    total.add(addToCartData.get(i).getATotal());
                                    Booking_total.add(addToCartData.get(i).getATotal());
                                }


                            }


                            // Adds every non-empty total. Example: "499", "" and "97" give ftotal
                            // 596. Text that is not an integer makes parseInt throw, and the catch
                            // shows the exception message.
                            for (int i = 0; i < Booking_total.size(); i++) {

                                if (!Booking_total.get(i).equals("")) {
                                    ftotal = ftotal + Integer.parseInt(Booking_total.get(i));
                                }

                            }
                            discamt = 0;
                            newamt = 0;
                            // Runs only when camt is neither "0" nor empty. A null camt passes
                            // both tests, and parseInt(null) then throws NumberFormatException
                            // into the catch.
                            if (!"0".equals(camt) && !"".equals(camt)) {

                                // Integer arithmetic multiplies before it divides. With ftotal
                                // 596 and camt "10", 5960 / 100 = 59, so discamt = 59 and newamt
                                // = 537. camt is read as a whole-number percentage.
                                discamt = ftotal * Integer.parseInt(camt) / 100;
                                newamt = ftotal - discamt;
                            } else {
                                newamt = ftotal;
                                discamt = 0;
                            }
                            // The coupon row is shown only for a positive discount. Example:
                            // ftotal 5 with camt "10" gives 50 / 100 = 0 under integer division,
                            // so the row stays hidden even though a coupon was passed.
                            if (discamt > 0) {
                                llcoupon.setVisibility(View.VISIBLE);
                                total_disc.setVisibility(View.VISIBLE);
                                coupon_disc.setText("" + discamt + "(" + camt + "%)");

                            } else {
                                llcoupon.setVisibility(View.GONE);
                                total_disc.setVisibility(View.GONE);

                            }
                            // Equals newamt from both branches above. The same figure goes into
                            // both the total and the item-total views.
                            int finaltotal = ftotal - discamt;
                            tvtotal.setText("" + finaltotal);
                            tvitemtotal.setText("" + finaltotal);

                            // This is written whether or not the coupon row is visible. It then
                            // reads, for example, "0(0%)" while hidden.
                            coupon_disc.setText("" + discamt + "(" + camt + "%)");
                            total_disc.setText("" + ftotal);
                            // OR-ing the flag keeps the view's existing paint flags and adds the
                            // strike-through, so the pre-discount total appears crossed out.
                            total_disc.setPaintFlags(total_disc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                            // The loading dialog is dismissed here only on the FetchUserWise path.
                            // The else branch just shows its toast.
                            progressDialog.dismiss();

                        } else {
                            Toast.makeText(ShortSummery.this, "Some problem while sending to server", Toast.LENGTH_SHORT).show();
                        }


                    } catch (Exception e) {
                        Toast.makeText(ShortSummery.this, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();

                    }
                }

                @Override
                public void onFailure(Call<AddToCartOperationModel> call, Throwable t) {
                    Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chooses between the empty-cart prompt and the row list, depending on whether the reply held
     * any rows.
     */
    private void generateDetailsList(ArrayList<AddToCartData> body) {

        try {
            // The dialog cannot be dismissed by tapping outside or by back. Its only button opens
            // Dashboard1.
            if (body.isEmpty()) {
                new AlertDialog.Builder(ctx)
                        .setTitle("OOPS!!!")
                        .setMessage("Your Cart Is Empty, Book new Services")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {


                            public void onClick(DialogInterface dialog, int which) {
                                Intent cart = new Intent(ctx, Dashboard1.class);
                                ctx.startActivity(cart);
                            }

                        })
                        .setCancelable(false)
                        .setIcon(R.drawable.cart_icon)
                        .show();
            } else {
                recyclerView = findViewById(R.id.recycler_view_Subcategory);
                // The adapter gets the same total, item-total, coupon and struck-through views and
                // camt that the reply handler writes to.
                serviceDetailsAdapter = new ShortSummeryAdapter(ctx, body, tvtotal, tvitemtotal, llcoupon, coupon_disc, camt, total_disc);
                // A grid with a span count of one, laid out vertically, shows the rows as a single
                // column.
                GridLayoutManager layoutManager = new GridLayoutManager(ctx, 1, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(serviceDetailsAdapter);
            }


        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends one cart row as a booking. Its parameters follow the confirm loop's argument order,
     * and four empty strings fill the endpoint's trailing parameters.
     */
    private void SubmitBookingData(String c_id, String sc_id, String scd_id, String scd1_id, String name, String count, String price, String total, String sid, String saddress, String s_location, String sadd_type, String payment_type, String fdate, String ftime, String sstatus, String sreschedule, String Ask_for_Quote, String Full_Day_Booking, String Service_Heading) {
        try {
            Call<BookingData> bookingDataCall = RetrofitInstance.getRetrofitInstance().create(Api.class)
                    .submitBookingData(c_id, sc_id, scd_id, scd1_id, name, count, price, total, sid, saddress, s_location, sadd_type, payment_type, fdate, ftime, sstatus, sreschedule, Ask_for_Quote, Full_Day_Booking, Service_Heading, "", "", "", "");
            Log.wtf("URL Called", bookingDataCall.request().url() + "");
            bookingDataCall.enqueue(new Callback<BookingData>() {
                @Override
                public void onResponse(Call<BookingData> call, Response<BookingData> response) {
                    try {

                        // Any response code other than "1" shows the server's response text. The
                        // reload below runs either way.
                        if (!response.body().getRespCode().equals("1")) {
                            Toast.makeText(ctx, response.body().getRespText(), Toast.LENGTH_SHORT).show();
                        }
                        // Reloaded only after the server has answered this booking, so the
                        // last reload holds every booking of the cart.
                        FetchAllOfflineData(sid);


                    } catch (Exception e) {
                        Toast.makeText(ctx, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    }
                }

                // A failed booking call shows a toast and skips the reload, so the local tables
                // keep their earlier contents.
                @Override
                public void onFailure(Call<BookingData> call, Throwable t) {
                    Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();

                }
            });
        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the local copies of catalogue, booking, banner, note and cart data with one server
     * snapshot for customer sid. Each booking reply calls this, so several reloads can run at
     * once.
     */
    private void FetchAllOfflineData(final String sid) {
        try {
            Call<OfflineModel> fetchAllOfflineData = RetrofitInstance.getRetrofitInstance().create(Api.class).getShortSummeryOfflineData(sid);
            fetchAllOfflineData.enqueue(new Callback<OfflineModel>() {
                @Override
                public void onResponse(Call<OfflineModel> call, Response<OfflineModel> response) {
                    try {
                        // Only an HTTP 200 reply touches the database. Any other status leaves
                        // every table as it was and shows a toast.
                        if (response.code() == 200) {


                            // Opens the app-private "QuickFixDB" database, or creates it if
                            // missing.
                            db = openOrCreateDatabase("QuickFixDB", Context.MODE_PRIVATE, null);

                            // Each table gets the same pair of steps. It is created if missing, so
                            // the DELETE cannot fail on a fresh install, and then emptied, so the
                            // tables hold only rows from this reply.
                            db.execSQL("CREATE TABLE IF NOT EXISTS " + "SubCategoryData" + "(c_id VARCHAR,sc_id VARCHAR,sc_name VARCHAR,sc_img VARCHAR" +
                                    ",sc_level VARCHAR,sc_price VARCHAR" +
                                    ",d1 VARCHAR,d2 VARCHAR,d3 VARCHAR,sd1 VARCHAR" +
                                    ",sd2 VARCHAR,sd3 VARCHAR,sc_desc VARCHAR,sc_search VARCHAR,visit VARCHAR);");
                            db.execSQL("DELETE  from " + "SubCategoryData");

                            db.execSQL("CREATE TABLE IF NOT EXISTS " + "RecentUseData" + "(c_id VARCHAR,sc_id VARCHAR,sc_name VARCHAR,sc_img VARCHAR" +
                                    ",sc_level VARCHAR,sc_price VARCHAR" +
                                    ",d1 VARCHAR,d2 VARCHAR,d3 VARCHAR,sd1 VARCHAR" +
                                    ",sd2 VARCHAR,sd3 VARCHAR,sc_desc VARCHAR,sc_search VARCHAR,visit VARCHAR);");
                            db.execSQL("DELETE  from " + "RecentUseData");

                            db.execSQL("CREATE TABLE IF NOT EXISTS " + "BookingData" + "(b_id VARCHAR,c_id VARCHAR,sc_id VARCHAR,scd_id VARCHAR" +
                                    ",scd1_id VARCHAR,b_name VARCHAR" +
                                    ",b_date VARCHAR,b_time VARCHAR,b_res VARCHAR" +
                                    ",b_type VARCHAR,b_insert_date VARCHAR);");
                            db.execSQL("DELETE  from " + "BookingData");

                            db.execSQL("CREATE TABLE IF NOT EXISTS " + "CategoryData" + "(c_id VARCHAR,c_name VARCHAR" +
                                    ",c_img VARCHAR,c_full_day_booking VARCHAR" +
                                    ",c_ask_for_quote VARCHAR);");
                            db.execSQL("DELETE  from " + "CategoryData");

                            db.execSQL("CREATE TABLE IF NOT EXISTS " + "BannerData" + "(b_id VARCHAR,c_id VARCHAR,sc_id VARCHAR" +
                                    ",scd_id VARCHAR,scd1_id VARCHAR" +
                                    ",b_img VARCHAR);");
                            db.execSQL("DELETE  from " + "BannerData");

                            db.execSQL("CREATE TABLE IF NOT EXISTS " + "DetailsData" + "(c_id VARCHAR,sc_id VARCHAR,scd_id VARCHAR,scd_name VARCHAR" +
                                    ",scd_img VARCHAR,scd_level VARCHAR" +
                                    ",scd_price VARCHAR,d1 VARCHAR,d2 VARCHAR" +
                                    ",d3 VARCHAR,sd1 VARCHAR,sd2 VARCHAR" +
                                    ",sd3 VARCHAR,scd_desc VARCHAR,scd_search VARCHAR,visit VARCHAR);");
                            db.execSQL("DELETE  from " + "DetailsData");

                            db.execSQL("CREATE TABLE IF NOT EXISTS " + "Details1Data" + "(c_id VARCHAR,sc_id VARCHAR,scd_id VARCHAR,scd1_id VARCHAR" +
                                    ",scd1_name VARCHAR,scd1_img VARCHAR" +
                                    ",scd1_level VARCHAR,scd1_price VARCHAR,d1 VARCHAR" +
                                    ",d2 VARCHAR,d3 VARCHAR,sd1 VARCHAR" +
                                    ",sd2 VARCHAR,sd3 VARCHAR,scd1_desc VARCHAR,scd1_search VARCHAR,visit VARCHAR);");
                            db.execSQL("DELETE  from " + "Details1Data");

                            db.execSQL("CREATE TABLE IF NOT EXISTS " + "AddToCartData" + "(a_id VARCHAR,r_id VARCHAR,c_id VARCHAR,sc_id VARCHAR" +
                                    ",scd_id VARCHAR,scd1_id VARCHAR" +
                                    ",a_service_name VARCHAR,a_count VARCHAR,a_price VARCHAR" +
                                    ",a_total VARCHAR);");
                            db.execSQL("DELETE  from " + "AddToCartData");

                            db.execSQL("CREATE TABLE IF NOT EXISTS " + "NotesData" + "(n_id VARCHAR,n_note VARCHAR);");
                            db.execSQL("DELETE  from " + "NotesData");


                            // From here on, rows are written through SetupDataHelper, with a new
                            // helper made for each row. The lists come from response.body(), so a
                            // missing list throws into the catch partway through the refill.
                            List<NoteData> notesData = response.body().getNotes();
                            for (int i = 0; i < notesData.size(); i++) {
                                setupDataHelper = new SetupDataHelper(getApplicationContext());
                                setupDataHelper.insertNoteData(notesData.get(i).getNId(), notesData.get(i).getNNote());
                            }


                            List<CategoryData> category = response.body().getCategory();
                            for (int i = 0; i < category.size(); i++) {
                                setupDataHelper = new SetupDataHelper(getApplicationContext());
                                setupDataHelper.insertCategoryData(category.get(i).getCId(), category.get(i).getCName(), category.get(i).getCImg()
                                        , category.get(i).getCFullDayBooking(), category.get(i).getCAskForQuote());
                            }

                            List<SubCategoryData> subcategory = response.body().getSubCategory();
                            for (int i = 0; i < subcategory.size(); i++) {
                                setupDataHelper = new SetupDataHelper(getApplicationContext());
                                setupDataHelper.insertSubCategoryData(subcategory.get(i).getCId(), subcategory.get(i).getScId(), subcategory.get(i).getScName(),
                                        subcategory.get(i).getScImg(), subcategory.get(i).getScdLevel(), subcategory.get(i).getScPrice(), subcategory.get(i).getScdSubD1()
                                        , subcategory.get(i).getScdSubD2(), subcategory.get(i).getScdSubD3(), subcategory.get(i).getScdSubScd1()
                                        , subcategory.get(i).getScdSubScd2(), subcategory.get(i).getScdSubScd3(), subcategory.get(i).getScDesc(), subcategory.get(i).getScSearch(), subcategory.get(i).getScdVisit());
                            }

                            List<RecentUseData> recentlyuse = response.body().getRecentlyuse();
                            for (int i = 0; i < recentlyuse.size(); i++) {
                                setupDataHelper = new SetupDataHelper(getApplicationContext());
                                setupDataHelper.insertRecentUseData(recentlyuse.get(i).getCId(), recentlyuse.get(i).getScId(), recentlyuse.get(i).getScName(),
                                        recentlyuse.get(i).getScImg(), recentlyuse.get(i).getScdLevel(), recentlyuse.get(i).getScPrice(), recentlyuse.get(i).getScdSubD1(), recentlyuse.get(i).getScdSubD2()
                                        , recentlyuse.get(i).getScdSubD3(), recentlyuse.get(i).getScdSubScd1(), recentlyuse.get(i).getScdSubScd2(), recentlyuse.get(i).getScdSubScd3(), recentlyuse.get(i).getScDesc(), recentlyuse.get(i).getScSearch(), recentlyuse.get(i).getScdBookAVisit());
                            }


                            List<FetchBookingData> booking = response.body().getBooking();
                            for (int i = 0; i < booking.size(); i++) {
                                setupDataHelper = new SetupDataHelper(getApplicationContext());
                                setupDataHelper.insertBookingData(booking.get(i).getBId(), booking.get(i).getCId(), booking.get(i).getScId(), booking.get(i).getScdId()
                                        , booking.get(i).getScd1Id(), booking.get(i).getBServiceName(), booking.get(i).getBDate(), booking.get(i).getBTime()
                                        , booking.get(i).getBReschedule(), booking.get(i).getBStatus(), booking.get(i).getB_insert_date());
                            }

                            List<BannerData> banner = response.body().getBanner();
                            for (int i = 0; i < banner.size(); i++) {
                                setupDataHelper = new SetupDataHelper(getApplicationContext());
                                setupDataHelper.insertBannerData(banner.get(i).getBId(), banner.get(i).getCId(), banner.get(i).getScId(), banner.get(i).getScdId(),
                                        banner.get(i).getScd1Id(), banner.get(i).getImage());
                            }

                            // The getDetails1 list is written with insertDetailsData, and
                            // getDetails2 with insertDetails1Data. The numbering is offset by one
                            // between the reply and the helper.
                            List<DetailsData> details1 = response.body().getDetails1();
                            for (int i = 0; i < details1.size(); i++) {
                                setupDataHelper = new SetupDataHelper(getApplicationContext());
                                setupDataHelper.insertDetailsData(details1.get(i).getCId(), details1.get(i).getScId(), details1.get(i).getScdId(), details1.get(i).getScddName(),
                                        details1.get(i).getScddImg(), details1.get(i).getScddLevel(), details1.get(i).getScddPrice(), details1.get(i).getScddSubD1(),
                                        details1.get(i).getScddSubD2(), details1.get(i).getScddSubD3(), details1.get(i).getScddSubScd1(),
                                        details1.get(i).getScddSubScd2(), details1.get(i).getScddSubScd3(), details1.get(i).getScddDesc(), details1.get(i).getScddSearch(), details1.get(i).getScdVisit());
                            }

                            List<Details1Data> details2 = response.body().getDetails2();
                            for (int i = 0; i < details2.size(); i++) {
                                setupDataHelper = new SetupDataHelper(getApplicationContext());
                                setupDataHelper.insertDetails1Data(details2.get(i).getCId(), details2.get(i).getScId(), details2.get(i).getScdId(), details2.get(i).getScd1Id(),
                                        details2.get(i).getScd1Name(), details2.get(i).getScd1Img(), details2.get(i).getScd1Level(), details2.get(i).getScd1Price(),
                                        details2.get(i).getScd1SubD1(), details2.get(i).getScd1SubD2(), details2.get(i).getScd1SubD3(), details2.get(i).getScd1SubScd1(),
                                        details2.get(i).getScd1SubScd2(), details2.get(i).getScd1SubScd3(), details2.get(i).getScd1Desc(), details2.get(i).getScd1Search(),
                                        details2.get(i).getScdVisit());
                            }

                            List<AddToCartData> addToCartData = response.body().getAddToCart();
                            for (int i = 0; i < addToCartData.size(); i++) {
                                setupDataHelper = new SetupDataHelper(getApplicationContext());
                                setupDataHelper.insertAddToCartData(addToCartData.get(i).getAId(), addToCartData.get(i).getRId(), addToCartData.get(i).getCId(), addToCartData.get(i).getScId(),
                                        addToCartData.get(i).getScdId(), addToCartData.get(i).getScd1Id(), addToCartData.get(i).getAServiceName(), addToCartData.get(i).getACount(),
                                        addToCartData.get(i).getAPrice(), addToCartData.get(i).getATotal());
                            }


                        } else {
                            Toast.makeText(ShortSummery.this, "Something went wrong! Please try again later", Toast.LENGTH_SHORT).show();

                        }
                    } catch (Exception e) {
                        Toast.makeText(ctx, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    }
                }

                // A network failure shows nothing and leaves the tables with their previous rows.
                @Override
                public void onFailure(Call<OfflineModel> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Only the default back behaviour runs. Nothing extra happens on leaving this screen.
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The up arrow closes this screen and returns to the previous activity. Every other item
        // goes to the default handling.
        if (id == android.R.id.home) {

            finish();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

}
