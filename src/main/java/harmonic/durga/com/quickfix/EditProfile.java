/*
 * Lets the logged-in user edit name, mobile, email, address and title, and saves the changes to
 * the server and to local preferences. onCreate fills the form from the "QuickFix" preferences and
 * selects the matching entries in the two spinners, whose listeners keep gender and mob_code in
 * step with the selection. Tapping update checks the network and the two required fields, and
 * UserProfileData then sends one request. For "Update", a reply with a body writes the submitted
 * values back to the same preferences and a dialog leads to Dashboard1. For "Fetch", the reply
 * fills the form instead.
 */
package harmonic.durga.com.quickfix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.DataModels.UserData;
import harmonic.durga.com.quickfix.DataModels.UserProfileModel;
import harmonic.durga.com.quickfix.RetrofitApi.Api;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfile extends AppCompatActivity {
    EditText add;
    ArrayAdapter<String> adp;
    ArrayAdapter<String> adpt;
    /**
     * The cus_ and cust_ fields hold the stored profile read at start; the s fields hold the
     * form's text at the moment update is tapped.
     */
    String cus_id;
    String cus_name;
    String cust_loc;
    String cust_mob;
    /**
     * gender and mob_code hold the title and country code sent on update; they start from
     * preferences and follow the spinners.
     */
    String gender;
    String mob_code;
    String mobile;
    EditText email;
    EditText mob;
    EditText name;
    String smob;
    String semail;
    String sname;
    String sadd;
    Spinner spinner;
    Spinner spinner2;
    Button update;
    List<String> listgender;
    List<String> listcode;
    Context ctx = this;
    String C_Gender;
    String C_Mob_Code;
    String C_Email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            name = findViewById(R.id.name);
            mob = findViewById(R.id.mobile);
            email = findViewById(R.id.email);
            add = findViewById(R.id.add);
            update = findViewById(R.id.update);

            // Writes login=true and reads the stored profile; missing keys give "", which leaves
            // the matching field blank.
            SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putBoolean("login", true);
            cus_id = sharedpreferences.getString("C_Id", "");
            C_Gender = sharedpreferences.getString("C_Gender", "");
            cus_name = sharedpreferences.getString("C_Name", "");
            C_Mob_Code = sharedpreferences.getString("C_Mob_Code", "");
            cust_mob = sharedpreferences.getString("C_Mobile", "");
            cust_loc = sharedpreferences.getString("location", "");
            C_Email = sharedpreferences.getString("C_Email", "");
            editor.commit();

            spinner2 = findViewById(R.id.spinner2);
            listgender = new ArrayList<>();
            // Titles offered; the stored C_Gender must equal one of these strings exactly for the
            // spinner to show it.
            listgender.add("MS");
            listgender.add("MR");
            listgender.add("MRS");
            adp = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, listgender);
            adp.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            spinner2.setAdapter(adp);
            spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Runs on each selection change, so the title that is sent follows what the
                    // spinner shows.
                    gender = listgender.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            spinner = findViewById(R.id.spinner1);
            listcode = new ArrayList<>();
            // Country codes offered; the stored C_Mob_Code must match one of these exactly to be
            // shown.
            listcode.add("+91");
            listcode.add("+27");
            listcode.add("+93");
            listcode.add("+61");

            adpt = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, listcode);
            adpt.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            spinner.setAdapter(adpt);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    mob_code = listcode.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // The code spinner is shown but disabled, so the user cannot pick another code;
            // mob_code keeps the stored value unless a selection callback sets it from the list.
            spinner.setEnabled(false);
            update.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Connectivity is checked at tap time, so going offline after the screen opens
                    // gives the toast instead of a request.
                    boolean connected = new Internet_check().isNetworkAvailable(ctx);
                    if (connected) {
                        sname = name.getText().toString();
                        smob = mob.getText().toString();
                        semail = email.getText().toString();
                        sadd = add.getText().toString();

                        // Only name and mobile are required, checked in that order: while the name
                        // is empty, the mobile is not checked. Email and address may be empty.
                        if (sname.equals("")) {
                            name.setError("This field is required");
                        } else if (smob.equals("")) {
                            mob.setError("This field is required");
                        } else {
                            // Sends the stored C_Id as the user key, with the typed text and the
                            // current title and code.
                            UserProfileData("Update", cus_id, sname, smob, semail, sadd, gender, mob_code);
                        }
                    } else {
                        Toast.makeText(ctx, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            name.setText(cus_name);
            mob.setText(cust_mob);
            email.setText(C_Email);
            add.setText(cust_loc);

            // ArrayAdapter.getPosition returns -1 when the stored value is not in the list, for
            // example an empty C_Gender.
            int spinnerPosition = adp.getPosition(C_Gender);
            int spinnerPosit = adpt.getPosition(C_Mob_Code);
            spinner2.setSelection(spinnerPosition);
            spinner.setSelection(spinnerPosit);
            // Also set directly, so gender and mob_code hold the stored values even before any
            // selection callback runs.
            gender = C_Gender;
            mob_code = C_Mob_Code;

            add.setText(cust_loc);
        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    private void UserProfileData(final String todo, String cid, final String uname, final String umob, final String
            uemail, final String address, final String ugender, final String country_code) {
        try {
            // A non-cancellable, transparent loading dialog blocks input until one of the
            // callbacks dismisses it.
            final AppCompatDialog progressDialog = new AppCompatDialog(ctx);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.show();


            Call<UserProfileModel> call = RetrofitInstance.getRetrofitInstance().create(Api.class).getUserData(todo, cid, uname, umob, uemail, address, ugender, country_code, "", "", "", "");
            Log.wtf("URL Called", call.request().url() + "");
            // enqueue returns at once; Retrofit runs one of the two callbacks later on the main
            // thread.
            call.enqueue(new Callback<UserProfileModel>() {
                @Override
                public void onResponse(Call<UserProfileModel> call, Response<UserProfileModel> response) {
                    progressDialog.dismiss();
                    // An error status comes with no body: nothing is saved, as on a failure.
                    if (response.body() == null) {
                        Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    List<UserData> data = response.body().getUserData();
                    // The comparison is by reference; Java interns string literals, so callers
                    // must pass the literal "Fetch" or "Update" to reach a branch.
                    if (todo == "Fetch") {
                        // Each returned row overwrites the form, so when several rows come back
                        // the last one wins; the address box is set last from cust_loc.
                        for (int i = 0; i < data.size(); i++) {
                            name.setText(data.get(i).getRName());
                            mob.setText(data.get(i).getRMobile());
                            email.setText(data.get(i).getREmail());
                            add.setText(data.get(i).getRLocation());
                            int spinnerPosition = adp.getPosition(data.get(i).getRGender());
                            int spinnerPosit = adpt.getPosition(data.get(i).getRMobCode());
                            spinner2.setSelection(spinnerPosition);
                            spinner.setSelection(spinnerPosit);
                            gender = data.get(i).getRGender();
                            mob_code = data.get(i).getRMobCode();
                            add.setText(cust_loc);

                        }
                    } else if (todo == "Update") {
                        // The submitted values are saved, not fields from the reply, so the local
                        // profile matches what was typed once the server answers with a body.
                        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();

                        editor.putString("C_Name", uname);
                        editor.putString("C_Mobile", umob);
                        editor.putString("C_Mob_Code", country_code);
                        editor.putString("C_Gender", ugender);
                        editor.putString("C_Email", uemail);
                        editor.putString("location", address);
                        editor.commit();

                        // The dialog cannot be dismissed without its button, which opens
                        // Dashboard1 with the extra tab "2"; this activity is not finished here.
                        new AlertDialog.Builder(ctx)
                                .setTitle("Profile Update")
                                .setMessage("Your Profile Update Successfully")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent i = new Intent(ctx, Dashboard1.class);
                                        i.putExtra("tab", "2");
                                        ctx.startActivity(i);
                                    }
                                })
                                .setCancelable(false)
                                .setIcon(R.drawable.success)
                                .show();
                    }
                }

                @Override
                public void onFailure(Call<UserProfileModel> call, Throwable t) {
                    // On a network failure the loading dialog closes and nothing is saved.
                    progressDialog.dismiss();
                    Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        switch (itemId) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
