/*
 * Shows a bottom sheet for one service item, picked out by four category ids, with its name,
 * price, image and two optional lists of notes and services, and lets the user raise or lower that
 * item's count in the cart. When the view is built, the count is read from the local AddToCartData
 * table. Each plus or minus tap sends the new count and total to the server through
 * SubmitAddToCartData. Its callback shows the count in this sheet and in the caller's row view,
 * then calls FetchAllOfflineData to rebuild the local cart table from the server's copy. The
 * progress dialog opened by a tap is dismissed when FetchAllOfflineData finishes, or earlier when
 * a request fails or its response cannot be handled.
 */
package harmonic.durga.com.quickfix.Animations;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import harmonic.durga.com.quickfix.AdapterClass.AddToCart_ItemList_Adapter;
import harmonic.durga.com.quickfix.BookingDetails;
import harmonic.durga.com.quickfix.DataModels.AddToCartData;
import harmonic.durga.com.quickfix.DataModels.AddToCartOperationModel;
import harmonic.durga.com.quickfix.DataModels.OfflineModel;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.Internet_check;
import harmonic.durga.com.quickfix.R;
import harmonic.durga.com.quickfix.Recyclerviews.RecyclerViewDisabler;
import harmonic.durga.com.quickfix.RetrofitApi.Api;
import harmonic.durga.com.quickfix.SQliteDB.SetupDataHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExampleBottomSheetDialog extends BottomSheetDialogFragment {

    /**
     * Set in onAttach when the host activity implements BottomSheetListener; otherwise it stays
     * null.
     */
    private BottomSheetListener mListener;

    /**
     * sid is the customer id read from shared preferences in onCreateView, and every cart request
     * sends it as rId.
     */
    String name,price,sid;

    CardView cartnote,cartservice;
    /**
     * Each list fills its own card, and an empty list hides that card.
     */
    ArrayList<String> noteArray,serviceArray;
    RecyclerView recycler_view_note,recycler_view_service;

    AddToCart_ItemList_Adapter addToCart_itemList_adapter,addToCart_itemList_adapter1;

    ImageView close,image;
    LinearLayout llminus,lladd,llnote,llservice;
    /**
     * tvcount is a count view owned by the caller's row. Every handled response writes the same
     * text into it as into this sheet's count view, so the row stays in step with the sheet.
     */
    TextView tvcount,serprice,sername;
    /**
     * Holds the a_id of every cart entry in the last server response. It is cleared before each
     * request and again before it is refilled.
     */
    private ArrayList<String> Booking_aid = new ArrayList<String>();
    AppCompatDialog progressDialog;
    Context ctx;
    String c_id, sc_id, scd_id, scd1_id, scImg;
    /**
     * Static, so all instances share the helper and database opened by the most recent
     * onCreateView.
     */
    public static SQLiteDatabase setupDB;
    public static SetupDataHelper setupDataHelper;

    /**
     * Working count and total for the next request. totprice is count × unit price, so price must
     * parse as an integer.
     */
    int intcount=0;
    int totprice=0;
    Button viewcart;
    TextView count;

    SQLiteDatabase db;
    /**
     * Keeps the values in fields for immediate use and also in the arguments Bundle, which
     * onCreate reads back by position. A TextView cannot go into a Bundle, so only this
     * constructor supplies tvcount.
     */
    public ExampleBottomSheetDialog(String c_id, String sc_id, String scd_id, String scd1_id, String scImg, String name, String price, ArrayList<String> noteArray, ArrayList<String> serviceArray, TextView tvcount) {

        this.c_id=c_id;
        this.sc_id=sc_id;
        this.scd_id=scd_id;
        this.scd1_id=scd1_id;
        this.scImg=scImg;
        this.name=name;
        this.price=price;
        this.noteArray=noteArray;
        this.serviceArray=serviceArray;
        this.tvcount=tvcount;
        Bundle args = new Bundle();
        args.putStringArray("item", new String[]{c_id, sc_id, scd_id, scd1_id, scImg, name, price});
        args.putStringArrayList("noteArray", noteArray);
        args.putStringArrayList("serviceArray", serviceArray);
        setArguments(args);
    }

    /**
     * The system re-creates a shown sheet with this constructor, after a rotation for example.
     * onCreate then takes the values back from the arguments. The row's count view is gone, so
     * such a sheet keeps only its own count.
     */
    public ExampleBottomSheetDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Positions 0 to 6 follow the order the constructor writes, so the two places must change
        // together.
        String[] item = getArguments().getStringArray("item");
        c_id = item[0];
        sc_id = item[1];
        scd_id = item[2];
        scd1_id = item[3];
        scImg = item[4];
        name = item[5];
        price = item[6];
        noteArray = getArguments().getStringArrayList("noteArray");
        serviceArray = getArguments().getStringArrayList("serviceArray");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.custom_bottom_sheet_layout,
                container, false);

        // Any exception while setting up, such as a null scImg or a non-numeric stored count,
        // shows one toast and returns the view with only the listeners set so far.
        try {
            image=v.findViewById(R.id.image);
            sername=v.findViewById(R.id.name);
            serprice=v.findViewById(R.id.price);
            llnote=v.findViewById(R.id.llnote);
            llservice=v.findViewById(R.id.llservice);
            cartnote=v.findViewById(R.id.cartnote);
            cartservice=v.findViewById(R.id.cartservice);
            recycler_view_service=v.findViewById(R.id.recycler_view_service);
            recycler_view_note=v.findViewById(R.id.recycler_view_note);
            count=v.findViewById(R.id.count);
            // A re-created sheet has no row view from its caller, so its own count view stands in
            // and the updates below write to it twice.
            if (tvcount == null) tvcount = count;
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // This stays null when no customer id was stored, and it is passed unchanged to the
            // requests.
            sid = sharedPreferences.getString("C_Id",null);
            editor.commit();


            // Reset so that every time the view is built, the count comes from the table and not
            // from an earlier showing.
            intcount = 0;
            totprice= 0;
            setupDataHelper = new SetupDataHelper(getActivity());
            setupDB = setupDataHelper.getWritableDatabase();

            String fetchquery = "SELECT * FROM AddToCartData WHERE c_id=? AND sc_id=? AND scd_id=? AND scd1_id=?";
            // String.valueOf turns a null id into the text "null", so the query gets no null
            // argument.
            Cursor cursor = setupDB.rawQuery(fetchquery, new String[]{String.valueOf(c_id), String.valueOf(sc_id),
                    String.valueOf(scd_id), String.valueOf(scd1_id)});

            // With no matching row the item is not in the cart, so both views start at 0.
            if (cursor.getCount() == 0) {
                count.setText("0");
                tvcount.setText("0");
                intcount = 0;
            }

            // column 7 holds the item count (a_count)
            while (cursor.moveToNext()) {
                // An empty a_count is skipped and the earlier value is kept. If several rows
                // match, the last non-empty one wins.
                if(!cursor.getString(7).equals(""))
                {
                    count.setText(cursor.getString(7));
                    tvcount.setText(cursor.getString(7));
                    intcount = Integer.parseInt(cursor.getString(7));
                }

            }


            close=v.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            llminus=v.findViewById(R.id.llminus);
            llminus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A new dialog is made on every tap and stored in the shared field, which the
                    // request callbacks dismiss later.
                    progressDialog = new AppCompatDialog(getActivity());
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progress_loading);
                    progressDialog.setCancelable(true);
                    progressDialog.show();

                    Internet_check ch = new Internet_check();
                    Boolean bln = ch.isNetworkAvailable(getActivity());
                    if (bln) {
                        // The count starts from the one shown, which changes only when the server
                        // has taken a count.
                        intcount = Integer.parseInt(count.getText().toString());
                        // Zero leaves nothing to remove, so no request is sent.
                        if (intcount == 0) {
                            Toast.makeText(getActivity(), "Please select atleast 1 service", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        } else if (intcount == 1) {
                            intcount = 0;
                            SubmitAddToCartData("Delete", "", sid,c_id,sc_id,scd_id,scd1_id,name,
                                    String.valueOf(intcount),price,String.valueOf(totprice),count,
                                    String.valueOf(intcount),"","","",tvcount);
                        } else {
                            // Example: if 3 is shown and the price is 150, intcount becomes 2 and
                            // totprice becomes 300.
                            intcount--;
                            totprice = intcount * Integer.parseInt(price);

                            SubmitAddToCartData("InsertFetchAll", "", sid,c_id,sc_id,scd_id,scd1_id,name,
                                    String.valueOf(intcount),price,String.valueOf(totprice),count,
                                    String.valueOf(intcount),"","","",tvcount);
                        }
                    }
                    else
                    {
                        // An offline tap leaves the count, the views and the table untouched.
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "Kindly check your internet !!",Toast.LENGTH_SHORT).show();
                    }

                }
            });

            lladd=v.findViewById(R.id.lladd);
            lladd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    progressDialog = new AppCompatDialog(getActivity());
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progress_loading);
                    progressDialog.setCancelable(true);
                    progressDialog.show();

                    Internet_check ch = new Internet_check();
                    Boolean bln = ch.isNetworkAvailable(getActivity());
                    if (bln) {
                        // The count is raised from the one shown before the request is sent, so it
                        // is sent together with the new total, for example 2 × 150 = 300.
                        intcount = Integer.parseInt(count.getText().toString());
                        intcount++;
                        totprice = intcount * Integer.parseInt(price);

                        SubmitAddToCartData("InsertFetchAll", "", sid,c_id,sc_id,scd_id,scd1_id,name,
                                String.valueOf(intcount),price,String.valueOf(totprice),count,
                                String.valueOf(intcount),"","","",tvcount);
                    }
                    else
                    {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "Kindly check your internet !!",Toast.LENGTH_SHORT).show();
                    }
                }
            });

            viewcart=v.findViewById(R.id.viewcart);
            viewcart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the booking details screen without calling dismiss on this sheet.
                    Intent intent = new Intent(getActivity(), BookingDetails.class);
                    startActivity(intent);
                }
            });


            sername.setText(name);
            // An empty scImg means no image is loaded. A null scImg throws here and ends in the
            // catch below.
            if (!scImg.equals("")) {
                Glide.with(getActivity())
                        .load("http://service-app.example/admin/images/" + scImg)
                        .into(image);
            }

            serprice.setText(price);

            // Each non-empty list gets a one-column vertical grid. An empty list makes its card
            // INVISIBLE, which unlike GONE keeps its space in the layout.
            if(noteArray.size()>0) {
                addToCart_itemList_adapter = new AddToCart_ItemList_Adapter(getActivity(), noteArray);
                GridLayoutManager ManagerListser = new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false);
                recycler_view_note.setLayoutManager(ManagerListser);
                recycler_view_note.setAdapter(addToCart_itemList_adapter);

                final RecyclerViewDisabler rvd = new RecyclerViewDisabler();
                recycler_view_note.addOnItemTouchListener(rvd);
                recycler_view_note.removeOnItemTouchListener(rvd);
            }
            else
            {
                cartnote.setVisibility(View.INVISIBLE);
            }

            if(serviceArray.size()>0) {
                addToCart_itemList_adapter1 = new AddToCart_ItemList_Adapter(getActivity(), serviceArray);
                GridLayoutManager ManagerListser1 = new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false);
                recycler_view_service.setLayoutManager(ManagerListser1);
                recycler_view_service.setAdapter(addToCart_itemList_adapter1);

                final RecyclerViewDisabler rvd1 = new RecyclerViewDisabler();
                recycler_view_service.addOnItemTouchListener(rvd1);
                recycler_view_service.removeOnItemTouchListener(rvd1);
            }
            else
            {
                cartservice.setVisibility(View.INVISIBLE);
            }



        } catch (Exception e) {
            Toast.makeText(getActivity(), "Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();
        }
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the request callbacks, which may run after the sheet has closed.
        ctx = context;

        try {
            // If the host does not implement BottomSheetListener, the cast failure is ignored and
            // mListener stays null.
            mListener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
        }

    }

    /**
     * A host activity can implement this to receive text from the sheet.
     */
    public interface BottomSheetListener
    {
        void onButtonClicked(String text);
    }

    /**
     * Arguments are positional. Callers pass the customer id as rId, the count TextView in tv, the
     * count text in countT, and the caller's tvcount in rowCount. askForQuote receives an empty
     * string.
     */
    private void SubmitAddToCartData(String type, String id, String rId, String cId, String scId, String scdId,
                                     String scd1Id, String serviceName, String itemCount, String unitPrice,
                                     String total, TextView tv, String countT, String askForQuote, String fullDayBooking, String serviceHeader,
                                     TextView rowCount) {

        try {
            // Cleared before sending, so the list never mixes ids from two responses.
            Booking_aid.clear();

            // The four trailing empty strings fill the remaining parameters of
            // submitAddToCartData.
            Call<AddToCartOperationModel> call = RetrofitInstance.getRetrofitInstance().create(Api.class).submitAddToCartData(type, id, rId, cId, scId, scdId,
                    scd1Id, serviceName, itemCount, unitPrice,
                    total, askForQuote, fullDayBooking, serviceHeader, "", "", "", "");
            // enqueue returns at once. Retrofit on Android runs the callback later on the main
            // thread, which is why it can touch the views and the dialog.
            call.enqueue(new Callback<AddToCartOperationModel>() {
                @Override
                public void onResponse(Call<AddToCartOperationModel> call, Response<AddToCartOperationModel> response) {

                    try {
                        // All three handled types do the same work: show countT in both views,
                        // record the returned a_ids, then refresh the local table. The dialog
                        // stays up for FetchAllOfflineData to close.
                        if (type.equals("FetchUserWise")) {
                            Booking_aid.clear();
                            // The views are updated before the body is read, so a null body still
                            // shows the new count before the catch reports an error.
                            tv.setText(countT);
                            rowCount.setText(countT);
                            List<AddToCartData> list = response.body().getAddToCart();
                           for (int i = 0; i < list.size(); i++) {
                                Booking_aid.add(list.get(i).getAId());
                            }
                            // The refresh uses the sid field, not the rId argument. Every caller
                            // here passes sid as rId, so the two agree.
                            FetchAllOfflineData(sid);

                        } else if (type.equals("InsertFetchAll")) {

                            Booking_aid.clear();
                            tv.setText(countT);
                            rowCount.setText(countT);
                            List<AddToCartData> list = response.body().getAddToCart();
                            for (int i = 0; i < list.size(); i++) {
                                Booking_aid.add(list.get(i).getAId());
                            }
                            FetchAllOfflineData(sid);
                        } else if (type.equals("Delete")) {

                            Booking_aid.clear();
                            tv.setText(countT);
                            rowCount.setText(countT);
                            List<AddToCartData> list = response.body().getAddToCart();
                            for (int i = 0; i < list.size(); i++) {
                                Booking_aid.add(list.get(i).getAId());
                            }
                            FetchAllOfflineData(sid);

                        }

                         else {
                            // Any other type skips the refresh and closes the dialog here.
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<AddToCartOperationModel> call, Throwable t) {
                    // After a failed call nothing changes locally, and the count views keep their
                    // old text.
                    Toast.makeText(ctx, "Network not responding...Please try later!", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
          }
    }


    // Replaces the local cart table with the server's copy of the cart.
    private void FetchAllOfflineData(String sid) {

        try {
            Call<OfflineModel> call = RetrofitInstance.getRetrofitInstance().create(Api.class).getOfflineData(sid);
            call.enqueue(new Callback<OfflineModel>() {
                @Override
                public void onResponse(Call<OfflineModel> call, Response<OfflineModel> response) {

                    try {
                        // Opens QuickFixDB through ctx and makes sure the table exists before
                        // emptying it, so the DELETE does not fail when no table exists yet.
                        db = ctx.openOrCreateDatabase("QuickFixDB", Context.MODE_PRIVATE, null);
                        // Ten text columns in this order. The row inserts and the index read in
                        // onCreateView depend on this order.
                        db.execSQL("CREATE TABLE IF NOT EXISTS AddToCartData(a_id VARCHAR,r_id VARCHAR,c_id VARCHAR,sc_id VARCHAR,scd_id VARCHAR,scd1_id VARCHAR,a_service_name VARCHAR,a_count VARCHAR,a_price VARCHAR,a_total VARCHAR);");

                        // The table is emptied and closed before the response list is read. A null
                        // body therefore leaves it empty and goes to the catch.
                        db.execSQL("DELETE  from " + "AddToCartData");
                        db.close();

                        List<AddToCartData> list = response.body().getAddToCart();

                        for (int i = 0; i < list.size(); i++) {

                            // A new helper is made for each row, and each row is inserted with its
                            // ten values in table order.
                            setupDataHelper = new SetupDataHelper(ctx);
                            setupDataHelper.insertAddToCartData(list.get(i).getAId(), list.get(i).getRId(), list.get(i).getCId(),
                                    list.get(i).getScId(), list.get(i).getScdId(), list.get(i).getScd1Id(),
                                    list.get(i).getAServiceName(), list.get(i).getACount(), list.get(i).getAPrice(), list.get(i).getATotal());
                        }

                        // Reached only after every row has been inserted. It closes the dialog
                        // that the tap opened.
                        progressDialog.dismiss();
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<OfflineModel> call, Throwable t) {
                    // A failed refresh closes the dialog without a message. The local table is
                    // left as it was, since it is only emptied in onResponse.
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }

    }
}
