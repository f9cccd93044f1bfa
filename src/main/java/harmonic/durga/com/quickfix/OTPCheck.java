/*
 * Reads a four-part OTP from four text fields and sends it to the server, either to log in or to
 * register, depending on the "type" extra of the starting intent. onCreate wires focus movement
 * between the fields and sets up the submit button. Submit checks for a network and for every
 * field being filled, joins the four parts, and calls CheckOTP for "Login" or RegisterUser for
 * "Register". On success, both calls store the returned user in the "QuickFix" preferences, which
 * Notification_Desc later reads as C_Id, C_Name and C_Mobile, and then open Location. Both calls
 * share the progressDialog field, which is replaced on each call.
 */
package harmonic.durga.com.quickfix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.DataModels.UserData;
import harmonic.durga.com.quickfix.DataModels.UserProfileModel;
import harmonic.durga.com.quickfix.RetrofitApi.Api;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPCheck extends AppCompatActivity {

    /**
     * The activity itself, used as the Context inside the anonymous listeners and Retrofit
     * callbacks.
     */
    Context ctx = this;
    EditText et1, et2, et3, et4;
    Button submitotp;
    /**
     * Filled by the submit handler. o1 to o4 hold the four field texts and otp their join. sname,
     * smob, mob_code, gender and semail hold the registration extras taken from the intent.
     */
    String C_Mobile = "", otp = "", o1 = "", o2 = "", o3 = "", o4 = "", type = "", mobile = "", mob_code = "", gender = "", sname = "", smob = "", semail = "";
    /**
     * Created anew by CheckOTP or RegisterUser. Every onResponse and onFailure path dismisses it.
     */
    AppCompatDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpcheck);
        try {
            // Declared final so the click listener can read the extras later, at submit time.
            final Intent i = getIntent();
            // Decides which server call submit makes. A value other than "Login" or "Register"
            // passes the empty-field checks and then makes no call.
            type = i.getStringExtra("type");
            et1 = findViewById(R.id.et1);
            et2 = findViewById(R.id.et2);
            et3 = findViewById(R.id.et3);
            et4 = findViewById(R.id.et4);
            submitotp = findViewById(R.id.submitotp);
            submitotp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Internet_check check = new Internet_check();
                    if (check.isNetworkAvailable(ctx)) {
                        o1 = et1.getText().toString();
                        o2 = et2.getText().toString();
                        o3 = et3.getText().toString();
                        o4 = et4.getText().toString();
                        // The fields are checked in order, and the first empty one stops the
                        // submit with the same toast for each field.
                        if (o1.equals("")) {
                            Toast.makeText(ctx, "Please fill otp", Toast.LENGTH_SHORT).show();
                        } else if (o2.equals("")) {
                            Toast.makeText(ctx, "Please fill otp", Toast.LENGTH_SHORT).show();

                        } else if (o3.equals("")) {
                            Toast.makeText(ctx, "Please fill otp", Toast.LENGTH_SHORT).show();

                        } else if (o4.equals("")) {
                            Toast.makeText(ctx, "Please fill otp", Toast.LENGTH_SHORT).show();

                        } else {
                            // For example, fields "1", "2", "3" and "4" give otp "1234".
                            otp = o1 + o2 + o3 + o4;
                            if (type.equals("Login")) {
                                // For login, only the mobile number and the joined OTP are sent.
                                C_Mobile = i.getStringExtra("mobile");
                                CheckOTP(C_Mobile, otp);
                            }
                            else
                            if (type.equals("Register")) {
                                // getIntent returns the same intent as i. The registration extras
                                // are read when submit is pressed and passed unchanged to
                                // RegisterUser.
                                Intent intent=getIntent();
                                sname=intent.getStringExtra("name");
                                smob=intent.getStringExtra("mobile");
                                mob_code=intent.getStringExtra("mob_code");
                                gender=intent.getStringExtra("gender");
                                semail=intent.getStringExtra("email");
                                RegisterUser(sname,smob,mob_code,gender,semail,otp);

                            }
                        }
                    } else {
                        Toast.makeText(ctx, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // et1 only moves forward, since it is the first field: once it holds exactly one
            // character, focus goes to et2.
            et1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The whole field text must be exactly one character long. Pasting two or more
                    // characters leaves the focus where it is.
                    if (et1.getText().toString().length() == 1) {
                        et2.requestFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            et2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clearing et2 sends the focus back to et1, so deleting walks backwards
                    // through the fields.
                    if (et2.getText().toString().length() == 0) {
                        et1.requestFocus();
                    } else if (et2.getText().toString().length() == 1) {
                        et3.requestFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            et3.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same pattern as et2: empty goes back to et2, and one character moves on to
                    // et4.
                    if (et3.getText().toString().length() == 0) {
                        et2.requestFocus();
                    } else if (et3.getText().toString().length() == 1) {
                        et4.requestFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            et4.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The last field has no forward move. Clearing it returns the focus to et3.
                    if (et4.getText().toString().length() == 0) {
                        et3.requestFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        catch (Exception e)
        {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Verifies the OTP for login. A null body shows a server-not-responding toast, RespCode "0"
     * means the OTP did not match, and any other code is treated as success.
     */
    private void CheckOTP(String mobile, String otp)
    {
        try
        {
            progressDialog = new AppCompatDialog(ctx);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.show();
            Api api = RetrofitInstance.getRetrofitInstance().create(Api.class);
            Call<UserProfileModel> call = api.submitOTP(mobile, otp);
            call.enqueue(new Callback<UserProfileModel>() {
                @Override
                public void onResponse(Call<UserProfileModel> call, Response<UserProfileModel> response) {
                    try {
                        // Retrofit returns a null body() for non-2xx statuses and for an empty
                        // body, so these cases end here.
                        if (response.body() == null) {
                            Toast.makeText(ctx, "Server Not Reponding???", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        } else {
                            if (response.body().getRespCode().equals("0")) {
                                Toast.makeText(ctx, "OTP not match", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            } else {
                                // Each UserData entry writes the same keys. With two entries, the
                                // second one's values remain. With an empty list, nothing is
                                // stored, but Location still opens.
                                List<UserData> data = response.body().getUserData();
                                for (int i = 0; i < data.size(); i++) {
                                    SharedPreferences preferences = getApplicationContext().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    // Overwrites the login flag on each entry, along with the user
                                    // fields below.
                                    editor.putBoolean("login", true);
                                    String name = data.get(i).getRName();
                                    editor.putString("C_Name", name);
                                    String mobile1 = data.get(i).getRMobile();
                                    String id = data.get(i).getRId();
                                    String code = data.get(i).getRMobCode();
                                    String gender = data.get(i).getRGender();
                                    String email = data.get(i).getREmail();
                                    String location = data.get(i).getRLocation();
                                    editor.putString("C_Mobile", mobile1);
                                    editor.putString("C_Id", id);
                                    editor.putString("C_Mob_Code", code);
                                    editor.putString("C_Gender", gender);
                                    editor.putString("C_Email", email);
                                    editor.putString("location", location);
                                    // commit() writes synchronously, so the keys are saved before
                                    // Location starts and reads them.
                                    editor.commit();
                                }
                                progressDialog.dismiss();
                                // Location is started on top of this activity. This activity is
                                // not finished.
                                Intent intent=new Intent(getApplicationContext(), Location.class);
                                startActivity(intent);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // An exception while reading the body, for example a null RespCode or user
                        // list, shows its message.
                        Toast.makeText(ctx , e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<UserProfileModel> call, Throwable t) {
                    // Called when no reply arrives, such as on a time-out or with no connection.
                    Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        }
        catch (Exception e)
        {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Registers the user with the entered details and OTP. RespCode "0" shows the server's
     * RespText. Any other code stores the returned user exactly as CheckOTP does and then opens
     * Location.
     */
    private void RegisterUser(String name, String mobile, String mob_code, String gender, String email, String otp)
    {
        try
        {
            // Same transparent, cancelable loading dialog as CheckOTP. The field now points to
            // this new one.
            progressDialog = new AppCompatDialog(ctx);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.show();
            Api api = RetrofitInstance.getRetrofitInstance().create(Api.class);
            Call<UserProfileModel> call = api.userRegister(name,mobile, mob_code, gender, email, otp);
            call.enqueue(new Callback<UserProfileModel>() {
                @Override
                public void onResponse(Call<UserProfileModel> call, Response<UserProfileModel> response) {
                    try {
                        // Unlike CheckOTP, the body is read without a null check. A missing body
                        // goes to the catch below.
                        if (response.body().getRespCode().equals("0")) {

                            Toast.makeText(ctx, response.body().getRespText(), Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // Same storage loop as CheckOTP: the last entry's values remain, and
                            // an empty list stores nothing.
                            List<UserData> data = response.body().getUserData();
                            for (int i = 0; i < data.size(); i++) {
                                SharedPreferences preferences = getApplicationContext().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("login", true);
                                String name = data.get(i).getRName();
                                editor.putString("C_Name", name);
                                String mobile1 = data.get(i).getRMobile();
                                String id = data.get(i).getRId();
                                String code = data.get(i).getRMobCode();
                                String gender = data.get(i).getRGender();
                                String email = data.get(i).getREmail();
                                String location = data.get(i).getRLocation();
                                editor.putString("C_Mobile", mobile1);
                                editor.putString("C_Id", id);
                                editor.putString("C_Mob_Code", code);
                                editor.putString("C_Gender", gender);
                                editor.putString("C_Email", email);
                                editor.putString("location", location);
                                // Synchronous write, so the keys exist before Location starts.
                                editor.commit();
                            }
                            progressDialog.dismiss();
                            Intent intent = new Intent(getApplicationContext(), Location.class);
                            startActivity(intent);
                        }
                        // Runs after both branches, so it also closes the dialog for the RespCode
                        // "0" branch, which has no dismiss of its own.
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        // Shows the exception's message and closes the dialog so the screen does
                        // not stay blocked.
                        Toast.makeText(ctx, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }
                @Override
                public void onFailure(Call<UserProfileModel> call, Throwable t) {
                    // No reply from the server, for example a time-out or no connection.
                    Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        }
        catch (Exception e)
        {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }

    }
}
