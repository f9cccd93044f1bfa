/*
 * Shows one booking, chosen by the "id" intent extra, and lets the user delete it. onCreate binds
 * the views and the delete button. If the network is up, it then calls FetchBookingData, which
 * loads the booking through Retrofit and fills the views from the reply. Confirming the delete
 * dialog runs DeleteService, which sends the id with the customer id from the QuickFix
 * preferences, rewrites the local BookingData table from the reply and opens Dashboard1 with tab
 * 3. Both requests are asynchronous, so their callbacks run later on the main thread and read the
 * id field set in onCreate.
 */
package harmonic.durga.com.quickfix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import harmonic.durga.com.quickfix.DataModels.BookingData;
import harmonic.durga.com.quickfix.DataModels.FetchBookingData;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.RetrofitApi.Api;
import harmonic.durga.com.quickfix.SQliteDB.SetupDataHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteBookingdata extends AppCompatActivity {
    /**
     * Kept as a field so the anonymous listeners and Retrofit callbacks below can reach the
     * activity as a Context.
     */
    Context ctx = this;
    /**
     * Booking id from the intent; it is null if the extra is absent and is then passed as is to
     * both server calls.
     */
    String id;
    TextView servicename,price,count,address,time,total_amount,type,pay_type,status;
    LinearLayout lldelete;

    AppCompatDialog progressDialog;
    /** Failed fetches so far; a failed fetch is tried again at most twice. */
    int failures = 0;

    SetupDataHelper setupDataHelper;
    /**
     * Opened by DeleteService and used in its response callback to clear the table, so it is set
     * before that callback can run.
     */
    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_booking);

        try
        {

            ActionBar actionBar=getSupportActionBar();
            if(actionBar!=null){
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            Intent intent=getIntent();
            id=intent.getStringExtra("id");

            servicename=findViewById(R.id.servicename);
            price=findViewById(R.id.price);
            count=findViewById(R.id.count);
            address=findViewById(R.id.address);
            time=findViewById(R.id.time);
            total_amount=findViewById(R.id.total_amount);
            type=findViewById(R.id.type);
            pay_type=findViewById(R.id.pay_type);
            status=findViewById(R.id.status);

            lldelete=findViewById(R.id.lldelete);
            lldelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion runs only after the user confirms; the No button just closes the
                    // dialog.
                    new AlertDialog.Builder(ctx)
                            .setTitle("Delete Project")
                            .setMessage("Are you sure want to delete this project")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    DeleteService();
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(R.drawable.trash)
                            .show();
                }
            });

            // Without a connection nothing is fetched and the views keep their layout defaults;
            // nothing fetches again when the network returns.
            boolean connected=new Internet_check().isNetworkAvailable(ctx);
            if (connected){

                FetchBookingData();

            }else {
                Toast.makeText(ctx,"Kindly check your internet !!", Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){
            Toast.makeText(ctx,"Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows a loading dialog that is dismissed when the reply or the failure comes.
     */
    private void FetchBookingData() {
        try
        {
            progressDialog = new AppCompatDialog(ctx);
            // Not cancelable, so back or an outside touch can't close the loader; only the
            // callbacks dismiss it.
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.show();

            // getBookingIdWise builds the request for this id, and enqueue runs it off the main
            // thread.
            Call<BookingData> call=RetrofitInstance.getRetrofitInstance().create(Api.class).getBookingIdWise(id);
            Log.wtf("URL Called", "" + call.request().url());
            call.enqueue(new Callback<BookingData>() {
                @Override
                public void onResponse(Call<BookingData> call, Response<BookingData> response) {

                    progressDialog.dismiss();
                    BookingData bookingData=response.body();
                    // An error status comes without a body.
                    if (bookingData==null){
                        Toast.makeText(ctx,"Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    List<FetchBookingData> data=bookingData.getBookingData();

                    // Every row writes to the same views, so the last row is what stays shown. A
                    // response with no rows leaves the views empty.
                    for (int i=0;i<data.size();i++){

                        servicename.setText(data.get(i).getBServiceName());
                        count.setText(data.get(i).getBCount());
                        price.setText(data.get(i).getBPrice());

                        // A non-empty location wins; an empty location falls back to the typed
                        // address, so location "" with address "X" shows "X".
                        if (data.get(i).getBLocation().equals("")){
                            address.setText(data.get(i).getBAddress());
                        }else {
                            address.setText(data.get(i).getBLocation());
                        }

                        // Date and time are joined with a comma and prefixed, so date D and time T
                        // show as "at D,T".
                        String schedule=data.get(i).getBDate().toString()+","+data.get(i).getBTime().toString();
                        time.setText("at "+schedule);

                        total_amount.setText(data.get(i).getBTotalPrice());
                        type.setText(data.get(i).getBAddressType().toString());
                        pay_type.setText(data.get(i).getBPaymentType().toString());
                        status.setText(data.get(i).getBStatus().toString());

                    }

                }

                @Override
                public void onFailure(Call<BookingData> call, Throwable t) {

                    Toast.makeText(ctx,"Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                    // This dialog is closed before a retry opens its own. The same fetch with the
                    // same id is tried again after each of the first two failures.
                    progressDialog.dismiss();
                    // failures is compared before it grows: 0 < 2 and 1 < 2 retry, 2 < 2 does not,
                    // giving three requests in all, and the count is never reset.
                    if (failures++ < 2) {
                        FetchBookingData();
                    }

                }
            });
        }
        catch (Exception e){
            Toast.makeText(ctx,"Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calls the server, then replaces the local BookingData table with whatever rows the delete
     * response carries.
     */
    public void DeleteService(){
        try
        {
            // Opens QuickFixDB by name in private mode, creating it if needed, and makes sure
            // BookingData exists before the callback deletes from it.
            db=openOrCreateDatabase("QuickFixDB",MODE_PRIVATE,null);
            db.execSQL("CREATE TABLE IF NOT EXISTS "+"BookingData"
                    + "(b_id VARCHAR,c_id VARCHAR,sc_id VARCHAR,scd_id VARCHAR,scd1_id_id VARCHAR,b_name VARCHAR,b_date VARCHAR,b_time VARCHAR,b_res VARCHAR,b_type VARCHAR,b_insert_date VARCHAR);");
            SharedPreferences sharedPreferences = ctx.getSharedPreferences(
                    "QuickFix", Context.MODE_PRIVATE); // 0 - for private mode
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Writes login as true on every delete; commit saves it synchronously.
            editor.putBoolean("login", true);
            // Customer id sent with the delete; it is an empty string when none is stored.
            String sCid = sharedPreferences.getString("C_Id", "");
            editor.commit();

            Call<BookingData> call= RetrofitInstance.getRetrofitInstance().create(Api.class).deleteBookingData(id, sCid);
            call.enqueue(new Callback<BookingData>() {
                @Override
                public void onResponse(Call<BookingData> call, Response<BookingData> response) {
                    try {

                        // The helper is used only for the inserts; the table is cleared through
                        // db.
                        setupDataHelper = new SetupDataHelper(ctx);

                        BookingData bookingData=response.body();
                        List<FetchBookingData> data=bookingData.getBookingData();

                        // Removes every row, not just this booking, once the reply's list has
                        // come. A failed request or a reply without a body leaves the table as it
                        // was.
                        db.execSQL("DELETE  from " + "BookingData");
                        for (int i=0;i<data.size();i++){
                            // Each reply row becomes one local row, holding its ids, service name,
                            // date, time, reschedule value, status and insert date.
                            setupDataHelper.insertBookingData(data.get(i).getBId(), data.get(i).getCId(), data.get(i).getScId(), data.get(i).getScdId(), data.get(i).getScd1Id(), data.get(i).getBServiceName(), data.get(i).getBDate(), data.get(i).getBTime(), data.get(i).getBReschedule(), data.get(i).getBStatus(), data.get(i).getB_insert_date());
                        }

                        Toast.makeText(ctx,"Service Delete Successfully", Toast.LENGTH_SHORT).show();
                        // Goes to the dashboard with the tab extra "3"; this activity is not
                        // finished here.
                        Intent intent=new Intent(ctx,Dashboard1.class);
                        intent.putExtra("tab","3");
                        ctx.startActivity(intent);
                    }
                    catch (Exception e){
                        // Any exception in the callback, such as one from an insert, shows its
                        // message as a toast.
                        Toast.makeText(ctx,e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BookingData> call, Throwable t) {
                    // A failed delete is not retried, and the local table is left untouched.
                    Toast.makeText(ctx,"Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                }
            });

        }catch (Exception e){
            Toast.makeText(ctx,"Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
