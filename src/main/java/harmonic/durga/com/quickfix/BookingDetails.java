/*
 * Shows the signed-in customer's cart: every start fetches the cart items for the stored customer
 * id over Retrofit, sums the prices of the ordinary items into three total labels and hands the
 * list to a RecyclerView adapter. The network call is asynchronous, so the labels first show 0 and
 * are refilled in the response callback. The fields ftotal, Booking_total and arraysize are
 * written by that callback and read by the booking button, which only moves on to LocationSelect
 * once a fetch has reported at least one item. Missing network, a failed call or an empty cart
 * each lead to a non-cancelable dialog whose button opens Dashboard1.
 */
package harmonic.durga.com.quickfix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import harmonic.durga.com.quickfix.AdapterClass.ServiceDetailsAdapter;
import harmonic.durga.com.quickfix.DataModels.AddToCartData;
import harmonic.durga.com.quickfix.DataModels.AddToCartOperationModel;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.RetrofitApi.Api;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BookingDetails extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ServiceDetailsAdapter serviceDetailsAdapter;
    TextView tvsubtotal, tvtotal, tvitemtotal;
    LinearLayout llbooking;
    AppCompatDialog progressDialog;
    /**
     * Customer id, name and mobile, read from the "QuickFix" preferences in init; only cus_id is
     * sent to the server.
     */
    String cus_id, cus_name, cust_mob;
    /**
     * Price strings of the cart items that count toward the total, rebuilt on every fetch
     * response.
     */
    private ArrayList<String> Booking_total = new ArrayList<>();
    Context ctx = this;
    /**
     * ftotal is the running sum shown in all three labels; arraysize is the number of items in the
     * last response, including the ones left out of the sum.
     */
    int ftotal = 0, arraysize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_details);
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
                actionBar.setDisplayHomeAsUpEnabled(true);
            // Sets the five custom-location fields ("flat", "bulding", "city", "pincode",
            // "landmark") to empty strings. This runs in onCreate, so it happens once per activity
            // instance and not again when the user returns to the screen.
            SharedPreferences.Editor editorLocation = getApplicationContext().getSharedPreferences("CustomLocation", Context.MODE_PRIVATE).edit();
            editorLocation.putString("flat", "");
            editorLocation.putString("bulding", "");
            editorLocation.putString("city", "");
            editorLocation.putString("pincode", "");
            editorLocation.putString("landmark", "");
            editorLocation.commit();
        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * init runs on every start rather than only in onCreate, so the cart is fetched again each
     * time the user comes back to this screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        init();
    }

    private void init() {
        try {
            // Resets the sum before the new fetch; without this, each return to the screen would
            // add the cart prices onto the previous total.
            ftotal = 0;
            tvtotal = findViewById(R.id.total_price);
            tvsubtotal = findViewById(R.id.subtotal_price);
            tvitemtotal = findViewById(R.id.itemtotal);
            llbooking = findViewById(R.id.llbooking);
            // Marks the user as logged in and reads the customer fields, each defaulting to an
            // empty string when absent.
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("login", true);
            cus_id = prefs.getString("C_Id", "");
            cus_name = prefs.getString("C_Name", "");
            cust_mob = prefs.getString("C_Mobile", "");
            editor.commit();

            Internet_check internet_check = new Internet_check();
            if (internet_check.isNetworkAvailable(ctx)) {
                // Only the type and the customer id are filled; the other arguments stay empty for
                // a user-wise fetch.
                AddToCartOperations("FetchUserWise", "", cus_id, "", "", "", "", "", "", "", "");
            } else {
                // The dialog can't be dismissed except through its button, which opens Dashboard1;
                // this activity is not finished here and stays on the back stack.
                new AlertDialog.Builder(ctx)
                        .setTitle("OOPS!!!")
                        .setMessage("Internet connection required")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(ctx, Dashboard1.class);
                                ctx.startActivity(intent);
                            }
                        })
                        .setCancelable(false)
                        .setIcon(R.drawable.network)
                        .show();
            }
            // Shows 0 right away, because the fetch above has only been queued and its response
            // fills the real totals later.
            tvsubtotal.setText(String.valueOf(ftotal));
            tvtotal.setText(String.valueOf(ftotal));
            tvitemtotal.setText(String.valueOf(ftotal));


            llbooking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Internet_check internet_check = new Internet_check();
                    if (internet_check.isNetworkAvailable(ctx)) {
                        // arraysize comes from the most recent response and stays 0 until one
                        // arrives, so a tap before the fetch completes gets the toast.
                        if (arraysize == 0) {
                            Toast.makeText(ctx, "Please Select Atlist one Service", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(getApplicationContext(), LocationSelect.class);
                            // The whole cart is booked, so the service id extras are empty and the
                            // amount is "0".
                            intent.putExtra("cc_id", "");
                            intent.putExtra("c_id", "");
                            intent.putExtra("sc_id", "");
                            intent.putExtra("scd_id", "");
                            intent.putExtra("scd1_id", "");
                            intent.putExtra("code", "");
                            intent.putExtra("amt", "0");
                            startActivity(intent);
                        }
                    } else {
                        new AlertDialog.Builder(ctx)
                                .setTitle("OOPS!!!")
                                .setMessage("Internet connection required")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(ctx, Dashboard1.class);
                                        ctx.startActivity(intent);
                                    }
                                })
                                .setCancelable(false)
                                .setIcon(R.drawable.network)
                                .show();
                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    ///////////////////////////webservice methods///////////////////////////////////////////////


    private void AddToCartOperations(final String Type, String CC_ID, final String C_ID, String SC_ID, String SCD_ID, String SCD1_ID, String Code, String Amt, String SubCat, String CatName, String Total) {
        try {
            // A new dialog is made on every call; it is dismissed in the response or failure
            // callback, and the user can also cancel it with back.
            progressDialog = new AppCompatDialog(ctx);
            // A transparent background, so only the progress_loading layout is visible.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.setCancelable(true);
            progressDialog.show();
            Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
            Api api = retrofit.create(Api.class);
            // The last seven API parameters are always sent as empty strings from this screen.
            Call<AddToCartOperationModel> call = api.submitAddToCartData(Type, CC_ID, C_ID, SC_ID, SCD_ID, SCD1_ID, Code, Amt, SubCat, CatName, Total, "", "", "", "", "", "", "");
            call.enqueue(new Callback<AddToCartOperationModel>() {
                @Override
                public void onResponse(Call<AddToCartOperationModel> call, Response<AddToCartOperationModel> response) {
                    try {
                        ArrayList<AddToCartData> serviceItems = response.body().getAddToCart();
                        if (Type.equals("FetchUserWise")) {
                            // Clears the price list before refilling it, so a second response
                            // doesn't keep the first one's entries.
                            Booking_total.clear();
                            arraysize = serviceItems.size();
                            for (int i = 0; i < serviceItems.size(); i++) {
                                // Items marked as full-day bookings or ask-for-quote ("true" in
                                // either field) are left out of the sum, because their price isn't
                                // a plain item total; they still count toward arraysize.
                                if (!serviceItems.get(i).getAFullDayBooking().equals("true") && !serviceItems.get(i).getAAskForQuote().equals("true")) {
                                    Booking_total.add(serviceItems.get(i).getATotal());
                                }
                            }
                            if (!Booking_total.isEmpty()) {
                                for (int i = 0; i < Booking_total.size(); i++) {
                                    // Empty price strings are skipped. For example, prices "200",
                                    // "" and "350" give ftotal = 0 + 200 + 350 = 550, shown in all
                                    // three labels.
                                    if ((!Booking_total.get(i).equals(""))) {
                                        ftotal = ftotal + Integer.parseInt(Booking_total.get(i));
                                    }
                                }
                            }
                            tvsubtotal.setText(String.valueOf(ftotal));
                            tvtotal.setText(String.valueOf(ftotal));
                            tvitemtotal.setText(String.valueOf(ftotal));
                            // The list passed here is the full response list, including items that
                            // were left out of the sum.
                            generateDetailsList(response.body().getAddToCart());
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        // Any error while reading the response, such as a missing body or a
                        // non-numeric price, is shown as a toast and the dialog is closed.
                        Toast.makeText(BookingDetails.this, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }


                @Override
                public void onFailure(Call<AddToCartOperationModel> call, Throwable t) {
                    // The call failed at the network level, so the user is sent to Dashboard1
                    // through a non-cancelable dialog.
                    new AlertDialog.Builder(ctx)
                            .setTitle("OOPS!!!")
                            .setMessage("Your internet not responding! please try agian later!")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(ctx, Dashboard1.class);
                                    ctx.startActivity(intent);
                                }
                            })
                            .setCancelable(false)
                            .setIcon(R.drawable.network)
                            .show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    ////////generatelist////////////////////////////////////////

    private void generateDetailsList(ArrayList<AddToCartData> mCartItems) {
        try {
            // An empty cart gives the same kind of dialog, so the user can only leave toward
            // Dashboard1.
            if (mCartItems.isEmpty()) {
                new AlertDialog.Builder(ctx)
                        .setTitle("OOPS!!!")
                        .setMessage("Your Cart Is Empty, Book new Services")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(ctx, Dashboard1.class);
                                ctx.startActivity(intent);
                            }
                        })
                        .setCancelable(false)
                        .setIcon(R.drawable.cart_icon)
                        .show();
            } else {
                recyclerView = findViewById(R.id.recycler_view_Subcategory);
                // The adapter receives the three total labels and the current sum along with the
                // items, so it works from the same figures computed in the response callback.
                serviceDetailsAdapter = new ServiceDetailsAdapter(ctx, mCartItems, tvtotal, tvsubtotal, tvitemtotal, ftotal, getSupportFragmentManager());
                // Span count 1 with vertical orientation makes this a single-column vertical
                // list.
                GridLayoutManager layoutManager = new GridLayoutManager(ctx, 1, GridLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(serviceDetailsAdapter);
            }
        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; returning true only tells the framework that the options menu may
        // be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        switch (id) {
            // The action bar's up arrow closes this screen and returns to whatever screen is below
            // it.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onBackPressed() {
        // No extra handling; back behaves like the default and finishes the activity.
        super.onBackPressed();
    }
}
