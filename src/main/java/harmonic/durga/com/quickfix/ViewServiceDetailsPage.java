/*
 * Shows the details of one booking, fetched from the server by the id passed in the "id" extra.
 * onCreate binds the views and, when Internet_check reports a network, calls FetchBookingData;
 * otherwise it only shows a toast and the views stay empty. FetchBookingData shows a loading
 * dialog and enqueues the request. The reply fills the views and picks the visible sections from
 * the booking's ask-for-quote, full-day and category flags. Failed requests are retried through
 * the shared failures counter, and each retry makes a new dialog.
 */
package harmonic.durga.com.quickfix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import harmonic.durga.com.quickfix.DataModels.BookingData;
import harmonic.durga.com.quickfix.DataModels.FetchBookingData;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.RetrofitApi.Api;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewServiceDetailsPage extends AppCompatActivity {

    Context ctx = this;
    AppCompatDialog progressDialog;
    /** Failed fetches so far; a failed fetch is tried again at most twice. */
    int failures = 0;
    /**
     * Booking id from the "id" extra, sent as the only request argument.
     */
    String id;
    /**
     * Layout sections switched on and off for each booking type: category, quote, item list and
     * visit.
     */
    LinearLayout llcategory,llask_for_quate,llitem,llvisit;
    TextView servicename,price,count,address,time,total_amount,type,pay_type,status,category,desc,category1,desc1;
    CardView cvtotal;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_service_details_page);
        try {
            ActionBar actionBar = getSupportActionBar();

            // Enabling Up / Back navigation
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            id = getIntent().getStringExtra("id");
            servicename = findViewById(R.id.servicename);
            price = findViewById(R.id.price);
            count = findViewById(R.id.count);
            address = findViewById(R.id.address);
            time = findViewById(R.id.time);
            total_amount = findViewById(R.id.total_amount);
            type  = findViewById(R.id.type);
            pay_type = findViewById(R.id.pay_type);
            status = findViewById(R.id.status);
            cvtotal = findViewById(R.id.cvtotal);
            llitem = findViewById(R.id.llitem);
            llask_for_quate = findViewById(R.id.llask_for_quate);
            llcategory = findViewById(R.id.llcategory);
            llvisit = findViewById(R.id.llvisit);
            category = findViewById(R.id.category);
            category1 = findViewById(R.id.category1);
            desc = findViewById(R.id.desc);
            desc1 = findViewById(R.id.desc1);
            Internet_check cd = new Internet_check();
            Boolean isInternetPresent = cd.isNetworkAvailable(ctx);
            if (isInternetPresent)
            {
                FetchBookingData();
            }
            else
            {
                Toast.makeText(ctx,"Kindly check your internet !!",Toast.LENGTH_SHORT).show();
            }

        }catch (Exception ex)
        {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetch Booking Data
     */
    private void FetchBookingData() {
        try {
            // The dialog cannot be cancelled by the user. It is dismissed when the reply comes,
            // or before each retry in onFailure.
            progressDialog = new AppCompatDialog(ctx);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.show();

            Api service = RetrofitInstance.getRetrofitInstance().create(Api.class);
            // Requests the booking with this screen's id.
            Call<BookingData> call = service.getBookingIdWise(id);
            // Logs the request URL at assert level.
            Log.wtf("URL Called",call.request().url()+"");
            call.enqueue(new Callback<BookingData>() {
                @Override
                public void onResponse(Call<BookingData> call, Response<BookingData> response) {

                        // Dismissed before anything else, so the dialog closes even when the body
                        // is missing.
                        progressDialog.dismiss();
                        // An error status comes without a body.
                        if (response.body() == null) {
                            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Every row writes to the same views, so when several rows come back, the
                        // last row is what stays on screen. With no rows the views stay empty.
                        List<FetchBookingData> data = response.body().getBookingData();
                        for (int i=0;i<data.size();i++) {
                                servicename.setText(data.get(i).getBServiceName());
                            // Only the text "true" or "false" enters the first two branches. Since
                            // these cover both values, the full-day and category checks run only
                            // when ask-for-quote holds some other text.
                            if (data.get(i).getAAskForQuote().equals("true")) {
                                llask_for_quate.setVisibility(View.VISIBLE);
                                llcategory.setVisibility(View.GONE);
                                cvtotal.setVisibility(View.GONE);
                                llitem.setVisibility(View.GONE);
                                llvisit.setVisibility(View.GONE);
                                // In the quote section, the heading goes in category and the
                                // description in desc.
                                category.setText(data.get(i).getAServiceHeading());
                                desc.setText(data.get(i).getADesc());
                            }else if (data.get(i).getAAskForQuote().equals("false")) {
                                llask_for_quate.setVisibility(View.GONE);
                                llcategory.setVisibility(View.GONE);
                                cvtotal.setVisibility(View.GONE);
                                llitem.setVisibility(View.GONE);
                                // The visit section shows the heading only; this branch sets no
                                // description.
                                llvisit.setVisibility(View.VISIBLE);
                                category.setText(data.get(i).getAServiceHeading());
                            }
                            else if (data.get(i).getAFullDayBooking().equals("true")) {
                                // Full-day bookings use the same quote section and fields as the
                                // ask-for-quote case.
                                llask_for_quate.setVisibility(View.VISIBLE);
                                llcategory.setVisibility(View.GONE);
                                llitem.setVisibility(View.GONE);
                                cvtotal.setVisibility(View.GONE);
                                llvisit.setVisibility(View.GONE);
                                category.setText(data.get(i).getAServiceHeading());
                                desc.setText(data.get(i).getADesc());
                            } else if (data.get(i).getACategory().equals("true")) {
                                llask_for_quate.setVisibility(View.GONE);
                                llcategory.setVisibility(View.VISIBLE);
                                llitem.setVisibility(View.GONE);
                                cvtotal.setVisibility(View.GONE);
                                category1.setText(data.get(i).getACategoryName());
                                desc1.setText(data.get(i).getADesc());
                            } else {
                                llask_for_quate.setVisibility(View.GONE);
                                llcategory.setVisibility(View.GONE);
                                llvisit.setVisibility(View.GONE);
                                // Otherwise the booking is shown as an item list with its count
                                // and price, plus the total card.
                                llitem.setVisibility(View.VISIBLE);
                                cvtotal.setVisibility(View.VISIBLE);
                                count.setText(data.get(i).getBCount());
                                price.setText(data.get(i).getBPrice());
                            }
                            // The location text is preferred; the typed address is shown only when
                            // the location is empty.
                            if (data.get(i).getBLocation().equals(""))
                            {
                                address.setText(data.get(i).getBAddress());
                            }else
                                address.setText(data.get(i).getBLocation());
                            // Date and time are joined with a comma and prefixed with "at ",
                            // giving "at <date>,<time>".
                            String bookingDateTime = data.get(i).getBDate().toString() + "," + data.get(i).getBTime().toString();
                            time.setText("at " + bookingDateTime);
                            // Total, address type, payment type and status are set for every
                            // booking type, whichever section is visible.
                            total_amount.setText(data.get(i).getBTotalPrice());
                            type.setText(data.get(i).getBAddressType().toString());
                            pay_type.setText(data.get(i).getBPaymentType().toString());
                            status.setText(data.get(i).getBStatus().toString());
                    }

                }

                // Every failure shows a toast. The first two failures retry at once, so a screen
                // whose requests keep failing gives up after three tries.
                @Override
                public void onFailure(Call<BookingData> call, Throwable t) {
                    Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                    // Dismiss the current dialog before the retry replaces it with a new one
                    progressDialog.dismiss();
                    // Post-increment compares before counting: failures 0 and 1 pass the test and
                    // retry, then 2 fails it, so after the third failure the views are left
                    // unfilled.
                    if (failures++ < 2) {
                        FetchBookingData();
                    }
                }
            });
        }catch (Exception ex)
        {
            // Reached if building the dialog or the call throws before the request is enqueued.
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up arrow closes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
