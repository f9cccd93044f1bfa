/*
 * Shows the amount payable for the signed-in customer's cart and lets them pick a payment method
 * before moving on to the order summary. onCreate reads booking and coupon extras from the
 * launching intent, wires five payment buttons and reads the customer from the QuickFix
 * preferences. onStart then fetches the cart, and the reply is turned into a sum of the eligible
 * item totals, a percentage discount taken from amt, and the three amount views. Submit forwards
 * the chosen payment type, together with the received extras, to ShortSummery. ptype and the
 * fetched totals are fields shared by the click listeners and the network callback.
 */
package harmonic.durga.com.quickfix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import harmonic.durga.com.quickfix.DataModels.AddToCartData;
import harmonic.durga.com.quickfix.DataModels.AddToCartOperationModel;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.RetrofitApi.Api;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentGateway extends AppCompatActivity {
    Context ctx = this;
    RadioButton cod, phonepay, net, creadit,upi;
    TextView total_payable, final_total, coupon_disc;
    Button Submit;
    /**
     * Sum of the counted cart item totals; it is reset to zero at the start of each fetch so
     * repeated onStart calls do not add up.
     */
    int finaltotal = 0;
    LinearLayout llcoupon;
    /**
     * ptype stays empty until a payment button is tapped, and Submit refuses to continue while it
     * is empty; cus_id, cus_name and cust_mob are filled from preferences in onCreate.
     */
    String ptype = "", cus_id, cus_name, cust_mob, cus_location;
    /**
     * Per-item total strings from the last fetch, cleared before each rebuild.
     */
    private ArrayList<String> total = new ArrayList<>();
    /**
     * discamt is the whole-number discount shown in the coupon row and newamt the discounted
     * amount; both are recomputed on every fetch.
     */
    int discamt = 0, newamt = 0;
    /**
     * Network state sampled once in onCreate; onStart relies on it for the cart fetch, while
     * Submit checks the network again at tap time.
     */
    boolean connected;
    boolean couponcheck = false;
    AppCompatDialog progressDialog;
    /**
     * Values received from the launching intent and passed on unchanged to ShortSummery;
     * getStringExtra yields null for any extra the caller did not set, replacing these empty
     * defaults.
     */
    String cc_id = "", c_id = "", sc_id = "", scd_id = "", scd1_id = "", code = "", amt = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_gateway);
        try {

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            Intent intent = getIntent();
            cc_id = intent.getStringExtra("cc_id");
            c_id = intent.getStringExtra("c_id");
            sc_id = intent.getStringExtra("sc_id");
            scd_id = intent.getStringExtra("scd_id");
            scd1_id = intent.getStringExtra("scd1_id");
            code = intent.getStringExtra("code");
            amt = intent.getStringExtra("amt");

            llcoupon = findViewById(R.id.llcoupon);

            total_payable = findViewById(R.id.total_payable);
            final_total = findViewById(R.id.final_total);
            coupon_disc = findViewById(R.id.coupon_disc);

            Submit = findViewById(R.id.Submit);
            cod = findViewById(R.id.cod);
            phonepay = findViewById(R.id.phonepay);
            net = findViewById(R.id.net);
            creadit = findViewById(R.id.creadit);
            upi = findViewById(R.id.upi);

            cod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each payment listener checks its own button and unchecks the other four, so
                    // only the tapped method shows as selected and ptype holds its label.
                    cod.setChecked(true);
                    phonepay.setChecked(false);
                    net.setChecked(false);
                    creadit.setChecked(false);
                    upi.setChecked(false);

                    ptype = "Pay Cash On Delivery(COD)";
                }
            });
            phonepay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cod.setChecked(false);
                    phonepay.setChecked(true);
                    net.setChecked(false);
                    creadit.setChecked(false);
                    upi.setChecked(false);

                    ptype = "PhonePe";
                }
            });
            net.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cod.setChecked(false);
                    phonepay.setChecked(false);
                    net.setChecked(true);
                    creadit.setChecked(false);
                    upi.setChecked(false);

                    ptype = "Net Banking";
                }
            });
            creadit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cod.setChecked(false);
                    phonepay.setChecked(false);
                    net.setChecked(false);
                    creadit.setChecked(true);
                    upi.setChecked(false);

                    ptype = "Creadit/Debit/ATM Card";
                }
            });

            upi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cod.setChecked(false);
                    phonepay.setChecked(false);
                    net.setChecked(false);
                    creadit.setChecked(false);
                    upi.setChecked(true);

                    ptype = "UPI";
                }
            });

            // Reads the customer saved under C_Id, C_Name and C_Mobile, each defaulting to an
            // empty string; the same edit also writes login as true and commits it synchronously.
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("QuickFix", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("login", true);

            cus_id = sharedPreferences.getString("C_Id", "");
            cus_name = sharedPreferences.getString("C_Name", "");
            cust_mob = sharedPreferences.getString("C_Mobile", "");

            editor.commit();

            Internet_check internet_check = new Internet_check();
            // connected is written only here, so if the device was offline when the screen was
            // created, onStart skips the cart fetch even after the connection returns.
            connected = internet_check.isNetworkAvailable(ctx);
        } catch (Exception ex) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {

            if (connected) {
                // Only the type and the customer id are filled in; because onStart runs on each
                // return to this screen, the cart and totals are fetched again every time.
                AddToCartOperations("FetchUserWise", "", cus_id, "", "", "", "", "", "", "", "");
            } else {
                Toast.makeText(ctx, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
            }

            // Setting the listener again on each onStart replaces the earlier one, so a single
            // handler stays attached.
            Submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Internet_check internet_check = new Internet_check();
                    boolean connectedNow = internet_check.isNetworkAvailable(ctx);
                    if (connectedNow) {
                        if (ptype.equals("")) {
                            Toast.makeText(ctx, "Please Select Payment type", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(getApplicationContext(), ShortSummery.class);

                            intent.putExtra("payment_type", ptype);

                            intent.putExtra("cc_id", cc_id);
                            intent.putExtra("c_id", c_id);
                            intent.putExtra("sc_id", sc_id);
                            intent.putExtra("scd_id", scd_id);
                            intent.putExtra("scd1_id", scd1_id);
                            intent.putExtra("code", code);
                            intent.putExtra("amt", amt);
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(ctx, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception ex) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends one cart operation to the server and, for FetchUserWise, turns the reply into the
     * amounts shown on screen. The eleven arguments go in order to submitAddToCartData, followed
     * by seven empty strings; here cus_id arrives in the third position. A cancelable progress
     * dialog covers the request and is dismissed by the callback.
     */
    private void AddToCartOperations(final String type, String userId, final String userName, String prodId, String prodName, String quantity, String scheduleProd,
                                     String prodFullDay, String resposeId, String resposeName, String resposeAmt) {
        try {
            progressDialog = new AppCompatDialog(ctx);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.setCancelable(true);
            progressDialog.show();

            Api api = RetrofitInstance.getRetrofitInstance().create(Api.class);
            Call<AddToCartOperationModel> call = api.submitAddToCartData(type, userId, userName, prodId, prodName, quantity, scheduleProd, prodFullDay,
                    resposeId, resposeName, resposeAmt, "", "", "", "", "", "", "");

            // enqueue runs the request off the main thread, and Retrofit on Android delivers
            // onResponse or onFailure back on the main thread, so the views can be updated
            // directly.
            call.enqueue(new Callback<AddToCartOperationModel>() {
                @Override
                public void onResponse(Call<AddToCartOperationModel> call, Response<AddToCartOperationModel> response) {
                    try {

                        // A missing body or list throws here and lands in the catch below, which
                        // shows the error and dismisses the dialog.
                        final List<AddToCartData> addToCartData = response.body().getAddToCart();
                        // Only the FetchUserWise reply updates the totals.
                        if (type.equals("FetchUserWise")) {
                            total.clear();
                            finaltotal = 0;
                            // Full-day bookings and quote requests are not part of the payable total
                            for (int i = 0; i < addToCartData.size(); i++) {
                                if (addToCartData.get(i).getAFullDayBooking().equals("true")) {

                                } else if (addToCartData.get(i).getAAskForQuote().equals("true")) {

                                } else {
                                    total.add(addToCartData.get(i).getATotal());
                                }
                            }
                            // Empty totals are skipped. Any other text that is not a whole number
                            // makes parseInt throw, which ends the update through the catch below.
                            for (int i = 0; i < total.size(); i++) {
                                if (!total.get(i).equals("")) {
                                    finaltotal = finaltotal + Integer.parseInt(total.get(i));
                                }
                            }

                            discamt = 0;
                            newamt = 0;

                            // A missing, empty or "0" amt means no coupon: the payable amount
                            // stays equal to finaltotal and discamt stays zero.
                            if (amt == null || amt.equals("0") || amt.equals("")) {
                                newamt = finaltotal;
                            } else {
                                // The multiply runs before the integer division. For example,
                                // finaltotal 596 with amt "10" gives 5960 / 100 = 59 off, leaving
                                // 537.
                                double discount = (finaltotal * Integer.parseInt(amt)) / 100;
                                discamt = (int) discount;
                                newamt = finaltotal - (int) discount;
                            }

                            // The coupon row appears only when the rounded-down discount is
                            // positive. For example, finaltotal 9 with amt "10" gives 90 / 100 =
                            // 0, so the row stays hidden even though a coupon was passed.
                            if (discamt > 0) {
                                llcoupon.setVisibility(View.VISIBLE);
                            } else {
                                llcoupon.setVisibility(View.GONE);
                            }

                            // total_payable shows the cart sum, final_total shows the sum minus
                            // the discount, and coupon_disc shows the discount itself.
                            int totpayable = finaltotal - discamt;
                            total_payable.setText(String.valueOf(finaltotal));
                            final_total.setText(String.valueOf(totpayable));
                            coupon_disc.setText(String.valueOf(discamt));
                            progressDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(PaymentGateway.this, "Error: " + ex.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<AddToCartOperationModel> call, Throwable t) {
                    // On a transport failure the views keep whatever amounts they showed before.
                    Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar up arrow enabled in onCreate closes this screen and returns to the
        // previous one.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
