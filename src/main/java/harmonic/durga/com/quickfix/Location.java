/*
 * Lets the user choose the address used for service, either from saved rows or from a fresh device
 * location. onCreate asks for location permission and, if the network check passes, requests the
 * saved addresses that fill the current, home, office and other rows, and reloads the local
 * BookingData table from the server. Tapping a row stores its text under "location" in the
 * "QuickFix" preferences and opens Dashboard1. The current-location button requests location
 * updates, and a geocoded fix is offered in a dialog that can put it in the current row.
 * progressDialog is shared by the profile request and the location lookup.
 */
package harmonic.durga.com.quickfix;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import harmonic.durga.com.quickfix.DataModels.BookingData;
import harmonic.durga.com.quickfix.DataModels.FetchBookingData;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.DataModels.UserData;
import harmonic.durga.com.quickfix.DataModels.UserProfileModel;
import harmonic.durga.com.quickfix.RetrofitApi.Api;
import harmonic.durga.com.quickfix.SQliteDB.SetupDataHelper;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Location extends AppCompatActivity implements LocationListener {
    /**
     * Handle to QuickFixDB, opened in FetchBookingData.
     */
    SQLiteDatabase db;
    Context ctx=this;
    TextView locationText,current_loc,home_loc,office_loc,other_loc,recent;
    /**
     * Replaced each time UserProfileData or getLocation runs, so the callbacks dismiss whichever
     * spinner was created last.
     */
    AppCompatDialog progressDialog;
    SetupDataHelper setupDataHelper;
    LocationManager locationManager;
    LinearLayout llcurrent_location,llcurrent,llhome,lloffice,llother;
    String Current_Location;
    /**
     * Coordinates of the latest fix, set in onLocationChanged.
     */
    Double Latitude,Longitude;
    /**
     * Set once in onCreate; the current-location button reuses this value rather than checking the
     * network again.
     */
    boolean connected;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        try {
            // Request code 101 is used only when neither fine nor coarse permission is held. Setup
            // continues without waiting for the answer, and getLocation catches the
            // SecurityException if access is still missing.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
            }
            connected = new Internet_check().isNetworkAvailable(ctx);
            if (connected) {
                // Both requests are asynchronous; their callbacks run after onCreate returns, and
                // by then the row views below have been assigned.
                UserProfileData("Fetch");
                FetchBookingData();
            } else {
                Toast.makeText(ctx, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
            }
            current_loc = findViewById(R.id.current_loc);
            home_loc = findViewById(R.id.home_loc);
            office_loc = findViewById(R.id.office_loc);
            other_loc = findViewById(R.id.other_loc);
            llcurrent = findViewById(R.id.llcurrent);
            llcurrent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // commit writes synchronously, so the chosen address is stored before
                    // Dashboard1 starts. All four rows write the same "location" key, so the last
                    // row tapped decides the value.
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("location", current_loc.getText().toString());
                    editor.commit();
                    Intent intent = new Intent(getApplicationContext(), Dashboard1.class);
                    startActivity(intent);
                }
            });
            llhome = findViewById(R.id.llhome);
            llhome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("location", home_loc.getText().toString());
                    editor.commit();
                    Intent intent = new Intent(getApplicationContext(), Dashboard1.class);
                    startActivity(intent);
                }
            });
            lloffice = findViewById(R.id.lloffice);
            lloffice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("location", office_loc.getText().toString());
                    editor.commit();
                    Intent intent = new Intent(getApplicationContext(), Dashboard1.class);
                    startActivity(intent);
                }
            });
            llother = findViewById(R.id.llother);
            llother.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("location", other_loc.getText().toString());
                    editor.commit();
                    Intent intent = new Intent(getApplicationContext(), Dashboard1.class);
                    startActivity(intent);
                }
            });
            // This button saves nothing itself. It only starts a lookup whose result the user must
            // accept in the dialog, then tap in the current row.
            llcurrent_location = this.findViewById(R.id.llcurrent_location);
            llcurrent_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (connected) {
                        getLocation();
                    } else {
                        Toast.makeText(ctx, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    void getLocation() {
        try {
            // Cancelable, so the user can close the spinner without stopping the location request.
            progressDialog = new AppCompatDialog(ctx);
            progressDialog.setCancelable(true);
            // The transparent window background leaves only the progress_loading content visible.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.show();

            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Updates come from the network provider at most every 5000 ms and only after a move
            // of 5 metres or more. onLocationChanged removes them once a fix has been geocoded,
            // and onDestroy removes any still pending.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 5, this);
        } catch (SecurityException e) {
            // Thrown when location permission is not granted; only the stack trace is printed, and
            // the spinner shown above stays until the user cancels it.
            e.printStackTrace();
        }
    }
    @Override
    public void onLocationChanged(android.location.Location location) {
        try {
            Latitude = location.getLatitude();
            Longitude = location.getLongitude();
            Geocoder geo = new Geocoder(this, Locale.getDefault());
            // At most one address is asked for. An empty list makes get(0) throw, and the catch
            // shows the generic toast before the removal and dismiss below are reached, so a
            // later fix tries again.
            List<Address> addresses = geo.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            Current_Location = "";
            Current_Location = addresses.get(0).getAddressLine(0);
            // Updates stop and the spinner closes only after an address was obtained, so no
            // further fixes are requested once one has produced an address line.
            locationManager.removeUpdates(this);
            progressDialog.dismiss();
            // An empty first address line ends with this toast. Updates were already removed, so
            // the user must tap the button again to retry.
            if (Current_Location.equals("")) {
                Toast.makeText(ctx, "Location Not Found", Toast.LENGTH_SHORT).show();
            } else {
                // Not cancelable, so back or an outside tap cannot dismiss it and the user must
                // answer yes or no.
                new AlertDialog.Builder(ctx)
                        .setTitle("Your Current Location")
                        .setMessage(Current_Location)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            // Accepting only fills and shows the current row; the address reaches
                            // preferences when that row is then tapped.
                            public void onClick(DialogInterface dialog, int whichButton) {
                                current_loc.setText(Current_Location);
                                llcurrent.setVisibility(View.VISIBLE);
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false)
                        .setIcon(R.drawable.location_green)
                        .show();
            }
        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onProviderDisabled(String provider) {
        // Closes whichever dialog progressDialog currently references, which is the location
        // spinner while a lookup is running.
        Toast.makeText(this, "Please Enable GPS and Internet", Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }
    @Override
    public void onProviderEnabled(String provider) { }
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) { }
    @Override
    protected void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }
    /**
     * Refreshes the local copy of the user's bookings: the table is created if needed and emptied,
     * then filled from the server response. The delete happens before the request, so if the call
     * fails the table stays empty until a later successful fetch.
     */
    private void FetchBookingData(){
        try {
            db = this.openOrCreateDatabase("QuickFixDB", Context.MODE_PRIVATE, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS BookingData(b_id VARCHAR,c_id VARCHAR," +
                    "sc_id VARCHAR,scd_id VARCHAR,scd1_id VARCHAR,b_name VARCHAR,b_date VARCHAR," +
                    "b_time VARCHAR,b_res VARCHAR,b_type VARCHAR,b_insert_date VARCHAR);");
            db.execSQL("DELETE " + " from " + "BookingData");
            SharedPreferences prefs = ctx.getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Unlike UserProfileData, this defaults to null when no customer id is stored. The
            // editor holds no changes, so the commit writes nothing.
            String cId = prefs.getString("C_Id", null);
            editor.commit();

            Api service = RetrofitInstance.getRetrofitInstance().create(Api.class);
            Call<BookingData> call = service.getAllBookingData("", cId);
            // enqueue returns at once, and rows are inserted later in onResponse.
            call.enqueue(new Callback<BookingData>() {
                @Override
                public void onResponse(Call<BookingData> call, Response<BookingData> response) {
                    try {
                        // A response without a body, such as an HTTP error, makes body() null, so
                        // this throws and the catch shows the exception message.
                        List<FetchBookingData> bookings = response.body().getBookingData();
                        for(int i=0;i<bookings.size();i++){
                            // A new helper is built for each booking and kept in the field. Each
                            // call passes eleven values in the same order as the table's columns
                            // above.
                            setupDataHelper =new SetupDataHelper(ctx);
                            setupDataHelper.insertBookingData(bookings.get(i).getBId(),bookings.get(i).getCId(),
                                    bookings.get(i).getScId(),bookings.get(i).getScdId(),bookings.get(i).getScd1Id(),
                                    bookings.get(i).getBServiceName(),bookings.get(i).getBDate(),bookings.get(i).getBTime(),
                                    bookings.get(i).getBReschedule(),bookings.get(i).getBStatus(),bookings.get(i).getB_insert_date());
                        }
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(ctx,e.getMessage().toString(),Toast.LENGTH_SHORT).show();
                    }

                }
                @Override
                public void onFailure(Call<BookingData> call, Throwable t) {
                    // Network or conversion failure: nothing is inserted, so the table emptied
                    // above stays empty.
                    Toast.makeText(ctx,"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e) {
            Toast.makeText(ctx,"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Sends the action in type with the stored customer id and ten empty fields, then applies the
     * response to the address rows; the shown code passes only "Fetch". The callback's error-code,
     * success, exception and failure branches each dismiss progressDialog.
     */
    private void UserProfileData(final String type){
        try {
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Defaults to an empty string when no id is stored, so the request is still sent.
            String cId = prefs.getString("C_Id", "");
            editor.commit();
            progressDialog = new AppCompatDialog(ctx);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.show();
            Api service = RetrofitInstance.getRetrofitInstance().create(Api.class);
            Call<UserProfileModel> call = service.getUserData(type, cId, "", "", "", "", "",
                    "", "", "", "", "");
            call.enqueue(new Callback<UserProfileModel>() {
                @Override
                public void onResponse(Call<UserProfileModel> call, Response<UserProfileModel> response) {
                    try {
                        List<UserData> users = response.body().getUserData();
                        // A respCode of "0" shows the server's message and leaves rows and
                        // preferences untouched; any other code is treated as success.
                        String respCode = response.body().getRespCode();
                        if (respCode.equals("0")) {
                            Toast.makeText(ctx, response.body().getRespText(), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        } else {
                            SharedPreferences prefs = getApplicationContext().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            // Compares references, not contents. The "Fetch" literal passed from
                            // onCreate is the same interned string as this one, so the branch is
                            // taken for that call.
                            if (type == "Fetch") {
                                // The four addresses are handled alike. An address of "" or "Not
                                // define" hides its row and leaves its preference key unchanged.
                                // Otherwise the row shows the text, and the key location, HomeAdd,
                                // OfficeAdd or OtherAdd is set. With several users, the last one
                                // decides each row. Example: an RHomeAdd of "Not define" hides
                                // llhome and keeps any older "HomeAdd".
                                for (int i = 0; i < users.size(); i++) {
                                    if (users.get(i).getRLocation().equals("") || users.get(i).getRLocation().equals("Not define")) {
                                        llcurrent.setVisibility(View.GONE);
                                    } else {
                                        llcurrent.setVisibility(View.VISIBLE);
                                        current_loc.setText(users.get(i).getRLocation());
                                        editor.putString("location", users.get(i).getRLocation());
                                    }
                                    if (users.get(i).getRHomeAdd().equals("") || users.get(i).getRHomeAdd().equals("Not define")) {
                                        llhome.setVisibility(View.GONE);
                                    } else {
                                        llhome.setVisibility(View.VISIBLE);
                                        home_loc.setText(users.get(i).getRHomeAdd());
                                        editor.putString("HomeAdd", users.get(i).getRHomeAdd());
                                    }
                                    if (users.get(i).getROfficeAdd().equals("") || users.get(i).getROfficeAdd().equals("Not define")) {
                                        lloffice.setVisibility(View.GONE);
                                    } else {
                                        lloffice.setVisibility(View.VISIBLE);
                                        office_loc.setText(users.get(i).getROfficeAdd());
                                        editor.putString("OfficeAdd", users.get(i).getROfficeAdd());
                                    }
                                    if (users.get(i).getROtherAdd().equals("") || users.get(i).getROtherAdd().equals("Not define")) {
                                        llother.setVisibility(View.GONE);
                                    } else {
                                        llother.setVisibility(View.VISIBLE);
                                        other_loc.setText(users.get(i).getROtherAdd());
                                        editor.putString("OtherAdd", users.get(i).getROtherAdd());
                                    }
                                }
                                progressDialog.dismiss();
                            } else {
                                Toast.makeText(ctx, "Location Update Error", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                            // All preference edits from the loop are written in one commit here;
                            // the respCode "0" path never reaches it.
                            editor.commit();
                        }
                    }catch (Exception e){
                        Toast.makeText(ctx,e.getMessage().toString(),Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }
                @Override
                public void onFailure(Call<UserProfileModel> call, Throwable t) {
                    // Network or conversion failure: rows keep the visibility they have in the
                    // layout, and no preferences change.
                    Toast.makeText(ctx,"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        }
        catch (Exception e)
        {Toast.makeText(ctx,"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();}
    }
}
