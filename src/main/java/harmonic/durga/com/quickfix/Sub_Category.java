/*
 * Shows the service categories stored in the local CategoryData table as scrollable tabs, leaving
 * out the quotation rows, and opens on the tab of the category id passed in by the caller.
 * onCreate sets up the custom action bar, reads the customer id, name and mobile from the
 * "QuickFix" preferences, and reads the selected category from the intent extras. Each onStart,
 * when the network is up, enqueues two Retrofit requests for that customer: the cart, whose reply
 * shows a view-cart card with the item count, and the notifications, whose reply shows a pulsing
 * badge. It then rebuilds the tab lists from the database and hands them to a new
 * ViewPagerAdapter.
 */
package harmonic.durga.com.quickfix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import harmonic.durga.com.quickfix.AdapterClass.ViewPagerAdapter;
import harmonic.durga.com.quickfix.DataModels.AddToCartData;
import harmonic.durga.com.quickfix.DataModels.NotificationModel;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.DataModels.SubCategoryModel;
import harmonic.durga.com.quickfix.RetrofitApi.Api;
import harmonic.durga.com.quickfix.SQliteDB.SetupDataHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Sub_Category extends AppCompatActivity{

    public static RecyclerView recyclerView;
    /**
     * Static handle opened in FetchOFFlineCategoryData and closed again as soon as the rows are
     * read.
     */
    public static SQLiteDatabase setupDB;
    public static SetupDataHelper setupDataHelper;
    /**
     * Tab titles, filled in row order together with Category_ID_Array so that index i of both
     * lists comes from the same CategoryData row; the size of this list sets the tab count.
     */
    private ArrayList<String> Category_Name_Array = new ArrayList<String>();
    private ArrayList<String> Category_FullDay = new ArrayList<String>();
    private ArrayList<String> Category_Quote = new ArrayList<String>();
    /**
     * Category ids from column 0; populateViewPager finds the starting tab with indexOf on this
     * list.
     */
    private ArrayList<String> Category_ID_Array = new ArrayList<String>();
    /**
     * Cart item ids from the latest cart reply; its size is the number shown on the view-cart
     * card.
     */
    private ArrayList<String> Booking_aid = new ArrayList<String>();
    Context ctx = this;
    /**
     * Default values only: onCreate overwrites both with the SelectedItemId and SelectedItemName
     * extras, which are null when the caller does not set them.
     */
    public static String SelectedItemid = "1";
    public static String SelectedItemname = "Carpentry";
    public static ImageView NoDataFound;
    /**
     * Holds the "Index" extra as a string: the category's position in the whole CategoryData list,
     * quotation categories included. populateViewPager picks the tab by SelectedItemid instead.
     */
    public static String Position = "0";
    SQLiteDatabase db;
    AppCompatDialog progressDialog;

    TextView notification_badge;
    LinearLayout llnoti;
    LinearLayout llnotification;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    CardView cvViewCart;
    TextView servicecount;
    /**
     * Customer id, name and mobile from preferences; sid keys the cart and notification requests
     * and is an empty string when no id is stored.
     */
    String sid,sname,smob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        try {
            ActionBar actionBar = getSupportActionBar();

            // Enabling Up / Back navigation
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            // Sets the "login" flag to true and reads the customer fields, each falling back to an
            // empty string; commit writes the flag synchronously.
            SharedPreferences prefs = ctx.getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("login", true);
            sid = prefs.getString("C_Id", "");
            sname = prefs.getString("C_Name", "");
            smob = prefs.getString("C_Mobile", "");
            editor.commit();

            cvViewCart = findViewById(R.id.cvViewCart);
            // Hidden until a cart reply reports at least one item.
            cvViewCart.setVisibility(View.GONE);
            servicecount = findViewById(R.id.servicecount);

            // Replaces the standard title with the all_page_actionbar layout; the back, search and
            // notification views are then looked up inside that custom view.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(R.layout.all_page_actionbar);
            View view = getSupportActionBar().getCustomView();

            LinearLayout back = view.findViewById(R.id.llback);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts Dashboard1 as a new screen, unlike the home menu item, which finishes
                    // this one.
                    Intent intent = new Intent(getApplicationContext(), Dashboard1.class);
                    startActivity(intent);
                }
            });

            ImageView search = view.findViewById(R.id.searching_service);
            notification_badge = view.findViewById(R.id.notification_badge);
            llnoti = view.findViewById(R.id.llnoti);
            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), Search_For_Service.class);
                    startActivity(intent);
                }
            });

            llnotification = view.findViewById(R.id.llnotification);

            llnotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), Notification_Desc.class);
                    startActivity(intent);

                }
            });

            // These are read before onStart, which is where populateViewPager uses SelectedItemid
            // and SelectedItemname.
            Intent intent = getIntent();
            SelectedItemid = intent.getStringExtra("SelectedItemId");
            SelectedItemname = intent.getStringExtra("SelectedItemName");
            Position = intent.getStringExtra("Index");
            // Opens BookingDetails only when Internet_check reports a network; otherwise it shows
            // a toast.
            cvViewCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Internet_check cd = new Internet_check();

                    Boolean isInternetPresent = cd.isNetworkAvailable(ctx);

                    if (isInternetPresent) {

                        Intent intent = new Intent(getApplicationContext(), BookingDetails.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(ctx, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();

                    }


                }
            });
        }catch (Exception ex)
        {
            // Any exception during setup lands here, leaving the views after the failing step
            // without listeners.
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onStart()
    {
        super.onStart();
        try {
            // Runs on every start, so returning to this screen refreshes the cart card and the
            // badge. Offline, both requests are skipped but the tabs are still rebuilt from the
            // local table.
            Internet_check cd = new Internet_check();

            Boolean isInternetPresent = cd.isNetworkAvailable(ctx);

            if (isInternetPresent) {
                cartRefresh();
                GetNotification(sid);
            }

            // Called after the requests are enqueued; Retrofit delivers their replies later on the
            // main thread, so viewPager is normally assigned by the time the cart reply changes
            // its margin.
            precall();
        }catch (Exception ex)
        {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    private void cartRefresh() {
        try {
            FetchAddToCartData();
        }catch (Exception ex)
        {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }


    private void precall() {
        try {
            // Clearing first keeps a second onStart from appending every category again, which
            // would double the tabs.
            Category_Name_Array.clear();
            Category_ID_Array.clear();
            Booking_aid.clear();
            FetchOFFlineCategoryData();
        }catch (Exception ex)
        {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    private void FetchOFFlineCategoryData() {
        try {
            // A new helper and connection are made on each load, and the connection is closed once
            // the rows are read.
            setupDataHelper = new SetupDataHelper(ctx);
            setupDB = setupDataHelper.getWritableDatabase();
            StringBuffer stringBuffer = new StringBuffer();

            // Three spellings of the quotation category are excluded, so those rows never get a
            // tab.
            Cursor cursor = setupDB.rawQuery("SELECT * FROM CategoryData WHERE c_name NOT IN ('Ask For Quotation', 'Ask for quotation', 'Ask For Quatation')", null);
            // An empty result returns before populateViewPager, so no adapter is set on this pass.
            if (cursor.getCount() == 0) {
                Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                cursor.close();
                setupDB.close();
                return;
            }

            while (cursor.moveToNext()) {
                // Column 0 is the id and column 1 the name; columns 3 and 4 feed the full-day and
                // quote lists.
                Category_ID_Array.add(cursor.getString(0));
                Category_Name_Array.add(cursor.getString(1));
                Category_FullDay.add(cursor.getString(3));
                Category_Quote.add(cursor.getString(4));
                stringBuffer.append("C_id: " + cursor.getString(0) + "\n");
                stringBuffer.append("Name: " + cursor.getString(1) + "\n\n");

            }
            cursor.close();
            setupDB.close();

            populateViewPager();


        }catch (Exception ex)
        {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    private void populateViewPager() {
        try {
            tabLayout = findViewById(R.id.tabs);
            viewPager = findViewById(R.id.container);
            // The adapter gets the tab count, the name and id lists in matching order, the cart
            // views, the pager, the selected name and the tab layout; a fresh adapter replaces the
            // old one on every start.
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), Category_Name_Array.size(), Category_Name_Array, Category_ID_Array, servicecount, cvViewCart, viewPager, SelectedItemname, tabLayout);
            viewPager.setAdapter(viewPagerAdapter);
            // Set before setupWithViewPager so the tab strip starts on this page: the tab of the
            // selected category id, since Position counts the quotation categories the tabs leave
            // out.
            viewPager.setCurrentItem(Category_ID_Array.indexOf(SelectedItemid));
            tabLayout.setupWithViewPager(viewPager);
            // Scrollable mode lets the strip hold more tabs than fit across the screen.
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }catch (Exception ex)
        {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetch Add to cart Data
     */

    private void FetchAddToCartData() {
        try {
            Api service = RetrofitInstance.getRetrofitInstance().create(Api.class);
            // Asks for the "FetchUserWiseAddToCart" action with an empty second argument and the
            // customer id from preferences.
            Call<SubCategoryModel> call = service.getAddToCartData("FetchUserWiseAddToCart", "", sid);
            // Logs the request URL at assert level.
            Log.wtf("URL Called", call.request().url() + "");
            call.enqueue(new Callback<SubCategoryModel>() {
                @Override
                public void onResponse(Call<SubCategoryModel> call, Response<SubCategoryModel> response) {

                    try {

                        // Cleared so that each reply replaces the count rather than adding to it.
                        Booking_aid.clear();
                        // A null body, as on an error status, throws here and is caught and logged
                        // below.
                        List<AddToCartData> cart = response.body().getAddToCart();

                        for (int i = 0; i < cart.size(); i++) {
                            Booking_aid.add(cart.get(i).getAId());

                        }
                        int setCount = Booking_aid.size();
                        // With items, the card appears, the pager gets a 100 px bottom margin that
                        // leaves room for the card, and the count is shown; three cart rows, for
                        // example, show "3". With none, the margin goes back to 0 and the card
                        // hides.
                        if (setCount>0){
                            cvViewCart.setVisibility(View.VISIBLE);
                            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
                            mlp.setMargins(0, 0, 0, 100);
                            viewPager.requestLayout();
                            servicecount.setText(String.valueOf(setCount));
                        }else {
                            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
                            mlp.setMargins(0, 0, 0, 0);
                            viewPager.requestLayout();
                            cvViewCart.setVisibility(View.GONE);
                        }


                    } catch (Exception e) {

                        Log.d("onResponse", "There is an error");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SubCategoryModel> call, Throwable t) {

                }
            });

        }catch (Exception ex)
        {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items; returning true still lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow finishes this screen and returns to whatever opened it.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void GetNotification(String customer_id)
    {
        try {
            Api service = RetrofitInstance.getRetrofitInstance().create(Api.class);
            Call<NotificationModel> call = service.getUserNotificationDashboard(customer_id);
            call.enqueue(new Callback<NotificationModel>() {
                @Override
                public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                    try
                    {
                        // The badge shows only when respCode is "1" and the list is not empty; any
                        // other reply hides it. Five notifications, for example, set the badge
                        // text to "5".
                        if (response.body().getRespCode().equals("1"))
                        {
                            int size = response.body().getData().size();
                            if (size>0)
                            {
                                llnoti.setVisibility(View.VISIBLE);
                                notification_badge.setText(String.valueOf(size));
                                Animation pulse = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.notification_textview_anim);
                                // Reset and clearAnimation make the pulse start over from the
                                // beginning on every refresh instead of continuing one that is
                                // already running.
                                pulse.reset();
                                notification_badge.clearAnimation();
                                notification_badge.startAnimation(pulse);
                            }else
                                llnoti.setVisibility(View.GONE);
                        }else
                            llnoti.setVisibility(View.GONE);

                    }
                    catch (Exception ex)
                    {
                        Toast.makeText(getApplicationContext(), ex.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<NotificationModel> call, Throwable t) {

                }
            });
        }catch (Exception ex)
        {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }
}
