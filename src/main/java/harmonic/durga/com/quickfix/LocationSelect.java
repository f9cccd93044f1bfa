/*
 * Lets a signed-in customer choose where a service should be done, checks that address against the
 * cities the server serves, then saves it and opens BookingDateTime. onCreate copies the booking
 * ids from the starting intent and loads the customer's stored current, home, office and other
 * addresses into four text fields through a "Fetch" call. It also wires four checkboxes that
 * record the pick in service_add and new_select_add. A current address can also come from a
 * network-provider fix turned into a street line by Geocoder. The check row and the continue
 * button both fetch the city list and look for a city name inside the chosen address; on continue
 * a match uploads all four fields, stores the pick in the "QuickFix" preferences and starts the
 * next screen. Each request replaces the shared progressDialog field, and callbacks dismiss
 * whatever dialog that field holds when they run.
 */
package harmonic.durga.com.quickfix;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import harmonic.durga.com.quickfix.Animations.SelectLocationBottomSheetDialog;
import harmonic.durga.com.quickfix.DataModels.CityData;
import harmonic.durga.com.quickfix.DataModels.CityModel;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.DataModels.UserData;
import harmonic.durga.com.quickfix.DataModels.UserProfileModel;
import harmonic.durga.com.quickfix.RetrofitApi.Api;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Also serves as the LocationListener for its own location requests, and as the listener for the
 * bottom sheet that adds addresses.
 */
public class LocationSelect extends AppCompatActivity implements LocationListener,
        SelectLocationBottomSheetDialog.BottomSheetListener {
    Context ctx=this;
    /**
     * llcheck runs the served-city check alone, while btncontinue runs the same check and then
     * uploads and moves on.
     */
    LinearLayout llcurrent_location,lladd_address,llcheck;
    Button btncontinue;
    EditText et_current,et_home,et_office,et_other;
    CheckBox current_location,home_location,office_location,other_location;
    /**
     * service_add holds the label of the ticked box ("Current", "Home", "Office", "Other") or ""
     * when none is ticked. new_select_add holds the text of that box's field as it was at the
     * moment of the click. Current_Location holds the last geocoded address line.
     */
    String newadd,service_add="",new_select_add="",Current_Location="";
    LocationManager locationManager;
    /**
     * Shared by getLocation, UserProfileData and CheckLocationAvailability, each of which
     * overwrites it with a fresh dialog. A callback therefore dismisses the newest dialog, not
     * necessarily the one its own request showed.
     */
    AppCompatDialog progressDialog;
    Double Latitude,Longitude;
    Internet_check int_chk;
    /**
     * Set once in onCreate and never refreshed, so later clicks act on the network state seen when
     * the screen opened.
     */
    boolean connected;
    /**
     * sloc, shome, soffice and sother keep the last address accepted for each slot, whether it
     * came from the profile fetch, the saved location or the address form. The id, code and amt
     * strings are copied from the intent and later forwarded unchanged.
     */
    String sloc="",shome="",soffice="",sother="",cc_id="",c_id="",sc_id="",scd_id="",scd1_id="",code="",amt="";
    /**
     * Reads the booking extras, starts the profile fetch, asks for location permission and wires
     * every click handler. Any exception during this setup only shows a toast, and handlers after
     * the failing step are then left unwired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_select);
        try {
            int_chk = new Internet_check();
            connected = int_chk.isNetworkAvailable(ctx);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            // Missing extras come back as null and are forwarded as null when BookingDateTime is
            // started.
            Intent ty = getIntent();
            cc_id = ty.getStringExtra("cc_id");
            c_id = ty.getStringExtra("c_id");
            sc_id = ty.getStringExtra("sc_id");
            scd_id = ty.getStringExtra("scd_id");
            scd1_id = ty.getStringExtra("scd1_id");
            code = ty.getStringExtra("code");
            amt = ty.getStringExtra("amt");

            // The fetch is asynchronous, so its response fills the views found further down in
            // this method; they are all assigned before the callback can run on the main thread.
            if(connected){
                UserProfileData("Fetch","", "", "", "");
            }else{
                Toast.makeText(ctx,"Kindly check your internet !!",Toast.LENGTH_SHORT).show();
            }

            // Permissions are requested only when neither fine nor coarse access is granted. If
            // either one is already granted, no prompt appears.
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getApplicationContext(),
                    android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                ActivityCompat.requestPermissions(LocationSelect.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION}, 101);

            }

            llcurrent_location = findViewById(R.id.llcurrent_location);
            // Starts a fresh location lookup on every tap; each call creates a new progress dialog
            // and a new update request.
            llcurrent_location.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    getLocation();

                }
            });
            lladd_address = findViewById(R.id.lladd_address);
            lladd_address.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // These checkboxes are looked up later in onCreate. That is fine, because the
                    // handler runs only on a click, after setup has finished.
                    current_location.setChecked(false);
                    home_location.setChecked(false);
                    office_location.setChecked(false);
                    other_location.setChecked(false);
                    // Clearing every box and service_add forces a fresh pick after an address is
                    // added. Otherwise the old selection would still point at text the sheet may
                    // have replaced.
                    service_add = "";
                    // The sheet receives the three fields and their checkboxes directly, so it can
                    // fill them in place without going through onButtonClicked.
                    SelectLocationBottomSheetDialog bottomSheet = new SelectLocationBottomSheetDialog(et_home,et_office,et_other,home_location,office_location,other_location);
                    bottomSheet.show(getSupportFragmentManager(), "exampleBottomSheet");
                }
            });
            et_current = findViewById(R.id.et_current);
            et_home = findViewById(R.id.et_home);
            et_office = findViewById(R.id.et_office);
            et_other = findViewById(R.id.et_other);
            current_location = findViewById(R.id.current_location);
            home_location = findViewById(R.id.home_location);
            office_location = findViewById(R.id.office_location);
            other_location = findViewById(R.id.other_location);

            llcheck = findViewById(R.id.llcheck);
            llcheck.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(connected){
                        // An empty service_add means no box is ticked, either because none was
                        // tapped or because the ticked one was tapped off.
                        if (service_add.equals("")) {
                            Toast.makeText(ctx, "Please select service address", Toast.LENGTH_SHORT).show();
                        } else {
                            CheckLocationAvailability("check",new_select_add);
                        }
                    }else{
                        Toast.makeText(ctx,"Kindly check your internet !!",Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // The four checkboxes behave like a radio group. The listener also runs when a ticked
            // box is tapped off, and then clears service_add, so nothing counts as picked.
            current_location.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    service_add=current_location.isChecked() ? "Current" : "";
                    // The address is copied at click time. Edits to the field after the tap, or a
                    // location confirmed later, are not seen until the box is clicked again.
                    new_select_add=et_current.getText().toString();
                    home_location.setChecked(false);
                    office_location.setChecked(false);
                    other_location.setChecked(false);
                }
            });


            home_location.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    service_add=home_location.isChecked() ? "Home" : "";
                    new_select_add=et_home.getText().toString();
                    current_location.setChecked(false);
                    office_location.setChecked(false);
                    other_location.setChecked(false);
                }
            });

            office_location.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    service_add = office_location.isChecked() ? "Office" : "";
                    new_select_add = et_office.getText().toString();
                    current_location.setChecked(false);
                    home_location.setChecked(false);
                    other_location.setChecked(false);
                }
            });

            other_location.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    service_add = other_location.isChecked() ? "Other" : "";
                    new_select_add = et_other.getText().toString();
                    current_location.setChecked(false);
                    home_location.setChecked(false);
                    office_location.setChecked(false);
                }
            });

            // Same guard as the check row, but the "upload" path also saves the address and opens
            // the next screen when a city matches.
            btncontinue = findViewById(R.id.btncontinue);
            btncontinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(connected){
                        if (service_add.equals("")) {
                            Toast.makeText(ctx, "Please select service address", Toast.LENGTH_SHORT).show();
                        } else {
                            // new_select_add is what gets matched against city names; the four raw
                            // field texts are read again only once a match is found.
                            CheckLocationAvailability("upload", new_select_add);
                        }
                    }else{
                        Toast.makeText(ctx,"Kindly check your internet !!",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }catch (Exception e){
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a cancelable spinner and asks the network provider for fixes. Without location
     * permission, requestLocationUpdates throws SecurityException, which is only printed, and the
     * spinner stays until the user cancels it.
     */
    void getLocation() {
        try {
            progressDialog = new AppCompatDialog(ctx);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.show();
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // At most one update every 5000 ms or 5 m of movement, from the network provider.
            // onLocationChanged removes the updates once a fix has been geocoded, and onDestroy
            // removes any still pending.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 5, LocationSelect.this);
        }catch(SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the action-bar up arrow enabled in onCreate by finishing this screen and returning
     * to the previous one.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }



    /**
     * Turns a fix into one street line and asks the user to confirm it. It runs on the thread that
     * requested updates, so it may touch the views directly.
     */
    @Override
    public void onLocationChanged(Location location) {
        Latitude = location.getLatitude();
        Longitude = location.getLongitude();
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            // Asks for at most one address. An empty list makes get(0) below throw, and the catch
            // shows the generic toast before updates are removed, so another fix can retry the
            // lookup.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            Current_Location = "";
            // Cleared first so that a failed lookup does not leave a stale address behind.
            // getAddressLine(0) is the first formatted line of the geocoded address.
            Current_Location = addresses.get(0).getAddressLine(0);
            // Removing updates here means only the first successfully geocoded fix is shown; later
            // movement does not re-open the dialog.
            locationManager.removeUpdates(this);
            progressDialog.dismiss();

            // Shown only on an empty string; a null address line would throw on equals and end in
            // the catch instead.
            if (Current_Location.equals("")) {
                Toast.makeText(ctx, "Location Not Found", Toast.LENGTH_SHORT).show();
            }else{
                new AlertDialog.Builder(ctx)
                        .setTitle("Your Current Location")
                        .setMessage(Current_Location)
                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming fills only the field and reveals the checkbox; the
                                // user must still tick it to select this address. Current_Location
                                // stays set either way and is saved later on a successful upload.
                                et_current.setText(Current_Location);
                                current_location.setVisibility(View.VISIBLE);
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(false)
                        .setIcon(R.drawable.location_green)
                        .show();

            }
        }catch(Exception e){
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
    @Override
    public void onProviderEnabled(String provider) {

    }
    /**
     * Fires when the network provider is off. The spinner is closed so the screen is not blocked,
     * and no retry is made.
     */
    @Override
    public void onProviderDisabled(String provider) {
        Toast.makeText(ctx, "Please Enable GPS and Internet", Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }
    /**
     * Intentionally empty: the bottom sheet edits the passed-in views itself.
     */
    @Override
    public void onButtonClicked(String text) {
    }
    /**
     * Stops any update request still running, so the listener is not called on a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }


    /**
     * Builds an address form dialog whose result goes into the home, office or other field
     * according to the ticked radio button. loctype only affects the Dismiss button.
     */
    private void LocationPopup(String loctype) {
        // A one-element array lets the click listener below write the chosen type, since a local
        // captured by an anonymous class must be effectively final.
        final String[] add_type = new String[1];

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        View customAlertDialogView = inflater.inflate(R.layout.custom_location_popup, null);
        final EditText flatno = customAlertDialogView.findViewById(R.id.flatno);
        final EditText bulding = customAlertDialogView.findViewById(R.id.bulding);
        final EditText city = customAlertDialogView.findViewById(R.id.city);
        final EditText pin = customAlertDialogView.findViewById(R.id.pin);
        final EditText landmark = customAlertDialogView.findViewById(R.id.landmark);
        final RadioButton home = customAlertDialogView.findViewById(R.id.home);
        final RadioButton office = customAlertDialogView.findViewById(R.id.office);
        final RadioButton other = customAlertDialogView.findViewById(R.id.other);

        // Left empty on purpose: the real handler is attached after show() so that a failed check
        // can keep the dialog open.
        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if(loctype.equals("Edit")){
                    dialog.dismiss();
                }
            }
        });

        builder.setView(customAlertDialogView);
        // The button can be fetched only after show(); getButton returns null before the dialog is
        // shown.
        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();

        alertDialog.setCancelable(false);

        // Validate the form before the dialog closes
        Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reset on each press so the radio state of this click decides the type; "" means
                // none was picked.
                add_type[0] ="";
                if(home.isChecked()){
                    add_type[0] ="home";
                }else if(office.isChecked()){
                    add_type[0] ="office";
                }else if(other.isChecked()){
                    add_type[0] ="other";
                }
                String sflatno=flatno.getText().toString();
                String sbulding=bulding.getText().toString();
                String scity=city.getText().toString();
                String spin=pin.getText().toString();
                String slandmark=landmark.getText().toString();
                // Only the first empty field gets an error per press, checked in the order flat,
                // building, city, pin; the landmark is optional.
                if(sflatno.isEmpty()){
                    flatno.setError("Please Enter Flat/House No.");
                }else if(sbulding.isEmpty()){
                    bulding.setError("Please Enter Building/Soc Name");
                }else if(scity.isEmpty()){
                    city.setError("Please Enter Building/Soc Name");
                }else if(spin.isEmpty()){
                    pin.setError("Please Enter Building/Soc Name");
                }else if(add_type[0].equals("")){
                    Toast.makeText(ctx,"Please Select Address Type",Toast.LENGTH_SHORT).show();
                }else{
                    // Parts are joined with ", ", so an empty landmark leaves a trailing
                    // separator. For example, "12", "Rose Apts", "Pune", "411001" and "" give "12,
                    // Rose Apts, Pune, 411001, ".
                    newadd=sflatno+", "+sbulding+", "+scity+", "+spin+", "+slandmark;
                    if (add_type[0].equals("home")) {
                        et_home.setText(newadd);
                        home_location.setVisibility(View.VISIBLE);
                        shome=newadd;
                    } else if (add_type[0].equals("office")) {
                        et_office.setText(newadd);
                        office_location.setVisibility(View.VISIBLE);
                        soffice=newadd;
                    } else if (add_type[0].equals("other")) {
                        et_other.setText(newadd);
                        other_location.setVisibility(View.VISIBLE);
                        sother=newadd;
                    }

                    // Reached only when every check passed; every other branch returns with the
                    // dialog still open.
                    alertDialog.dismiss();
                }
            }
        });

    }

    /**
     * Sends the customer's addresses to the server and handles the reply according to type.
     * "Fetch" passes empty addresses and fills the screen from the returned records.
     * "Updatelocation" sends the four field texts, then saves the pick and opens BookingDateTime.
     */
    private void UserProfileData(final String type,String Current, String Home, String Office, String Other) {
        try {
            // Read the stored customer id
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The customer id saved at sign-in; if it is missing, an empty id is sent and the
            // server's reply decides the outcome.
            String CId = sharedPreferences.getString("C_Id", "");
            editor.commit();

            progressDialog = new AppCompatDialog(ctx);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.show();

            Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
            Api data_call = retrofit.create(Api.class);
            // The six empty strings fill request fields this screen does not set, and the four
            // addresses follow in current, home, office, other order.
            Call<UserProfileModel> call = data_call.getUserData(type, CId, "", "", "", "", "", "",Current,Home,Office,Other);

            call.enqueue(new Callback<UserProfileModel>() {
                @Override
                public void onResponse(Call<UserProfileModel> call, Response<UserProfileModel> response) {
                    try {
                        List<UserData> users = response.body().getUserData();
                        // A response code of "0" only shows the server's text and stops; any other
                        // code is read as carrying the user records.
                        if (response.body().getRespCode().equals("0")) {
                            Toast.makeText(LocationSelect.this, response.body().getRespText(),Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        } else {
                            // The == test matches because each call here passes the literal
                            // itself, and equal Java string literals share one interned instance.
                            if (type == "Fetch") {
                                // Each record overwrites the same four fields, so with several
                                // records the last one decides what is shown.
                                for (int i = 0; i < users.size(); i++) {
                                    // An address counts as present only if it is neither empty nor
                                    // the server's "Not define" marker. A present address reveals
                                    // its checkbox and is kept in the matching s-field.
                                    if (!users.get(i).getRLocation().equals("") && !users.get(i).getRLocation().equals("Not define")) {
                                        current_location.setVisibility(View.VISIBLE);
                                        et_current.setText(users.get(i).getRLocation());
                                        sloc=users.get(i).getRLocation();
                                    }else {

                                        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        // Fallback for the current location: the GPS address an
                                        // earlier Updatelocation call saved under "location".
                                        String savedLocation = sharedPreferences.getString("location", "");
                                        editor.commit();
                                        if (savedLocation.equals("")) {
                                            current_location.setVisibility(View.GONE);
                                            et_current.setText(users.get(i).getRLocation());
                                        } else {
                                            current_location.setVisibility(View.VISIBLE);
                                            et_current.setText(savedLocation);
                                            sloc=savedLocation;
                                        }
                                    }

                                    if (!users.get(i).getRHomeAdd().equals("") && !users.get(i).getRHomeAdd().equals("Not define")) {
                                        home_location.setVisibility(View.VISIBLE);
                                        et_home.setText(users.get(i).getRHomeAdd());
                                        shome=users.get(i).getRHomeAdd();
                                    } else {
                                        // With no stored address the checkbox is hidden, so that
                                        // slot cannot be selected, though the raw server value is
                                        // still written into the field.
                                        home_location.setVisibility(View.GONE);
                                        et_home.setText(users.get(i).getRHomeAdd());
                                    }

                                    if (!users.get(i).getROfficeAdd().equals("") && !users.get(i).getROfficeAdd().equals("Not define")) {
                                        office_location.setVisibility(View.VISIBLE);
                                        et_office.setText(users.get(i).getROfficeAdd());
                                        soffice=users.get(i).getROfficeAdd();
                                    } else {
                                        office_location.setVisibility(View.GONE);
                                        et_office.setText(users.get(i).getROfficeAdd());
                                    }

                                    if (!users.get(i).getROtherAdd().equals("") && !users.get(i).getROtherAdd().equals("Not define")) {
                                        other_location.setVisibility(View.VISIBLE);
                                        et_other.setText(users.get(i).getROtherAdd());
                                        sother=users.get(i).getROtherAdd();
                                    } else {
                                        other_location.setVisibility(View.GONE);
                                        et_other.setText(users.get(i).getROtherAdd());
                                    }
                                }
                                progressDialog.dismiss();
                            }else if (type == "Updatelocation") {
                                //Saving values to editor
                                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // "Address" and "Address_Type" record the chosen address and its
                                // label for the following screens. "location" is written only
                                // after a successful geocode in this session, and is otherwise
                                // left as it was.
                                editor.putString("Address", new_select_add);
                                if (!Current_Location.equals("")) {
                                    editor.putString("location", Current_Location);
                                }
                                editor.putString("Address_Type", service_add);
                                editor.commit();

                                // The seven ids and values received in onCreate are forwarded
                                // unchanged, so the booking context passes on to the next screen.
                                Intent it = new Intent(getApplicationContext(), BookingDateTime.class);
                                it.putExtra("cc_id", cc_id);
                                it.putExtra("c_id", c_id);
                                it.putExtra("sc_id", sc_id);
                                it.putExtra("scd_id", scd_id);
                                it.putExtra("scd1_id", scd1_id);
                                it.putExtra("code", code);
                                it.putExtra("amt", amt);
                                startActivity(it);
                                progressDialog.dismiss();
                            } else {
                                // Reached only when type is neither literal.
                                Toast.makeText(LocationSelect.this, "Location Update Error",Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        }
                    }catch(Exception e){
                        // Catches failures while reading the reply, such as a null body from an
                        // unsuccessful HTTP status.
                        Toast.makeText(LocationSelect.this, e.getMessage().toString(),Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<UserProfileModel> call, Throwable t) {
                    Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        }catch(Exception e){
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }
    //check city localities
    private void CheckLocationAvailability(final String type,final String address) {
        // Downloads the list of served cities and counts how many names appear inside address.
        // With "check" it only reports the result. With any other type, such as "upload", a match
        // hands off to UserProfileData("Updatelocation") and a miss shows the same refusal.
        try {
            progressDialog = new AppCompatDialog(ctx);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.show();

            Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
            Api data_call = retrofit.create(Api.class);
            Call<CityModel> call = data_call.getCity();

            call.enqueue(new Callback<CityModel>() {
                @Override
                public void onResponse(Call<CityModel> call, Response<CityModel> response) {
                    try {
                        List<CityData> cities = response.body().getData();
                        if (response.body().getRespCode().equals("0")) {
                            Toast.makeText(LocationSelect.this, response.body().getRespText(),Toast.LENGTH_SHORT).show();
                        } else {
                            int count=0;
                            for (int i = 0; i < cities.size(); i++) {
                                // Matching is a plain case-sensitive substring test against the
                                // name as sent and its lower-case form. For example, with city
                                // "Pune", "12, MG Rd, pune" matches through "pune", but "12, MG
                                // Rd, PUNE" matches neither.
                                if(address.contains(cities.get(i).getCityName().toLowerCase()) || address.contains(cities.get(i).getCityName())){
                                    count++;
                                }
                            }

                            if (type.equals("check")) {
                                // Any positive count is enough; count is not used beyond being
                                // above zero.
                                if (count > 0) {
                                    progressDialog.dismiss();
                                    new AlertDialog.Builder(ctx)
                                            .setTitle("Success")
                                            .setMessage("We currently serve in this locality.")
                                            // Specifying a listener allows you to take an action before dismissing the dialog.
                                            // The dialog is automatically dismissed when a dialog button is clicked.
                                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setCancelable(false)
                                            .setIcon(R.drawable.success)
                                            .show();
                                } else {
                                    new AlertDialog.Builder(ctx)
                                            .setTitle("Oops!")
                                            .setMessage("We currently do not serve in this locality. Please change locality")
                                            // Specifying a listener allows you to take an action before dismissing the dialog.
                                            // The dialog is automatically dismissed when a dialog button is clicked.
                                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setCancelable(false)
                                            .setIcon(R.drawable.oops_icon)
                                            .show();
                                }
                            }else{
                                // The upload path sends all four field texts, not only the chosen
                                // one, so the server copy of every slot follows what is on screen.
                                if (count> 0) {
                                    String s1 = et_current.getText().toString();
                                    String s2 = et_home.getText().toString();
                                    String s3 = et_office.getText().toString();
                                    String s4 = et_other.getText().toString();
                                    // Dismissed before UserProfileData, which shows its own
                                    // progress dialog in the same field. The return skips the
                                    // dismiss below, which would close that new dialog.
                                    progressDialog.dismiss();
                                    UserProfileData("Updatelocation", s1,s2,s3,s4);
                                    return;
                                } else {
                                    new AlertDialog.Builder(ctx)
                                            .setTitle("Oops!")
                                            .setMessage("We currently do not serve in this locality. Please change locality")
                                            // Specifying a listener allows you to take an action before dismissing the dialog.
                                            // The dialog is automatically dismissed when a dialog button is clicked.
                                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setCancelable(false)
                                            .setIcon(R.drawable.oops_icon)
                                            .show();
                                }
                            }
                        }
                        // Closes the spinner for every path that did not return early, including a
                        // "0" response code and the refusal dialogs.
                        progressDialog.dismiss();
                    }catch(Exception e){
                        // Catches failures while reading the reply, such as a null body or a null
                        // city name in the list.
                        Toast.makeText(LocationSelect.this, e.getMessage().toString(),Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }

                // Network or parse failures end here; no retry is made, and the user must press
                // the button again.
                @Override
                public void onFailure(Call<CityModel> call, Throwable t) {
                    Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        }catch(Exception e){
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

}
