/*
 * Shows the cart entries of a booking summary as RecyclerView rows and lets the user delete a row
 * or change an item's count, sending each change to the server through Retrofit. onBindViewHolder
 * picks one of four panels for each entry and wires its buttons. Each tap shows a progress dialog,
 * checks the network and calls SubmitAddToCartData. That method enqueues the request. On reply it
 * rebuilds the running total from the server's cart list, applies the coupon percentage held in
 * camt, and writes the amounts into TextViews owned by the host screen. A delete reply then calls
 * delete, which removes the row and, when the cart becomes empty, offers to open Dashboard1.
 */
package harmonic.durga.com.quickfix.AdapterClass;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import harmonic.durga.com.quickfix.Dashboard1;
import harmonic.durga.com.quickfix.DataModels.AddToCartData;
import harmonic.durga.com.quickfix.DataModels.AddToCartOperationModel;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.Internet_check;
import harmonic.durga.com.quickfix.R;
import harmonic.durga.com.quickfix.RetrofitApi.Api;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter also drives views it does not own. The total, item-total, coupon and struck-through
 * total views passed to the constructor are rewritten after every server reply, so they follow the
 * latest response rather than the rows currently bound.
 */
public class ShortSummeryAdapter extends RecyclerView.Adapter<ShortSummeryAdapter.CategoryViewHolder> {
    /**
     * Backing list, kept as the caller's reference rather than a copy; delete removes from it
     * directly, so the caller's list shrinks too.
     */
    private ArrayList<AddToCartData> dataList;
    private Context activity;
    /**
     * Sum of the non-empty line totals from the last server reply, before any coupon; each reply
     * branch resets it to zero before summing.
     */
    int ftotal = 0;
    int total = 0;
    /**
     * Customer id read from the SharedPreferences key C_Id on every bind and sent as the user id
     * of every request; it is null when the key is absent.
     */
    String sid;
    /**
     * Host views that both receive the payable amount, after any coupon, from each reply.
     */
    TextView tvtotal, tvitemtotal;
    /**
     * Only the most recent progress dialog is kept; each tap creates a new one, and the reply
     * callbacks and the No buttons dismiss whatever this field holds when they run.
     */
    AppCompatDialog progressDialog;
   /**
    * Line totals gathered for the sum; each reply clears the list and refills it from the server
    * list before summing, so entries added while binding never reach the total.
    */
   private ArrayList<String> Booking_total = new ArrayList<>();
    /**
     * Ids from the last reply; SubmitAddToCartData clears it before each request. The delete
     * branch collects only entries that are neither quotes nor full-day bookings, while the other
     * branches collect every id.
     */
    private ArrayList<String> Booking_aid = new ArrayList<>();
    /**
     * Coupon row, discount text and struck-through original total; the replies show these together
     * only when a discount applies to a total above 500.
     */
    LinearLayout llcoupon;
    TextView coupon_disc;
    /**
     * Coupon discount and payable amount from the last reply; newamt equals ftotal whenever the
     * coupon views are hidden.
     */
    int discamt = 0, newamt = 0;
    /**
     * Coupon percentage as a string; "0" or empty means no coupon, and any other value must parse
     * as an int when a reply is handled.
     */
    String camt;
    TextView total_disc;

    /**
     * Keeps references to the host's views so replies can update them; nothing is drawn or sent
     * here.
     */
    public ShortSummeryAdapter(Context activity, ArrayList<AddToCartData> dataList,
                               TextView tvtotal, TextView tvitemtotal,
                               LinearLayout llcoupon, TextView coupon_disc, String camt, TextView total_disc) {
        this.dataList = dataList;
        this.activity = activity;
        this.tvtotal = tvtotal;
        this.tvitemtotal = tvitemtotal;
        this.llcoupon = llcoupon;
        this.coupon_disc = coupon_disc;
        this.camt = camt;
        this.total_disc = total_disc;

    }

    /**
     * Every row inflates the same layout holding all four panels; binding then hides three of
     * them.
     */
    @Override
    public CategoryViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        final View rowView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.custom_bookingdetails, viewGroup, false);
        return new CategoryViewHolder(rowView);
    }

    /**
     * Chooses a panel from the entry's flags in this order: ask-for-quote "true", ask-for-quote
     * "false", full-day "true", category "true", and otherwise a plain item with plus and minus.
     * An ask-for-quote value other than "true" or "false" falls through to the later checks.
     * Listeners capture this bind's position and read the entry again from dataList when tapped. A
     * null flag or a non-numeric count throws inside the try, shows a toast, and leaves the row
     * only partly set up.
     */
    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        try {
            // One-element arrays let the anonymous listeners change the count and total; each bind
            // makes fresh ones, so rows never share them.
            final int intcount[] = {0};
            final int totprice[] = {0};
            intcount[0] = 0;
            totprice[0] = 0;
            // Preferences file QuickFix, read on every bind.
            final SharedPreferences myPreferences = activity.getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            final SharedPreferences.Editor myEditor = myPreferences.edit();

            // An empty count leaves the start value at zero; the plus and minus listeners reread
            // the count from the TextView in any case.
            if (!(dataList.get(position).getACount().equals("")))
                intcount[0] = Integer.parseInt(dataList.get(position).getACount());

            // This entry is cleared again before any sum is taken.
            Booking_total.add(dataList.get(position).getATotal());
            sid = myPreferences.getString("C_Id", null);
            myEditor.commit();

            if (dataList.get(position).getAAskForQuote().equals("true")) {
                // Quote rows show the name and heading only, with no price or count controls.
                holder.llother.setVisibility(View.VISIBLE);
                holder.llitem.setVisibility(View.GONE);
                holder.llcategory.setVisibility(View.GONE);
                holder.llvisit.setVisibility(View.GONE);
                holder.name1.setText(dataList.get(position).getAServiceName());
                holder.headername.setText(dataList.get(position).getAServiceHeading());

                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The progress dialog is shown before the network check and the
                        // confirmation, so every path below must close it: the offline branch and
                        // No do so here, and Yes leaves it to the reply callbacks.
                        progressDialog = new AppCompatDialog(activity);
                        progressDialog.getWindow().setBackgroundDrawable(
                                new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.setContentView(R.layout.progress_loading);
                        progressDialog.setCancelable(true);
                        progressDialog.show();
                        // With no network nothing is sent and the dialog closes at once.
                        Internet_check cd = new Internet_check();
                        if (cd.isNetworkAvailable(activity)) {

                            // Yes sends DeleteIdWise with only the entry id and the user id
                            // filled; the row is removed only after the server replies, inside
                            // delete.
                            new AlertDialog.Builder(activity)
                                    .setTitle("Delete entry")
                                    .setMessage("Are you sure you want to delete this Service?")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            final AddToCartData deletedModel = dataList.get(position);
                                            // The total argument is "0" here, while the full-day
                                            // and category rows send "".
                                            SubmitAddToCartData("DeleteIdWise",
                                                    dataList.get(position).getAId(), sid,
                                                    "", "", "",
                                                    "", "", "", "", "0", deletedModel, holder.count, "", "", "", "");
                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                        // No closes only the progress dialog; the row and the
                                        // totals stay as they were.
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            progressDialog.dismiss();
                                        }
                                    })
                                    .setIcon(R.drawable.trash)
                                    .show();

                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(activity, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                        }


                    }
                });


            } else if (dataList.get(position).getAAskForQuote().equals("false")) {
                // Visit rows show only the service name and delete through their own icon,
                // delete2, with the same request as quote rows.
                holder.llvisit.setVisibility(View.VISIBLE);
                holder.llother.setVisibility(View.GONE);
                holder.llitem.setVisibility(View.GONE);
                holder.llcategory.setVisibility(View.GONE);
                holder.name3.setText(dataList.get(position).getAServiceName());

                holder.delete2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog = new AppCompatDialog(activity);
                        progressDialog.getWindow().setBackgroundDrawable(
                                new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.setContentView(R.layout.progress_loading);
                        progressDialog.setCancelable(true);
                        progressDialog.show();
                        Internet_check cd = new Internet_check();
                        if (cd.isNetworkAvailable(activity)) {

                            new AlertDialog.Builder(activity)
                                    .setTitle("Delete entry")
                                    .setMessage("Are you sure you want to delete this Service?")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            final AddToCartData deletedModel = dataList.get(position);
                                            SubmitAddToCartData("DeleteIdWise",
                                                    dataList.get(position).getAId(), sid,
                                                    "", "", "",
                                                    "", "", "", "", "0", deletedModel, holder.count, "", "", "", "");
                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            progressDialog.dismiss();
                                        }
                                    })
                                    .setIcon(R.drawable.trash)
                                    .show();

                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(activity, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                        }


                    }
                });


            } else if (dataList.get(position).getAFullDayBooking().equals("true")) {

                // Full-day rows reuse the quote panel and its delete icon; they are reached only
                // when the ask-for-quote flag is neither "true" nor "false".
                holder.llother.setVisibility(View.VISIBLE);
                holder.llitem.setVisibility(View.GONE);
                holder.llcategory.setVisibility(View.GONE);
                holder.llvisit.setVisibility(View.GONE);

                holder.name1.setText(dataList.get(position).getAServiceName());
                holder.headername.setText(dataList.get(position).getAServiceHeading());

                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog = new AppCompatDialog(activity);
                        progressDialog.getWindow().setBackgroundDrawable(
                                new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.setContentView(R.layout.progress_loading);
                        progressDialog.setCancelable(true);
                        progressDialog.show();
                        Internet_check cd = new Internet_check();
                        if (cd.isNetworkAvailable(activity)) {

                            new AlertDialog.Builder(activity)
                                    .setTitle("Delete entry")
                                    .setMessage("Are you sure you want to delete this Service?")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            final AddToCartData deletedModel = dataList.get(position);
                                            SubmitAddToCartData("DeleteIdWise",
                                                    dataList.get(position).getAId(), sid,
                                                    "", "", "",
                                                    "", "", "", "", "", deletedModel, holder.count, "", "", "", "");
                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            progressDialog.dismiss();
                                        }
                                    })
                                    .setIcon(R.drawable.trash)
                                    .show();

                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(activity, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                        }


                    }
                });

            } else {
                // Category rows show the category name in desc and delete through delete1.
                if (dataList.get(position).getACategory().equals("true")) {

                    holder.llother.setVisibility(View.GONE);
                    holder.llitem.setVisibility(View.GONE);
                    holder.llcategory.setVisibility(View.VISIBLE);
                    holder.llvisit.setVisibility(View.GONE);
                    holder.name2.setText(dataList.get(position).getAServiceName());
                    holder.desc.setText((dataList.get(position).getACategoryName()));

                    holder.delete1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            progressDialog = new AppCompatDialog(activity);
                            progressDialog.getWindow().setBackgroundDrawable(
                                    new ColorDrawable(Color.TRANSPARENT));
                            progressDialog.setContentView(R.layout.progress_loading);
                            progressDialog.setCancelable(true);
                            progressDialog.show();
                            Internet_check cd = new Internet_check();
                            if (cd.isNetworkAvailable(activity)) {

                                new AlertDialog.Builder(activity)
                                        .setTitle("Delete entry")
                                        .setMessage("Are you sure you want to delete this Service?")
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                final AddToCartData deletedModel = dataList.get(position);
                                                SubmitAddToCartData("DeleteIdWise",
                                                        dataList.get(position).getAId(), sid,
                                                        "", "", "",
                                                        "", "", "", "", "", deletedModel, holder.count, "", "", "", "");

                                            }
                                        })
                                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                progressDialog.dismiss();
                                            }
                                        })
                                        .setIcon(R.drawable.trash)
                                        .show();

                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(activity, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });


                } else {

                    // Plain item rows are the only ones with price, count and plus/minus controls,
                    // and the only rows whose changes send UpdateAddToCart.
                    holder.llother.setVisibility(View.GONE);
                    holder.llcategory.setVisibility(View.GONE);
                    holder.llitem.setVisibility(View.VISIBLE);
                    holder.llvisit.setVisibility(View.GONE);
                    holder.price.setText(dataList.get(position).getAPrice());
                    holder.name.setText(dataList.get(position).getAServiceName());
                    holder.count.setText(dataList.get(position).getACount());
                    // Plus always sends an update; the count on screen changes only when the reply
                    // comes back.
                    holder.lladd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            progressDialog = new AppCompatDialog(activity);
                            progressDialog.getWindow().setBackgroundDrawable(
                                    new ColorDrawable(Color.TRANSPARENT));
                            progressDialog.setContentView(R.layout.progress_loading);
                            progressDialog.setCancelable(true);
                            progressDialog.show();
                            Internet_check cd = new Internet_check();
                            if (cd.isNetworkAvailable(activity)) {
                                // The new count and line total are computed here and sent to the
                                // server. With price "250" and count 2, a tap sends count 3 and
                                // total 750. APrice must parse as an int, or the bind-level catch
                                // does not apply and the exception escapes the listener. The count
                                // starts from holder.count, which changes only when the server
                                // has taken a count.
                                intcount[0] = Integer.parseInt(holder.count.getText().toString());
                                intcount[0] = intcount[0] + 1;
                                totprice[0] = intcount[0] * Integer.parseInt(dataList.get(position).getAPrice());
                                final AddToCartData deletedModel = dataList.get(position);
                                SubmitAddToCartData("UpdateAddToCart",
                                        dataList.get(position).getAId(), sid,
                                        dataList.get(position).getCId(),
                                        dataList.get(position).getScId(), dataList.get(position).getScdId(),dataList.get(position).getScd1Id(),
                                        dataList.get(position).getAServiceName(),
                                        String.valueOf(intcount[0]), dataList.get(position).getAPrice(), String.valueOf(totprice[0]), deletedModel, holder.count, String.valueOf(intcount[0]), "", "", "");

                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(activity, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


                    // Minus reads the count from the TextView. At one it asks to delete the whole
                    // entry, and above one it sends the lowered count.
                    holder.llminus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            progressDialog = new AppCompatDialog(activity);
                            progressDialog.setCancelable(false);
                            progressDialog.getWindow().setBackgroundDrawable(
                                    new ColorDrawable(Color.TRANSPARENT));
                            progressDialog.setContentView(R.layout.progress_loading);
                            progressDialog.setCancelable(true);
                            progressDialog.show();
                            Internet_check cd = new Internet_check();
                            if (cd.isNetworkAvailable(activity)) {
                                intcount[0] = Integer.parseInt(holder.count.getText().toString());
                                if (intcount[0] == 1) {
                                    // Going below one item removes the entry after confirmation
                                    new AlertDialog.Builder(activity)
                                            .setTitle("Delete entry")
                                            .setMessage("Are you sure you want to delete this Service?")
                                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    final AddToCartData deletedModel = dataList.get(position);
                                                    // Here scount is "1", so the count view is set back
                                                    // to 1 just before the row is removed.
                                                    SubmitAddToCartData("DeleteIdWise",
                                                            dataList.get(position).getAId(), sid,
                                                            "", "", "",
                                                            "", "", "", "", "", deletedModel, holder.count, String.valueOf(intcount[0]), "", "", "");
                                                }
                                            })
                                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    progressDialog.dismiss();
                                                }
                                            })
                                            .setIcon(R.drawable.trash)
                                            .show();


                                } else {
                                    // With price 250 and count 3, this sends count 2 and total
                                    // 500.
                                    intcount[0] = intcount[0] - 1;
                                    totprice[0] = intcount[0] * Integer.parseInt(dataList.get(position).getAPrice());
                                    final AddToCartData deletedModel = dataList.get(position);

                                    // The request carries the entry's category ids and service
                                    // name along with the new count and line total, and item names
                                    // the entry to update on reply.
                                    SubmitAddToCartData("UpdateAddToCart",
                                            dataList.get(position).getAId(), sid,
                                            dataList.get(position).getCId(),
                                            dataList.get(position).getScId(), dataList.get(position).getScdId(),dataList.get(position).getScd1Id(),
                                            dataList.get(position).getAServiceName(),
                                            String.valueOf(intcount[0]), dataList.get(position).getAPrice(), String.valueOf(totprice[0]), deletedModel, holder.count, String.valueOf(intcount[0]), "", "", "");
                                }

                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(activity, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


                }
            }
        } catch (Exception e) {
            // The toast is the only sign of a failed bind; the row keeps whatever panel state it
            // had reached.
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads dataList directly, so removals made in delete change the count at once.
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Binding uses name, price, count, lladd and llminus with llitem; name1, headername and delete
     * with llother; name2, desc and delete1 with llcategory; and name3 and delete2 with llvisit.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView price;
        TextView count;
        LinearLayout lladd, llminus, llother, llitem;
        TextView headername;
        TextView name1;
        TextView name2;
        ImageView delete;
        ImageView delete1, delete2;
        TextView desc;
        LinearLayout llcategory, llvisit;
        TextView name3;


        /**
         * Looks each view up once per holder, so binding only sets text, visibility and listeners.
         */
        CategoryViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            count = itemView.findViewById(R.id.count);
            lladd = itemView.findViewById(R.id.lladd);
            llminus = itemView.findViewById(R.id.llminus);
            llother = itemView.findViewById(R.id.llother);
            llitem = itemView.findViewById(R.id.llitem);
            headername = itemView.findViewById(R.id.headername);
            name1 = itemView.findViewById(R.id.name1);
            name2 = itemView.findViewById(R.id.name2);
            delete = itemView.findViewById(R.id.delete);
            delete1 = itemView.findViewById(R.id.delete1);
            desc = itemView.findViewById(R.id.desc);
            llcategory = itemView.findViewById(R.id.llcategory);
            llvisit = itemView.findViewById(R.id.llvisit);
            name3 = itemView.findViewById(R.id.name3);
            delete2 = itemView.findViewById(R.id.delete2);

        }


    }


    /**
     * Sends one cart operation and, on reply, recomputes the totals. Type selects both the server
     * operation and how the reply is handled. item is the entry to remove or update, tvcout is the
     * row's count view, and scount is the text written into it after a reply. Callers fill unused
     * arguments with empty strings, and every call here leaves askForQuote, fullDayBooking and
     * serviceHeader empty.
     */
    private void SubmitAddToCartData(final String Type, String aId, String userId, String cId,
                                     String scId, String scdId, String scd1Id, String serviceName, String aCount,
                                     String aPrice, String aTotal, AddToCartData item, TextView tvcout, String scount, String askForQuote, String fullDayBooking, String serviceHeader) {
        try {

            // Cleared before the request, so it holds only ids from the reply to this call.
            Booking_aid.clear();

            // The request runs asynchronously. This method returns before any reply code runs, and
            // Retrofit delivers the callbacks on the Android main thread, where the views can be
            // changed.
            Api service = RetrofitInstance.getRetrofitInstance().create(Api.class);
            Call<AddToCartOperationModel> call = service.submitAddToCartData(Type,
                    aId, userId, cId, scId, scdId, scd1Id, serviceName, aCount,
                    aPrice, aTotal, askForQuote, fullDayBooking, serviceHeader, "", "", "", "");
            call.enqueue(new Callback<AddToCartOperationModel>() {
                @Override
                public void onResponse(Call<AddToCartOperationModel> call, Response<AddToCartOperationModel> response) {
                    try {
                        // A missing body throws here and lands in the catch below, which shows the
                        // exception message and dismisses the progress dialog.
                        List<AddToCartData> bookingHistroryModelList = response.body().getAddToCart();

                        // The total is rebuilt from the list the server returns rather than by
                        // adjusting the old sum.
                        if (Type.equals("DeleteIdWise")) {

                            // Both are reset so the sum covers only this reply's list.
                            Booking_total.clear();
                            ftotal = 0;
                            // Quote and full-day entries are left out of the sum; only other
                            // entries contribute their ATotal.
                            for (int i = 0; i < bookingHistroryModelList.size(); i++) {

                                if (!(bookingHistroryModelList.get(i).getAAskForQuote()).equals("true")) {
                                    if (!(bookingHistroryModelList.get(i).getAFullDayBooking()).equals("true")) {
                                        Booking_aid.add(bookingHistroryModelList.get(i).getAId());
                                        Booking_total.add(bookingHistroryModelList.get(i).getATotal());
                                    }
                                }
                            }

                            // Empty totals are skipped. Any other value must parse as an int, or
                            // the reply goes to the catch before any view is updated.
                            for (int i = 0; i < Booking_total.size(); i++) {

                                if (!(Booking_total.get(i).equals(""))) {
                                    ftotal = ftotal + Integer.parseInt(Booking_total.get(i));
                                }
                            }
                            discamt = 0;
                            newamt = 0;
                            // A null camt passes this test and then fails in parseInt, which also
                            // sends the reply to the catch.
                            if (!"0".equals(camt) && !"".equals(camt)) {
                                // The multiply is done before the integer division. With
                                // ftotal 750 and camt "10": 7500/100 = 75, so discamt is 75 and
                                // newamt is 675. A discount under 1 falls to the no-coupon
                                // branch below.
                                double dd = (ftotal * Integer.parseInt(camt)) / 100;
                                discamt = (int) (dd);
                                newamt = ftotal - discamt;
                            } else {
                                newamt = ftotal;
                                discamt = 0;
                            }
                            // The coupon only applies to totals above 500
                            if (discamt > 0) {
                                // With camt "10" and ftotal 400, discamt is 40 but the total is
                                // not above 500, so newamt stays 400 and the coupon views are
                                // hidden.
                                if (ftotal > 500) {
                                    llcoupon.setVisibility(View.VISIBLE);
                                    coupon_disc.setVisibility(View.VISIBLE);
                                    total_disc.setVisibility(View.VISIBLE);
                                } else {
                                    newamt = ftotal;
                                    llcoupon.setVisibility(View.GONE);
                                    coupon_disc.setVisibility(View.GONE);
                                    total_disc.setVisibility(View.GONE);

                                }
                                // The discount text is written even when its view was just hidden,
                                // for example "40(10%)" in the case above.
                                coupon_disc.setText(String.valueOf(discamt) + "(" + camt + "" + "%)");

                            } else {
                                // The struck-through original total is hidden along with the
                                // coupon row, so only the payable amount stays visible.
                                newamt = ftotal;
                                llcoupon.setVisibility(View.GONE);
                                coupon_disc.setVisibility(View.GONE);
                                total_disc.setVisibility(View.GONE);
                            }
                            // For a delete icon scount is empty, so the count view is blanked just
                            // before its row is removed.
                            tvcout.setText(scount);
                            // Both host views show the payable amount after any coupon, while
                            // total_disc keeps the sum before it.
                            tvtotal.setText(String.valueOf(newamt));
                            tvitemtotal.setText(String.valueOf(newamt));
                            total_disc.setText(String.valueOf(ftotal));
                            // The strike-through flag is ORed in on each reply; setting it again
                            // has no further effect.
                            total_disc.setPaintFlags(total_disc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            // The dialog is dismissed before delete, so it closes even if the
                            // removal throws and shows its own toast.
                            progressDialog.dismiss();
                            delete(item);
                        } else if (Type.equals("UpdateAddToCart")) {
                            // Same total and coupon rules as the delete branch; a change to them
                            // must be made in each of the three reply branches.
                            Booking_total.clear();
                            ftotal = 0;
                            for (int i = 0; i < bookingHistroryModelList.size(); i++) {
                                // Unlike the delete branch, every id is collected here, including
                                // quote and full-day entries.
                                Booking_aid.add(bookingHistroryModelList.get(i).getAId());
                                if (!(bookingHistroryModelList.get(i).getAAskForQuote()).equals("true")) {
                                    if (!(bookingHistroryModelList.get(i).getAFullDayBooking()).equals("true")) {
                                        Booking_total.add(bookingHistroryModelList.get(i).getATotal());
                                    }
                                }
                            }

                            for (int i = 0; i < Booking_total.size(); i++) {
                                if (!(Booking_total.get(i).equals(""))) {
                                    ftotal = ftotal + Integer.parseInt(Booking_total.get(i));
                                }


                            }
                            discamt = 0;
                            newamt = 0;
                            if (!"0".equals(camt) && !"".equals(camt)) {
                                double dd = (ftotal * Integer.parseInt(camt)) / 100;
                                discamt = (int) (dd);
                                newamt = ftotal - discamt;
                            } else {
                                newamt = ftotal;
                                discamt = 0;
                            }
                            if (discamt > 0) {
                                if (ftotal > 500) {
                                    llcoupon.setVisibility(View.VISIBLE);
                                    coupon_disc.setVisibility(View.VISIBLE);
                                    total_disc.setVisibility(View.VISIBLE);
                                } else {
                                    newamt = ftotal;
                                    llcoupon.setVisibility(View.GONE);
                                    coupon_disc.setVisibility(View.GONE);
                                    total_disc.setVisibility(View.GONE);

                                }
                                coupon_disc.setText(String.valueOf(discamt) + "(" + camt + "" + "%)");

                            } else {
                                newamt = ftotal;
                                llcoupon.setVisibility(View.GONE);
                                coupon_disc.setVisibility(View.GONE);
                                total_disc.setVisibility(View.GONE);
                            }
                            // scount is the count that was sent, so the row shows the new value
                            // only after the server has answered.
                            tvcout.setText(scount);
                            // The row keeps the new count, so a rebind shows it too.
                            item.setACount(scount);
                            tvtotal.setText(String.valueOf(newamt));
                            tvitemtotal.setText(String.valueOf(newamt));
                            total_disc.setText(String.valueOf(ftotal));
                            total_disc.setPaintFlags(total_disc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            progressDialog.dismiss();

                        } else if (Type.equals("FetchUserWise")) {


                            // FetchUserWise repeats the same total and coupon update without
                            // removing or changing any row.
                            ftotal = 0;
                            Booking_total.clear();
                            for (int i = 0; i < bookingHistroryModelList.size(); i++) {
                                Booking_aid.add(bookingHistroryModelList.get(i).getAId());
                                if (!(bookingHistroryModelList.get(i).getAAskForQuote()).equals("true")) {
                                    if (!(bookingHistroryModelList.get(i).getAFullDayBooking()).equals("true")) {
                                        Booking_total.add(bookingHistroryModelList.get(i).getATotal());
                                    }
                                }
                            }
                            for (int i = 0; i < Booking_total.size(); i++) {

                                if (!(Booking_total.get(i).equals(""))) {

                                    ftotal = ftotal + Integer.parseInt(Booking_total.get(i));
                                }

                            }
                            discamt = 0;
                            newamt = 0;
                            if (!"0".equals(camt) && !"".equals(camt)) {
                                double dd = (ftotal * Integer.parseInt(camt)) / 100;
                                discamt = (int) (dd);
                                newamt = ftotal - discamt;
                            } else {
                                newamt = ftotal;
                                discamt = 0;
                            }
                            if (discamt > 0) {
                                if (ftotal > 500) {
                                    llcoupon.setVisibility(View.VISIBLE);
                                    coupon_disc.setVisibility(View.VISIBLE);
                                    total_disc.setVisibility(View.VISIBLE);
                                } else {
                                    newamt = ftotal;
                                    llcoupon.setVisibility(View.GONE);
                                    coupon_disc.setVisibility(View.GONE);
                                    total_disc.setVisibility(View.GONE);

                                }
                                coupon_disc.setText(String.valueOf(discamt) + "(" + camt + "" + "%)");

                            } else {
                                newamt = ftotal;
                                llcoupon.setVisibility(View.GONE);
                                coupon_disc.setVisibility(View.GONE);
                                total_disc.setVisibility(View.GONE);
                            }
                            tvcout.setText(scount);
                            tvtotal.setText(String.valueOf(newamt));
                            tvitemtotal.setText(String.valueOf(newamt));
                            total_disc.setText(String.valueOf(ftotal));
                            total_disc.setPaintFlags(total_disc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            progressDialog.dismiss();


                        } else {
                            // Any other Type lands here. The entry is removed only when the reply
                            // text matches this exact message; otherwise only a toast is shown.
                            if (response.body().getRespText().equals("Error occur while Sending To Server")) {
                                delete(item);

                                Toast.makeText(activity, "Data Not Found", Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(activity, "Some Problem while sending to server", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(activity, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();


                    }

                }

                @Override
                public void onFailure(Call<AddToCartOperationModel> call, Throwable t) {

                    Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();

                }
            });
        } catch (Exception e) {
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Removes the entry from the list and from the view after a delete reply, and when nothing is
     * left asks the user to book again.
     */
    private void delete(AddToCartData item) {
        try {
            // The entry is looked up with indexOf instead of the bind position, because earlier
            // removals may have shifted it; if it is no longer in the list, remove(-1) throws and
            // the catch shows a toast.
            int position = dataList.indexOf(item);
            dataList.remove(position);
            notifyItemRemoved(position);
            // Rebinding the following rows matters because each listener captured its bind
            // position; without this, a later row's buttons would still read the entry at its old
            // index.
            notifyItemRangeChanged(position, dataList.size());
            // The empty-cart dialog cannot be closed with back or an outside tap, only with its
            // positive button, which opens Dashboard1.
            if (dataList.size() == 0) {

                new AlertDialog.Builder(activity)
                        .setTitle("OOPS!!!")
                        .setMessage("Your Cart Is Empty, Book new Services")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The new screen is started from the adapter's Context, and the
                                // current screen is not finished here.
                                Intent i = new Intent(activity, Dashboard1.class);
                                activity.startActivity(i);

                            }
                        })
                        .setCancelable(false)
                        .setIcon(R.drawable.cart_icon)
                        .show();
            }

        } catch (Exception e) {
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();

        }
    }

}
