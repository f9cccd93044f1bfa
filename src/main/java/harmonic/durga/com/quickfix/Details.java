/*
 * Lists the detail items of one subcategory from the local DetailsData table. It also shows a cart
 * card with the number of entries the customer has in the server-side cart. onCreate reads the
 * customer from the QuickFix preferences and the subcategory id and name from the intent. onStart
 * then loads the list each time the screen becomes visible. When online, onStart runs cartRefresh,
 * which reads the local list and asks the server for the cart, and then precall reads the local
 * list again. DetailsAdapter is handed the rows together with the count view, the cart card, the
 * list and the fragment manager.
 */
package harmonic.durga.com.quickfix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import harmonic.durga.com.quickfix.AdapterClass.DetailsAdapter;
import harmonic.durga.com.quickfix.DataModels.AddToCartData;
import harmonic.durga.com.quickfix.DataModels.DetailsData;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.DataModels.SubCategoryModel;
import harmonic.durga.com.quickfix.RetrofitApi.Api;
import harmonic.durga.com.quickfix.SQliteDB.SetupDataHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Details extends AppCompatActivity {
    Context ctx = this;

    /**
     * Static, so every onStart replaces the database and helper, which are shared by all
     * instances; FetchOFFlineDetailsData opens and closes the database for each read.
     */
    public static SQLiteDatabase setupDB;
    public static SetupDataHelper setupDataHelper;

    String sid,smob,sname;
    /**
     * Cart entry ids from the last cart reply; only their count is used, as the shown number.
     */
    private ArrayList<String> Booking_aid =new ArrayList<>();
    ImageView NoDataFound;
    CardView cvViewCart;
    TextView servicecount;

    RecyclerView recyclerView;
    DetailsAdapter detailsAdapter;
    /**
     * Static copy of the chosen subcategory id and name, set from the intent in onCreate and read
     * again on every onStart.
     */
    public static String SelectedItemid = "";
    public static String SelectedItemname = "";
    /**
     * Rows built from the cursor; the list is cleared before each read so repeated loads don't
     * stack.
     */
    private ArrayList<DetailsData> OfflineDetailsData=new ArrayList<>();

    DetailsData item;
    boolean connected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        try
        {
            ActionBar actionBar=getSupportActionBar();
            if(actionBar!=null){
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            //////////Check Network availability and SharedPrefernces of Customer Login detailes //////
            connected=new Internet_check().isNetworkAvailable(ctx);

            SharedPreferences sharedPreferences=ctx.getSharedPreferences(
                    "QuickFix", Context.MODE_PRIVATE);// 0 - for private mode
            SharedPreferences.Editor editor=sharedPreferences.edit();
            // Stores login as true and commits after the three customer values are read; each
            // value defaults to an empty string, so sid may be empty.
            editor.putBoolean("login",true);

            sid=sharedPreferences.getString("C_Id","");
            sname=sharedPreferences.getString("C_Name","");
            smob=sharedPreferences.getString("C_Mobile","");

            editor.commit();

            ////////////////// Get the Intent Values //////////////////
            Intent intent=getIntent();
            SelectedItemid=intent.getStringExtra("SelectedItemId");
            SelectedItemname=intent.getStringExtra("SelectedItemName");

            actionBar.setTitle(SelectedItemname);
            actionBar.show();


            NoDataFound=findViewById(R.id.NoDataFound);
            recyclerView=findViewById(R.id.recycler_view);


            cvViewCart=findViewById(R.id.cvViewCart);

            // Starts with the cart card and the placeholder hidden and the list shown; the fetches
            // decide the final state.
            cvViewCart.setVisibility(View.GONE);
            NoDataFound.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            servicecount=findViewById(R.id.servicecount);
            cvViewCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The connection is checked again at click time, because it may have changed
                    // since onStart.
                    boolean connected=new Internet_check().isNetworkAvailable(ctx);
                    if (connected){
                        Intent intent = new Intent(getApplicationContext(), BookingDetails.class);
                        startActivity(intent);

                    }else {
                        Toast.makeText(ctx,"Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }catch (Exception e){
            Toast.makeText(ctx,"Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        try
        {
            // Local rows still load offline through precall; only the cart query needs the
            // network.
            boolean connected=new Internet_check().isNetworkAvailable(ctx);
            if (connected){

                cartRefresh();
            }
            precall();

        }catch (Exception e){
            Toast.makeText(ctx,"Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    private void cartRefresh() {
        try
        {
            FetchOFFlineDetailsData(SelectedItemid);
            FetchAddToCartData();

        }catch (Exception e){
            Toast.makeText(ctx,"Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    private void precall() {

        try
        {
            FetchOFFlineDetailsData(SelectedItemid);


        }catch (Exception e){
            Toast.makeText(ctx,"Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    private void FetchOFFlineDetailsData(String id)
    {
        try
        {
            setupDataHelper = new SetupDataHelper(ctx);
            setupDB = setupDataHelper.getWritableDatabase();
            StringBuffer sb = new StringBuffer();
            OfflineDetailsData.clear();
            // Bound parameter; String.valueOf turns a null id into the text "null", which then
            // matches rows only if sc_id holds that text.
            Cursor cursor = setupDB.rawQuery("SELECT * FROM DetailsData WHERE sc_id=?", new String[]{String.valueOf(id)});

            // No rows for this subcategory: the placeholder is shown and the list hidden.
            if (cursor.getCount() == 0) {
                NoDataFound.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                while (cursor.moveToNext())
                {
                    item = new DetailsData();
                    // Columns are read by position 0 to 15, so this mapping depends on the table's
                    // column order; adding or moving a column shifts every setter after it.
                    item.setCId(cursor.getString(0));
                    item.setScId(cursor.getString(1));
                    item.setScdId(cursor.getString(2));
                    item.setScddName(cursor.getString(3));
                    item.setScddImg(cursor.getString(4));
                    item.setScddLevel(cursor.getString(5));
                    item.setScddPrice(cursor.getString(6));
                    item.setScddSubD1(cursor.getString(7));
                    item.setScddSubD2(cursor.getString(8));
                    item.setScddSubD3(cursor.getString(9));
                    item.setScddSubScd1(cursor.getString(10));
                    item.setScddSubScd2(cursor.getString(11));
                    item.setScddSubScd3(cursor.getString(12));
                    item.setScddDesc(cursor.getString(13));
                    item.setScddSearch(cursor.getString(14));
                    item.setScdVisit(cursor.getString(15));

                    OfflineDetailsData.add(item);

                    sb.append("C_id: " + cursor.getString(0) + "\n");
                    sb.append("Sc_id: " + cursor.getString(1) + "\n");
                    sb.append("Name: " + cursor.getString(2) + "\n\n");

                }


                if (OfflineDetailsData.isEmpty()) {

                    recyclerView.setVisibility(View.GONE);
                    NoDataFound.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext()).load(R.drawable.nodatafound).into(NoDataFound);
                }
                else
                {
                    // A new adapter is built on every load from the current rows and the cart
                    // views.
                    detailsAdapter=new DetailsAdapter(ctx,
                            OfflineDetailsData,
                            servicecount,
                            cvViewCart,
                            recyclerView,
                            getSupportFragmentManager());

                    // One column, vertical orientation, not reversed.
                    GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(),1,GridLayoutManager.VERTICAL,false);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(detailsAdapter);
                    NoDataFound.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                }
            }
            // The cursor and database are closed after each read, so the static setupDB is left
            // closed.
            cursor.close();
            setupDB.close();

        }catch (Exception e){
            Toast.makeText(ctx,"Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    private void FetchAddToCartData() {
        try
        {
            // Asks the server for this customer's cart with the action FetchUserWiseAddToCart and
            // an empty second argument.
            Call<SubCategoryModel>call= RetrofitInstance.getRetrofitInstance().create(Api.class).getAddToCartData("FetchUserWiseAddToCart","",sid);
            Log.wtf("URL Called", "" + call.request().url().toString());
            call.enqueue(new Callback<SubCategoryModel>() {
                @Override
                public void onResponse(Call<SubCategoryModel> call, Response<SubCategoryModel> response) {
                    try {
                        Booking_aid.clear();

                        SubCategoryModel subCategoryModel =response.body();
                        List<AddToCartData> data = subCategoryModel.getAddToCart();

                        for (int i=0;i<data.size();i++) {

                            Booking_aid.add(data.get(i).getAId());

                        }

                        int b_size=Booking_aid.size();

                        // With cart entries, the card is shown and the list gets a 100-pixel
                        // bottom margin to leave room for it, so 3 entries show "3"; with none,
                        // the margin goes back to 0 and the card hides.
                        if(b_size>0)
                        {
                            cvViewCart.setVisibility(View.VISIBLE);
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                            layoutParams.setMargins(0, 0, 0, 100);
                            recyclerView.requestLayout();

                            servicecount.setText(String.valueOf(b_size));

                        }else {
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                            layoutParams.setMargins(0, 0, 0, 0);
                            recyclerView.requestLayout();

                            cvViewCart.setVisibility(View.GONE);
                        }

                    }catch (Exception e){
                        // A reply with no body or no list ends up here and leaves the card and the
                        // margin as they were.
                        Log.d("onResponse", "There is an error");
                        e.printStackTrace();

                    }
                }

                // A network failure is ignored, and the card keeps its previous state.
                @Override
                public void onFailure(Call<SubCategoryModel> call, Throwable t) {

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
