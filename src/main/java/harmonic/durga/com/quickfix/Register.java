/*
 * Collects a new customer's name, mobile number, dial code and title, checks them locally and asks
 * the server to send a registration OTP. The two spinners write mob_code and gender as their
 * selections change, and the signup listener reads the text fields, validates them and calls
 * UserProfileData. When the server accepts the request, the entered details are handed to OTPCheck
 * with type Register; otherwise the server's message is shown.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import harmonic.durga.com.quickfix.AdapterClass.Custom_text_image_spinner_adapter;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.DataModels.UserProfileModel;
import harmonic.durga.com.quickfix.RetrofitApi.Api;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Register extends AppCompatActivity {
    EditText mobileno, name;
    TextView login;
    Button signup;
    String sname = "", smob = "";
    Context ctx = this;
    String mob_code, gender, mobile;
    /**
     * spinner offers dial codes with flags; spinner2 offers the title stored in gender.
     */
    Spinner spinner,spinner2;

    List<String> listgender,listcode;
    AppCompatDialog progressDialog;
    /**
     * Passed together to the dial-code adapter as parallel arrays, so index 0 pairs the +91 label
     * with its flag drawable.
     */
    String[] textArray = {"+91"};
    Integer[] imageArray = {R.drawable.indian_flag};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        try {
            mobileno = findViewById(R.id.mobileno);
            name = findViewById(R.id.name);
            signup = findViewById(R.id.signup);
            login = findViewById(R.id.login);
            spinner2 = findViewById(R.id.spinner2);

            listgender = new ArrayList<String>();
            listgender.add("MS");
            listgender.add("MR");
            listgender.add("MRS");

            final ArrayAdapter<String> gender_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, listgender);
            gender_adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            spinner2.setAdapter(gender_adapter);

            spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // gender holds the text of the chosen title and is null until this listener
                    // fires.
                    gender = listgender.get(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            spinner = findViewById(R.id.spinner1);
            Custom_text_image_spinner_adapter adapter = new Custom_text_image_spinner_adapter(Register.this, R.layout.custom_text_image_spinner_adapter, textArray, imageArray);
            spinner.setAdapter(adapter);

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The dial code is the text of the adapter's item at the chosen position, and
                    // mob_code is null until this listener fires.
                    mob_code = spinner.getItemAtPosition(i).toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens Login on top of this screen without finishing it.
                    Intent intent = new Intent(getApplicationContext(), Login.class);

                    startActivity(intent);
                }
            });

            signup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    sname = name.getText().toString();
                    smob = mobileno.getText().toString();

                    // The checks run in order and stop at the first problem: an empty name, then
                    // an empty mobile, then the mobile format. Only a number that passes all three
                    // reaches the server.
                    if (sname.equals("")) {
                        name.setError("Please Enter Your Name");
                    } else if (smob.equals("")) {
                        mobileno.setError("Please Enter Your Mobile Number");
                    } else {
                        if (mobileValidator(smob)) {
                            // Email is not collected on this screen, so an empty string is sent
                            // and passed on.
                            UserProfileData(sname, smob, mob_code, gender, "");
                        } else {
                            Toast.makeText(ctx, "Invalid Mobile Number", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the OTP with only email, mobile and dial code. Name and gender are not sent but are
     * carried forward in the intent to OTPCheck. The dialog is dismissed after either kind of
     * reply and on failure.
     */
    private void UserProfileData(final String userName, final String userMobile, final String userMobCode, final String userGender, final String userEmail) {
        try {
            progressDialog = new AppCompatDialog(ctx);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.show();

            Api api = RetrofitInstance.getRetrofitInstance().create(Api.class);
            Call<UserProfileModel> call = api.userRegisterOtp(userEmail,userMobile, userMobCode);

            call.enqueue(new Callback<UserProfileModel>() {
                @Override
                public void onResponse(Call<UserProfileModel> call, Response<UserProfileModel> response) {
                    try {

                        // RespCode "0" is treated as a refusal and shows the server's text; any
                        // other code is taken to mean the OTP was sent.
                        if (response.body().getRespCode().equals("0")) {
                            Toast.makeText(Register.this, response.body().getRespText(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(Register.this, "OTP Send on your mobile number", Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent(getApplicationContext(), OTPCheck.class);
                            intent.putExtra("type", "Register");
                            intent.putExtra("name", userName);
                            intent.putExtra("mobile", userMobile);
                            intent.putExtra("mob_code", userMobCode);
                            intent.putExtra("gender", userGender);
                            intent.putExtra("email", userEmail);

                            startActivity(intent);
                        }

                        progressDialog.dismiss();

                    } catch (Exception ex) {
                        Toast.makeText(Register.this, ex.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }


                @Override
                public void onFailure(Call<UserProfileModel> call, Throwable t) {
                    Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean emailValidator(String email) {
        Pattern pattern;
        Matcher matcher;
        String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public boolean mobileValidator(String mobile) {
        // Ten digits starting with 6-9
        String MOBILE_PATTERN = "^[6-9]\\d{9}$";
        // String.matches must cover the whole input, so 9876543210 passes while 09876543210,
        // 987654321 or a number containing spaces fails; the dial code is never part of this
        // string.
        return mobile.matches(MOBILE_PATTERN);
    }
}
