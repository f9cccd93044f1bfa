/*
 * Shows a list of sub-category services as RecyclerView rows, each with a name, price and image,
 * plus add and minus cart controls when the item's level flag is "true". The count shown in a row
 * comes from the local SQLite AddToCartData table. When the network is available, a plus or minus
 * tap sends the new count to the server through SubmitAddToCartData. Its reply sets the row count,
 * the cart badge, the view-cart card and the view pager's bottom margin, and then
 * FetchAllOfflineData replaces the local cart table with the server's copy. Tapping a row or its
 * links opens a bottom sheet or the Details activity, chosen by the item's flags. The last row can
 * also offer quote and full-day booking entries, enabled per category by Fetch_Quote and
 * Fetch_Fullday.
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
import android.support.v4.view.ViewPager;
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

import harmonic.durga.com.quickfix.Animations.AskForQuateBottomSheetDialog;
import harmonic.durga.com.quickfix.Animations.ExampleBottomSheetDialog;
import harmonic.durga.com.quickfix.Animations.FulldayBookingBottomSheetDialog;
import harmonic.durga.com.quickfix.Animations.VisitBottomSheetDialog;
import harmonic.durga.com.quickfix.DataModels.AddToCartData;
import harmonic.durga.com.quickfix.DataModels.AddToCartOperationModel;
import harmonic.durga.com.quickfix.DataModels.OfflineModel;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.DataModels.SubCategoryData;
import harmonic.durga.com.quickfix.Details;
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
 * Binds SubCategoryData items and runs the cart requests for them. It keeps several fields shared
 * between binding, click handlers and network callbacks, so the order in which those run decides
 * what each field holds.
 */
public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.CategoryViewHolder> implements ExampleBottomSheetDialog.BottomSheetListener {
    private Context activity;
    private ArrayList<SubCategoryData> dataList;
    /**
     * Badge that shows how many cart entries the server returned in the most recent reply.
     */
    TextView cart_badge;
    /**
     * User id read from shared preferences on every bind. It is sent with each cart request and
     * with the offline cart fetch.
     */
    String sid;
    /**
     * One dialog field shared by all rows: each tap replaces it with a new dialog, and the network
     * reply dismisses whatever dialog the field holds at that moment.
     */
    AppCompatDialog progressDialog;
    /**
     * a_id values of the cart entries in the latest reply. Its size becomes the badge count.
     */
    private ArrayList<String> Booking_aid = new ArrayList<>();
    /**
     * Card shown only while the latest reply lists at least one cart entry.
     */
    CardView cvViewCart;
    SQLiteDatabase db;
    /**
     * Its bottom margin is set to 100 while the view-cart card is visible and to 0 when it is
     * hidden, so the pager content is not covered by the card.
     */
    ViewPager viewPager;
    /**
     * Static, so every adapter instance shares this; onBindViewHolder, Fetch_Fullday and
     * Fetch_Quote each reassign it before querying.
     */
    public static SQLiteDatabase setupDB;
    public static SetupDataHelper setupDataHelper;
    FragmentManager fragmentManager;
    /**
     * Reused by every tap handler: cleared and refilled from the tapped item, then the same list
     * object is handed to the bottom sheet.
     */
    private ArrayList<String> noteArray = new ArrayList<>();
    private ArrayList<String> serviceArray = new ArrayList<>();
    /**
     * Passed only to the quote and full-day booking sheets.
     */
    String categoryname;
    /**
     * Count the caller supplies for the last-row check in onBindViewHolder; getItemCount uses
     * dataList instead.
     */
    int size;

    /**
     * Only stores references; no database or network work happens until rows are bound.
     */
    public SubCategoryAdapter(Context activity, ArrayList<SubCategoryData> dataList, TextView cart_badge, CardView cvViewCart, ViewPager viewPager, FragmentManager fragmentManager, int size, String categoryname) {
        this.dataList = dataList;
        this.activity = activity;
        this.cart_badge = cart_badge;
        this.cvViewCart = cvViewCart;
        this.viewPager = viewPager;
        this.fragmentManager = fragmentManager;
        this.categoryname = categoryname;
        this.size = size;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_sub_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        try {
            // Both flags come from the CategoryData row of this item's category; either is "false"
            // when no row exists or the query fails.
            String showfullday=Fetch_Fullday(dataList.get(position).getCId());
            String showquate=Fetch_Quote(dataList.get(position).getCId());

            // Each bind creates a new helper and database handle and replaces the static fields.
            setupDataHelper = new SetupDataHelper(activity);
            setupDB = setupDataHelper.getWritableDatabase();

            // The quote and full-day booking options are shown only on the last item
            if (position==size-1)
            {
                // The flags are stored as text, so only the exact string "true" turns the entry
                // on.
                if (showfullday.equals("true"))
                {
                    holder.llfull_day_booking.setVisibility(View.VISIBLE);

                    // Column 6 of each row supplies an image file name. Every row starts a load
                    // into the same ImageView, so the load from the last row is the one left in
                    // place.
                    Cursor res = setupDB.rawQuery("SELECT * FROM FDBNotesData1", null);
                    if (res.getCount() == 0) {
                        // No data to show..
                    } else {
                        while (res.moveToNext()) {
                            Glide.with(activity).load("http://images.example/admin/service_image/"+res.getString(6)).into(holder.imgfullday);
                        }
                    }
                    res.close();

                }
                if (showquate.equals("true"))
                {
                    holder.llask_for_quate.setVisibility(View.VISIBLE);

                    // Same pattern as the full-day image, reading NotesData1 into the quote image.
                    Cursor res = setupDB.rawQuery("SELECT * FROM NotesData1", null);
                    if (res.getCount() == 0) {
                        // No data to show..
                    } else {
                        while (res.moveToNext()) {
                            Glide.with(activity).load("http://images.example/admin/service_image/"+res.getString(6)).into(holder.imgqoute);
                        }
                    }
                    res.close();

                }
            }
            else
            {
                // Hiding both entries here matters because a holder that last showed the final row
                // may be recycled for any other position.
                holder.llask_for_quate.setVisibility(View.GONE);
                holder.llfull_day_booking.setVisibility(View.GONE);
            }



            // Single-element arrays let the anonymous click listeners change values captured from
            // this method, since Java only allows captured locals that are effectively final. Each
            // tap reads the count again from holder.count.
            final int[] intcount = {0};
            final int[] totprice = {0};
            intcount[0] = 0;
            totprice[0] = 0;


            // sid is null if "C_Id" was never stored; that null is then sent with the requests.
            SharedPreferences sharedPref = activity.getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedPref_editor = sharedPref.edit();
            sid = sharedPref.getString("C_Id", null);
            sharedPref_editor.commit();

            // Local cart lookup by category and sub-category id. In the AddToCartData layout
            // created in FetchAllOfflineData, index 7 is a_count.
            Cursor res = setupDB.rawQuery("SELECT * FROM AddToCartData WHERE c_id=? AND sc_id=?",
                    new String[]{String.valueOf(dataList.get(position).getCId()), String.valueOf(dataList.get(position).getScId())});
            // With no cart row the count is reset to 0, so a recycled holder does not keep another
            // item's count.
            if(res.getCount() == 0) {
                holder.count.setText("0");
                intcount[0] = 0;

            }

            // If several rows match, the last non-empty a_count wins; an empty a_count leaves the
            // text unchanged.
            while (res.moveToNext()) {
                if (!res.getString(7).equals("")) {
                    holder.count.setText(res.getString(7));
                    intcount[0] = Integer.parseInt(res.getString(7));
                }
            }
            res.close();

            // Add: shows the progress dialog first, and both branches below dismiss it, the online
            // branch through the request callbacks.
            holder.lladd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    progressDialog = new AppCompatDialog(activity);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progress_loading);
                    progressDialog.setCancelable(true);
                    progressDialog.show();

                    Internet_check internet_check = new Internet_check();
                    boolean net = internet_check.isNetworkAvailable(activity);
                    if (net) {
                        // The count starts from the one shown, which changes only when the server
                        // has taken it, so a failed request leaves nothing to undo.
                        intcount[0] = Integer.parseInt(holder.count.getText().toString());
                        intcount[0] = intcount[0] +1;
                        // Example: a shown count of 2 becomes 3, and with a price of "150" the
                        // total is 450. Integer.parseInt needs a whole-number price string;
                        // anything else throws from this handler, which runs outside the try of
                        // onBindViewHolder.
                        totprice[0] = intcount[0] * Integer.parseInt(dataList.get(position).getScPrice());
                        // The new count goes to the server as a_count and also as set_count.
                        // holder.count shows it only after the server replies.
                        SubmitAddToCartData("InsertFetchAll", "", sid, dataList.get(position).getCId(), dataList.get(position).getScId(), "", "",
                                dataList.get(position).getScName(), String.valueOf(intcount[0]), dataList.get(position).getScPrice(), String.valueOf(totprice[0]), holder.count, String.valueOf(intcount[0]),"","","");
                    }
                    else
                    {
                        progressDialog.dismiss();
                        Toast.makeText(activity, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Minus: parses the shown count and chooses between three cases, so the count never
            // goes below 0.
            holder.llminus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    progressDialog = new AppCompatDialog(activity);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progress_loading);
                    progressDialog.setCancelable(true);
                    progressDialog.show();

                    Internet_check internet_check = new Internet_check();
                    boolean net = internet_check.isNetworkAvailable(activity);
                    if (net) {
                        intcount[0] = Integer.parseInt(holder.count.getText().toString());
                        // At 0 there is nothing to remove, so no request is sent and the dialog is
                        // dismissed here.
                        if (intcount[0]==0) {
                            Toast.makeText(activity, "Please select atleast 1 service", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        } else if (intcount[0] ==1) {
                            intcount[0] = 0;
                            SubmitAddToCartData("Delete", "", sid, dataList.get(position).getCId(), dataList.get(position).getScId(), "", "",
                                    dataList.get(position).getScName(),String.valueOf(intcount[0]), dataList.get(position).getScPrice(),String.valueOf(totprice[0]), holder.count, String.valueOf(intcount[0]),"","","");
                        } else {
                            // Example: 3 becomes 2, and with a price of "150" the total is 300,
                            // sent as an InsertFetchAll update.
                            intcount[0] = intcount[0] - 1;
                            totprice[0] = intcount[0] * Integer.parseInt(dataList.get(position).getScPrice());
                            SubmitAddToCartData("InsertFetchAll", "", sid, dataList.get(position).getCId(), dataList.get(position).getScId(), "", "", dataList.get(position).getScName(),String.valueOf(intcount[0]), dataList.get(position).getScPrice(),String.valueOf(totprice[0]), holder.count, String.valueOf(intcount[0]),"","","");
                        }
                    }
                    else
                    {
                        progressDialog.dismiss();
                        Toast.makeText(activity, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Only items whose level flag is "true" get cart controls and a price. INVISIBLE keeps
            // their space, so rows keep the same layout size either way.
            if (dataList.get(position).getScdLevel().equals("true"))
            {
                holder.addtocartoperation.setVisibility(View.VISIBLE);
                holder.llprice.setVisibility(View.VISIBLE);

            }
            else
            {
                holder.addtocartoperation.setVisibility(View.INVISIBLE);
                holder.llprice.setVisibility(View.INVISIBLE);
            }


            Glide.with(activity).load("http://images.example/admin/service_image/" + dataList.get(position).getScImg()).into(holder.image);
            holder.name.setText(dataList.get(position).getScName());
            // The price string is shown as stored, with no formatting.
            holder.price.setText(dataList.get(position).getScPrice());

            // Three-way dispatch on the item's flags: a level item opens the cart sheet, a visit
            // item opens the visit sheet, and any other item opens Details.
            holder.viewservice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(dataList.get(position).getScdLevel().equals("true"))                            //Add to cart section
                    {
                        // Cleared first because the lists are shared fields; without this, entries
                        // from earlier taps on any row would pile up.
                        noteArray.clear();
                        serviceArray.clear();


                        // Only non-empty notes are kept, so the list holds 0 to 3 entries in D1,
                        // D2, D3 order.
                        if (!dataList.get(position).getScdSubD1().toString().equals(""))
                            noteArray.add(dataList.get(position).getScdSubD1().toString());

                        if (!dataList.get(position).getScdSubD2().toString().equals(""))
                            noteArray.add(dataList.get(position).getScdSubD2().toString());

                        if (!dataList.get(position).getScdSubD3().toString().equals(""))
                            noteArray.add(dataList.get(position).getScdSubD3().toString());



                        // Service lines are filtered the same way, in Scd1, Scd2, Scd3 order.
                        if (!dataList.get(position).getScdSubScd1().toString().equals(""))
                            serviceArray.add(dataList.get(position).getScdSubScd1().toString());

                        if (!dataList.get(position).getScdSubScd2().toString().equals(""))
                            serviceArray.add(dataList.get(position).getScdSubScd2().toString());

                        if (!dataList.get(position).getScdSubScd3().toString().equals(""))
                            serviceArray.add(dataList.get(position).getScdSubScd3().toString());

                        // This sheet takes the description before the name, and it also receives
                        // holder.count for this row.
                        ExampleBottomSheetDialog bottomSheet = new ExampleBottomSheetDialog(dataList.get(position).getCId(), dataList.get(position).getScId(), "", "", dataList.get(position).getScDesc(), dataList.get(position).getScName(), dataList.get(position).getScPrice(),noteArray,serviceArray,holder.count);
                        bottomSheet.show(fragmentManager, "exampleBottomSheet");

                    }
                    else
                        {
                        if (dataList.get(position).getScdVisit().equals("true"))                            //Visit section
                        {
                            noteArray.clear();
                            serviceArray.clear();


                            if (!dataList.get(position).getScdSubD1().toString().equals(""))
                                noteArray.add(dataList.get(position).getScdSubD1().toString());

                            if (!dataList.get(position).getScdSubD2().toString().equals(""))
                                noteArray.add(dataList.get(position).getScdSubD2().toString());

                            if (!dataList.get(position).getScdSubD3().toString().equals(""))
                                noteArray.add(dataList.get(position).getScdSubD3().toString());



                            if (!dataList.get(position).getScdSubScd1().toString().equals(""))
                                serviceArray.add(dataList.get(position).getScdSubScd1().toString());

                            if (!dataList.get(position).getScdSubScd2().toString().equals(""))
                                serviceArray.add(dataList.get(position).getScdSubScd2().toString());

                            if (!dataList.get(position).getScdSubScd3().toString().equals(""))
                                serviceArray.add(dataList.get(position).getScdSubScd3().toString());

                            // Unlike the cart sheet, this one takes the name before the
                            // description and gets no count view.
                            VisitBottomSheetDialog bottomSheet = new VisitBottomSheetDialog(dataList.get(position).getCId(), dataList.get(position).getScId(), "", "", dataList.get(position).getScName(),dataList.get(position).getScDesc(),noteArray,serviceArray);
                            bottomSheet.show(fragmentManager, "exampleBottomSheet");

                        }
                        else                                      //Details section
                        {
                            // Details receives the sub-category id and name as the SelectedItemId
                            // and SelectedItemName extras.
                            Intent intent = new Intent(activity, Details.class);
                            intent.putExtra("SelectedItemId", dataList.get(position).getScId());
                            intent.putExtra("SelectedItemName", dataList.get(position).getScName());
                            activity.startActivity(intent);
                        }
                    }
                }
            });


            // Repeats the viewservice dispatch exactly, so tapping the row or the view link
            // behaves the same; a change to one must be made in both.
            holder.llitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(dataList.get(position).getScdLevel().equals("true"))                            //Add to cart section
                    {
                        noteArray.clear();
                        serviceArray.clear();


                        if (!dataList.get(position).getScdSubD1().toString().equals(""))
                            noteArray.add(dataList.get(position).getScdSubD1().toString());

                        if (!dataList.get(position).getScdSubD2().toString().equals(""))
                            noteArray.add(dataList.get(position).getScdSubD2().toString());

                        if (!dataList.get(position).getScdSubD3().toString().equals(""))
                            noteArray.add(dataList.get(position).getScdSubD3().toString());



                        if (!dataList.get(position).getScdSubScd1().toString().equals(""))
                            serviceArray.add(dataList.get(position).getScdSubScd1().toString());

                        if (!dataList.get(position).getScdSubScd2().toString().equals(""))
                            serviceArray.add(dataList.get(position).getScdSubScd2().toString());

                        if (!dataList.get(position).getScdSubScd3().toString().equals(""))
                            serviceArray.add(dataList.get(position).getScdSubScd3().toString());

                        ExampleBottomSheetDialog bottomSheet = new ExampleBottomSheetDialog(dataList.get(position).getCId(), dataList.get(position).getScId(), "", "", dataList.get(position).getScDesc(), dataList.get(position).getScName(), dataList.get(position).getScPrice(),noteArray,serviceArray,holder.count);
                        bottomSheet.show(fragmentManager, "exampleBottomSheet");

                    }
                    else
                    {
                        if (dataList.get(position).getScdVisit().equals("true"))                            //Visit section
                        {
                            noteArray.clear();
                            serviceArray.clear();


                            if (!dataList.get(position).getScdSubD1().toString().equals(""))
                                noteArray.add(dataList.get(position).getScdSubD1().toString());

                            if (!dataList.get(position).getScdSubD2().toString().equals(""))
                                noteArray.add(dataList.get(position).getScdSubD2().toString());

                            if (!dataList.get(position).getScdSubD3().toString().equals(""))
                                noteArray.add(dataList.get(position).getScdSubD3().toString());



                            if (!dataList.get(position).getScdSubScd1().toString().equals(""))
                                serviceArray.add(dataList.get(position).getScdSubScd1().toString());

                            if (!dataList.get(position).getScdSubScd2().toString().equals(""))
                                serviceArray.add(dataList.get(position).getScdSubScd2().toString());

                            if (!dataList.get(position).getScdSubScd3().toString().equals(""))
                                serviceArray.add(dataList.get(position).getScdSubScd3().toString());

                            VisitBottomSheetDialog bottomSheet = new VisitBottomSheetDialog(dataList.get(position).getCId(), dataList.get(position).getScId(), "", "", dataList.get(position).getScName(),dataList.get(position).getScDesc(),noteArray,serviceArray);
                            bottomSheet.show(fragmentManager, "exampleBottomSheet");

                        }
                        else                                      //Details section
                        {
                            Intent intent = new Intent(activity, Details.class);
                            intent.putExtra("SelectedItemId", dataList.get(position).getScId());
                            intent.putExtra("SelectedItemName", dataList.get(position).getScName());
                            activity.startActivity(intent);
                        }
                    }
                }
            });

                    // The note and service lists are refilled here, but the quote sheet is built
                    // only from the category id and categoryname.
                    holder.viewservice1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            noteArray.clear();
                            serviceArray.clear();


                            if (!dataList.get(position).getScdSubD1().toString().equals(""))
                                noteArray.add(dataList.get(position).getScdSubD1().toString());

                            if (!dataList.get(position).getScdSubD2().toString().equals(""))
                                noteArray.add(dataList.get(position).getScdSubD2().toString());

                            if (!dataList.get(position).getScdSubD3().toString().equals(""))
                                noteArray.add(dataList.get(position).getScdSubD3().toString());



                            if (!dataList.get(position).getScdSubScd1().toString().equals(""))
                                serviceArray.add(dataList.get(position).getScdSubScd1().toString());

                            if (!dataList.get(position).getScdSubScd2().toString().equals(""))
                                serviceArray.add(dataList.get(position).getScdSubScd2().toString());

                            if (!dataList.get(position).getScdSubScd3().toString().equals(""))
                                serviceArray.add(dataList.get(position).getScdSubScd3().toString());

                            AskForQuateBottomSheetDialog bottomSheet = new AskForQuateBottomSheetDialog(dataList.get(position).getCId(),categoryname);
                            bottomSheet.show(fragmentManager, "exampleBottomSheet");

                        }
                    });

            // Same action as viewservice1: opens the quote sheet for this category.
            holder.llask_for_quate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    noteArray.clear();
                    serviceArray.clear();


                    if (!dataList.get(position).getScdSubD1().toString().equals(""))
                        noteArray.add(dataList.get(position).getScdSubD1().toString());

                    if (!dataList.get(position).getScdSubD2().toString().equals(""))
                        noteArray.add(dataList.get(position).getScdSubD2().toString());

                    if (!dataList.get(position).getScdSubD3().toString().equals(""))
                        noteArray.add(dataList.get(position).getScdSubD3().toString());



                    if (!dataList.get(position).getScdSubScd1().toString().equals(""))
                        serviceArray.add(dataList.get(position).getScdSubScd1().toString());

                    if (!dataList.get(position).getScdSubScd2().toString().equals(""))
                        serviceArray.add(dataList.get(position).getScdSubScd2().toString());

                    if (!dataList.get(position).getScdSubScd3().toString().equals(""))
                        serviceArray.add(dataList.get(position).getScdSubScd3().toString());

                    AskForQuateBottomSheetDialog bottomSheet = new AskForQuateBottomSheetDialog(dataList.get(position).getCId(),categoryname);
                    bottomSheet.show(fragmentManager, "exampleBottomSheet");

                }
            });

            // Opens the full-day booking sheet from the category id and categoryname; the refilled
            // lists are not passed to it.
            holder.viewservice2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    noteArray.clear();
                    serviceArray.clear();


                    if (!dataList.get(position).getScdSubD1().toString().equals(""))
                        noteArray.add(dataList.get(position).getScdSubD1().toString());

                    if (!dataList.get(position).getScdSubD2().toString().equals(""))
                        noteArray.add(dataList.get(position).getScdSubD2().toString());

                    if (!dataList.get(position).getScdSubD3().toString().equals(""))
                        noteArray.add(dataList.get(position).getScdSubD3().toString());



                    if (!dataList.get(position).getScdSubScd1().toString().equals(""))
                        serviceArray.add(dataList.get(position).getScdSubScd1().toString());

                    if (!dataList.get(position).getScdSubScd2().toString().equals(""))
                        serviceArray.add(dataList.get(position).getScdSubScd2().toString());

                    if (!dataList.get(position).getScdSubScd3().toString().equals(""))
                        serviceArray.add(dataList.get(position).getScdSubScd3().toString());

                    FulldayBookingBottomSheetDialog bottomSheet = new FulldayBookingBottomSheetDialog(dataList.get(position).getCId(),categoryname);
                    bottomSheet.show(fragmentManager, "exampleBottomSheet");

                }
            });

            // Same action as viewservice2, reached by tapping the whole full-day entry.
            holder.llfull_day_booking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noteArray.clear();
                    serviceArray.clear();


                    if (!dataList.get(position).getScdSubD1().toString().equals(""))
                        noteArray.add(dataList.get(position).getScdSubD1().toString());

                    if (!dataList.get(position).getScdSubD2().toString().equals(""))
                        noteArray.add(dataList.get(position).getScdSubD2().toString());

                    if (!dataList.get(position).getScdSubD3().toString().equals(""))
                        noteArray.add(dataList.get(position).getScdSubD3().toString());



                    if (!dataList.get(position).getScdSubScd1().toString().equals(""))
                        serviceArray.add(dataList.get(position).getScdSubScd1().toString());

                    if (!dataList.get(position).getScdSubScd2().toString().equals(""))
                        serviceArray.add(dataList.get(position).getScdSubScd2().toString());

                    if (!dataList.get(position).getScdSubScd3().toString().equals(""))
                        serviceArray.add(dataList.get(position).getScdSubScd3().toString());

                    FulldayBookingBottomSheetDialog bottomSheet = new FulldayBookingBottomSheetDialog(dataList.get(position).getCId(),categoryname);
                    bottomSheet.show(fragmentManager, "exampleBottomSheet");
                }
            });

        } catch (Exception ex) {
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up every child view once per inflated row; onBindViewHolder then only sets values and
     * listeners.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llprice,lladd,llminus,addtocartoperation,llitem,llask_for_quate,llfull_day_booking;
        ImageView image,imgqoute,imgfullday;
        TextView name, price,count,viewservice,viewservice1,viewservice2;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            viewservice = itemView.findViewById(R.id.viewservice);
            viewservice1 = itemView.findViewById(R.id.viewservice1);
            viewservice2 = itemView.findViewById(R.id.viewservice2);
            count = itemView.findViewById(R.id.count);
            price = itemView.findViewById(R.id.price);

            llminus = itemView.findViewById(R.id.llminus);
            lladd = itemView.findViewById(R.id.lladd);
            addtocartoperation = itemView.findViewById(R.id.addtocartoperation);
            llprice = itemView.findViewById(R.id.llprice);
            llitem = itemView.findViewById(R.id.llitem);

            llask_for_quate = itemView.findViewById(R.id.llask_for_quate);
            llfull_day_booking = itemView.findViewById(R.id.llfull_day_booking);

            imgqoute = itemView.findViewById(R.id.imgqoute);
            imgfullday = itemView.findViewById(R.id.imgfullday);
        }
    }

    /**
     * Sends one cart operation with the item's fields, and four extra empty strings fill the
     * remaining API parameters. On a parsed reply for a known operation, it shows set_count in
     * txtCount and sets the badge, card and margin from the entries returned. It then refreshes
     * the local cart table through FetchAllOfflineData.
     */
    private void SubmitAddToCartData(final String operation, String booking_id, String sid, String c_id, String sc_id, String scd_id,
                                     String scd1_id, String service_name, final String a_count, String a_price, String a_total, final TextView txtCount,
                                     final String set_count,String extra,String extra1,String extra2) {
        try {
            // Cleared before sending; each reply branch clears it again before refilling.
            Booking_aid.clear();
            Api api = RetrofitInstance.getRetrofitInstance().create(Api.class);
            Call<AddToCartOperationModel> call = api.submitAddToCartData(operation, booking_id, sid, c_id, sc_id, scd_id, scd1_id, service_name,
                    a_count, a_price, a_total,extra,extra1,extra2,"","","","");
            call.enqueue(new Callback<AddToCartOperationModel>() {
                @Override
                public void onResponse(Call<AddToCartOperationModel> call, Response<AddToCartOperationModel> response) {
                    try {
                        // The three recognised operations handle the reply in the same way, each
                        // rebuilding Booking_aid from the returned list.
                        if (operation.equals("FetchUserWise")) {
                            Booking_aid.clear();
                            // The row count changes only here, after the server has answered.
                            txtCount.setText(set_count);

                            // response.body() is null for an unsuccessful HTTP status; the
                            // exception that follows lands in the catch below, which skips the
                            // offline refresh.
                            List<AddToCartData> list = response.body().getAddToCart();
                            for(int i=0;i<list.size();i++)
                            {
                                Booking_aid.add(list.get(i).getAId());
                            }
                            // Example: three returned entries show badge "3", make the card
                            // visible and give the pager a 100-pixel bottom margin, since
                            // setMargins takes pixels.
                            int int_count = Booking_aid.size();
                            if (int_count > 0) {
                                cvViewCart.setVisibility(View.VISIBLE);

                                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
                                mlp.setMargins(0, 0, 0, 100);
                                // Changing the existing layout params in place does not trigger a
                                // layout pass by itself, so one is requested.
                                viewPager.requestLayout();

                                cart_badge.setText(String.valueOf(int_count));

                            } else {
                                // With no entries the margin returns to 0 and the card is hidden;
                                // the badge text keeps its last value but sits on the hidden card.
                                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
                                mlp.setMargins(0, 0, 0, 0);
                                viewPager.requestLayout();

                                cvViewCart.setVisibility(View.GONE);
                            }
                            progressDialog.dismiss();
                        } else if (operation.equals("InsertFetchAll")) {
                            Booking_aid.clear();
                            txtCount.setText(set_count);

                            List<AddToCartData> list = response.body().getAddToCart();
                            for(int i=0;i<list.size();i++)
                            {
                                Booking_aid.add(list.get(i).getAId());
                            }

                            int int_count = Booking_aid.size();
                            if (int_count > 0) {
                                cvViewCart.setVisibility(View.VISIBLE);

                                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
                                mlp.setMargins(0, 0, 0, 100);
                                viewPager.requestLayout();

                                cart_badge.setText(String.valueOf(int_count));

                            } else {
                                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
                                mlp.setMargins(0, 0, 0, 0);
                                viewPager.requestLayout();

                                cvViewCart.setVisibility(View.GONE);
                            }
                            progressDialog.dismiss();
                        } else if (operation.equals("Delete")) {
                            Booking_aid.clear();
                            txtCount.setText(set_count);

                            List<AddToCartData> list = response.body().getAddToCart();
                            for(int i=0;i<list.size();i++)
                            {
                                Booking_aid.add(list.get(i).getAId());
                            }

                            int int_count = Booking_aid.size();
                            if (int_count > 0) {
                                cvViewCart.setVisibility(View.VISIBLE);

                                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
                                mlp.setMargins(0, 0, 0, 100);
                                viewPager.requestLayout();

                                cart_badge.setText(String.valueOf(int_count));

                            } else {
                                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
                                mlp.setMargins(0, 0, 0, 0);
                                viewPager.requestLayout();

                                cvViewCart.setVisibility(View.GONE);
                            }
                            progressDialog.dismiss();
                        } else {
                            // Any other operation only closes the dialog before the offline
                            // refresh.
                            progressDialog.dismiss();
                        }
                        // Qualified with SubCategoryAdapter.this because the method parameter sid
                        // shadows the field; in this adapter's calls both hold the same value.
                        FetchAllOfflineData(SubCategoryAdapter.this.sid);
                    } catch (Exception ex) {
                        Toast.makeText(activity,ex.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<AddToCartOperationModel> call, Throwable t) {
                    // On failure the row count is left alone, so it still shows the last count the
                    // server accepted.
                    Toast.makeText(activity, "Network not responding...Please try later!", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Required by ExampleBottomSheetDialog.BottomSheetListener; the adapter takes no action on it.
     */
    @Override
    public void onButtonClicked(String text) {

    }


    @Override
    public int getItemCount() {
        // The row count follows dataList, while the last-row check uses the size field passed to
        // the constructor.
        return dataList.size();
    }

    /**
     * Returns column 3 of the first CategoryData row for c_id, because the loop returns on its
     * first pass. It returns "false" when no row matches or the query throws.
     */
    private String Fetch_Fullday(String c_id)
    {
        String fullday="false";
        try {
            // Reassigns the shared static helper and database, as onBindViewHolder does just after
            // calling this.
            setupDataHelper = new SetupDataHelper(activity);
            setupDB = setupDataHelper.getWritableDatabase();

            Cursor res = setupDB.rawQuery("SELECT * FROM CategoryData WHERE c_id=?", new String[]{String.valueOf(c_id)});
            if(res.getCount() == 0)
            {
                return fullday;
            }
            else
            {
                while (res.moveToNext()) {

                    fullday = res.getString(3);
                    return fullday;

                }
            }

        } catch (Exception ex) {
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            return fullday;
        }
        return fullday;
    }

    /**
     * Same lookup as Fetch_Fullday but returns column 4. It runs as a separate query on a fresh
     * helper.
     */
    private String Fetch_Quote(String c_id)
    {
        String quote="false";
        try {
            setupDataHelper = new SetupDataHelper(activity);
            setupDB = setupDataHelper.getWritableDatabase();

            Cursor res = setupDB.rawQuery("SELECT * FROM CategoryData WHERE c_id=?", new String[]{String.valueOf(c_id)});
            if(res.getCount() == 0)
            {
                return quote;
            }
            else
            {
                while (res.moveToNext()) {

                    quote = res.getString(4);
                    return quote;

                }
            }

        } catch (Exception ex) {
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            return quote;
        }
        return quote;
    }

    /**
     * Downloads the user's full cart and replaces the local AddToCartData table with it.
     * onBindViewHolder reads row counts from that table, so this keeps later binds in line with
     * the server.
     */
    private void FetchAllOfflineData(String sid) {
        try {
            Api api = RetrofitInstance.getRetrofitInstance().create(Api.class);
            Call<OfflineModel> call = api.getOfflineData(sid);
            call.enqueue(new Callback<OfflineModel>() {
                @Override
                public void onResponse(Call<OfflineModel> call, Response<OfflineModel> response) {
                    try {
                        // Creating the table if it is missing lets the DELETE below succeed on a
                        // database that has never held cart data.
                        db = activity.openOrCreateDatabase("QuickFixDB", Context.MODE_PRIVATE, null);
                        db.execSQL("CREATE TABLE IF NOT EXISTS AddToCartData(a_id VARCHAR,r_id VARCHAR,c_id VARCHAR,sc_id VARCHAR,scd_id VARCHAR,scd1_id VARCHAR,a_service_name VARCHAR,a_count VARCHAR,a_price VARCHAR,a_total VARCHAR);");
                        // Every local cart row is removed before the server's list is inserted, so
                        // entries the server no longer holds disappear.
                        db.execSQL("DELETE  from " + "AddToCartData");
                        // Closed before inserting, since the inserts go through SetupDataHelper
                        // rather than this handle.
                        db.close();

                        // An empty list leaves the local table empty, and the next bind shows 0
                        // for every row.
                        List<AddToCartData> list = response.body().getAddToCart();
                        for (int i = 0; i < list.size(); i++) {
                            // A new helper is created for each entry; each inserts one cart row
                            // with all ten columns.
                            setupDataHelper = new SetupDataHelper(activity);

                            setupDataHelper.insertAddToCartData(list.get(i).getAId(), list.get(i).getRId(), list.get(i).getCId(),
                                    list.get(i).getScId(), list.get(i).getScdId(), list.get(i).getScd1Id(), list.get(i).getAServiceName(),
                                    list.get(i).getACount(), list.get(i).getAPrice(), list.get(i).getATotal());
                        }
                    } catch (Exception ex) {
                        Toast.makeText(activity, ex.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<OfflineModel> call, Throwable t) {

                }

            });
        } catch (Exception ex) {
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }
}
