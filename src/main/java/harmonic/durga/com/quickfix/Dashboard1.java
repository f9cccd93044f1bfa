/*
 * Hosts the app's main screen: a toolbar, a navigation drawer and a four-tab bar that swap
 * fragments into a single content container. onCreate reads the saved customer from the "QuickFix"
 * preferences and picks the first fragment from an optional "tab" extra. onStart then uses the
 * saved customer id to fetch notifications and show their count on a toolbar badge. Drawer items
 * mirror the tabs, open the cart or log out, and back returns to the home tab before asking to
 * leave. A separate method downloads the customer's full data set and rebuilds nine local SQLite
 * tables from it through SetupDataHelper.
 */
package harmonic.durga.com.quickfix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import harmonic.durga.com.quickfix.DataModels.AddToCartData;
import harmonic.durga.com.quickfix.DataModels.BannerData;
import harmonic.durga.com.quickfix.DataModels.CategoryData;
import harmonic.durga.com.quickfix.DataModels.Details1Data;
import harmonic.durga.com.quickfix.DataModels.DetailsData;
import harmonic.durga.com.quickfix.DataModels.FetchBookingData;
import harmonic.durga.com.quickfix.DataModels.NoteData;
import harmonic.durga.com.quickfix.DataModels.NotificationModel;
import harmonic.durga.com.quickfix.DataModels.OfflineModel;
import harmonic.durga.com.quickfix.DataModels.RecentUseData;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.DataModels.SubCategoryData;
import harmonic.durga.com.quickfix.Fregments.ui.helpcenter.HelpCenterFragment;
import harmonic.durga.com.quickfix.Fregments.ui.homepage.HomePageFragment;
import harmonic.durga.com.quickfix.Fregments.ui.mybooking.MyBookingFragment;
import harmonic.durga.com.quickfix.Fregments.ui.myprofile.MyProfileFragment;
import harmonic.durga.com.quickfix.RetrofitApi.Api;
import harmonic.durga.com.quickfix.SQliteDB.SetupDataHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the drawer's item listener itself, so registering this activity during setup routes
 * every drawer tap to onNavigationItemSelected below.
 */
public class Dashboard1 extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Holds the activity itself as a Context for toasts, dialogs and intents; it is set at
     * construction, so it is ready in every callback below.
     */
    Context ctx=this;
    int backpress=0;
    Toolbar toolbar;
    ImageView qflogo,searching_service;
    LinearLayout llnotification;
    TextView notification_badge;
    /**
     * Start as empty strings and are replaced in onCreate from the QuickFix preferences; onStart
     * later passes cus_id to GetNotification, which relies on onCreate running first in the
     * lifecycle.
     */
    String cus_name="",cust_mob="",cus_id="";
    /**
     * Wraps the badge; GetNotification shows it only when the server reports at least one
     * notification and hides it otherwise.
     */
    LinearLayout llnoti;
    TabLayout tabLayout_items;

    /**
     * Opened on QuickFixDB inside FetchAllOfflineData's response callback, where its tables are
     * created and emptied.
     */
    SQLiteDatabase db;
    /**
     * Replaced by a new helper for each row inserted in FetchAllOfflineData.
     */
    SetupDataHelper setupDataHelper;
    AppCompatDialog progressDialog;

    private ArrayList<String> Booking_aid = new ArrayList<String>();

    /**
     * Wires the toolbar buttons, drawer and tab bar, reads the saved customer, then chooses the
     * first fragment from the optional tab extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard1);
        // One try covers the whole setup, so an exception at any step shows the generic toast and
        // skips every later step, such as attaching the tab listener or loading the first
        // fragment.
        try{

            toolbar =  findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            // The logo starts another Dashboard1 with no intent flags, so how it stacks on the
            // current one depends on the launch mode declared for the activity.
            qflogo=toolbar.findViewById(R.id.action_bar_back);
            qflogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getApplicationContext(),Dashboard1.class);
                    startActivity(intent);
                }
            });


            // The search icon opens Search_For_Service; the toolbar views are looked up inside the
            // toolbar, not the whole layout.
            searching_service=toolbar.findViewById(R.id.searching_service);
            searching_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getApplicationContext(),Search_For_Service.class);
                    startActivity(intent);
                }
            });
            // The bell row opens Notification_Desc; the count shown inside it is written by
            // GetNotification.
            notification_badge=toolbar.findViewById(R.id.notification_badge);
            llnotification=toolbar.findViewById(R.id.llnotification);
            llnotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getApplicationContext(),Notification_Desc.class);
                    startActivity(intent);
                }
            });
            llnoti=toolbar.findViewById(R.id.llnoti);









            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            NavigationView navigationView = findViewById(R.id.nav_view);
            // The toggle draws the drawer icon on the toolbar; adding it as a drawer listener lets
            // the icon follow drawer slides, and syncState sets it to match the drawer's current
            // open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();
            // Drawer item taps come back to onNavigationItemSelected because this activity
            // implements that listener.
            navigationView.setNavigationItemSelectedListener(this);

            ///////----------- Shared Preferences code start----------////////////////
            SharedPreferences sp=getApplicationContext().getSharedPreferences("QuickFix",Context.MODE_PRIVATE);
            // Every creation of this screen marks the session as logged in; commit writes the flag
            // synchronously before setup continues.
            final SharedPreferences.Editor editor=sp.edit();
            editor.putBoolean("login",true);

            // Fetch the data value from shared preferences //
            cus_id=sp.getString("C_Id","");
            // Reads from sp do not see the pending edit, and a missing key yields an empty string,
            // so with no saved C_Id the notification request in onStart is sent with an empty
            // customer id.
            cus_name=sp.getString("C_Name","");
            cust_mob=sp.getString("C_Mobile","");
            editor.commit();
            ///////----------- Shared Preferences code end----------////////////////


            tabLayout_items=findViewById(R.id.tab_items);
            // Tab positions map 0 to home, 1 to profile, 2 to bookings and 3 to help. A newly
            // selected tab's icon is tinted with R.color.ye and the one it leaves goes back to
            // white_color; reselecting the current tab does nothing, so its fragment is not
            // reloaded.
            tabLayout_items.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int mycolor= ContextCompat.getColor(getApplicationContext(), R.color.ye);
                    // SRC_IN replaces the icon's own colours with the tint while keeping its
                    // shape.
                    tab.getIcon().setColorFilter(mycolor, PorterDuff.Mode.SRC_IN);
                    switch (tab.getPosition()){
                        case 0:
                            loadFragment(new HomePageFragment());
                            break;
                        case 1:
                            loadFragment(new MyProfileFragment());
                            break;
                        case 2:
                            loadFragment(new MyBookingFragment());
                            break;
                        case 3:
                            loadFragment(new HelpCenterFragment());
                            break;
                        // Any position beyond 3 falls back to the home page.
                        default:
                            loadFragment(new HomePageFragment());
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    int mycolor= ContextCompat.getColor(getApplicationContext(), R.color.white_color);
                    tab.getIcon().setColorFilter(mycolor, PorterDuff.Mode.SRC_IN);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // The tab extra uses 1-based numbers: "2" opens profile (index 1), "3" bookings (index
            // 2) and "4" help (index 3). Any other value matches no branch, so no fragment is
            // loaded and no tab changes; if the extra is not a String, pos is null, equals throws
            // and the outer catch shows the toast.
            Intent intent=getIntent();
            if(intent.hasExtra("tab")){
                Bundle extras = intent.getExtras();
                final String pos = extras.getString("tab");
                if(pos.equals("3")) {
                    loadFragment(new MyBookingFragment());
                    // Selecting a tab that is not already current also fires onTabSelected, which
                    // tints it and loads its own new fragment over the one just loaded; the
                    // explicit tint covers the case where the tab was already current and only
                    // onTabReselected fires.
                    tabLayout_items.getTabAt(2).select();
                    int mycolor= ContextCompat.getColor(getApplicationContext(), R.color.ye);
                    tabLayout_items.getTabAt(2).getIcon().setColorFilter(mycolor,PorterDuff.Mode.SRC_IN);
                }
                else if(pos.equals("2")){

                    loadFragment(new MyProfileFragment());
                    tabLayout_items.getTabAt(1).select();
                    int mycolor= ContextCompat.getColor(getApplicationContext(), R.color.ye);
                    tabLayout_items.getTabAt(1).getIcon().setColorFilter(mycolor,PorterDuff.Mode.SRC_IN);
                }
                else if(pos.equals("4")){
                    loadFragment(new HelpCenterFragment());
                    tabLayout_items.getTabAt(3).select();
                    int mycolor= ContextCompat.getColor(getApplicationContext(), R.color.ye);
                    tabLayout_items.getTabAt(3).getIcon().setColorFilter(mycolor,PorterDuff.Mode.SRC_IN);

                }
            }
            else{
                // With no tab extra the home page is shown; if tab 0 is already selected, select
                // fires only onTabReselected, so this explicit load and tint are the ones that
                // take effect.
                loadFragment(new HomePageFragment());
                tabLayout_items.getTabAt(0).select();
                int mycolor= ContextCompat.getColor(getApplicationContext(), R.color.ye);
                tabLayout_items.getTabAt(0).getIcon().setColorFilter(mycolor,PorterDuff.Mode.SRC_IN);
            }

        }catch(Exception e){
            Toast.makeText(ctx,"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Runs each time the activity becomes visible again, so returning from another screen
     * refreshes the badge; when no network is reported nothing is requested and the badge keeps
     * its last state.
     */
    @Override
    public void onStart() {
        super.onStart();
        try{
            Internet_check ic=new Internet_check();
            boolean status = ic.isNetworkAvailable(ctx);
            if(status) {
                GetNotification(cus_id);
            }
        }catch(Exception e){
            Toast.makeText(ctx,"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * super.onBackPressed is never called, so back never finishes this activity directly. From any
     * tab but home it selects home and reloads the home page; on home it asks before leaving.
     */
    @Override
    public void onBackPressed() {
        try{
            if(tabLayout_items.getSelectedTabPosition()!=0){
                tabLayout_items.getTabAt(0).select();
                loadFragment(new HomePageFragment());
            }else{
                // setCancelable(false) stops back presses and outside taps from dismissing the
                // question, so only Yes or No close it.
                new android.app.AlertDialog.Builder(this)
                        .setMessage("Are you sure you want to exit?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Yes launches the device home screen in a new task instead of
                                // finishing, so this activity is left in its task in the
                                // background rather than destroyed.
                                Intent i = new Intent(Intent.ACTION_MAIN);
                                i.addCategory(Intent.CATEGORY_HOME);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }
        }catch(Exception e){
            Toast.makeText(ctx,"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The home, bookings, help and profile items select the matching tab and load the same
     * fragment the tab listener would; the cart item opens BookingDetails and logout asks for
     * confirmation first.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        try{
            // Handle navigation view item clicks here.
            int id = item.getItemId();
            if (id == R.id.nav_home) {
                tabLayout_items.getTabAt(0).select();
                loadFragment(new HomePageFragment());
            } else if (id == R.id.nav_booking) {
                tabLayout_items.getTabAt(2).select();
                loadFragment(new MyBookingFragment());
            } else if (id == R.id.nav_help) {
                tabLayout_items.getTabAt(3).select();
                loadFragment(new HelpCenterFragment());
            } else if (id == R.id.nav_profile) {
                tabLayout_items.getTabAt(1).select();
                loadFragment(new MyProfileFragment());
            } else if (id == R.id.nav_addtocart) {
                // The cart item starts BookingDetails on top of this screen without changing the
                // selected tab.
                Intent intent=new Intent(ctx,BookingDetails.class);
                ctx.startActivity(intent);
            }

            else if (id == R.id.logout) {
                new AlertDialog.Builder(ctx)
                        .setTitle("Logout")
                        .setMessage("Are you sure you want to Logout ?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            // Clears the login flag, every stored customer field and the saved
                            // addresses, then opens Login on a cleared task, so back from
                            // Login leaves the app instead of returning to these screens.
                            public void onClick(DialogInterface dialog, int whichButton) {
                                SharedPreferences sp=ctx.getSharedPreferences("QuickFix",Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor=sp.edit();
                                editor.remove("login");
                                editor.remove("C_Name");editor.remove("C_Mobile");editor.remove("C_Id");editor.remove("C_Mob_Code");
                                editor.remove("C_Gender");editor.remove("C_Email");
                                editor.remove("location");
                                editor.remove("HomeAdd");editor.remove("OfficeAdd");editor.remove("OtherAdd");
                                editor.commit();
                                Intent intent=new Intent(ctx,Login.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }})
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setIcon(R.drawable.exit)
                        .show();
            }
            // Runs after every item, logout included, so the drawer closes while the logout
            // confirmation stays open over the screen.
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        }catch(Exception e){
            Toast.makeText(ctx,"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();
        }
        // Returning true, even after a caught exception, tells the drawer to show the tapped item
        // as selected.
        return true;
    }

    /**
     * Replaces whatever fragment sits in maicontentpage with the given one; nothing goes on the
     * back stack, so back handling stays in onBackPressed. commit is asynchronous, and a commit
     * after the activity has saved its state throws IllegalStateException, which the catch turns
     * into the generic toast.
     */
    public void loadFragment(Fragment fragment) {
        try{
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.maicontentpage, fragment);
            transaction.commit();
        }catch(Exception e){
            Toast.makeText(ctx,"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Asks the server for this customer's dashboard notifications and shows how many there are on
     * the toolbar badge. enqueue returns at once; on Android, Retrofit delivers the callback on
     * the main thread, so onResponse can update the views directly.
     */
    private void GetNotification(String Customer_ID) {
        try{
            Api api = RetrofitInstance.getRetrofitInstance().create(Api.class);

            Call<NotificationModel> call = api.getUserNotificationDashboard(Customer_ID);

            call.enqueue(new Callback<NotificationModel>() {
                @Override
                public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                    try {
                        // Only a response code of "1" with a non-empty list shows the badge; for
                        // example a list of 3 items sets the text to "3". Any other code or an
                        // empty list hides the whole row, and a missing body makes getRespCode
                        // throw so the catch below runs instead.
                        if (response.body().getRespCode().equals("1")) {
                            int sq_count = response.body().getData().size();

                            if (sq_count > 0) {
                                llnoti.setVisibility(View.VISIBLE);
                                notification_badge.setText(String.valueOf(sq_count));
                                Animation a = AnimationUtils.loadAnimation(getApplicationContext(),
                                        R.anim.notification_textview_anim);
                                // reset and clearAnimation restart the pulse from its first frame
                                // even if one from an earlier refresh is still running.
                                a.reset();
                                notification_badge.clearAnimation();
                                notification_badge.startAnimation(a);
                            } else {
                                llnoti.setVisibility(View.GONE);
                            }
                        } else {
                            llnoti.setVisibility(View.GONE);
                        }


                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    }
                }

                // A network or conversion failure does nothing, leaving the badge as it was shown
                // before.
                @Override
                public void onFailure(Call<NotificationModel> call, Throwable t) {

                }
            });
        }catch(Exception e){
            Toast.makeText(getApplicationContext(),e.getMessage().toString(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads the customer's full data set and rebuilds the local QuickFixDB copy from it: each
     * of the nine tables is created if missing and emptied, then refilled from the matching list
     * in the response. All of this runs in onResponse once the request has completed.
     */
    private void FetchAllOfflineData(String Cus_id) {
        try{
            Api api = RetrofitInstance.getRetrofitInstance().create(Api.class);
            Call<OfflineModel> call = api.getOfflineData(Cus_id);
            call.enqueue(new Callback<OfflineModel>() {
                @Override
                public void onResponse(Call<OfflineModel> call, Response<OfflineModel> response) {
                    try {
                        //////////////////////////////////////////////////////////////////////////////////////////////
                        db = openOrCreateDatabase("QuickFixDB", MODE_PRIVATE, null);
                        // Creating Sub Category Table if not exists.... //

                        db.execSQL("CREATE TABLE IF NOT EXISTS SubCategoryData(c_id VARCHAR,sc_id VARCHAR,sc_name VARCHAR,sc_img VARCHAR,sc_level VARCHAR," +
                                "sc_price VARCHAR,d1 VARCHAR,d2 VARCHAR,d3 VARCHAR,sd1 VARCHAR,sd2 VARCHAR,sd3 VARCHAR,sc_desc VARCHAR,sc_search VARCHAR," +
                                "visit VARCHAR);");

                        // Empty Sub Category Table Data...//
                        db.execSQL("DELETE  from " + "SubCategoryData");


                        /////////////// Creating RecentUseData if it not exists...//////////////
                        db.execSQL("CREATE TABLE IF NOT EXISTS RecentUseData(c_id VARCHAR,sc_id VARCHAR,sc_name VARCHAR,sc_img VARCHAR,sc_level VARCHAR," +
                                "sc_price VARCHAR,d1 VARCHAR,d2 VARCHAR,d3 VARCHAR,sd1 VARCHAR,sd2 VARCHAR,sd3 VARCHAR,sc_desc VARCHAR,sc_search VARCHAR," +
                                "visit VARCHAR);");
                        // Recent-use rows share the sub-category column layout, so both tables
                        // hold the same fields for a service.
                        db.execSQL("DELETE  from " + "RecentUseData");  /// Empty Recent Use Data Table//

                        //////////////////Creating Bookings Data if not exists.../////
                        db.execSQL("CREATE TABLE IF NOT EXISTS BookingData(b_id VARCHAR,c_id VARCHAR,sc_id VARCHAR,scd_id VARCHAR,scd1_id VARCHAR," +
                                "b_name VARCHAR,b_date VARCHAR,b_time VARCHAR,b_res VARCHAR,b_type VARCHAR,b_insert_date VARCHAR);");
                        // Booking rows are cleared here and reloaded from the server's booking
                        // list further down.
                        db.execSQL("DELETE  from " + "BookingData");  ////Empty Bookings Data Table//

                        ////////////////// Creating Category Data if not exists////////
                        db.execSQL("CREATE TABLE IF NOT EXISTS CategoryData(c_id VARCHAR,c_name VARCHAR,c_img VARCHAR,c_full_day_booking VARCHAR,c_ask_for_quote VARCHAR);");
                        db.execSQL("DELETE  from " + "CategoryData");


                        ////////////////// Creating Banner Data if not exists//////////
                        db.execSQL("CREATE TABLE IF NOT EXISTS BannerData(b_id VARCHAR,c_id VARCHAR,sc_id VARCHAR,scd_id VARCHAR,scd1_id VARCHAR,b_img VARCHAR);");
                        db.execSQL("DELETE  from " + "BannerData");

                        ///////////////// Creating Details Data if not exists//////////
                        db.execSQL("CREATE TABLE IF NOT EXISTS DetailsData(c_id VARCHAR,sc_id VARCHAR,scd_id VARCHAR,scd_name VARCHAR," +
                                "scd_img VARCHAR,scd_level VARCHAR,scd_price VARCHAR,d1 VARCHAR,d2 VARCHAR,d3 VARCHAR,sd1 VARCHAR,sd2 VARCHAR," +
                                "sd3 VARCHAR,scd_desc VARCHAR,scd_search VARCHAR,visit VARCHAR);");
                        db.execSQL("DELETE  from " + "DetailsData");  /// Empty Its Data if Exists///

                        ////////////// Creating Details1 Data if not Exists//////////////
                        db.execSQL("CREATE TABLE IF NOT EXISTS Details1Data(c_id VARCHAR,sc_id VARCHAR,scd_id VARCHAR," +
                                "scd1_id VARCHAR,scd1_name VARCHAR,scd1_img VARCHAR,scd1_level VARCHAR,scd1_price VARCHAR," +
                                "d1 VARCHAR,d2 VARCHAR,d3 VARCHAR,sd1 VARCHAR,sd2 VARCHAR,sd3 VARCHAR,scd1_desc VARCHAR," +
                                "scd1_search VARCHAR,visit VARCHAR);");
                        db.execSQL("DELETE  from " + "Details1Data");  /// Empty Its Data if Exists///

                        ///////// Creating Add To Cart Table if Not Exists///////
                        db.execSQL("CREATE TABLE IF NOT EXISTS AddToCartData(a_id VARCHAR,r_id VARCHAR,c_id VARCHAR,sc_id VARCHAR,scd_id VARCHAR," +
                                "scd1_id VARCHAR,a_service_name VARCHAR,a_count VARCHAR,a_price VARCHAR,a_total VARCHAR);");
                        db.execSQL("DELETE  from " + "AddToCartData");  /// Empty Its Data if Exists///

                        ///////// Creating Notes Table if Not Exists///////
                        db.execSQL("CREATE TABLE IF NOT EXISTS NotesData(n_id VARCHAR,n_note VARCHAR);");
                        // All nine tables are emptied before the first insert and no transaction
                        // wraps the work, so an exception partway through, such as a null list,
                        // leaves the tables after that point empty until the next successful
                        // refresh.
                        db.execSQL("DELETE  from " + "NotesData");  /// Empty Its Data if Exists///


                        /////////////// Insert Notes Data ///////////////////
                        List<NoteData> notelist = response.body().getNotes();
                        // Each list is copied row by row; an empty list skips its loop and leaves
                        // its table empty.
                        for (int i = 0; i < notelist.size(); i++) {
                            setupDataHelper = new SetupDataHelper(getApplicationContext());
                            setupDataHelper.insertNoteData(notelist.get(i).getNId(), notelist.get(i).getNNote()
                            );
                        }

                        //////////////// Insert Category Data ///////////////////
                        List<CategoryData> clist = response.body().getCategory();
                        // Category rows carry the full-day-booking and ask-for-quote values beside
                        // the id, name and image.
                        for (int i = 0; i < clist.size(); i++) {
                            setupDataHelper = new SetupDataHelper(getApplicationContext());
                            setupDataHelper.insertCategoryData(clist.get(i).getCId(), clist.get(i).getCName(), clist.get(i).getCImg(), clist.get(i).getCFullDayBooking(), clist.get(i).getCAskForQuote()
                            );
                        }

                        //////////////// Insert Sub Category Data ///////////////////
                        List<SubCategoryData> sclist = response.body().getSubCategory();
                        for (int i = 0; i < sclist.size(); i++) {
                            setupDataHelper = new SetupDataHelper(getApplicationContext());
                            setupDataHelper.insertSubCategoryData(sclist.get(i).getCId(), sclist.get(i).getScId(), sclist.get(i).getScName(), sclist.get(i).getScImg(), sclist.get(i).getScdLevel(),
                                    sclist.get(i).getScPrice(), sclist.get(i).getScdSubD1(), sclist.get(i).getScdSubD2(), sclist.get(i).getScdSubD3(), sclist.get(i).getScdSubScd1(),
                                    sclist.get(i).getScdSubScd2(), sclist.get(i).getScdSubScd3(), sclist.get(i).getScDesc(), sclist.get(i).getScSearch(), sclist.get(i).getScdVisit()
                            );
                        }

                        /////////////// Insert Recent Used Data  ///////////////////
                        List<RecentUseData> ruonlist = response.body().getRecentlyuse();
                        // Recent-use rows take their last value from getScdBookAVisit, while the
                        // sub-category rows above take it from getScdVisit.
                        for (int i = 0; i < ruonlist.size(); i++) {
                            setupDataHelper = new SetupDataHelper(getApplicationContext());
                            setupDataHelper.insertRecentUseData(ruonlist.get(i).getCId(), ruonlist.get(i).getScId(), ruonlist.get(i).getScName(), ruonlist.get(i).getScImg(), ruonlist.get(i).getScdLevel(),
                                    ruonlist.get(i).getScPrice(), ruonlist.get(i).getScdSubD1(), ruonlist.get(i).getScdSubD2(), ruonlist.get(i).getScdSubD3(), ruonlist.get(i).getScdSubScd1(),
                                    ruonlist.get(i).getScdSubScd2(), ruonlist.get(i).getScdSubScd3(), ruonlist.get(i).getScDesc(), ruonlist.get(i).getScSearch(), ruonlist.get(i).getScdBookAVisit()
                            );
                        }

                        /////////////// Insert Booking Data ///////////////////
                        List<FetchBookingData> bonlist = response.body().getBooking();
                        // Booking values are passed with reschedule and status after the time and
                        // the server's insert date last.
                        for (int i = 0; i < bonlist.size(); i++) {
                            setupDataHelper = new SetupDataHelper(getApplicationContext());
                            setupDataHelper.insertBookingData(bonlist.get(i).getBId(), bonlist.get(i).getCId(), bonlist.get(i).getScId(), bonlist.get(i).getScdId(), bonlist.get(i).getScd1Id(),
                                    bonlist.get(i).getBServiceName(), bonlist.get(i).getBDate(), bonlist.get(i).getBTime(), bonlist.get(i).getBReschedule(), bonlist.get(i).getBStatus(), bonlist.get(i).getB_insert_date()
                            );
                        }
                        /////////////// Insert Booking Data Over ///////////////

                        //////////////// Insert Banner Data ///////////////////
                        List<BannerData> blist = response.body().getBanner();
                        for (int i = 0; i < blist.size(); i++) {
                            setupDataHelper = new SetupDataHelper(getApplicationContext());
                            setupDataHelper.insertBannerData(blist.get(i).getBId(), blist.get(i).getCId(), blist.get(i).getScId(), blist.get(i).getScdId(), blist.get(i).getScd1Id(),
                                    blist.get(i).getImage()
                            );
                        }

                        /////////////// Insert Details Data ///////////////////
                        List<DetailsData> dlist = response.body().getDetails1();
                        // The response's getDetails1 list fills the DetailsData rows, and its
                        // getDetails2 list below fills Details1Data.
                        for (int i = 0; i < dlist.size(); i++) {
                            setupDataHelper = new SetupDataHelper(getApplicationContext());
                            setupDataHelper.insertDetailsData(dlist.get(i).getCId(), dlist.get(i).getScId(), dlist.get(i).getScdId(), dlist.get(i).getScddName(), dlist.get(i).getScddImg(),
                                    dlist.get(i).getScddLevel(), dlist.get(i).getScddPrice(), dlist.get(i).getScddSubD1(), dlist.get(i).getScddSubD2(), dlist.get(i).getScddSubD3(),
                                    dlist.get(i).getScddSubScd1(), dlist.get(i).getScddSubScd2(), dlist.get(i).getScddSubScd3(), dlist.get(i).getScddDesc(), dlist.get(i).getScddSearch(),
                                    dlist.get(i).getScdVisit()
                            );
                        }

                        /////////////// Insert Details 1 Data ///////////////////
                        List<Details1Data> d1list = response.body().getDetails2();
                        for (int i = 0; i < d1list.size(); i++) {
                            setupDataHelper = new SetupDataHelper(getApplicationContext());
                            setupDataHelper.insertDetails1Data(d1list.get(i).getCId(), d1list.get(i).getScId(), d1list.get(i).getScdId(), d1list.get(i).getScd1Id(),
                                    d1list.get(i).getScd1Name(), d1list.get(i).getScd1Img(), d1list.get(i).getScd1Level(), d1list.get(i).getScd1Price(),
                                    d1list.get(i).getScd1SubD1(), d1list.get(i).getScd1SubD2(), d1list.get(i).getScd1SubD3(), d1list.get(i).getScd1SubScd1(),
                                    d1list.get(i).getScd1SubScd2(), d1list.get(i).getScd1SubScd3(), d1list.get(i).getScd1Desc(), d1list.get(i).getScd1Search(),
                                    d1list.get(i).getScdVisit()
                            );
                        }

                        //////////////// Insert Add To Cart Data ///////////////////
                        List<AddToCartData> atclist = response.body().getAddToCart();
                        // The cart is replaced wholesale by the server's copy, since its table was
                        // emptied above; rows held only on the device are gone after this refresh.
                        for (int i = 0; i < atclist.size(); i++) {
                            setupDataHelper = new SetupDataHelper(getApplicationContext());
                            setupDataHelper.insertAddToCartData(atclist.get(i).getAId(), atclist.get(i).getRId(), atclist.get(i).getCId(), atclist.get(i).getScId(), atclist.get(i).getScdId(), atclist.get(i).getScd1Id(), atclist.get(i).getAServiceName(),
                                    atclist.get(i).getACount(), atclist.get(i).getAPrice(), atclist.get(i).getATotal()
                            );
                        }


                        /////////////////////////////////////////////////////////////////////////////////////////////

                    } catch (Exception e) {
                        // Any failure during the rebuild, including a missing response body, shows
                        // the exception's message as a toast.
                        Toast.makeText(ctx, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    }
                }

                // A failed request leaves the local tables untouched, because clearing happens
                // only in onResponse.
                @Override
                public void onFailure(Call<OfflineModel> call, Throwable t) {
                }
            });
        }catch(Exception e){
            // This outer catch covers only creating and enqueueing the call; errors while handling
            // the response are caught inside the callback.
            Toast.makeText(getApplicationContext(),e.getMessage().toString(),Toast.LENGTH_SHORT).show();
        }
    }
}
