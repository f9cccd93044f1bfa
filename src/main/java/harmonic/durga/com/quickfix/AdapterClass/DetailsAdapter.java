/*
 * Shows one row per service detail item, with a picture, name, price and a plus/minus counter, and
 * keeps that counter in step with a cart kept on the server. Each bind seeds the row's count from
 * the local AddToCartData table. Plus and minus taps send the new count through
 * SubmitAddToCartData, and only the server's reply writes the count back to the row and updates
 * the cart card, list margin and cart size text that belong to the host screen. After a reply is
 * handled, FetchAllOfflineData pulls the user's whole cart and rewrites the local table that later
 * binds read. Tapping a row or its view-service label opens a bottom sheet or another details
 * screen, chosen by the item's level and visit flags.
 */
package harmonic.durga.com.quickfix.AdapterClass;

import android.content.Context;
import android.content.Intent;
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
import harmonic.durga.com.quickfix.DataModels.DetailsData;
import harmonic.durga.com.quickfix.DataModels.OfflineModel;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.Details1;
import harmonic.durga.com.quickfix.Internet_check;
import harmonic.durga.com.quickfix.R;
import harmonic.durga.com.quickfix.RetrofitApi.Api;
import harmonic.durga.com.quickfix.SQliteDB.SetupDataHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.CategoryViewHolder> implements
        ExampleBottomSheetDialog.BottomSheetListener{

    /**
     * Context used for preferences, both databases, toasts, the loading dialog, Glide and starting
     * Details1.
     */
    private Context activity;
    /**
     * Backing list: its size is the row count, and each bind and each tap reads the entry at the
     * row's position.
     */
    private ArrayList<DetailsData> dataList;
    /**
     * Cart size text on the host screen, set to the number of cart rows in a reply only when that
     * number is above zero.
     */
    private TextView tvcount;
    /**
     * Cart summary card, shown while a reply holds cart rows and set to GONE when a reply holds
     * none.
     */
    private CardView cvViewCart;
    /**
     * The list this adapter fills; its bottom margin becomes 100 pixels while the cart card shows
     * and 0 when the card is hidden.
     */
    private RecyclerView recyclerView;
    /**
     * Needed to show either bottom sheet.
     */
    FragmentManager fragmentManager;
    /**
     * sid is the user id from preferences, read again on every bind and shared by all rows;
     * progressDialog holds the newest loading dialog, and response callbacks dismiss whichever
     * dialog it holds when they run.
     */
    String sid;AppCompatDialog progressDialog;
    /**
     * Static and reassigned on every bind, so it always holds the last helper created by any
     * adapter instance.
     */
    public static SetupDataHelper setupDataHelper;
    public static SQLiteDatabase setupDB;
    /**
     * Used only in FetchAllOfflineData, where the cart table is created, emptied and the database
     * closed again.
     */
    SQLiteDatabase db;
    /**
     * Shared by all rows and taps: cleared, then refilled in order from the item's non-empty note
     * fields D1 to D3 before being passed to a bottom sheet, so it holds zero to three entries.
     */
    private ArrayList<String> noteArray = new ArrayList<>();
    /**
     * Filled the same way as noteArray, from the item's non-empty service fields Scd1 to Scd3.
     */
    private ArrayList<String> serviceArray = new ArrayList<>();
    /**
     * Holds the a_id of each cart row in the latest reply; the count of ids, not the sum of
     * quantities, is the cart size shown.
     */
    private ArrayList<String> Booking_aid = new ArrayList<>();

    /**
     * Only stores references; nothing is loaded or queried until the first row is bound.
     */
    public DetailsAdapter(Context activity, ArrayList<DetailsData> dataList, TextView tvcount, CardView cvViewCart, RecyclerView recyclerView, FragmentManager fragmentManager) {
        this.dataList = dataList;
        this.activity = activity;
        this.tvcount=tvcount;
        this.cvViewCart=cvViewCart;
        this.recyclerView=recyclerView;
        this.fragmentManager=fragmentManager;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_detailditem, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        // Everything set up below, including attaching the listeners, sits inside this one try, so
        // a failure stops the bind part way and shows a toast; code inside the listeners runs
        // later, at tap time, outside this try.
        try{
            // These are one-element arrays so the anonymous click listeners below can change them.
            // Each bind makes fresh ones, seeded from the local cart table, and each tap reads the
            // count again from holder.count.
            final int[] intcount={0};
            final int[] totprice={0};
            intcount[0]=0;
            totprice[0]=0;
            final SharedPreferences prefs = activity.getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = prefs.edit();
            // Read on every bind; if no id was stored, sid is null.
            sid = prefs.getString("C_Id", null);
            editor.commit();
            // A new helper and writable database are opened on each bind.
            setupDataHelper = new SetupDataHelper(activity);
            setupDB=setupDataHelper.getWritableDatabase();
            // Looks up this item's local cart row by its c_id, sc_id and scd_id; with no matching
            // row the count shows 0.
            Cursor cur = setupDB.rawQuery("SELECT * FROM AddToCartData WHERE c_id=? AND sc_id=? AND scd_id=?",
                    new String[]{String.valueOf(dataList.get(position).getCId()), String.valueOf(dataList.get(position).getScId()), String.valueOf(dataList.get(position).getScdId())});
            if(cur.getCount()==0){
                holder.count.setText("0");
                intcount[0]=0;
            }
            // If several rows match, the last one with a non-empty value wins; column 7 is a_count
            // in the table layout FetchAllOfflineData creates, and an empty a_count leaves
            // holder.count as it was.
            while (cur.moveToNext())
            {
                if(!cur.getString(7).equals("")){
                    holder.count.setText(cur.getString(7));
                    intcount[0]=Integer.parseInt(cur.getString(7));
                }
            }
            cur.close();
            // Shows a loading dialog before anything else; the submit callbacks dismiss it, or it
            // is dismissed at once when there is no network.
            holder.lladd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressDialog = new AppCompatDialog(activity);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progress_loading);
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                    boolean internet=new Internet_check().isNetworkAvailable(activity);
                    if(internet)
                    {
                        // The count starts from holder.count, which changes only when the server
                        // has taken a count, so a failed request leaves nothing to undo.
                        intcount[0]=Integer.parseInt(holder.count.getText().toString());
                        // Example: the row shows 2 and the price is "250": the new count is 3 and
                        // the total 3 × 250 = 750, sent as a_count "3" and a_total "750"; the
                        // price string must parse as an int.
                        intcount[0]=intcount[0]+1;
                        totprice[0]=intcount[0]*Integer.parseInt(dataList.get(position).getScddPrice());
                        // holder.count goes in as the view to update and the new count as the text
                        // for it; the id and scd1_id fields are sent empty, as are the three
                        // extras.
                        SubmitAddToCartData("InsertFetchAll","",sid,dataList.get(position).getCId(),dataList.get(position).getScId(),dataList.get(position).getScdId(),
                                "",dataList.get(position).getScddName(),String.valueOf(intcount[0]),dataList.get(position).getScddPrice(),String.valueOf(totprice[0]),holder.count,
                                String.valueOf(intcount[0]),"","","");
                    }
                    else {
                        progressDialog.dismiss();
                        Toast.makeText(activity,"Kindly check your internet !!",Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // Picks one of three cases from the count shown: 0 only warns, 1 deletes the cart row,
            // and anything higher sends the count less one.
            holder.llminus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressDialog = new AppCompatDialog(activity);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progress_loading);
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                    boolean internet=new Internet_check().isNetworkAvailable(activity);
                    if(internet)
                    {
                        // Reads the count from the view at tap time, as the add path does.
                        intcount[0]=Integer.parseInt(holder.count.getText().toString());
                        if(intcount[0] ==0){
                            Toast.makeText(activity,"Please select atleast 1 service",Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                        else if(intcount[0]==1){
                            // Sends Delete with count 0; totprice[0] is not recomputed on this
                            // path, so the total sent is whatever an earlier tap on this bound row
                            // set, or 0 if none has.
                            intcount[0] =0;
                            SubmitAddToCartData("Delete","",sid,dataList.get(position).getCId(),dataList.get(position).getScId(),dataList.get(position).getScdId(),
                                    "",dataList.get(position).getScddName(),String.valueOf(intcount[0]),dataList.get(position).getScddPrice(),String.valueOf(totprice[0]),holder.count,
                                    String.valueOf(intcount[0]),"","","");
                        }
                        else{
                            // Example: 3 at price 250 becomes 2, and the total sent is 2 × 250 =
                            // 500.
                            intcount[0]=intcount[0]-1;
                            totprice[0]=intcount[0]*Integer.parseInt(dataList.get(position).getScddPrice());
                            SubmitAddToCartData("InsertFetchAll","",sid,dataList.get(position).getCId(),dataList.get(position).getScId(),dataList.get(position).getScdId(),
                                    "",dataList.get(position).getScddName(),String.valueOf(intcount[0]),dataList.get(position).getScddPrice(),String.valueOf(totprice[0]),holder.count,
                                    String.valueOf(intcount[0]),"","","");
                        }
                    }
                    else {
                        progressDialog.dismiss();
                        Toast.makeText(activity,"Kindly check your internet !!",Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // Only items whose level flag is the string "true" show the counter and price;
            // INVISIBLE hides them but keeps their space in the row.
            if(dataList.get(position).getScddLevel().equals("true")){
                holder.addtocartoperation.setVisibility(View.VISIBLE);
                holder.llprice.setVisibility(View.VISIBLE);
            }
            else{
                holder.addtocartoperation.setVisibility(View.INVISIBLE);
                holder.llprice.setVisibility(View.INVISIBLE);
            }

            // The item's image name is appended to a fixed base path, and Glide loads it into the
            // row asynchronously.
            Glide.with(activity).load("http://media.example/admin/item_image/" + dataList.get(position).getScddImg()).into(holder.image);
            holder.name.setText(dataList.get(position).getScddName());
            holder.price.setText(dataList.get(position).getScddPrice());
            // Level items open ExampleBottomSheetDialog with price and the row's count view;
            // otherwise visit items open VisitBottomSheetDialog with neither; any other item
            // starts Details1. Level is tested first, so an item with both flags gets the level
            // sheet.
            holder.viewservice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(dataList.get(position).getScddLevel().equals("true")){
                        noteArray.clear();
                        serviceArray.clear();
                        // Each note and service text is added only when non-empty, in field order,
                        // so a missing middle field does not leave a gap.
                        if(!dataList.get(position).getScddSubD1().toString().equals("")){
                            noteArray.add(dataList.get(position).getScddSubD1().toString());
                        }
                        if(!dataList.get(position).getScddSubD2().toString().equals("")){
                            noteArray.add(dataList.get(position).getScddSubD2().toString());
                        }
                        if(!dataList.get(position).getScddSubD3().toString().equals("")){
                            noteArray.add(dataList.get(position).getScddSubD3().toString());
                        }
                        if(!dataList.get(position).getScddSubScd1().toString().equals("")){
                            serviceArray.add(dataList.get(position).getScddSubScd1().toString());
                        }
                        if(!dataList.get(position).getScddSubScd2().toString().equals("")){
                            serviceArray.add(dataList.get(position).getScddSubScd2().toString());
                        }
                        if(!dataList.get(position).getScddSubScd3().toString().equals("")){
                            serviceArray.add(dataList.get(position).getScddSubScd3().toString());
                        }
                        // holder.count is handed to the sheet, so the sheet receives the same view
                        // the plus and minus buttons read.
                        ExampleBottomSheetDialog bottomSheet = new ExampleBottomSheetDialog(dataList.get(position).getCId(),dataList.get(position).getScId(),dataList.get(position).getScdId(),
                                "",dataList.get(position).getScddDesc(),dataList.get(position).getScddName(),dataList.get(position).getScddPrice(),noteArray,serviceArray,holder.count);
                        bottomSheet.show(fragmentManager, "exampleBottomSheet");
                    }
                    else if(dataList.get(position).getScdVisit().equals("true"))
                    {
                        noteArray.clear();
                        serviceArray.clear();
                        if(!dataList.get(position).getScddSubD1().toString().equals("")){
                            noteArray.add(dataList.get(position).getScddSubD1().toString());
                        }
                        if(!dataList.get(position).getScddSubD2().toString().equals("")){
                            noteArray.add(dataList.get(position).getScddSubD2().toString());
                        }
                        if(!dataList.get(position).getScddSubD3().toString().equals("")){
                            noteArray.add(dataList.get(position).getScddSubD3().toString());
                        }
                        if(!dataList.get(position).getScddSubScd1().toString().equals("")){
                            serviceArray.add(dataList.get(position).getScddSubScd1().toString());
                        }
                        if(!dataList.get(position).getScddSubScd2().toString().equals("")){
                            serviceArray.add(dataList.get(position).getScddSubScd2().toString());
                        }
                        if(!dataList.get(position).getScddSubScd3().toString().equals("")){
                            serviceArray.add(dataList.get(position).getScddSubScd3().toString());
                        }
                        VisitBottomSheetDialog visitBottomSheetDialog = new VisitBottomSheetDialog(dataList.get(position).getCId(),dataList.get(position).getScId(),
                                dataList.get(position).getScdId(),"",dataList.get(position).getScddName(),dataList.get(position).getScddDesc(),noteArray,serviceArray);
                        visitBottomSheetDialog.show(fragmentManager, "exampleBottomSheet");
                    }
                    else {
                        // Items that are neither level nor visit open the Details1 screen, passing
                        // the detail id and name as extras.
                        Intent intent = new Intent(activity, Details1.class);
                        intent.putExtra("SelectedItemId",dataList.get(position).getScdId());
                        intent.putExtra("SelectedItemName",dataList.get(position).getScddName());
                        activity.startActivity(intent);
                    }

                }
            });
            // A tap anywhere on the row follows the same three-way choice as the view-service
            // label.
            holder.llitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(dataList.get(position).getScddLevel().equals("true")){
                        noteArray.clear();
                        serviceArray.clear();
                        if(!dataList.get(position).getScddSubD1().toString().equals("")){
                            noteArray.add(dataList.get(position).getScddSubD1().toString());
                        }
                        if(!dataList.get(position).getScddSubD2().toString().equals("")){
                            noteArray.add(dataList.get(position).getScddSubD2().toString());
                        }
                        if(!dataList.get(position).getScddSubD3().toString().equals("")){
                            noteArray.add(dataList.get(position).getScddSubD3().toString());
                        }
                        if(!dataList.get(position).getScddSubScd1().toString().equals("")){
                            serviceArray.add(dataList.get(position).getScddSubScd1().toString());
                        }
                        if(!dataList.get(position).getScddSubScd2().toString().equals("")){
                            serviceArray.add(dataList.get(position).getScddSubScd2().toString());
                        }
                        if(!dataList.get(position).getScddSubScd3().toString().equals("")){
                            serviceArray.add(dataList.get(position).getScddSubScd3().toString());
                        }

                        ExampleBottomSheetDialog bottomSheet = new ExampleBottomSheetDialog(dataList.get(position).getCId(),dataList.get(position).getScId(),dataList.get(position).getScdId(),
                                "",dataList.get(position).getScddDesc(),dataList.get(position).getScddName(),dataList.get(position).getScddPrice(),noteArray,serviceArray,holder.count);
                        bottomSheet.show(fragmentManager, "exampleBottomSheet");
                    }
                    else if(dataList.get(position).getScdVisit().equals("true"))
                    {
                        noteArray.clear();
                        serviceArray.clear();
                        if(!dataList.get(position).getScddSubD1().toString().equals("")){
                            noteArray.add(dataList.get(position).getScddSubD1().toString());
                        }
                        if(!dataList.get(position).getScddSubD2().toString().equals("")){
                            noteArray.add(dataList.get(position).getScddSubD2().toString());
                        }
                        if(!dataList.get(position).getScddSubD3().toString().equals("")){
                            noteArray.add(dataList.get(position).getScddSubD3().toString());
                        }
                        if(!dataList.get(position).getScddSubScd1().toString().equals("")){
                            serviceArray.add(dataList.get(position).getScddSubScd1().toString());
                        }
                        if(!dataList.get(position).getScddSubScd2().toString().equals("")){
                            serviceArray.add(dataList.get(position).getScddSubScd2().toString());
                        }
                        if(!dataList.get(position).getScddSubScd3().toString().equals("")){
                            serviceArray.add(dataList.get(position).getScddSubScd3().toString());
                        }
                        VisitBottomSheetDialog visitBottomSheetDialog = new VisitBottomSheetDialog(dataList.get(position).getCId(),dataList.get(position).getScId(),
                                dataList.get(position).getScdId(),"",dataList.get(position).getScddName(),dataList.get(position).getScddDesc(),noteArray,serviceArray);
                        visitBottomSheetDialog.show(fragmentManager, "exampleBottomSheet");
                    }
                    else {
                        Intent intent = new Intent(activity, Details1.class);
                        intent.putExtra("SelectedItemId",dataList.get(position).getScdId());
                        intent.putExtra("SelectedItemName",dataList.get(position).getScddName());
                        activity.startActivity(intent);
                    }
                }
            });
        }catch (Exception e){
            // Covers any exception while binding, such as a failed cursor read or a stored count
            // that is not a number.
            Toast.makeText(activity,"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends one cart operation and, when the reply arrives, writes scount into tvcout and rebuilds
     * the cart card state from the rows returned. The three handled types are treated alike; any
     * other type only closes the dialog. The sid parameter goes into the request, but the
     * follow-up fetch uses the sid field.
     */
    private void SubmitAddToCartData(final  String type, String id, final String sid, String c_id, final String sc_id, String scdd_id,
                                     String scd1_id, final String a_service_name, final String a_count, final String a_price,
                                     String a_total, final TextView tvcout, final String scount, String extr1, String extr2, String extr3) {
        try{
            // Cleared before sending and again on reply, so it only ever holds ids from the latest
            // reply.
            Booking_aid.clear();
            // The last four request arguments are always empty strings.
            Call<AddToCartOperationModel> call = RetrofitInstance.getRetrofitInstance().create(Api.class)
                    .submitAddToCartData(type,id,sid,c_id,sc_id,scdd_id,scd1_id,a_service_name,a_count,a_price,a_total,extr1,extr2,extr3,"","","","");
            // enqueue sends the request in the background, and Retrofit on Android runs these
            // callbacks on the main thread, which lets them change views.
            call.enqueue(new Callback<AddToCartOperationModel>() {
                @Override
                public void onResponse(Call<AddToCartOperationModel> call, Response<AddToCartOperationModel> response) {
                    try{
                        if(type.equals("FetchUserWise"))
                        {
                            Booking_aid.clear();
                            // scount here is still the String parameter, the row's new count,
                            // because the int scount below is declared later in this method; this
                            // line is where the row's count changes.
                            tvcout.setText(scount);
                            List<AddToCartData> data = response.body().getAddToCart();
                            for(int i=0;i<data.size();i++){
                                Booking_aid.add(data.get(i).getAId());
                            }
                            // Example: a reply with four cart rows gives 4, shows the card, sets
                            // the bottom margin to 100 and the cart text to "4"; a reply with none
                            // gives 0, margin 0, hides the card and leaves tvcount unchanged.
                            int scount=Booking_aid.size();
                            if(Booking_aid.size()>0){
                                cvViewCart.setVisibility(View.VISIBLE);
                                // The cast needs the RecyclerView's layout params to support
                                // margins; if it fails, the catch below shows the error.
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                                params.setMargins(0, 0, 0, 100);
                                recyclerView.requestLayout();
                                tvcount.setText(String.valueOf(scount));
                            }
                            else{
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                                params.setMargins(0, 0, 0, 0);
                                recyclerView.requestLayout();
                                cvViewCart.setVisibility(View.GONE);
                            }
                            progressDialog.dismiss();
                        }
                        else if(type.equals("InsertFetchAll"))
                        {
                            // Same handling as FetchUserWise.
                            Booking_aid.clear();
                            tvcout.setText(scount);
                            List<AddToCartData> data = response.body().getAddToCart();
                            for(int i=0;i<data.size();i++){
                                Booking_aid.add(data.get(i).getAId());
                            }
                            int scount=Booking_aid.size();
                            if(Booking_aid.size()>0){
                                cvViewCart.setVisibility(View.VISIBLE);
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                                params.setMargins(0, 0, 0, 100);
                                recyclerView.requestLayout();
                                tvcount.setText(String.valueOf(scount));
                            }
                            else{
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                                params.setMargins(0, 0, 0, 0);
                                recyclerView.requestLayout();
                                cvViewCart.setVisibility(View.GONE);
                            }
                            progressDialog.dismiss();
                        }
                        else if(type.equals("Delete"))
                        {
                            // Same handling again; for a Delete the row's text becomes "0",
                            // because scount was sent as "0".
                            Booking_aid.clear();
                            tvcout.setText(scount);
                            List<AddToCartData> data = response.body().getAddToCart();
                            for(int i=0;i<data.size();i++){
                                Booking_aid.add(data.get(i).getAId());
                            }
                            int scount=Booking_aid.size();
                            if(Booking_aid.size()>0){
                                cvViewCart.setVisibility(View.VISIBLE);
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                                params.setMargins(0, 0, 0, 100);
                                recyclerView.requestLayout();
                                tvcount.setText(String.valueOf(scount));
                            }
                            else{
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                                params.setMargins(0, 0, 0, 0);
                                recyclerView.requestLayout();
                                cvViewCart.setVisibility(View.GONE);
                            }
                            progressDialog.dismiss();
                        }
                        else {
                            // Any other type only closes the loading dialog, but the local refresh
                            // below still runs.
                            progressDialog.dismiss();
                        }

                        // Runs after the screen update for every type, unless something above
                        // threw, so the local cart table is rebuilt from the server after each
                        // answered submit.
                        FetchAllOfflineData(DetailsAdapter.this.sid);

                    }catch (Exception e){
                        // Any exception while handling the reply shows its message and closes the
                        // dialog; the local refresh is then skipped.
                        Toast.makeText(activity,e.getMessage().toString(),Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }
                @Override
                public void onFailure(Call<AddToCartOperationModel> call, Throwable t) {
                    // On failure only the toast appears: the row count, cart card and local table
                    // stay as they were.
                    Toast.makeText(activity,"Network not responding...Please try later!",Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        }
        catch (Exception e){
            Toast.makeText(activity,"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry; an empty list shows no rows.
        return dataList.size();
    }

    /**
     * Looks up the row's views once, when the row view is created, so every later bind reuses
     * them.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView name;TextView price;TextView count;TextView viewservice;
        ImageView image;LinearLayout llminus;LinearLayout lladd;LinearLayout llprice;
        LinearLayout addtocartoperation;LinearLayout llitem;

        CategoryViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            viewservice= itemView.findViewById(R.id.viewservice);
            count = itemView.findViewById(R.id.count);
            price = itemView.findViewById(R.id.price);
            llminus = itemView.findViewById(R.id.llminus);
            lladd = itemView.findViewById(R.id.lladd);
            addtocartoperation = itemView.findViewById(R.id.addtocartoperation);
            llprice = itemView.findViewById(R.id.llprice);
            llitem = itemView.findViewById(R.id.llitem);
        }
    }

    /**
     * Replaces the local AddToCartData table with the user's cart as the server returns it. The
     * table is created if missing, emptied and the database closed before the reply's rows are
     * inserted one by one through SetupDataHelper.
     */
    private void FetchAllOfflineData(String sid) {
        try{

            Call<OfflineModel> call = RetrofitInstance.getRetrofitInstance().create(Api.class).getOfflineData(sid);
            call.enqueue(new Callback<OfflineModel>() {

                @Override
                public void onResponse(Call<OfflineModel> call, Response<OfflineModel> response) {
                    try {
                        db = activity.openOrCreateDatabase("QuickFixDB", Context.MODE_PRIVATE, null);
                        // In this column order a_count sits at index 7, the index onBindViewHolder
                        // reads.
                        String CREATE_AddToCart_TABLE = "CREATE TABLE IF NOT EXISTS " + "AddToCartData" + "(" + "a_id VARCHAR" + "," +
                                "r_id VARCHAR" + "," + "c_id VARCHAR" + "," + "sc_id VARCHAR" + "," +
                                "scd_id VARCHAR" + "," + "scd1_id VARCHAR" + "," + "a_service_name VARCHAR" + "," +
                                "a_count VARCHAR" + "," + "a_price VARCHAR" + "," + "a_total VARCHAR" + ");";
                        db.execSQL(CREATE_AddToCart_TABLE);
                        // Every local row is removed first, so the table holds only the rows from
                        // this reply.
                        db.execSQL("DELETE  from " + "AddToCartData");
                        db.close();
                        List<AddToCartData> addToCart = response.body().getAddToCart();
                        for (int i = 0; i < addToCart.size(); i++) {
                            // A new helper is created for each row and stored in the shared static
                            // field.
                            setupDataHelper = new SetupDataHelper(activity);
                            setupDataHelper.insertAddToCartData(addToCart.get(i).getAId(),addToCart.get(i).getRId(),addToCart.get(i).getCId(),addToCart.get(i).getScId(),addToCart.get(i).getScdId(),
                                    addToCart.get(i).getScd1Id(),addToCart.get(i).getAServiceName(),addToCart.get(i).getACount(),addToCart.get(i).getAPrice(),addToCart.get(i).getATotal());
                        }
                    }catch (Exception e){
                        Toast.makeText(activity,e.getMessage().toString(),Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<OfflineModel> call, Throwable t) {

                }
            });
        }
        catch (Exception e){
            Toast.makeText(activity,"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Required by ExampleBottomSheetDialog.BottomSheetListener; this adapter takes no action on
     * the button text.
     */
    @Override
    public void onButtonClicked(String text) {

    }

}
