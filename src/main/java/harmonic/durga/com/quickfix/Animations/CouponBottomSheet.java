/*
 * Asks for a coupon code in a bottom sheet, checks it with the server for the given r_id and, when
 * the server accepts it, opens LocationSelect carrying the coupon's ids, code and amount. The
 * sheet dismisses itself before the request is sent. The progress dialog, toasts and next activity
 * therefore all use ctx, which comes from the constructor or, after re-creation, from the host
 * activity in onCreate. verifyCoupon owns the whole request and its two Retrofit callbacks.
 */
package harmonic.durga.com.quickfix.Animations;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import harmonic.durga.com.quickfix.DataModels.CouponData;
import harmonic.durga.com.quickfix.DataModels.CouponModel;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.LocationSelect;
import harmonic.durga.com.quickfix.R;
import harmonic.durga.com.quickfix.RetrofitApi.Api;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CouponBottomSheet extends BottomSheetDialogFragment {

    private ExampleBottomSheetDialog.BottomSheetListener mListener;
    ImageView close;

    EditText code;
    Button verify;
    AppCompatDialog progressDialog;
    String r_id;
    Context ctx;

    /**
     * The context is held in a field rather than the arguments, because a Bundle cannot carry it;
     * only r_id outlives re-creation this way.
     */
    public CouponBottomSheet(String r_id,Context ctx) {
        this.r_id = r_id;
        this.ctx=ctx;
        Bundle args = new Bundle();
        args.putString("r_id", r_id);
        setArguments(args);
    }

    /**
     * The system re-creates a shown sheet with this constructor, after a rotation for example.
     * onCreate then takes the values back from the arguments and ctx from the new host.
     */
    public CouponBottomSheet() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        r_id = getArguments().getString("r_id");
        if (ctx == null) ctx = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.custom_coupon_bottom_sheet_layout, container, false);
        try {
            SharedPreferences sharedPreferences = ctx.getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();


            close = v.findViewById(R.id.close);

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });


            code = v.findViewById(R.id.code);
            verify = v.findViewById(R.id.verify);
            verify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimming means a code of only spaces counts as empty and is rejected with
                    // the field error, leaving the sheet open.
                    String str_code = code.getText().toString().trim();

                    if (str_code.isEmpty()) {
                        code.setError("Please Enter Coupon Code");
                    } else {
                            // The sheet closes before the call, so verifyCoupon works through ctx
                            // and never through the fragment's own views or activity.
                            dismiss();
                            verifyCoupon(str_code, r_id);
                    }

                }
            });

            editor.commit();
        }
        catch (Exception e)
        {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // If the host does not implement the listener, the cast fails quietly and mListener
            // stays null.
            mListener = (ExampleBottomSheetDialog.BottomSheetListener) context;
        }
        catch (ClassCastException e) {
        }

    }

    public interface BottomSheetListener {
        void onButtonClicked(String text);
    }
    private void verifyCoupon(String str_code, String r_id) {
        try {

            // Built on ctx rather than the sheet, so it can still show after the sheet was
            // dismissed.
            progressDialog = new AppCompatDialog(ctx);
            progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.setCancelable(true);
            progressDialog.show();

            Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
            Api service = retrofit.create(Api.class);

            retrofit2.Call<CouponModel> push = service.getCouponData(str_code,r_id);

            push.enqueue(new Callback<CouponModel>() {
                @Override
                public void onResponse(Call<CouponModel> call, Response<CouponModel> response) {
                    try {
                        // Dismissed first so it closes whatever the body holds; the catch below
                        // dismisses again when the body is null or malformed.
                        progressDialog.dismiss();
                        CouponModel pm = response.body();

                        // Only the code "0" means invalid; every other code, including an
                        // unexpected one, is treated as accepted.
                        if (pm.getRespCode().equals("0")) {
                            Toast.makeText(ctx, "Coupon Code is not valid", Toast.LENGTH_SHORT).show();
                        }
                        else {

                            String c_id = "",cc_id = "",sc_id = "",scd_id = "",scd1_id = "",code = "",amt = "";

                            // An empty list still opens LocationSelect, with every extra an empty
                            // string; a null list makes size() throw and ends in the catch.
                            ArrayList<CouponData> items = pm.getData();

                            // The last coupon entry in the list wins
                            for (int i = 0; i < items.size(); i++) {
                                // For entries A then B, every extra below comes from B; values are
                                // never mixed across entries because all seven are set on each
                                // pass.
                                cc_id = items.get(i).getCcId();
                                c_id =items.get(i).getCId();
                                sc_id = items.get(i).getScId();
                                scd_id = items.get(i).getScdId();
                                scd1_id = items.get(i).getScd1Id();
                                code = items.get(i).getCcCode();
                                amt = items.get(i).getCcAmt();
                            }

                            // The extras use these exact keys, so LocationSelect must read
                            // "cc_id", "c_id", "sc_id", "scd_id", "scd1_id", "code" and "amt".
                            Intent i = new Intent(ctx, LocationSelect.class);
                            i.putExtra("cc_id",cc_id);
                            i.putExtra("c_id",c_id);
                            i.putExtra("sc_id",sc_id);
                            i.putExtra("scd_id",scd_id);
                            i.putExtra("scd1_id",scd1_id);
                            i.putExtra("code",code);
                            i.putExtra("amt",amt);

                            ctx.startActivity(i);

                        }

                    } catch (Exception e) {
                        Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<CouponModel> call, Throwable t) {
                    // A transport failure shows the same generic text as a parse failure, so the
                    // two can't be told apart from the toast.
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
