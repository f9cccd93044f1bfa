/*
 * Login flow: the send button reads the typed number, rejects an empty field with an inline error,
 * checks the format with mobileValidator and only then calls UserLogin. UserLogin shows a
 * transparent progress dialog and enqueues userLogin on the shared Retrofit instance. Its callback
 * runs on the main thread and either shows the server's reason or moves on to OTPCheck; every path
 * through it dismisses the dialog. The dial code travels as its own field and is never joined to
 * the number.
 */
package harmonic.durga.com.quickfix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.DataModels.UserProfileModel;
import harmonic.durga.com.quickfix.RetrofitApi.Api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login screen. It takes a mobile number, asks the server to send an OTP to a known number, and
 * on success opens OTPCheck for the "Login" flow. The link below opens Register.
 */
public class Login extends AppCompatActivity {
    EditText mobileno;
    TextView register;
    Button sendotp;
    /**
     * Holds the last value read on a tap; empty until the first tap.
     */
    String smob = "";
    Context ctx = this;
    /**
     * The only dial code offered, the same "+91" Register sends.
     */
    String mob_code = "+91";
    /**
     * Replaced by a fresh dialog on every request; the callbacks dismiss whatever this field holds
     * when they run.
     */
    AppCompatDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        try {
            mobileno = findViewById(R.id.mobileno);
            sendotp = findViewById(R.id.sendotp);
            register = findViewById(R.id.register);

            register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), Register.class);
                    startActivity(intent);
                }
            });

            sendotp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Not trimmed, so " 9876543210" with a leading space fails the pattern and
                    // gets the invalid-number toast.
                    smob = mobileno.getText().toString();

                    // Empty input only marks the field; nothing is sent.
                    if (smob.equals("")) {
                        mobileno.setError("Please Enter Your Mobile Number");
                    } else if (mobileValidator(smob)) {
                        UserLogin(smob, mob_code);
                    } else {
                        Toast.makeText(ctx, "Invalid Mobile Number", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception ex) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests an OTP for the mobile number and dial code. RespCode "0" (unknown number) shows the
     * server's RespText and the user stays here; any other code opens OTPCheck.
     */
    private void UserLogin(final String userMobile, String userMobCode) {
        try {
            progressDialog = new AppCompatDialog(ctx);
            // Cancelable, so the user can close the spinner, but the request keeps running and its
            // callback still acts.
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.show();

            Api api = RetrofitInstance.getRetrofitInstance().create(Api.class);
            Call<UserProfileModel> call = api.userLogin(userMobile, userMobCode);

            call.enqueue(new Callback<UserProfileModel>() {
                @Override
                public void onResponse(Call<UserProfileModel> call, Response<UserProfileModel> response) {
                    try {
                        // A reply without a body throws here and is handled by the catch below,
                        // which also dismisses the dialog.
                        if (response.body().getRespCode().equals("0")) {
                            Toast.makeText(Login.this, response.body().getRespText(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(Login.this, "OTP Send on your mobile number", Toast.LENGTH_SHORT).show();

                            // OTPCheck's "Login" flow reads only the "mobile" extra.
                            Intent intent = new Intent(getApplicationContext(), OTPCheck.class);
                            intent.putExtra("type", "Login");
                            intent.putExtra("mobile", userMobile);
                            startActivity(intent);
                        }
                        // Dismissed only after OTPCheck is started, so the spinner stays up until
                        // the next screen is on its way.
                        progressDialog.dismiss();

                    } catch (Exception ex) {
                        Toast.makeText(Login.this, ex.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<UserProfileModel> call, Throwable t) {
                    // Network and conversion errors land here; nothing is retried, and the user
                    // can tap send again.
                    Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same rule as Register: ten digits starting with 6-9, without the dial code.
     */
    public boolean mobileValidator(String mobile) {
        // Anchored at both ends, so the whole string must match: "+919876543210" and "09876543210"
        // both fail.
        String MOBILE_PATTERN = "^[6-9]\\d{9}$";
        return mobile.matches(MOBILE_PATTERN);
    }
}
