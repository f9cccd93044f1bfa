/*
 * Shows the stored customer's notifications in a list loaded from the server through the Retrofit
 * Api. onCreate reads the customer id from the "QuickFix" preferences. It then wires the back
 * link, the read-all link and swipe-to-refresh, and loads the list if a network is available.
 * GetNotification, ReadAllNotification and ShowNoConnection share the list, NoDataFound, Internet
 * and shimmer views, and each switches which of them is visible. A successful read-all leads back
 * into GetNotification to reload the list. The custom back link and the back key both start
 * Dashboard1, while the toolbar home item finishes the activity.
 */
package harmonic.durga.com.quickfix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.shimmer.ShimmerFrameLayout;

import harmonic.durga.com.quickfix.AdapterClass.NotificationAdapter;
import harmonic.durga.com.quickfix.DataModels.NotificationData;
import harmonic.durga.com.quickfix.DataModels.NotificationModel;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.RetrofitApi.Api;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Notification_Desc extends AppCompatActivity
{
    /**
     * The activity itself, used as the Context for toasts, dialogs, network checks and the
     * adapter, including from inside the anonymous listeners and callbacks.
     */
    Context ctx = this;
    RecyclerView recycler_view;
    NotificationAdapter notificationAdapter;
    /**
     * Filled in onCreate from the preferences. cus_id is the key sent with both server calls.
     */
    String cus_name = "", cust_mob = "", cus_id = "";
    ImageView NoDataFound, Internet;
    TextView readall;
    LinearLayout llrecyclerview;
    /**
     * Replaced by a new dialog on each GetNotification call, so the callback dismisses the one
     * shown for its own request.
     */
    AppCompatDialog progressDialog;
    SwipeRefreshLayout refresh;
    /**
     * Placeholder animation shown during the first load. It is hidden by a data result, an empty
     * result or ShowNoConnection.
     */
    ShimmerFrameLayout shimmer_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification__desc);
        // An exception anywhere in setup, for example a view id missing from the layout, skips the
        // rest of setup and only shows a generic toast.
        try
        {
            ActionBar ab = getSupportActionBar();
            if (ab != null)
            {
                ab.setDisplayHomeAsUpEnabled(true);
            }
            // Replaces the standard title with a custom layout. llback and readall are looked up
            // in that custom view, not in the activity layout.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(R.layout.custom_notification_actionbar);
            View view = getSupportActionBar().getCustomView();

            LinearLayout llback = view.findViewById(R.id.llback);
            llback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts Dashboard1 rather than finishing, the same as onBackPressed.
                    Intent i = new Intent(getApplicationContext(), Dashboard1.class);
                    startActivity(i);
                }
            });
            readall = view.findViewById(R.id.readall);
            readall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read-all is only sent with a network. Without one, only a toast appears and
                    // the views stay as they are.
                    Internet_check check = new Internet_check();
                    if (check.isNetworkAvailable(ctx)) {
                        ReadAllNotification(cus_id);

                    } else {
                        Toast.makeText(ctx, "Kindly check your internet connection....", Toast.LENGTH_SHORT).show();

                    }
                }
            });

            // The "QuickFix" file is the one OTPCheck fills with C_Id, C_Name and C_Mobile after a
            // successful OTP. Missing keys come back as empty strings, so cus_id is "" until a
            // login has been stored.
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            // Writes login=true back on each open. commit() saves it synchronously before the
            // views are set up.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("login", true);
            cus_id = preferences.getString("C_Id", "");
            cus_name = preferences.getString("C_Name", "");
            cust_mob = preferences.getString("C_Mobile", "");
            editor.commit();
            recycler_view = findViewById(R.id.recycler_view);
            llrecyclerview = findViewById(R.id.llrecyclerview);
            NoDataFound = findViewById(R.id.NoDataFound);
            Internet = findViewById(R.id.Internet);
            shimmer_view_container=findViewById(R.id.shimmer_view_container) ;

            // Initial state: only the shimmer is visible until the first load, or the no-network
            // path, decides what replaces it.
            recycler_view.setVisibility(View.GONE);
            llrecyclerview.setVisibility(View.GONE);

            Internet.setVisibility(View.GONE);
            NoDataFound.setVisibility(View.GONE);
            shimmer_view_container.setVisibility(View.VISIBLE);
            shimmer_view_container.startShimmerAnimation();


            refresh=findViewById(R.id.refresh);
            // On pull-down the spinner is cleared right after the request is queued, not when the
            // reply comes, so the progress dialog shown by GetNotification is the visible loading
            // sign.
            refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    Internet_check check=new Internet_check();
                    if(check.isNetworkAvailable(ctx))
                    {


                        // The list is made visible before the reply arrives. Items from an earlier
                        // load stay on screen until the new adapter replaces them.
                        recycler_view.setVisibility(View.VISIBLE);
                        llrecyclerview.setVisibility(View.VISIBLE);
                        NoDataFound.setVisibility(View.GONE);
                        Internet.setVisibility(View.GONE);

                        GetNotification(cus_id);
                        refresh.setRefreshing(false);
                    }
                    else
                    {
                        ShowNoConnection();
                        refresh.setRefreshing(false);
                    }
                }
            });

            // Same network check as the refresh path, used for the first load.
            Internet_check check = new Internet_check();
            if (check.isNetworkAvailable(ctx)) {


                recycler_view.setVisibility(View.VISIBLE);
                llrecyclerview.setVisibility(View.VISIBLE);
                NoDataFound.setVisibility(View.GONE);
                Internet.setVisibility(View.GONE);
                GetNotification(cus_id);
            } else {

                ShowNoConnection();
            }
        }
        catch (Exception e)
        {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches all notifications for the given customer id and binds them to the list. HTTP 200
     * with RespCode "1" fills the list. HTTP 200 with any other code shows NoDataFound. Any other
     * HTTP status, or no reply at all, shows the Internet image. Every branch that completes in
     * onResponse or onFailure stops the shimmer.
     */
    private void GetNotification(String cus_id) {
        try
        {
            // setCancelable(true) lets the user close the dialog with back. The request keeps
            // running, and the callback still dismisses the dialog when the reply arrives.
            progressDialog = new AppCompatDialog(ctx);
            progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.setCancelable(true);
            progressDialog.show();
            // A fresh Api proxy is created from the shared Retrofit instance on each call.
            Api api = RetrofitInstance.getRetrofitInstance().create(Api.class);
            Call<NotificationModel> call = api.getAllUserNotification(cus_id);
            // enqueue runs the request in the background. Retrofit on Android delivers onResponse
            // and onFailure on the main thread, which is why they can touch the views directly.
            call.enqueue(new Callback<NotificationModel>() {
                @Override
                public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                    progressDialog.dismiss();
                    try {
                        if (response.code() == 200) {

                            // RespCode is compared as a string, so only the exact text "1" counts
                            // as data found.
                            if (response.body().getRespCode().equals("1")) {

                                ArrayList<NotificationData> notification = response.body().getData();
                                for(int i=0;i<notification.size();i++)
                                {
                                    String seen=notification.get(i).getSeen();
                                    if(seen.equals("false"))
                                    {
                                    }
                                }


                                notificationAdapter = new NotificationAdapter(ctx, notification, getSupportFragmentManager());
                                // A grid with span count 1 in vertical orientation lays the items
                                // out as a single-column list.
                                GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
                                recycler_view.setLayoutManager(layoutManager);
                                recycler_view.setAdapter(notificationAdapter);
                                // The shimmer is hidden only once the adapter is set, so the
                                // placeholder covers the gap until items can be drawn.
                                shimmer_view_container.setVisibility(View.GONE);
                                shimmer_view_container.stopShimmerAnimation();
                            } else {
                                // The server answered but reported no notifications. Only the
                                // NoDataFound image stays visible.
                                NoDataFound.setVisibility(View.VISIBLE);
                                recycler_view.setVisibility(View.GONE);
                                llrecyclerview.setVisibility(View.GONE);
                                Internet.setVisibility(View.GONE);
                                shimmer_view_container.setVisibility(View.GONE);
                                shimmer_view_container.stopShimmerAnimation();

                            }
                        } else {
                            // Any status other than 200 is shown the same way as a missing
                            // connection.
                            ShowNoConnection();
                        }
                    } catch (Exception e) {
                        // An exception while reading the body shows its message as a toast.
                        Toast.makeText(getApplicationContext(), e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    }
                }

                // No reply, for example a time-out or no connection: shown like a non-200 status.
                @Override
                public void onFailure(Call<NotificationModel> call, Throwable t) {
                    progressDialog.dismiss();
                    ShowNoConnection();
                }
            });
        }
        catch (Exception e)
        {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }


    /** Shows the Internet image in place of the list and stops the shimmer. */
    private void ShowNoConnection() {
        Internet.setVisibility(View.VISIBLE);
        recycler_view.setVisibility(View.GONE);
        llrecyclerview.setVisibility(View.GONE);
        NoDataFound.setVisibility(View.GONE);
        shimmer_view_container.setVisibility(View.GONE);
        shimmer_view_container.stopShimmerAnimation();
    }


    /**
     * Asks the server to mark all of the customer's notifications as read. RespCode "1" triggers a
     * full reload, which uses the field cus_id rather than the c_id parameter. Other codes show
     * the server's RespText, and a non-200 status or no reply shows the Internet image.
     */
    private void ReadAllNotification(String c_id)
    {
        try {
            // No progress dialog is shown here. On success, GetNotification shows its own dialog
            // while it reloads.
            Api api = RetrofitInstance.getRetrofitInstance().create(Api.class);
            Call<NotificationModel> call = api.readAllnotification(c_id);
            call.enqueue(new Callback<NotificationModel>() {
                @Override
                public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {

                    try {
                        if (response.code() == 200) {
                            if (response.body().getRespCode().equals("1")) {
                                // Reloading after a successful read-all refreshes the list with
                                // the server's updated data.
                                GetNotification(cus_id);
                            }
                            else
                            {
                                // A code other than "1" leaves the list as it is and shows the
                                // server's own text.
                                Toast.makeText(Notification_Desc.this, response.body().getRespText(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                        {
                            ShowNoConnection();
                        }
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(getApplicationContext(), e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    }
                }

                // No reply: shown like a non-200 status.
                @Override
                public void onFailure(Call<NotificationModel> call, Throwable t) {
                    ShowNoConnection();
                }
            });
        }
        catch (Exception e)
        {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * The toolbar home arrow finishes this activity and returns to whatever activity is below it,
     * unlike llback and the back key, which start Dashboard1.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens Dashboard1 in place of the default back handling. super is not called, so this
     * activity is not finished here.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), Dashboard1.class);
        startActivity(i);
    }
}
