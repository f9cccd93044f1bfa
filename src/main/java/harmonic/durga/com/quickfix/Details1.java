/*
 * Shows the services stored locally under one chosen subcategory, with a cart bar that counts the
 * user's cart entries. onCreate reads the selection from the launching Intent and the user from
 * the "QuickFix" preferences. Each onStart then reloads the list from the SQLite table
 * Details1Data and, when online, asks the server for the cart. The list always comes from the
 * local database and the cart count only from the network. The adapter is handed the count view,
 * cart bar and list along with the rows, and tapping the cart bar opens BookingDetails only when a
 * network is available.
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

import harmonic.durga.com.quickfix.AdapterClass.Details1Adapter;
import harmonic.durga.com.quickfix.DataModels.AddToCartData;
import harmonic.durga.com.quickfix.DataModels.Details1Data;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.DataModels.SubCategoryModel;
import harmonic.durga.com.quickfix.RetrofitApi.Api;
import harmonic.durga.com.quickfix.SQliteDB.SetupDataHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Details1 extends AppCompatActivity {
    /**
     * Image shown in place of the list when the chosen subcategory has no stored rows.
     */
    ImageView NoDataFound;
    boolean connected;
    CardView cvViewCart;
    Details1Adapter detailsAdapter;
    Details1Data item;
    RecyclerView recyclerView;
    TextView servicecount;
    String sid;
    String smob;
    String sname;
    /**
     * Being static, these keep the values from the most recently created instance until another
     * onCreate replaces them.
     */
    public static String SelectedItemid = "";
    public static String SelectedItemname = "";
    Context ctx = this;

    /**
     * Ids of the user's cart entries from the last successful cart response; its size is the
     * number shown on the cart bar.
     */
    private ArrayList<String> Booking_aid = new ArrayList<>();
    /**
     * Rows for the current subcategory, cleared and refilled on each load and passed to the
     * adapter as its list.
     */
    private ArrayList<Details1Data> OfflineDetails1Data = new ArrayList<>();
    /**
     * Static, so the helper and the database handle are shared by every instance; each load opens
     * a fresh handle and closes it at the end.
     */
    public static SQLiteDatabase setupDB;
    public static SetupDataHelper setupDataHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details1);
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            // connected is taken once at creation. The cart click below checks connectivity again at
            // tap time.
            connected = new Internet_check().isNetworkAvailable(ctx);

            // Writes login=true on every visit and reads the stored customer fields; the id
            // becomes the user key of the cart request.
            SharedPreferences sharedPreferences = getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("login", true);
            sid = sharedPreferences.getString("C_Id", "");
            sname = sharedPreferences.getString("C_Name", "");
            smob = sharedPreferences.getString("C_Mobile", "");
            editor.commit();

            Intent intent = getIntent();
            SelectedItemid = intent.getStringExtra("SelectedItemId");
            SelectedItemname = intent.getStringExtra("SelectedItemName");
            actionBar.setTitle(SelectedItemname);
            actionBar.show();

            NoDataFound = findViewById(R.id.NoDataFound);
            recyclerView = findViewById(R.id.recycler_view);
            cvViewCart = findViewById(R.id.cvViewCart);
            // Both start hidden; the database load and the cart response decide their visibility
            // afterwards.
            cvViewCart.setVisibility(View.GONE);
            NoDataFound.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            servicecount = findViewById(R.id.servicecount);

            cvViewCart.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (new Internet_check().isNetworkAvailable(ctx)) {
                        startActivity(new Intent(getApplicationContext(), BookingDetails.class));
                    } else {
                        Toast.makeText(ctx, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Runs on every return to the screen, so the list and the cart count refresh after
            // other screens change them. When online, cartRefresh loads the list and starts the
            // cart request, and then precall loads the list again. When offline, only precall's
            // load runs and the cart bar keeps whatever it last showed. Retrofit delivers the cart
            // response on the main thread after onStart returns, so it arrives after both loads.
            if (new Internet_check().isNetworkAvailable(ctx)) {
                cartRefresh();
            }
            precall();
        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the local list first and then the network cart; the cart response changes only the
     * cart bar, the count and the list margin, never the adapter.
     */
    private void cartRefresh() {
        try {
            FetchOFFlineDetails1Data(SelectedItemid);
            FetchAddToCartData();

        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    private void precall() {
        try {
            FetchOFFlineDetails1Data(SelectedItemid);
        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds OfflineDetails1Data from the rows whose scd_id equals id and binds a new adapter.
     * SELECT * is read by position, so indexes 0 to 16 must follow the table's column order.
     */
    private void FetchOFFlineDetails1Data(String id) {
        try {
            // Opens a new writable handle on each call and closes it at the end of the try, so
            // nothing holds the database between loads.
            setupDataHelper = new SetupDataHelper(ctx);
            setupDB = setupDataHelper.getWritableDatabase();
            StringBuffer stringBuffer = new StringBuffer();

            // Clearing first keeps rows from an earlier load from being shown twice.
            OfflineDetails1Data.clear();
            // The id is bound as a query argument rather than joined into the SQL text.
            Cursor cursor = setupDB.rawQuery("SELECT * FROM " + "Details1Data WHERE scd_id=?", new String[]{String.valueOf(id)});
            // With zero rows the placeholder replaces the list and no new adapter is bound, so an
            // earlier adapter stays attached to the hidden list.
            if (cursor.getCount() == 0) {
                NoDataFound.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                while (cursor.moveToNext()) {
                    item = new Details1Data();
                    item.setCId(cursor.getString(0));
                    item.setScId(cursor.getString(1));
                    item.setScdId(cursor.getString(2));
                    item.setScd1Id(cursor.getString(3));
                    item.setScd1Name(cursor.getString(4));
                    item.setScd1Img(cursor.getString(5));
                    item.setScd1Level(cursor.getString(6));
                    item.setScd1Price(cursor.getString(7));
                    item.setScd1SubD1(cursor.getString(8));
                    item.setScd1SubD2(cursor.getString(9));
                    item.setScd1SubD3(cursor.getString(10));
                    item.setScd1SubScd1(cursor.getString(11));
                    item.setScd1SubScd2(cursor.getString(12));
                    item.setScd1SubScd3(cursor.getString(13));
                    item.setScd1Desc(cursor.getString(14));
                    item.setScd1Search(cursor.getString(15));
                    item.setScdVisit(cursor.getString(16));
                    OfflineDetails1Data.add(item);

                    stringBuffer.append("C_id: " + cursor.getString(0) + "\n");
                    stringBuffer.append("Sc_id: " + cursor.getString(1) + "\n");
                    stringBuffer.append("Name: " + cursor.getString(2) + "\n\n");
                }

                if (OfflineDetails1Data.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    NoDataFound.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext()).load(R.drawable.nodatafound).into(NoDataFound);
                } else {
                    // A new adapter is built on every load and replaces the previous one with the
                    // refreshed rows.
                    detailsAdapter = new Details1Adapter(ctx, OfflineDetails1Data, servicecount, cvViewCart, recyclerView, getSupportFragmentManager());
                    // Span count 1, vertical, not reversed, gives a
                    // single-column list.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(detailsAdapter);
                    NoDataFound.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
            cursor.close();
            setupDB.close();
        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    private void FetchAddToCartData() {
        try {
            // Asks for the cart of user sid, the stored C_Id. The call is enqueued, so this method
            // returns at once and onResponse runs later on the main thread.
            Call<SubCategoryModel> call = RetrofitInstance.getRetrofitInstance().create(Api.class).getAddToCartData("FetchUserWiseAddToCart", "", sid);
            Log.wtf("URL Called", call.request().url() + "");
            call.enqueue(new Callback<SubCategoryModel>() {
                @Override
                public void onResponse(Call<SubCategoryModel> call, Response<SubCategoryModel> response) {
                    try {
                        Booking_aid.clear();
                        // A response without a body throws here; the catch logs it and the cart
                        // bar keeps its state.
                        List<AddToCartData> addToCart = response.body().getAddToCart();
                        for (int i = 0; i < addToCart.size(); i++) {
                            Booking_aid.add(addToCart.get(i).getAId());
                        }
                        int Ar_Size = Booking_aid.size();
                        // For example, three entries show the cart bar with count "3" and give the
                        // list a 100-pixel bottom margin for the bar. Zero entries set the margin
                        // back to 0 and hide the bar.
                        if (Ar_Size > 0) {
                            cvViewCart.setVisibility(View.VISIBLE);
                            // The cast needs the list's layout params to support margins, which
                            // depends on the list's parent in the layout.
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                            params.setMargins(0, 0, 0, 100);
                            recyclerView.requestLayout();
                            servicecount.setText(String.valueOf(Ar_Size));
                        } else {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                            params.setMargins(0, 0, 0, 0);
                            recyclerView.requestLayout();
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
        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The Up arrow finishes this activity, which returns to the screen beneath it.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        switch (itemId) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
