/*
 * Shows the rows of a booking cart in a RecyclerView and sends each row's quantity change or
 * removal to the server through Retrofit. onBindViewHolder picks one of four sections for each row
 * from its string flags and wires that section's buttons. Each button click shows a progress
 * dialog, checks the network and, after a confirm dialog for removals, calls SubmitAddToCartData.
 * The reply carries the whole cart, so the callback recomputes ftotal from it, writes it to the
 * three total TextViews the caller passed in, dismisses the shared progressDialog and, for a
 * removal, calls delete to drop the row. ftotal also gates the coupon sheet offered on the first
 * item row, and the customer id is read from the "QuickFix" shared preferences.
 */
package harmonic.durga.com.quickfix.AdapterClass;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import harmonic.durga.com.quickfix.Animations.CouponBottomSheet;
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
 * The adapter keeps a reference to the caller's list and makes no copy, so removals here shrink
 * the caller's list too. State shared across all rows lives in fields: the customer id sid, the
 * running ftotal, the most recent progressDialog, and two string lists rebuilt from each reply.
 */
public class ServiceDetailsAdapter extends RecyclerView.Adapter<ServiceDetailsAdapter.CategoryViewHolder> {

    private Context activity;
    private ArrayList<AddToCartData> dataList;
    /**
     * ftotal starts as the value the caller passes and is replaced by the sum from each server
     * reply. The coupon check reads it.
     */
    int ftotal = 0,total = 0;
    /**
     * Gets one entry on every bind. Each reply clears it and refills it with the counted rows'
     * totals, and ftotal is then summed from it.
     */
    private ArrayList<String> Booking_total = new ArrayList<>();
    /**
     * Cleared at the start of every request and refilled with row ids from that request's reply.
     */
    private ArrayList<String> Booking_aid = new ArrayList<>();
    /**
     * One dialog field serves every row. Each click replaces it, and a reply, a failure or a "No"
     * dismisses whichever dialog it holds at that moment.
     */
    AppCompatDialog progressDialog;
    /**
     * Read from shared preferences on each bind, null when the key is absent, and sent as userId
     * in every request.
     */
    String sid;
    TextView tvtotal,tvsubtotal,tvitemtotal;
    FragmentManager supportFragmentManager;
    /**
     * Stores the arguments as given with no checks, so a null list or view fails later, when it is
     * first used.
     */
    public ServiceDetailsAdapter(Context activity, ArrayList<AddToCartData> dataList, TextView tvtotal, TextView tvsubtotal, TextView tvitemtotal, int ftotal, FragmentManager supportFragmentManager) {

        this.dataList = dataList;
        this.activity = activity;
        this.tvtotal = tvtotal;
        this.tvsubtotal = tvsubtotal;
        this.tvitemtotal = tvitemtotal;
        this.ftotal = ftotal;
        this.supportFragmentManager = supportFragmentManager;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row inflates the same layout, which holds all four sections; binding hides all but
        // one of them.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_bookingdetails_coupon, viewGroup, false);
        return new CategoryViewHolder(view);
    }


    /**
     * The section is chosen by testing flags in order: getAAskForQuote "true" gives the quote
     * section, "false" gives the visit section, and then getAFullDayBooking "true" and
     * getACategory "true" are tested. Any other row is a priced item with plus and minus buttons.
     * Because the first two tests cover both quote values, the later two are reached only when the
     * quote flag holds some other string. Listeners keep the position they were bound with, which
     * is why delete asks the shifted rows to rebind.
     */
    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, final int position) {
        try {
            // single-element arrays so the click listeners can update the values
            final int[] intcount = {0};
            final int[] totprice = {0};
            intcount[0] = 0;
            totprice[0] = 0;
            SharedPreferences sharedPreferences = activity.getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            // An empty count leaves intcount at 0. A non-empty value that is not a whole number
            // throws and ends in the catch at the bottom, leaving the row partly bound.
            if (!dataList.get(position).getACount().equals("")) {
                intcount[0] = Integer.parseInt(dataList.get(position).getACount());
            }
            // This runs on every bind, including rebinds of the same row, until the next reply
            // clears the list.
            Booking_total.add(dataList.get(position).getATotal());
            sid = sharedPreferences.getString("C_Id", null);
            editor.commit();
            // The flag string is compared directly, so a null flag throws here and the whole row
            // falls to the catch.
            if (dataList.get(position).getAAskForQuote().equals("true")) {
                holder.llother.setVisibility(View.VISIBLE);
                holder.llitem.setVisibility(View.GONE);
                holder.llcategory.setVisibility(View.GONE);
                holder.llvisit.setVisibility(View.GONE);
                holder.name1.setText(dataList.get(position).getAServiceName());
                holder.headername.setText(dataList.get(position).getAServiceHeading());
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The spinner goes up before the network check and stays behind the
                        // confirm dialog until a reply arrives or No is chosen.
                        progressDialog = new AppCompatDialog(activity);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.setContentView(R.layout.progress_loading);
                        // Being cancelable, the spinner can be closed with Back while a request is
                        // still out; the later dismiss from the reply then acts on a dialog that
                        // is already closed.
                        progressDialog.setCancelable(true);
                        progressDialog.show();
                        boolean haveInternet;
                        Internet_check c = new Internet_check();
                        haveInternet = c.isNetworkAvailable(activity);

                        if (haveInternet) {
                            new AlertDialog.Builder(activity)
                                    .setTitle("Delete entry")
                                    .setMessage("Are you sure you want to delete this Service?")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            final AddToCartData delid = dataList.get(position);
                                            // Only aId and userId carry data for a removal, and
                                            // aTotal is "0" on this path. scount is empty, so the
                                            // row's count text is blanked just before the row is
                                            // removed.
                                            SubmitAddToCartData("DeleteIdWise", dataList.get(position).getAId(), sid, "", "", "", "", "", "", "", "0", delid, holder.count, "", "", "", "");

                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Declining closes only the spinner, and nothing is
                                            // sent.
                                            progressDialog.dismiss();
                                        }
                                    })
                                    .setIcon(R.drawable.trash)
                                    .show();

                        } else {
                            // Offline, the spinner closes at once and no request is made.
                            progressDialog.dismiss();
                            Toast.makeText(activity, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
            } else if (dataList.get(position).getAAskForQuote().equals("false")) {
                // Only a quote flag of exactly "false" lands here. The section shows the service
                // name without a heading and uses its own delete view, delete2.
                holder.llvisit.setVisibility(View.VISIBLE);
                holder.llother.setVisibility(View.GONE);
                holder.llitem.setVisibility(View.GONE);
                holder.llcategory.setVisibility(View.GONE);
                holder.name3.setText(dataList.get(position).getAServiceName());
                holder.delete2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog = new AppCompatDialog(activity);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.setContentView(R.layout.progress_loading);
                        progressDialog.setCancelable(true);
                        progressDialog.show();
                        boolean haveInternet;
                        Internet_check c = new Internet_check();
                        haveInternet = c.isNetworkAvailable(activity);

                        if (haveInternet) {
                            new AlertDialog.Builder(activity)
                                    .setTitle("Delete entry")
                                    .setMessage("Are you sure you want to delete this Service?")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            final AddToCartData delid = dataList.get(position);
                                            SubmitAddToCartData("DeleteIdWise", dataList.get(position).getAId(), sid, "", "", "", "", "", "", "", "0", delid, holder.count, "", "", "", "");

                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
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
                // Uses the same section and removal flow as the quote branch, except that aTotal
                // is sent as an empty string instead of "0".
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
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.setContentView(R.layout.progress_loading);
                        progressDialog.setCancelable(true);
                        progressDialog.show();
                        boolean haveInternet;
                        Internet_check c = new Internet_check();
                        haveInternet = c.isNetworkAvailable(activity);

                        if (haveInternet) {
                            new AlertDialog.Builder(activity)
                                    .setTitle("Delete entry")
                                    .setMessage("Are you sure you want to delete this Service?")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            final AddToCartData delid = dataList.get(position);
                                            SubmitAddToCartData("DeleteIdWise", dataList.get(position).getAId(), sid, "", "", "", "", "", "", "", "", delid, holder.count, "", "", "", "");

                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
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
            } else if (dataList.get(position).getACategory().equals("true")) {
                // Category rows show the service name with the category name under it and use a
                // separate delete view, delete1.
                holder.llother.setVisibility(View.GONE);
                holder.llitem.setVisibility(View.GONE);
                holder.llcategory.setVisibility(View.VISIBLE);
                holder.llvisit.setVisibility(View.GONE);
                holder.name2.setText(dataList.get(position).getAServiceName());
                holder.desc.setText(dataList.get(position).getACategoryName());
                holder.delete1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog = new AppCompatDialog(activity);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.setContentView(R.layout.progress_loading);
                        progressDialog.setCancelable(true);
                        progressDialog.show();
                        boolean haveInternet;
                        Internet_check c = new Internet_check();
                        haveInternet = c.isNetworkAvailable(activity);

                        if (haveInternet) {
                            new AlertDialog.Builder(activity)
                                    .setTitle("Delete entry")
                                    .setMessage("Are you sure you want to delete this Service?")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            final AddToCartData delid = dataList.get(position);
                                            SubmitAddToCartData("DeleteIdWise", dataList.get(position).getAId(), sid, "", "", "", "", "", "", "", "", delid, holder.count, "", "", "", "");

                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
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

                // Only this section has quantity buttons. Price, name and count are shown exactly
                // as the strings stored on the row.
                holder.llother.setVisibility(View.GONE);
                holder.llcategory.setVisibility(View.GONE);
                holder.llitem.setVisibility(View.VISIBLE);
                holder.llvisit.setVisibility(View.GONE);
                holder.price.setText(dataList.get(position).getAPrice());
                holder.name.setText(dataList.get(position).getAServiceName());
                // The click handlers read this text back as the current count, so it has to hold a
                // whole number for them to parse.
                holder.count.setText(dataList.get(position).getACount());


                holder.lladd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog = new AppCompatDialog(activity);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.setContentView(R.layout.progress_loading);
                        progressDialog.setCancelable(true);
                        progressDialog.show();
                        boolean haveInternet;
                        Internet_check c = new Internet_check();
                        haveInternet = c.isNetworkAvailable(activity);

                        if (haveInternet) {
                            // The new count and line total are sent as absolute values, not as a
                            // change. For example, price "250" with count 2 becomes count 3 and
                            // total 750. The count starts from holder.count, which changes only
                            // when the server has taken a count.
                            intcount[0] = Integer.parseInt(holder.count.getText().toString());
                            intcount[0] = intcount[0] + 1;
                            // A price that is not a whole number throws NumberFormatException
                            // here. The bind-time catch does not cover code that runs later on a
                            // click.
                            totprice[0] = (intcount[0] * (Integer.parseInt(dataList.get(position).getAPrice())));
                            final AddToCartData upid1 = dataList.get(position);
                            // Sends the category-level ids with the name, the new count, the unit
                            // price and the new line total. scount repeats the new count so the
                            // reply can put it into the count view and onto the row object.
                            SubmitAddToCartData("UpdateAddToCart",dataList.get(position).getAId(),sid,dataList.get(position).getCId(),dataList.get(position).getScId(),dataList.get(position).getScdId(),
                                    dataList.get(position).getScd1Id(),dataList.get(position).getAServiceName(),
                                    String.valueOf(intcount[0]), dataList.get(position).getAPrice(), String.valueOf(totprice[0]),upid1,holder.count,String.valueOf(intcount[0]),"","","");

                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(activity, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                // Decrements the quantity, again reading the current count from the count view and
                // not from the row object.
                holder.llminus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog = new AppCompatDialog(activity);
                        // The later setCancelable(true) takes effect, so this spinner can be
                        // closed like the others.
                        progressDialog.setCancelable(false);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.setContentView(R.layout.progress_loading);
                        progressDialog.setCancelable(true);
                        progressDialog.show();
                        boolean haveInternet;
                        Internet_check c = new Internet_check();
                        haveInternet = c.isNetworkAvailable(activity);

                        if (haveInternet) {
                            intcount[0] = Integer.parseInt(holder.count.getText().toString());
                            // At count 1, a decrement would leave nothing, so the row is removed
                            // after confirmation instead of being sent with count 0. scount is "1"
                            // here, so the count text stays the same until the row is gone.
                            if (intcount[0] == 1) {
                                new AlertDialog.Builder(activity)
                                        .setTitle("Delete entry")
                                        .setMessage("Are you sure you want to delete this Service?")
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                final AddToCartData delid = dataList.get(position);
                                                SubmitAddToCartData("DeleteIdWise", dataList.get(position).getAId(), sid, "", "", "", "", "", "", "", "", delid, holder.count, String.valueOf(intcount[0]), "", "", "");

                                            }
                                        })
                                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressDialog.dismiss();
                                            }
                                        })
                                        .setIcon(R.drawable.trash)
                                        .show();
                            } else {
                                // Example: count 3 with price "250" becomes count 2 and total 500,
                                // both sent as absolute values.
                                intcount[0] = intcount[0] - 1;
                                totprice[0] = (intcount[0] * (Integer.parseInt(dataList.get(position).getAPrice())));
                                final AddToCartData delid1 = dataList.get(position);
                                SubmitAddToCartData("UpdateAddToCart", dataList.get(position).getAId(), sid, dataList.get(position).getCId(), dataList.get(position).getScId(), dataList.get(position).getScdId(),
                                        dataList.get(position).getScd1Id(), dataList.get(position).getAServiceName(), String.valueOf(intcount[0]), dataList.get(position).getAPrice(), String.valueOf(totprice[0]),delid1,holder.count,String.valueOf(intcount[0]),"","","");
                            }

                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(activity, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                // Only the first row gets the coupon strip, and only when that row is an item row.
                // The other branches leave llcoupon's visibility as the layout or an earlier bind
                // set it.
                if (position == 0) {
                    holder.llcoupon.setVisibility(View.VISIBLE);
                } else {
                    holder.llcoupon.setVisibility(View.GONE);
                }
                holder.couponcode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean haveInternet;
                        Internet_check c = new Internet_check();
                        haveInternet = c.isNetworkAvailable(activity);

                        if (haveInternet) {
                            // The test is strictly greater, so a cart of exactly 500 gets the
                            // toast and 501 opens the sheet. ftotal is the caller's starting value
                            // until a reply replaces it.
                            if (ftotal > 500) {
                                // Hands the customer id and context to the bottom sheet, which is
                                // shown through the caller's fragment manager.
                                CouponBottomSheet bottomSheet = new CouponBottomSheet(sid,activity);
                                bottomSheet.show(supportFragmentManager, "exampleBottomSheet");

                            } else {
                                Toast.makeText(activity, "Coupon Code only valid above amount 500", Toast.LENGTH_SHORT).show();
                            }
                        }else {

                            // Offline, the alert cannot be cancelled, and its only button starts
                            // Dashboard1. No intent flags are set, so Dashboard1 opens on top of
                            // the current screen.
                            new AlertDialog.Builder(activity)
                                    .setTitle("OOPS!!!")
                                    .setMessage("Internet connection required")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            Intent service = new Intent(activity, Dashboard1.class);
                                            activity.startActivity(service);
                                        }
                                    })
                                    .setCancelable(false)
                                    .setIcon(R.drawable.network).show();
                        }

                    }
                });
            }
        }
        catch (Exception e){
            // Catches failures during binding only, such as a bad count or a null flag. Code
            // inside the click listeners runs later and is not covered by this catch.
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Holds the views of all four sections. Binding decides which section is visible and which
     * delete view gets a listener.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView name,price,count;
        LinearLayout lladd,llminus;
        LinearLayout llother,llitem,llcoupon;
        TextView headername,name1,desc, couponcode;
        ImageView delete, delete1;
        LinearLayout llcategory;
        LinearLayout llvisit;
        TextView name2;
        TextView name3;

        ImageView delete2;

        CategoryViewHolder(@NonNull View itemView) {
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
            couponcode = itemView.findViewById(R.id.couponcode);
            llcoupon = itemView.findViewById(R.id.llcoupon);

        }
    }

    /**
     * Sends one cart operation and applies the reply. Method_type picks the reply handling:
     * "DeleteIdWise", "UpdateAddToCart", "FetchUserWise", or anything else. The parameter userId
     * receives the customer id (sid), and categoryId receives the row's getCId(). item is the row to
     * remove after a delete. count and scount set that row's count text.
     */
    private void SubmitAddToCartData(final String Method_type, String aId, String userId, String categoryId, String sCId, String sCDId, String sCD1Id, String aServiceName, String aCount,
                                     String aPrice, String aTotal, final AddToCartData item, final TextView count, final String scount, String askForQuote, String fullDayBooking, String serviceHeader) {
        // This catch covers exceptions thrown while the call is built and enqueued. Failures after
        // that arrive in onResponse or onFailure.
        try {
            Booking_aid.clear();
            // A new Api proxy is created from RetrofitInstance's Retrofit object for each request.
            Api api = RetrofitInstance.getRetrofitInstance().create(Api.class);
            // The Api takes its arguments in a different order from this method: askForQuote,
            // fullDayBooking and serviceHeader follow aTotal, and four empty strings end the list.
            Call<AddToCartOperationModel> call = api.submitAddToCartData(Method_type, aId, userId, categoryId, sCId, sCDId, sCD1Id,aServiceName,aCount,aPrice,aTotal,askForQuote,fullDayBooking,serviceHeader,"","","","");
            // enqueue runs the request off the main thread. On Android, Retrofit delivers
            // onResponse and onFailure on the main thread, so the callbacks can update views
            // directly.
            call.enqueue(new Callback<AddToCartOperationModel>() {
                @Override
                public void onResponse(Call<AddToCartOperationModel> call, Response<AddToCartOperationModel> response) {
                    try {
                        // A null body throws here, and the catch below shows the exception's
                        // message.
                        List<AddToCartData> Details = response.body().getAddToCart();
                        // Each of the three known method types rebuilds the totals from the full
                        // cart in the reply instead of adjusting ftotal by the one row that
                        // changed.
                        if (Method_type.equals("DeleteIdWise")) {
                            Booking_total.clear();
                            ftotal = 0;
                            for (int i = 0; i < Details.size(); i++) {
                                // Rows whose quote or full-day flag is "true" are left out of the
                                // sum. On this delete path their ids are also left out of
                                // Booking_aid.
                                if (!Details.get(i).getAAskForQuote().equals("true") && !Details.get(i).getAFullDayBooking().equals("true")) {
                                    Booking_aid.add(Details.get(i).getAId());
                                    Booking_total.add(Details.get(i).getATotal());
                                }
                            }
                            // Empty totals are skipped. Example: counted rows with totals "300",
                            // "" and "450" give ftotal 750. A total that is not a whole number
                            // throws and ends in the catch.
                            for (int i = 0; i < Booking_total.size(); i++) {
                                if (!Booking_total.get(i).equals("")) {
                                    ftotal = (ftotal + (Integer.parseInt(Booking_total.get(i))));
                                }
                            }

                            // Sets the count text on the holder that was clicked; after the
                            // removal that row disappears anyway.
                            count.setText(scount);
                            tvtotal.setText(String.valueOf(ftotal));
                            tvsubtotal.setText(String.valueOf(ftotal));
                            tvitemtotal.setText(String.valueOf(ftotal));


                            // The spinner is dismissed before delete, so it closes even if delete
                            // cannot find the row.
                            progressDialog.dismiss();
                            // delete looks up the row object captured at click time, not the bound
                            // position, so the right row goes even if others have shifted.
                            delete(item);
                        }else if(Method_type.equals("UpdateAddToCart")){
                            // Unlike the delete path, this path puts every returned id into
                            // Booking_aid, whether or not the row counts toward the total.
                            Booking_total.clear();
                            ftotal = 0;
                            for (int i = 0; i < Details.size(); i++) {
                                Booking_aid.add(Details.get(i).getAId());
                                if (!Details.get(i).getAAskForQuote().equals("true") && !Details.get(i).getAFullDayBooking().equals("true")) {
                                    Booking_total.add(Details.get(i).getATotal());
                                }
                            }
                            for (int i = 0; i < Booking_total.size(); i++) {
                                if (!Booking_total.get(i).equals("")) {
                                    ftotal = (ftotal + (Integer.parseInt(Booking_total.get(i))));
                                }
                            }
                            count.setText(scount);
                            // The row keeps the new count, so a rebind shows it too.
                            item.setACount(scount);
                            tvsubtotal.setText(String.valueOf(ftotal));
                            tvtotal.setText(String.valueOf(ftotal));
                            tvitemtotal.setText(String.valueOf(ftotal));
                            progressDialog.dismiss();
                        }
                        else if(Method_type.equals("FetchUserWise")){
                            // Rebuilds the totals the same way as the update path, but does not
                            // store the count on a row object.
                            ftotal = 0;
                            Booking_total.clear();
                            for (int i = 0; i < Details.size(); i++) {
                                Booking_aid.add(Details.get(i).getAId());
                                if (!Details.get(i).getAAskForQuote().equals("true") && !Details.get(i).getAFullDayBooking().equals("true")) {
                                    Booking_total.add(Details.get(i).getATotal());
                                }
                            }
                            for (int i = 0; i < Booking_total.size(); i++) {
                                if (!Booking_total.get(i).equals("")) {
                                    ftotal = (ftotal + (Integer.parseInt(Booking_total.get(i))));
                                }
                            }

                            count.setText(scount);
                            tvsubtotal.setText(String.valueOf(ftotal));
                            tvtotal.setText(String.valueOf(ftotal));
                            tvitemtotal.setText(String.valueOf(ftotal));
                            progressDialog.dismiss();
                        } else {
                            // Any other method type lands here. Only an exact match on the reply
                            // text removes the row; any other text gives a generic toast.
                            if (response.body().getRespText().equals("Error occur while Sending To Server")) {
                                delete(item);
                                Toast.makeText(activity, "Data Not Found",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(activity, "Some Problem while sending to server", Toast.LENGTH_SHORT).show();
                            }

                        }

                    } catch (Exception e) {
                        // Shows the exception's own message and closes the spinner. The list and
                        // totals keep whatever the branch had written before the exception, which
                        // may include ftotal already reset to 0.
                        Toast.makeText(activity, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                }


                @Override
                public void onFailure(Call<AddToCartOperationModel> call, Throwable t) {
                    // On failure the local list, count and totals are left unchanged.
                    Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the row object from the list by equals and tells the RecyclerView about it. The
     * range change rebinds the rows from that index onward, so their listeners pick up their new
     * positions. If the object is no longer in the list, indexOf returns -1, remove throws, and
     * the catch shows the toast.
     */
    private void delete(AddToCartData item) {
        try {

            int position = dataList.indexOf(item);
            dataList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, dataList.size());
            // With no rows left, a non-cancelable alert sends the user to Dashboard1 to book new
            // services.
            if (dataList.size() == 0) {
                new AlertDialog.Builder(activity)
                        .setTitle("OOPS!!!")
                        .setMessage("Your Cart Is Empty, Book new Services")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent service = new Intent(activity, Dashboard1.class);
                                activity.startActivity(service);
                            }
                        })
                        .setCancelable(false)
                        .setIcon(R.drawable.cart_icon).show();
            }

        } catch (Exception e) {
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Counts the caller's list directly, so it reflects the removals made by delete.
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
