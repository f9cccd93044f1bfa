/*
 * Shows one card per Details1Data item with its image, name and price, plus a cart count that plus
 * and minus buttons change through a remote cart API. On bind, the count is seeded from the local
 * AddToCartData SQLite table. Each tap shows the progressDialog, checks the network and calls
 * SubmitAddToCartData. On a response, that method writes the new count into the row, sets the
 * view-cart card, badge and list margin from the number of cart entries returned, and then calls
 * FetchAllOfflineData. FetchAllOfflineData empties the local table and refills it from the server,
 * so later binds read the server's counts. Tapping a row or its view-service text opens one of two
 * bottom sheets, chosen by the item's level flag.
 */
package harmonic.durga.com.quickfix.AdapterClass;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import harmonic.durga.com.quickfix.Animations.ExampleBottomSheetDialog;
import harmonic.durga.com.quickfix.Animations.VisitBottomSheetDialog;
import harmonic.durga.com.quickfix.DataModels.AddToCartData;
import harmonic.durga.com.quickfix.DataModels.AddToCartOperationModel;
import harmonic.durga.com.quickfix.DataModels.Details1Data;
import harmonic.durga.com.quickfix.DataModels.OfflineModel;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.Internet_check;
import harmonic.durga.com.quickfix.R;
import harmonic.durga.com.quickfix.RetrofitApi.Api;
import harmonic.durga.com.quickfix.SQliteDB.SetupDataHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds each row and also owns the cart UI outside the list: the view-cart card, its badge and the
 * list's bottom margin, all updated from cart API responses.
 */
public class Details1Adapter extends RecyclerView.Adapter<Details1Adapter.CategoryViewHolder> {

    /**
     * Context used for preferences, the local database, toasts, dialogs and Glide image loading.
     */
    private Context activity;
    /**
     * Shared by every row: each tap replaces it with a new dialog, and each callback dismisses
     * whatever dialog the field holds when it runs.
     */
    AppCompatDialog progressDialog;
    private CardView cvViewCart;
    private TextView tvcount;
    private RecyclerView recyclerView;
    FragmentManager fragmentManager;

    /**
     * Static, so these are shared by all adapter instances; every bind reassigns them, and
     * FetchAllOfflineData reassigns the helper once per inserted row.
     */
    public static SQLiteDatabase setupDB;
    public static SetupDataHelper setupDataHelper;

    /**
     * Filled with the a_id of each cart entry in the latest response; its size is the number shown
     * on the cart badge.
     */
    private ArrayList<String> Booking_aid = new ArrayList<>();
    private ArrayList<String> Booking_Totals = new ArrayList<>();

    private ArrayList<Details1Data> dataList;
    /**
     * Opened only in FetchAllOfflineData to create and empty the AddToCartData table before it is
     * refilled.
     */
    SQLiteDatabase db;
    /**
     * Customer id read from preferences on each bind; it is sent as user_id on cart requests and
     * passed to FetchAllOfflineData. It is null when no C_Id has been stored.
     */
    String sid;

    /**
     * Shared lists, cleared and refilled each time a bottom sheet is opened; every sheet
     * constructor receives references to these same two list objects.
     */
    private ArrayList<String> noteArray=new ArrayList<String>();
    private ArrayList<String> serviceArray=new ArrayList<String>();

    /**
     * Caches the row's views so they are looked up once per inflated layout and not on every bind.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name,viewservice,count,price;
        LinearLayout llminus,lladd,addtocartoperation,llprice,llitem;

        CategoryViewHolder(View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.image);
            name=itemView.findViewById(R.id.name);
            viewservice=itemView.findViewById(R.id.viewservice);
            count=itemView.findViewById(R.id.count);
            price=itemView.findViewById(R.id.price);
            llminus=itemView.findViewById(R.id.llminus);
            lladd=itemView.findViewById(R.id.lladd);
            addtocartoperation=itemView.findViewById(R.id.addtocartoperation);
            llprice=itemView.findViewById(R.id.llprice);
            llitem=itemView.findViewById(R.id.llitem);
        }
    }

    /**
     * tvcount is the cart badge, not a row's count view. SubmitAddToCartData fills it with
     * the entry count. The RecyclerView is kept so its bottom margin can follow the cart card's
     * visibility.
     */
    public Details1Adapter(Context activity, ArrayList<Details1Data> dataList,TextView tvcount,CardView cvViewCart,RecyclerView recyclerView,FragmentManager fragmentManager){
        this.dataList=dataList;
        this.activity=activity;
        this.tvcount=tvcount;
        this.cvViewCart=cvViewCart;
        this.recyclerView=recyclerView;
        this.fragmentManager=fragmentManager;
    }

    @Override
    public Details1Adapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_detailditem,parent,false);
        return new Details1Adapter.CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final Details1Adapter.CategoryViewHolder holder, final int position) {
        try
        {
            // The counters are one-element arrays so the click listeners below can change them.
            // Each bind makes fresh arrays, seeded from the local cart row, and each tap reads the
            // count again from holder.count.
            final int[] intcount={0};
            // Holds count times unit price, worked out only in the plus branch and the decrement
            // branch of minus; any other request sends it with its current value.
            final int[] totprice={0};
            intcount[0]=0;
            totprice[0]=0;

            SharedPreferences userDetails = activity.getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = userDetails.edit();
            // The editor carries no changes, so the commit below writes nothing; sid comes back
            // null if the key is missing.
            sid = userDetails.getString("C_Id", null);
            edit.commit();

            // A helper is created on every bind and closed as soon as the count has been read.
            setupDataHelper = new SetupDataHelper(activity);
            setupDB = setupDataHelper.getWritableDatabase();

            //**Local Cart Data**//
            // The row is matched on all four ids of this item. Column 7 is read as the item count;
            // in the AddToCartData layout created in FetchAllOfflineData, index 7 is a_count (a_id
            // is 0).
            Cursor cursor = setupDB.rawQuery("SELECT * FROM AddToCartData" + " WHERE c_id=? AND sc_id=? AND scd_id=? AND scd1_id=?", new String[]{String.valueOf(dataList.get(position).getCId()), String.valueOf(dataList.get(position).getScId()), String.valueOf(dataList.get(position).getScdId()), String.valueOf(dataList.get(position).getScd1Id())});
            // No matching row means the item is not in the cart, so the row shows 0.
            if(cursor.getCount()==0)
            {
                holder.count.setText("0");
                intcount[0]=0;
            }
            // If several rows match, the last one with a non-empty count wins; an empty count
            // leaves the earlier value in place.
            while (cursor.moveToNext()) {
                if(!cursor.getString(7).equals(""))
                {
                    holder.count.setText(cursor.getString(7));
                    intcount[0]=Integer.parseInt(cursor.getString(7));
                }
            }
            cursor.close();
            setupDataHelper.close();
            //**Local Cart Data**//

            //**Add Button Clicked**//
            holder.lladd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog appears before the network check, so every path has to dismiss
                    // it: the offline branch, the zero-count branch and both Retrofit callbacks.
                    progressDialog = new AppCompatDialog(activity);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progress_loading);
                    progressDialog.setCancelable(true);
                    progressDialog.show();

                    // Listener bodies run after onBindViewHolder has returned, so its try/catch
                    // does not cover exceptions thrown here, such as a price that fails to parse.
                    if(new Internet_check().isNetworkAvailable(activity)==true) {
                        // The count starts from holder.count, which is updated only when the
                        // response arrives, to the value passed as scount. A failed request
                        // therefore leaves nothing to undo.
                        intcount[0]=Integer.parseInt(holder.count.getText().toString());
                        intcount[0]=intcount[0]+1;
                        // For example, a shown count of 2 and a price of "150" give a new count of
                        // 3 and a total of 3 * 150 = 450.
                        totprice[0]=(intcount[0]*Integer.parseInt(dataList.get(position).getScd1Price()));
                        // The new count is sent both as count and as scount; scount is the text
                        // written into holder.count once the response arrives.
                        SubmitAddToCartData("InsertFetchAll", "", sid,dataList.get(position).getCId(), dataList.get(position).getScId(), dataList.get(position).getScdId(), dataList.get(position).getScd1Id(), dataList.get(position).getScd1Name(),String.valueOf(intcount[0]), dataList.get(position).getScd1Price(), String.valueOf(totprice[0]), holder.count, String.valueOf(intcount[0]),"","","");
                    }
                    else
                    {
                        progressDialog.dismiss();
                        Toast.makeText(activity, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            //**Add Button Clicked**//

            //**Remove Button Clicked**//
            holder.llminus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressDialog = new AppCompatDialog(activity);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progress_loading);
                    progressDialog.setCancelable(true);
                    progressDialog.show();

                    if(new Internet_check().isNetworkAvailable(activity)==true) {
                        // Like plus, minus starts from the count on screen, not from the count
                        // seeded at bind time.
                        intcount[0]=Integer.parseInt(holder.count.getText().toString());
                        // At zero there is nothing to remove, so no request is sent and the dialog
                        // is closed here.
                        if (intcount[0]==0)
                        {
                            Toast.makeText(activity, "Please select atleast 1 service", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                        else if(intcount[0]==1)
                        {
                            // Removing the last unit sends a Delete request with count 0, so the
                            // row shows 0 after the response; totprice is sent as it stands.
                            intcount[0]=0;
                            SubmitAddToCartData("Delete", "", sid,dataList.get(position).getCId(), dataList.get(position).getScId(), dataList.get(position).getScdId(), dataList.get(position).getScd1Id(), dataList.get(position).getScd1Name(),String.valueOf(intcount[0]), dataList.get(position).getScd1Price(), String.valueOf(totprice[0]), holder.count, String.valueOf(intcount[0]),"","","");
                        }
                        else
                        {
                            // For example, a count of 3 becomes 2, and the total becomes 2 times
                            // the unit price, sent as an InsertFetchAll update.
                            intcount[0]=intcount[0]-1;
                            totprice[0]=(intcount[0]*Integer.parseInt(dataList.get(position).getScd1Price()));
                            SubmitAddToCartData("InsertFetchAll","", sid,dataList.get(position).getCId(), dataList.get(position).getScId(), dataList.get(position).getScdId(), dataList.get(position).getScd1Id(), dataList.get(position).getScd1Name(),String.valueOf(intcount[0]), dataList.get(position).getScd1Price(), String.valueOf(totprice[0]), holder.count, String.valueOf(intcount[0]),"","","");
                        }
                    }
                    else
                    {
                        progressDialog.dismiss();
                        Toast.makeText(activity, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            //**Remove Button Clicked**//

            //**Booking Visit**//
            if(dataList.get(position).getScd1Level().equals("true"))
            {
                // Only items whose level is "true" show the count buttons and price. INVISIBLE,
                // unlike GONE, keeps their space, so rows stay the same height.
                holder.addtocartoperation.setVisibility(View.VISIBLE);
                holder.llprice.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.addtocartoperation.setVisibility(View.INVISIBLE);
                holder.llprice.setVisibility(View.INVISIBLE);

            }
            //**Booking Visit**//


                Glide.with(activity).load("http://catalog.example/admin/images/"+dataList.get(position).getScd1Img()).into(holder.image);
                // The price is shown exactly as the raw string from the data model, with no
                // formatting.
                holder.name.setText(dataList.get(position).getScd1Name());
                holder.price.setText(dataList.get(position).getScd1Price());
                // The view-service text and the whole row (llitem below) run the same logic. Empty
                // sub-fields are skipped, so sub-detail values "a", "" and "b" give a noteArray of
                // two entries.
                holder.viewservice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Rows are read from dataList through the position captured at bind time,
                        // at the moment of the click.
                        if(dataList.get(position).getScd1Level().equals("true"))
                        {
                            // Clearing first stops entries from an earlier tap on any row from
                            // building up in the shared lists.
                            noteArray.clear();
                            serviceArray.clear();
                            if(!dataList.get(position).getScd1SubD1().toString().equals("")){
                                noteArray.add(dataList.get(position).getScd1SubD1().toString());
                            }
                            if(!dataList.get(position).getScd1SubD2().toString().equals("")){
                                noteArray.add(dataList.get(position).getScd1SubD2().toString());
                            }
                            if(!dataList.get(position).getScd1SubD3().toString().equals("")){
                                noteArray.add(dataList.get(position).getScd1SubD3().toString());
                            }
                            if(!dataList.get(position).getScd1SubScd1().toString().equals("")){
                                serviceArray.add(dataList.get(position).getScd1SubScd1().toString());
                            }
                            if(!dataList.get(position).getScd1SubScd2().toString().equals("")){
                                serviceArray.add(dataList.get(position).getScd1SubScd2().toString());
                            }
                            if(!dataList.get(position).getScd1SubScd3().toString().equals("")){
                                serviceArray.add(dataList.get(position).getScd1SubScd3().toString());
                            }

                            // The level "true" sheet also receives the price and this row's count
                            // view, holder.count; the other sheet receives neither.
                            ExampleBottomSheetDialog fragment = new ExampleBottomSheetDialog(dataList.get(position).getCId(),dataList.get(position).getScId(),dataList.get(position).getScdId(),dataList.get(position).getScd1Id(),dataList.get(position).getScd1Desc(),dataList.get(position).getScd1Name(),dataList.get(position).getScd1Price(),noteArray,serviceArray,holder.count);
                            // Both sheet types are shown under the same fragment tag.
                            fragment.show(fragmentManager, "exampleBottomSheet");
                        }
                        else
                        {
                            noteArray.clear();
                            serviceArray.clear();
                            if(!dataList.get(position).getScd1SubD1().toString().equals("")){
                                noteArray.add(dataList.get(position).getScd1SubD1().toString());
                            }
                            if(!dataList.get(position).getScd1SubD2().toString().equals("")){
                                noteArray.add(dataList.get(position).getScd1SubD2().toString());
                            }
                            if(!dataList.get(position).getScd1SubD3().toString().equals("")){
                                noteArray.add(dataList.get(position).getScd1SubD3().toString());
                            }
                            if(!dataList.get(position).getScd1SubScd1().toString().equals("")){
                                serviceArray.add(dataList.get(position).getScd1SubScd1().toString());
                            }
                            if(!dataList.get(position).getScd1SubScd2().toString().equals("")){
                                serviceArray.add(dataList.get(position).getScd1SubScd2().toString());
                            }
                            if(!dataList.get(position).getScd1SubScd3().toString().equals("")){
                                serviceArray.add(dataList.get(position).getScd1SubScd3().toString());
                            }

                            // In this constructor the name comes before the description, the
                            // reverse of the order ExampleBottomSheetDialog takes them in.
                            VisitBottomSheetDialog fragment = new VisitBottomSheetDialog(dataList.get(position).getCId(),dataList.get(position).getScId(),dataList.get(position).getScdId(),dataList.get(position).getScd1Id(),dataList.get(position).getScd1Name(),dataList.get(position).getScd1Desc(),noteArray,serviceArray);
                            fragment.show(fragmentManager, "exampleBottomSheet");
                        }
                    }
                });

                 //**Start Bottom Sheet Data**//
                 holder.llitem.setOnClickListener(new View.OnClickListener() {
                     // A copy of the view-service handler above, so any change to the sheet
                     // contents has to be made in both places.
                     @Override
                     public void onClick(View view) {
                         // Same choice as before: ExampleBottomSheetDialog for level "true",
                         // otherwise VisitBottomSheetDialog.
                         if(dataList.get(position).getScd1Level().equals("true"))
                         {
                             noteArray.clear();
                             serviceArray.clear();
                             if(!dataList.get(position).getScd1SubD1().toString().equals("")){
                                 noteArray.add(dataList.get(position).getScd1SubD1().toString());
                             }
                             if(!dataList.get(position).getScd1SubD2().toString().equals("")){
                                 noteArray.add(dataList.get(position).getScd1SubD2().toString());
                             }
                             if(!dataList.get(position).getScd1SubD3().toString().equals("")){
                                 noteArray.add(dataList.get(position).getScd1SubD3().toString());
                             }
                             if(!dataList.get(position).getScd1SubScd1().toString().equals("")){
                                 serviceArray.add(dataList.get(position).getScd1SubScd1().toString());
                             }
                             if(!dataList.get(position).getScd1SubScd2().toString().equals("")){
                                 serviceArray.add(dataList.get(position).getScd1SubScd2().toString());
                             }
                             if(!dataList.get(position).getScd1SubScd3().toString().equals("")){
                                 serviceArray.add(dataList.get(position).getScd1SubScd3().toString());
                             }

                             ExampleBottomSheetDialog fragment = new ExampleBottomSheetDialog(dataList.get(position).getCId(),dataList.get(position).getScId(),dataList.get(position).getScdId(),dataList.get(position).getScd1Id(),dataList.get(position).getScd1Desc(),dataList.get(position).getScd1Name(),dataList.get(position).getScd1Price(),noteArray,serviceArray,holder.count);
                             fragment.show(fragmentManager, "exampleBottomSheet");
                         }
                         else
                         {
                             noteArray.clear();
                             serviceArray.clear();
                             if(!dataList.get(position).getScd1SubD1().toString().equals("")){
                                 noteArray.add(dataList.get(position).getScd1SubD1().toString());
                             }
                             if(!dataList.get(position).getScd1SubD2().toString().equals("")){
                                 noteArray.add(dataList.get(position).getScd1SubD2().toString());
                             }
                             if(!dataList.get(position).getScd1SubD3().toString().equals("")){
                                 noteArray.add(dataList.get(position).getScd1SubD3().toString());
                             }
                             if(!dataList.get(position).getScd1SubScd1().toString().equals("")){
                                 serviceArray.add(dataList.get(position).getScd1SubScd1().toString());
                             }
                             if(!dataList.get(position).getScd1SubScd2().toString().equals("")){
                                 serviceArray.add(dataList.get(position).getScd1SubScd2().toString());
                             }
                             if(!dataList.get(position).getScd1SubScd3().toString().equals("")){
                                 serviceArray.add(dataList.get(position).getScd1SubScd3().toString());
                             }

                             VisitBottomSheetDialog fragment = new VisitBottomSheetDialog(dataList.get(position).getCId(),dataList.get(position).getScId(),dataList.get(position).getScdId(),dataList.get(position).getScd1Id(),dataList.get(position).getScd1Name(),dataList.get(position).getScd1Desc(),noteArray,serviceArray);
                             fragment.show(fragmentManager, "exampleBottomSheet");
                         }
                     }
                 });
                 //**End Bottom Sheet Data**//
        }
        catch (Exception e)
        {
            // This only catches errors raised while binding, such as a failed query or a null
            // level string; click handlers run later and are not covered.
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        // The size is read from the list passed in, which the adapter holds by reference, so the
        // caller must notify the adapter after changing it.
        return  dataList.size();
    }

    /**
     * type picks how the response is handled; tvcout is the row's count view and scount is the
     * text written into it on success. extra1 to extra3 are forwarded, and four empty strings
     * follow them in the API call.
     */
    private void SubmitAddToCartData(final String type, final String remark, final String user_id, final String c_id, final String sc_id, final String scd_id, final String scd1_id, final String scd1_name, final String count, final String price, final String total,final TextView tvcout,final String scount,String extra1,String extra2,String extra3)
    {
        try
        {
            // Cleared before the request and again inside each handled branch, so the badge counts
            // only the entries in the latest response.
            Booking_aid.clear();
            Api api = RetrofitInstance.getRetrofitInstance().create(Api.class);
            // enqueue is asynchronous; on Android, Retrofit delivers these callbacks on the main
            // thread, so the views can be changed directly.
            api.submitAddToCartData(type,remark, user_id,c_id, sc_id,scd_id,scd1_id, scd1_name, count, price, total,extra1,extra2,extra3,"","","","").enqueue(new Callback<AddToCartOperationModel>() {
                @Override
                public void onResponse(Call<AddToCartOperationModel> call, Response<AddToCartOperationModel> response) {
                    try
                    {
                        // FetchUserWise, InsertFetchAll and Delete are handled the same way, and
                        // any other type only closes the dialog. Whatever the type,
                        // FetchAllOfflineData then runs with the sid field.
                        if(type.equals("FetchUserWise"))
                        {
                            Booking_aid.clear();
                            tvcout.setText(scount);

                            // A response with no body makes this throw; the catch below shows the
                            // message and closes the dialog, and the row count has already been
                            // updated.
                            List<AddToCartData> addToCarts = response.body().getAddToCart();
                            for (int i = 0; i < addToCarts.size(); i++) {
                                Booking_aid.add(addToCarts.get(i).getAId());
                            }
                            // This counts cart entries, not units: two items with counts 3 and 1
                            // give a badge of 2.
                            int ba = Booking_aid.size();

                            if(ba>0)
                            {
                                cvViewCart.setVisibility(View.VISIBLE);
                                ViewGroup.MarginLayoutParams recyclerViewParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                                // setMargins takes pixels. A bottom margin of 100 leaves space
                                // below the list while the cart card is visible.
                                recyclerViewParams.setMargins(0, 0, 0, 100);
                                recyclerView.requestLayout();
                                tvcount.setText(String.valueOf(ba));}
                            else
                            {
                                ViewGroup.MarginLayoutParams recyclerViewParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                                // With an empty cart the margin goes back to 0 and the card is
                                // removed from the layout.
                                recyclerViewParams.setMargins(0, 0, 0, 0);
                                recyclerView.requestLayout();
                                cvViewCart.setVisibility(View.GONE);
                            }
                            progressDialog.dismiss();

                        }
                        else if(type.equals("InsertFetchAll"))
                        {
                            // Same handling as FetchUserWise: write scount into the row, rebuild
                            // the id list and update the cart card.
                            Booking_aid.clear();
                            tvcout.setText(scount);
                            List<AddToCartData> addToCarts = response.body().getAddToCart();
                            for (int i = 0; i < addToCarts.size(); i++) {
                                Booking_aid.add(addToCarts.get(i).getAId());
                            }
                            int ba = Booking_aid.size();

                            if(ba>0)
                            {
                                cvViewCart.setVisibility(View.VISIBLE);
                                ViewGroup.MarginLayoutParams recyclerViewParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                                recyclerViewParams.setMargins(0, 0, 0, 100);
                                recyclerView.requestLayout();
                                tvcount.setText(String.valueOf(ba));}
                            else
                            {
                                ViewGroup.MarginLayoutParams recyclerViewParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                                recyclerViewParams.setMargins(0, 0, 0, 0);
                                recyclerView.requestLayout();
                                cvViewCart.setVisibility(View.GONE);
                            }
                            progressDialog.dismiss();

                        }
                        else if(type.equals("Delete"))
                        {
                            // After a Delete, scount is "0", so the row shows zero while the badge
                            // follows the remaining entries.
                            Booking_aid.clear();
                            tvcout.setText(scount);
                            List<AddToCartData> addToCarts = response.body().getAddToCart();
                            for (int i = 0; i < addToCarts.size(); i++) {
                                Booking_aid.add(addToCarts.get(i).getAId());
                            }
                            int ba = Booking_aid.size();

                            if(ba>0)
                            {
                                cvViewCart.setVisibility(View.VISIBLE);
                                ViewGroup.MarginLayoutParams recyclerViewParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                                recyclerViewParams.setMargins(0, 0, 0, 100);
                                recyclerView.requestLayout();
                                tvcount.setText(String.valueOf(ba));
                            }
                            else
                            {
                                ViewGroup.MarginLayoutParams recyclerViewParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                                recyclerViewParams.setMargins(0, 0, 0, 0);
                                recyclerView.requestLayout();
                                cvViewCart.setVisibility(View.GONE);
                            }

                            progressDialog.dismiss();
                        }
                        else
                        {
                            // Other types change no views and only close the dialog.
                            progressDialog.dismiss();
                        }

                        //**FetchAll**//
                        FetchAllOfflineData(sid);
                        //**FetchAll**//
                    }
                    catch (Exception e)
                    {
                        // Errors while handling the response surface as a toast of their message;
                        // the local table is still refreshed, because FetchAllOfflineData is
                        // called before the catch.
                        Toast.makeText(activity, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<AddToCartOperationModel> call, Throwable t) {
                    // On network failure the row count and cart card stay as they were, because
                    // they change only in onResponse.
                    Toast.makeText(activity, "Network not responding...Please try later!", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        }
        catch (Exception e)
        {
            // Reached only if building or enqueuing the request throws, not for errors in the
            // response.
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes the local AddToCartData table match the server's cart for the given customer id;
     * onBindViewHolder reads counts from it.
     */
    private void FetchAllOfflineData(String sid)
    {
        try {
            Api api = RetrofitInstance.getRetrofitInstance().create(Api.class);
            api.getOfflineData(sid).enqueue(new Callback<OfflineModel>() {
                @Override
                public void onResponse(Call<OfflineModel> call, Response<OfflineModel> response) {
                    try {
                        // Opened straight by name, not through SetupDataHelper, and closed again
                        // before the rows are inserted.
                        db = activity.openOrCreateDatabase("QuickFixDB", Context.MODE_PRIVATE, null);
                        // Creating the table if it is missing lets the DELETE below succeed on
                        // first use.
                        db.execSQL("CREATE TABLE IF NOT EXISTS AddToCartData(a_id VARCHAR,r_id VARCHAR,c_id VARCHAR,sc_id VARCHAR,scd_id VARCHAR,scd1_id VARCHAR,a_service_name VARCHAR,a_count VARCHAR,a_price VARCHAR,a_total VARCHAR);");
                        // All rows are removed before the body is read, so a response with no body
                        // leaves the table empty, and every row then binds with 0.
                        db.execSQL("DELETE  from " + "AddToCartData");
                        db.close();

                        List<AddToCartData> addToCartData = response.body().getAddToCart();
                        for (int i = 0; i < addToCartData.size(); i++) {
                            // A new helper is created for every entry; insertAddToCartData writes
                            // one row with the ten values in column order.
                            setupDataHelper = new SetupDataHelper(activity);
                            setupDataHelper.insertAddToCartData(addToCartData.get(i).getAId(), addToCartData.get(i).getRId(), addToCartData.get(i).getCId(), addToCartData.get(i).getScId(), addToCartData.get(i).getScdId(), addToCartData.get(i).getScd1Id(), addToCartData.get(i).getAServiceName(), addToCartData.get(i).getACount(), addToCartData.get(i).getAPrice(), addToCartData.get(i).getATotal());
                        }
                    }
                    catch (Exception e)
                    {
                        // Only a toast is shown here; rows inserted before the error remain in the
                        // table.
                        Toast.makeText(activity, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Failures are ignored, so the table keeps whatever rows it held before the
                // request.
                @Override
                public void onFailure(Call<OfflineModel> call, Throwable t) {
                }
            });
        }
        catch (Exception e)
        {
            // Reached only if building or enqueuing the offline-data request throws.
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }
}
