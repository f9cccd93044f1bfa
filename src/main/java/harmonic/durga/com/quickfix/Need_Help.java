/*
 * Lets the customer report a problem with one booking. onCreate reads the booking's date, time and
 * id from the launching intent and the customer's id, name and mobile from the "QuickFix"
 * preferences, shows the date and time, and wires the submit button. Submit refuses a blank
 * description, then SubmitIssue shows a progress dialog and posts five values through
 * submitUserIssue on the shared Retrofit instance. The callback closes the screen on success and
 * keeps it open otherwise.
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
 * Help for one booking. The booking adapters open it with the extras "date", "time" and "id"; the
 * user describes the issue and it is sent to the server with the stored customer details.
 */
public class Need_Help extends AppCompatActivity {
    Context ctx = this;
    TextView tvdate, tvtime;
    EditText etdesc;
    Button submit;
    /**
     * A missing extra comes back as null and replaces these empty starts; preference reads default
     * to "".
     */
    String date = "", time = "", id = "", C_Id = "", C_Name = "", C_Mobile = "", sdesc = "";
    AppCompatDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_help);
        try {
            Intent i = getIntent();
            // Date and time are only shown for context; of the booking values, just id is sent
            // with the issue.
            date = i.getStringExtra("date");
            time = i.getStringExtra("time");
            id = i.getStringExtra("id");

            // Customer details as OTPCheck stored them.
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            C_Id = preferences.getString("C_Id", "");
            C_Name = preferences.getString("C_Name", "");
            C_Mobile = preferences.getString("C_Mobile", "");

            tvdate = findViewById(R.id.tvdate);
            tvtime = findViewById(R.id.tvtime);
            etdesc = findViewById(R.id.etdesc);
            submit = findViewById(R.id.submit);

            tvdate.setText(date);
            tvtime.setText(time);

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sdesc = etdesc.getText().toString();
                    // Trimmed only for the check: "   " is refused, while "  late  " is sent with
                    // its spaces.
                    if (sdesc.trim().equals("")) {
                        etdesc.setError("Please describe your issue");
                    } else {
                        // Order matches submitUserIssue: customer id, name and mobile, then
                        // booking id and the text.
                        SubmitIssue(C_Id, C_Name, C_Mobile, id, sdesc);
                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the issue. RespCode "1" confirms it and closes this screen; any other code shows the
     * server's RespText and keeps the text for another try.
     */
    private void SubmitIssue(String r_id, String r_name, String r_mob, String b_id, String desc) {
        try {
            progressDialog = new AppCompatDialog(ctx);
            // Closing the spinner does not cancel the call, so a later success still closes the
            // screen.
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.show();

            Api api = RetrofitInstance.getRetrofitInstance().create(Api.class);
            Call<UserProfileModel> call = api.submitUserIssue(r_id, r_name, r_mob, b_id, desc);
            call.enqueue(new Callback<UserProfileModel>() {
                @Override
                public void onResponse(Call<UserProfileModel> call, Response<UserProfileModel> response) {
                    try {
                        // Dismissed before the body is read, so the spinner goes even when the
                        // reply cannot be used; the catch dismisses it again.
                        progressDialog.dismiss();
                        if (response.body().getRespCode().equals("1")) {
                            Toast.makeText(ctx, "Your issue has been submitted", Toast.LENGTH_SHORT).show();
                            // The toast is queued before finish, so it still shows as the screen
                            // closes.
                            finish();
                        } else {
                            // The typed text stays in the field, so the user can submit again
                            // without retyping.
                            Toast.makeText(ctx, response.body().getRespText(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(ctx, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<UserProfileModel> call, Throwable t) {
                    // Nothing is retried; the description is kept for another tap.
                    Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }
}
