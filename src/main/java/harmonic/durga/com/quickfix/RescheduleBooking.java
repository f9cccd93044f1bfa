/*
 * Screen for moving one service booking to another of the next seven days and one of four two-hour
 * slots, or for cancelling it with a reason. onCreate reads the booking id, date and time from the
 * launching Intent and the customer id from private preferences. It then builds seven date tiles
 * from one Calendar moved forward a day at a time, and wires click handlers that write the shared
 * fields date and time. CompareDates decides at open whether the booking may still be changed, and
 * checktime uses disableEnableControls to disable today's slots that have passed. The buttons send
 * the choice to the server; a reply code of "1" makes FetchBookingData refill the local
 * BookingData table and a dialog leads to Dashboard1 with tab "3".
 */
package harmonic.durga.com.quickfix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import harmonic.durga.com.quickfix.DataModels.BookingData;
import harmonic.durga.com.quickfix.DataModels.FetchBookingData;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.RetrofitApi.Api;
import harmonic.durga.com.quickfix.SQliteDB.SetupDataHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Every listener below and all three network methods share the fields, so a tile tap changes what
 * a later button press sends. date and time hold the pending choice that RescheduleBookingData
 * submits.
 */
public class RescheduleBooking extends AppCompatActivity {
    /**
     * The activity itself, kept as a field so anonymous listeners and network callbacks can build
     * toasts, dialogs and Intents without qualifying the outer class.
     */
    Context ctx=this;
    SetupDataHelper setupDataHelper;
    SQLiteDatabase db;
    /**
     * The chosen date as "weekday space dd-MMM", for example "Tue 05-Mar". onCreate relies on this
     * shape: it cuts the first four characters to get "05-Mar" and compares the whole string
     * against each tile's label.
     */
    String date = "";
    String time = "";
    /**
     * Booking id from the Intent extra "id"; cancel and reschedule requests both send it.
     */
    String sid = "";
    /**
     * Customer id from the preferences key "C_Id". It is null when the key is absent and is passed
     * as it stands to all three API calls.
     */
    String r_id = "";
    Calendar c;
    /**
     * Today's date as dd-MMM. checktime compares its argument with this value to know whether
     * today's tile is the one selected.
     */
    String formattedDate;
    TextView tvdate, tvtime;
    LinearLayout lldate1, lldate2, lldate3, lldate4, lldate5, lldate6, lldate7,
            lltime1, lltime2, lltime3, lltime4;
    /**
     * Overwritten once per tile while the seven tiles are built, so after onCreate it holds the
     * seventh day's name. Listeners do not read it.
     */
    String weekDay = "";
    TextView date1, date2, date3, date4, date5, date6, date7;
    TextView time1, time2, time3, time4;
    /**
     * Made visible by checktime for each slot it disables; every date tap hides all four again
     * before checktime runs.
     */
    TextView timed1, timed2, timed3, timed4;
    Button  reschedule,cancel;
    /**
     * Visible only when checktime finds every slot of today has passed, that is from hour 16
     * onward.
     */
    TextView overtime;
    /**
     * Snapshots of the booking's original time and date. The reschedule button compares the
     * current choice against these to refuse a request that changes nothing.
     */
    String stime = "";
    String sdate = "";
    AlertDialog alertDialog1;
    /**
     * Filled by the single-choice list in the cancel dialog. An empty value means no reason is
     * picked, and SUBMIT refuses to send in that case.
     */
    String cancel_reason = "";
    /**
     * One field serves all three network methods. Each method replaces it with a new dialog before
     * showing it, and its callback dismisses whatever dialog the field holds when the reply
     * arrives.
     */
    AppCompatDialog progressDialog;
    /**
     * Labels for the cancel dialog. The index order must match cases 0 to 5 in the item listener,
     * which turns the tapped index into the reason string that is sent.
     */
    CharSequence[] values = {"Placed the request by mistake", "Hired someone else outside QuickFix","Want the service at some other time","Did not get the service provider's details","Prices are high","Other"};

    /**
     * All setup runs inside one try. An exception partway through shows a toast and leaves the
     * later tiles and listeners unwired, so a missing view or Intent extra can leave the screen
     * partly inert.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reschedule_booking);
        try {
            // enabling action bar app icon and behaving it as toggle button
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            // The editor is committed without any change made; only the read of "C_Id" matters
            // here.
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("QuickFix", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            r_id = preferences.getString("C_Id", null);
            editor.commit();
            Intent intent = getIntent();
            // getStringExtra returns null for a missing extra. A null date then fails at
            // date.substring inside the inner try and again at date.equals further down, and the
            // outer catch shows the toast.
            sid = intent.getStringExtra("id");
            date = intent.getStringExtra("date");
            time = intent.getStringExtra("time");
            // Copied before any tile tap can change date or time, so the reschedule check can see
            // whether the user moved the booking at all.
            sdate=date;
            stime=time;
            tvdate = findViewById(R.id.date);
            tvtime = findViewById(R.id.time);
            overtime = findViewById(R.id.overtime);
            tvdate.setText(date);
            // The ", " prefix makes the date and slot read as one line; a date tap resets this
            // view to a single space until a slot is picked.
            tvtime.setText(", " + time);
            date1 = findViewById(R.id.date1);
            date2 = findViewById(R.id.date2);
            date3 = findViewById(R.id.date3);
            date4 = findViewById(R.id.date4);
            date5 = findViewById(R.id.date5);
            date6 = findViewById(R.id.date6);
            date7 = findViewById(R.id.date7);
            time1 = findViewById(R.id.time1);
            time2 = findViewById(R.id.time2);
            time3 = findViewById(R.id.time3);
            time4 = findViewById(R.id.time4);
            timed1 = findViewById(R.id.timed1);
            timed2 = findViewById(R.id.timed2);
            timed3 = findViewById(R.id.timed3);
            timed4 = findViewById(R.id.timed4);
            lldate1 = findViewById(R.id.lldate1);
            lldate2 = findViewById(R.id.lldate2);
            lldate3 = findViewById(R.id.lldate3);
            lldate4 = findViewById(R.id.lldate4);
            lldate5 = findViewById(R.id.lldate5);
            lldate6 = findViewById(R.id.lldate6);
            lldate7 = findViewById(R.id.lldate7);
            lltime1 = findViewById(R.id.lltime1);
            lltime2 = findViewById(R.id.lltime2);
            lltime3 = findViewById(R.id.lltime3);
            lltime4 = findViewById(R.id.lltime4);
            cancel = findViewById(R.id.cancel);
            reschedule = findViewById(R.id.reschedule);


            // Cancel flow: check connectivity, open the reason dialog, and call CancelBookingData
            // only on SUBMIT with a reason chosen.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a network the dialog never opens and the toast is shown instead, so
                    // no request is attempted.
                    boolean isInternetPresent = new Internet_check().isNetworkAvailable(ctx);

                    if (isInternetPresent) {

                        // Each dialog starts with no reason chosen.
                        cancel_reason = "";
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(RescheduleBooking.this);
                        alertDialog.setTitle("Cancellation Reason:");
                        // -1 opens the list with no item checked, so the user must tap one before
                        // SUBMIT can pass the empty check.
                        alertDialog.setSingleChoiceItems(values, -1, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Reset first, so an index outside 0 to 5 leaves the reason empty
                                // and SUBMIT refuses it.
                                cancel_reason = "";
                                switch (which) {
                                    case 0:
                                        cancel_reason = "Placed the request by mistake";
                                        break;
                                    case 1:
                                        cancel_reason = "Hired someone else outside QuickFix";
                                        break;
                                    case 2:
                                        cancel_reason = "Want the service at some other time";
                                        break;
                                    case 3:
                                        cancel_reason = "Did not get the service provider details";
                                        break;
                                    case 4:
                                        cancel_reason = "Prices are high";
                                        break;
                                    case 5:
                                        cancel_reason = "Other";
                                        break;
                                }

                            }
                        });

                        // The positive button closes the dialog in either branch. With no reason
                        // picked the user only sees the toast and has to press the cancel button
                        // again.
                        alertDialog.setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if(cancel_reason.equals("")){
                                    Toast.makeText(ctx,"Please Select cancel reason",Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    CancelBookingData();
                                }
                            }

                        }).setNegativeButton("DISMISS", null).setIcon(R.drawable.error);
                        // Kept in a field so the built dialog stays reachable after this listener
                        // returns.
                        alertDialog1 = alertDialog.create();
                        alertDialog1.show();
                    } else {
                        Toast.makeText(ctx, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // Reschedule flow. The checks run in this order: unchanged date and time, then an
            // empty time, then an empty date; the request is sent only when all three pass.
            reschedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isInternetPresent = new Internet_check().isNetworkAvailable(ctx);
                    if (isInternetPresent) {
                        // Tapping the original date tile clears time, and picking the original
                        // slot again restores both values. That case still counts as unchanged and
                        // is refused here.
                        if (stime.equals(time) && sdate.equals(date)) {
                            Toast.makeText(ctx, "Date and Time Doesn't change", Toast.LENGTH_SHORT).show();
                        } else if (!time.equals("")) {
                            if (date.equals("")) {
                                Toast.makeText(ctx, "Please Select Date", Toast.LENGTH_SHORT).show();
                            } else {
                                RescheduleBookingData();
                            }
                        } else {
                            Toast.makeText(ctx, "Please Select Time", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ctx, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Today's Calendar. The tile blocks below advance this same instance one day each, so
            // it ends at today plus six days.
            c = Calendar.getInstance();
            // Pattern without a year, in the default locale. CompareDates parses with the same
            // pattern, so the month names written here parse back there.
            SimpleDateFormat df = new SimpleDateFormat("dd-MMM");
            formattedDate = df.format(c.getTime());
            // Turns the Calendar weekday constant into the three-letter prefix the tile labels and
            // the Intent's date use.
            int day = c.get(Calendar.DAY_OF_WEEK);
            if (Calendar.MONDAY == day) {
                weekDay = "Mon";
            } else if (Calendar.TUESDAY == day) {
                weekDay = "Tue";
            } else if (Calendar.WEDNESDAY == day) {
                weekDay = "Wed";
            } else if (Calendar.THURSDAY == day) {
                weekDay = "Thu";
            } else if (Calendar.FRIDAY == day) {
                weekDay = "Fri";
            } else if (Calendar.SATURDAY == day) {
                weekDay = "Sat";
            } else if (Calendar.SUNDAY == day) {
                weekDay = "Sun";
            }


            try {
                // Formats the current hour as two digits, a space and AM or PM. Example: 3 pm
                // gives "03 PM".
                SimpleDateFormat sdf = new SimpleDateFormat("hh a", Locale.ENGLISH);
                String currentDateandTime = sdf.format(new Date());
                // Drops the weekday and space. Example: "Tue 05-Mar" gives "05-Mar", the shape
                // CompareDates parses.
                String day_mnth = date.substring(4);
                time.substring(0, time.length() - 3);
                Integer currentHour;

                // A local that shadows the field stime. It keeps the booking's slot only when it
                // is one of the four known labels, and stays "" otherwise.
                String stime = "";
                if (time.equals("10:00 am - 12:00 pm")) {
                    stime = "10:00 am - 12:00 pm";
                } else if (time.equals("12:00 pm - 2:00 pm")) {
                    stime = "12:00 pm - 2:00 pm";
                } else if (time.equals("2:00 pm - 4:00 pm")) {
                    stime = "2:00 pm - 4:00 pm";
                } else if (time.equals("4:00 pm - 6:00 pm")) {
                    stime = "4:00 pm - 6:00 pm";
                }

                // "hh a" formats as two hour digits, a space and the marker, for example "03 PM".
                // Cutting the last 3 characters leaves "03". The English marker is always AM or
                // PM, whatever the device's locale.
                String current_time = currentDateandTime.substring(0, currentDateandTime.length() - 3);

                // current hour in 24-hour form
                if (currentDateandTime.toLowerCase().contains("pm") && Integer.parseInt(current_time) != 12) {
                    currentHour = Integer.parseInt(current_time) + 12;
                } else if (currentDateandTime.toLowerCase().contains("am") && Integer.parseInt(current_time) == 12) {
                    // Midnight, "12 AM", is hour 0.
                    currentHour = 0;
                } else {
                    // Other morning hours and "12 PM" are used as they are.
                    currentHour = Integer.parseInt(current_time);
                }


                // When the booking may no longer be changed, a dialog that cannot be dismissed
                // offers only OK, which opens Dashboard1 on tab "3". With stime "" and a same-day
                // booking, CompareDates returns true unless the hour is 15 or later.
                if (!CompareDates(formattedDate, day_mnth, currentHour, stime)) {
                    new AlertDialog.Builder(ctx)
                            .setTitle("Sorry for the inconvenience!")
                            .setMessage("Not able to reschedule or Cancel this service")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(ctx, Dashboard1.class);
                                    intent.putExtra("tab", "3");
                                    ctx.startActivity(intent);
                                }
                            })
                            .setCancelable(false)
                            .setIcon(R.drawable.error)
                            .show();
                }
            } catch (Exception ex) {
                // Only this inner block is abandoned on a parse or substring failure. Tile
                // building continues below, so the screen still opens.
                Toast.makeText(ctx, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
            // Highlights the tile whose label equals the booking's date. For today it also runs
            // checktime, so slots that have already passed are disabled at open.
            if (date.equals(weekDay + " " + formattedDate)) {
                lldate1.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                checktime(formattedDate);
            }
            date1.setText(weekDay + " " + formattedDate);
            // A date tap highlights only this tile, stores its label as date and clears time so a
            // slot must be picked again. It then hides the passed-slot labels, re-enables all four
            // slot layouts and calls checktime. The re-enable must come before checktime, or it
            // would undo the slots checktime disables for today.
            date1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lldate1.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                    lldate2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate5.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate6.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate7.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    date = date1.getText().toString();
                    tvdate.setText(date);
                    time = "";
                    tvtime.setText(" ");
                    timed1.setVisibility(View.GONE);
                    timed2.setVisibility(View.GONE);
                    timed3.setVisibility(View.GONE);
                    timed4.setVisibility(View.GONE);
                    disableEnableControls(true, lltime1);
                    disableEnableControls(true, lltime2);
                    disableEnableControls(true, lltime3);
                    disableEnableControls(true, lltime4);
                    lltime1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    checktime(formattedDate);

                }
            });
            // Each block advances the shared Calendar by one day before reading it, so block order
            // fixes the dates. Example: opened on Sat 30-Dec, tile two is Sun 31-Dec and tile
            // three is Mon 01-Jan, because Calendar rolls the month and year.
            SimpleDateFormat df1 = new SimpleDateFormat("dd-MMM");
            c.add(Calendar.DATE, 1);
            String formattedDate1 = df1.format(c.getTime());
            // weekDay is recomputed for the new day; the label and the match check below both use
            // the value just set.
            int day1 = c.get(Calendar.DAY_OF_WEEK);
            if (Calendar.MONDAY == day1) {
                weekDay = "Mon";
            } else if (Calendar.TUESDAY == day1) {
                weekDay = "Tue";
            } else if (Calendar.WEDNESDAY == day1) {
                weekDay = "Wed";
            } else if (Calendar.THURSDAY == day1) {
                weekDay = "Thu";
            } else if (Calendar.FRIDAY == day1) {
                weekDay = "Fri";
            } else if (Calendar.SATURDAY == day1) {
                weekDay = "Sat";
            } else if (Calendar.SUNDAY == day1) {
                weekDay = "Sun";
            }
            if (date.equals(weekDay + " " + formattedDate1)) {
                lldate2.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                checktime(formattedDate1);
            }
            date2.setText(weekDay + " " + formattedDate1);
            // Same steps as the first tile for the second day. Because formattedDate1 never equals
            // today's value, checktime here only hides the passed-slot labels and the overtime
            // view.
            date2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lldate1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate2.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                    lldate3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate5.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate6.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate7.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    date = date2.getText().toString();
                    tvdate.setText(date);
                    time = "";
                    tvtime.setText(" ");
                    timed1.setVisibility(View.GONE);
                    timed2.setVisibility(View.GONE);
                    timed3.setVisibility(View.GONE);
                    timed4.setVisibility(View.GONE);
                    disableEnableControls(true, lltime1);
                    disableEnableControls(true, lltime2);
                    disableEnableControls(true, lltime3);
                    disableEnableControls(true, lltime4);
                    lltime1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    checktime(formattedDate1);
                }
            });

            // Third day: the Calendar moves forward again, and the label and match check are built
            // the same way.
            SimpleDateFormat df2 = new SimpleDateFormat("dd-MMM");
            c.add(Calendar.DATE, 1);
            String formattedDate2 = df2.format(c.getTime());
            int day2 = c.get(Calendar.DAY_OF_WEEK);
            if (Calendar.MONDAY == day2) {
                weekDay = "Mon";
            } else if (Calendar.TUESDAY == day2) {
                weekDay = "Tue";
            } else if (Calendar.WEDNESDAY == day2) {
                weekDay = "Wed";
            } else if (Calendar.THURSDAY == day2) {
                weekDay = "Thu";
            } else if (Calendar.FRIDAY == day2) {
                weekDay = "Fri";
            } else if (Calendar.SATURDAY == day2) {
                weekDay = "Sat";
            } else if (Calendar.SUNDAY == day2) {
                weekDay = "Sun";
            }
            if (date.equals(weekDay + " " + formattedDate2)) {
                lldate3.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                checktime(formattedDate2);
            }
            date3.setText(weekDay + " " + formattedDate2);
            // Same reset and selection as the other tiles, with the third day's label and date.
            date3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lldate1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate3.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                    lldate4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate5.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate6.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate7.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    date = date3.getText().toString();
                    tvdate.setText(date);
                    time = "";
                    tvtime.setText(" ");
                    timed1.setVisibility(View.GONE);
                    timed2.setVisibility(View.GONE);
                    timed3.setVisibility(View.GONE);
                    timed4.setVisibility(View.GONE);
                    disableEnableControls(true, lltime1);
                    disableEnableControls(true, lltime2);
                    disableEnableControls(true, lltime3);
                    disableEnableControls(true, lltime4);
                    lltime1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    checktime(formattedDate2);
                }
            });

            // Fourth day, from the same Calendar advanced once more.
            SimpleDateFormat df3 = new SimpleDateFormat("dd-MMM");
            c.add(Calendar.DATE, 1);
            String formattedDate3 = df3.format(c.getTime());
            int day3 = c.get(Calendar.DAY_OF_WEEK);
            if (Calendar.MONDAY == day3) {
                weekDay = "Mon";
            } else if (Calendar.TUESDAY == day3) {
                weekDay = "Tue";
            } else if (Calendar.WEDNESDAY == day3) {
                weekDay = "Wed";
            } else if (Calendar.THURSDAY == day3) {
                weekDay = "Thu";
            } else if (Calendar.FRIDAY == day3) {
                weekDay = "Fri";
            } else if (Calendar.SATURDAY == day3) {
                weekDay = "Sat";
            } else if (Calendar.SUNDAY == day3) {
                weekDay = "Sun";
            }
            if (date.equals(weekDay + " " + formattedDate3)) {
                lldate4.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                checktime(formattedDate3);
            }
            date4.setText(weekDay + " " + formattedDate3);
            // Same reset and selection as the other tiles, with the fourth day's label and date.
            date4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lldate1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate4.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                    lldate5.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate6.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate7.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    date = date4.getText().toString();
                    tvdate.setText(date);
                    time = "";
                    tvtime.setText(" ");
                    timed1.setVisibility(View.GONE);
                    timed2.setVisibility(View.GONE);
                    timed3.setVisibility(View.GONE);
                    timed4.setVisibility(View.GONE);
                    disableEnableControls(true, lltime1);
                    disableEnableControls(true, lltime2);
                    disableEnableControls(true, lltime3);
                    disableEnableControls(true, lltime4);
                    lltime1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    checktime(formattedDate3);
                }
            });

            // Fifth day. The result goes into formattedDate5, which the matching check, the label
            // and the listener below all use.
            SimpleDateFormat df4 = new SimpleDateFormat("dd-MMM");
            c.add(Calendar.DATE, 1);
            String formattedDate5 = df4.format(c.getTime());
            int day4 = c.get(Calendar.DAY_OF_WEEK);
            if (Calendar.MONDAY == day4) {
                weekDay = "Mon";
            } else if (Calendar.TUESDAY == day4) {
                weekDay = "Tue";
            } else if (Calendar.WEDNESDAY == day4) {
                weekDay = "Wed";
            } else if (Calendar.THURSDAY == day4) {
                weekDay = "Thu";
            } else if (Calendar.FRIDAY == day4) {
                weekDay = "Fri";
            } else if (Calendar.SATURDAY == day4) {
                weekDay = "Sat";
            } else if (Calendar.SUNDAY == day4) {
                weekDay = "Sun";
            }
            if (date.equals(weekDay + " " + formattedDate5)) {
                lldate5.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                checktime(formattedDate5);
            }

            date5.setText(weekDay + " " + formattedDate5);
            // Same reset and selection as the other tiles, with the fifth day's label and date.
            date5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lldate1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate5.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                    lldate6.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate7.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    date = date5.getText().toString();
                    tvdate.setText(date);
                    time = "";
                    tvtime.setText(" ");
                    timed1.setVisibility(View.GONE);
                    timed2.setVisibility(View.GONE);
                    timed3.setVisibility(View.GONE);
                    timed4.setVisibility(View.GONE);
                    disableEnableControls(true, lltime1);
                    disableEnableControls(true, lltime2);
                    disableEnableControls(true, lltime3);
                    disableEnableControls(true, lltime4);
                    lltime1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    checktime(formattedDate5);
                }
            });

            // Sixth day, from the same Calendar advanced once more.
            SimpleDateFormat df5 = new SimpleDateFormat("dd-MMM");
            c.add(Calendar.DATE, 1);
            String formattedDate6 = df5.format(c.getTime());
            int day5 = c.get(Calendar.DAY_OF_WEEK);
            if (Calendar.MONDAY == day5) {
                weekDay = "Mon";
            } else if (Calendar.TUESDAY == day5) {
                weekDay = "Tue";
            } else if (Calendar.WEDNESDAY == day5) {
                weekDay = "Wed";
            } else if (Calendar.THURSDAY == day5) {
                weekDay = "Thu";
            } else if (Calendar.FRIDAY == day5) {
                weekDay = "Fri";
            } else if (Calendar.SATURDAY == day5) {
                weekDay = "Sat";
            } else if (Calendar.SUNDAY == day5) {
                weekDay = "Sun";
            }
            if (date.equals(weekDay + " " + formattedDate6)) {
                lldate6.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                checktime(formattedDate6);
            }

            date6.setText(weekDay + " " + formattedDate6);
            // Same reset and selection as the other tiles, with the sixth day's label and date.
            date6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lldate1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate5.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate6.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                    lldate7.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    date = date6.getText().toString();
                    tvdate.setText(date);
                    time = "";
                    tvtime.setText(" ");
                    timed1.setVisibility(View.GONE);
                    timed2.setVisibility(View.GONE);
                    timed3.setVisibility(View.GONE);
                    timed4.setVisibility(View.GONE);
                    disableEnableControls(true, lltime1);
                    disableEnableControls(true, lltime2);
                    disableEnableControls(true, lltime3);
                    disableEnableControls(true, lltime4);
                    lltime1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    checktime(formattedDate6);
                }
            });
            // Seventh and last day; after this add the Calendar stands six days after today.
            SimpleDateFormat df6 = new SimpleDateFormat("dd-MMM");
            c.add(Calendar.DATE, 1);
            String formattedDate7 = df6.format(c.getTime());
            int day6 = c.get(Calendar.DAY_OF_WEEK);
            if (Calendar.MONDAY == day6) {
                weekDay = "Mon";
            } else if (Calendar.TUESDAY == day6) {
                weekDay = "Tue";
            } else if (Calendar.WEDNESDAY == day6) {
                weekDay = "Wed";
            } else if (Calendar.THURSDAY == day6) {
                weekDay = "Thu";
            } else if (Calendar.FRIDAY == day6) {
                weekDay = "Fri";
            } else if (Calendar.SATURDAY == day6) {
                weekDay = "Sat";
            } else if (Calendar.SUNDAY == day6) {
                weekDay = "Sun";
            }
            if (date.equals(weekDay + " " + formattedDate7)) {
                lldate7.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                checktime(formattedDate7);
            }
            date7.setText(weekDay + " " + formattedDate7);
            // Same reset and selection as the other tiles, with the seventh day's label and date.
            date7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lldate1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate5.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate6.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate7.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                    date = date7.getText().toString();
                    tvdate.setText(date);
                    time = "";
                    tvtime.setText(" ");
                    timed1.setVisibility(View.GONE);
                    timed2.setVisibility(View.GONE);
                    timed3.setVisibility(View.GONE);
                    timed4.setVisibility(View.GONE);
                    disableEnableControls(true, lltime1);
                    disableEnableControls(true, lltime2);
                    disableEnableControls(true, lltime3);
                    disableEnableControls(true, lltime4);
                    lltime1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    checktime(formattedDate7);
                }
            });

            // Highlights the booking's original slot at open. This works only when the Intent's
            // time string equals the slot's label text exactly.
            if (time.equals(time1.getText().toString())) {
                lltime1.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
            }

            // A slot tap highlights only this slot and stores its label as time. The label text
            // itself is what RescheduleBookingData sends.
            time1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lltime1.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                    lltime2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    time = time1.getText().toString();
                    tvtime.setText(", " + time);
                }
            });
            if (time.equals(time2.getText().toString())) {
                lltime2.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
            }

            // Second slot: same highlight and selection as the first.
            time2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lltime1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime2.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                    lltime3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    time = time2.getText().toString();
                    tvtime.setText(", " + time);
                }
            });
            if (time.equals(time3.getText().toString())) {
                lltime3.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
            }
            // Third slot: same highlight and selection as the first.
            time3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lltime1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime3.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                    lltime4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    time = time3.getText().toString();
                    tvtime.setText(", " + time);
                }
            });
            if (time.equals(time4.getText().toString())) {
                lltime4.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
            }
            // Fourth slot: same highlight and selection as the first.
            time4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lltime1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime4.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                    time = time4.getText().toString();
                    tvtime.setText(", " + time);
                }
            });

        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The action bar's up arrow, enabled in onCreate, arrives as android.R.id.home and closes this
     * screen. Other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Disables the time slots that have already passed when today is selected
    public void checktime(String dateref) {
        try {
            // Only today's tile disables anything. For any other date it just hides the labels and
            // the overtime view, and it never re-enables slots; the date listeners do that before
            // calling it.
            if (formattedDate.equals(dateref)) {
                // The same English "hh a" parsing as in onCreate, so the AM and PM test works on
                // any device locale.
                SimpleDateFormat sdf = new SimpleDateFormat("hh a", Locale.ENGLISH);
                String currentDateandTime = sdf.format(new Date());
                String current_time = currentDateandTime.substring(0, currentDateandTime.length() - 3);
                Integer currenttime;
                // PM hours other than 12 get 12 added. Example: "03 PM" becomes 15 and "09 AM"
                // stays 9.
                if (currentDateandTime.toLowerCase().contains("pm")) {

                    if (Integer.parseInt(current_time) == 12) {
                        currenttime = 13;
                    } else
                        currenttime = Integer.parseInt(current_time) + 12;
                } else if (currentDateandTime.toLowerCase().contains("am")) {
                    if (Integer.parseInt(current_time) == 12) {
                        currenttime = 1;
                    } else
                        currenttime = Integer.parseInt(current_time);
                } else {
                    currenttime = Integer.parseInt(current_time);
                }

                // Bands of the current hour: up to 9 disables nothing, 10 to 11 the first slot, 12
                // to 13 the first two, 14 to 15 the first three, and 16 or later all four plus the
                // overtime notice. Example: 14 disables slots one to three and leaves the 4 pm
                // slot open.
                if (currenttime >= 0 && currenttime <= 9) {
                    overtime.setVisibility(View.GONE);
                } else if (currenttime > 9 && currenttime <= 11) {
                    timed1.setVisibility(View.VISIBLE);
                    disableEnableControls(false, lltime1);
                    overtime.setVisibility(View.GONE);
                } else if (currenttime > 11 && currenttime <= 13) {
                    timed1.setVisibility(View.VISIBLE);
                    timed2.setVisibility(View.VISIBLE);
                    disableEnableControls(false, lltime1);
                    disableEnableControls(false, lltime2);
                    overtime.setVisibility(View.GONE);
                } else if (currenttime > 13 && currenttime <= 15) {
                    timed1.setVisibility(View.VISIBLE);
                    timed2.setVisibility(View.VISIBLE);
                    timed3.setVisibility(View.VISIBLE);
                    disableEnableControls(false, lltime1);
                    disableEnableControls(false, lltime2);
                    disableEnableControls(false, lltime3);
                    overtime.setVisibility(View.GONE);
                } else if (currenttime > 15) {
                    timed1.setVisibility(View.VISIBLE);
                    timed2.setVisibility(View.VISIBLE);
                    timed3.setVisibility(View.VISIBLE);
                    timed4.setVisibility(View.VISIBLE);
                    disableEnableControls(false, lltime1);
                    disableEnableControls(false, lltime2);
                    disableEnableControls(false, lltime3);
                    disableEnableControls(false, lltime4);
                    overtime.setVisibility(View.VISIBLE);

                } else {
                    timed1.setVisibility(View.VISIBLE);
                    timed2.setVisibility(View.VISIBLE);
                    timed3.setVisibility(View.VISIBLE);
                    timed4.setVisibility(View.VISIBLE);
                    disableEnableControls(false, lltime1);
                    disableEnableControls(false, lltime2);
                    disableEnableControls(false, lltime3);
                    disableEnableControls(false, lltime4);
                    overtime.setVisibility(View.VISIBLE);

                }


            } else {
                // Another day is selected, so no slot is marked as passed.
                timed1.setVisibility(View.GONE);
                timed2.setVisibility(View.GONE);
                timed3.setVisibility(View.GONE);
                timed4.setVisibility(View.GONE);
                overtime.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies the flag to the group and recursively to every descendant, setting enabled and
     * clickable on each child but only enabled on the group itself. Passing true restores the same
     * tree that false shut off.
     */
    private void disableEnableControls(boolean enable, ViewGroup vg) {
        try {
            vg.setEnabled(enable);
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                child.setEnabled(enable);
                child.setClickable(enable);
                if (child instanceof ViewGroup) {
                    disableEnableControls(enable, (ViewGroup) child);
                }
            }
        } catch (Exception e) {
            // A failure here only shows a toast; any views already changed keep their new state.
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns whether the booking may still be changed. A booking date before today gives false; a
     * later date gives true; a parse failure gives false. On the same day it gives false from hour
     * 15, otherwise true only while the hour is before the slot start: 10, 12 or 14. Example: slot
     * "12:00 pm - 2:00 pm" at hour 11 gives true, at hour 12 false.
     */
    public static boolean CompareDates(String currentdate, String bookingdate, Integer time1, String time2) {

        try {
            // "dd-MMM" carries no year, so both dates parse into the same default year. A booking
            // lies only days from today, so one more than half a year away belongs to the other
            // year: a January booking seen in December is next year's.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM");

            // Both strings must be dd-MMM. The weekday prefix is stripped by the caller, because a
            // leftover prefix would make parse throw and the method return false.
            Date date = sdf.parse(currentdate);
            Date date2 = sdf.parse(bookingdate);
            // 183 days in milliseconds is 15,811,200,000, above the int range, so the leading 183L
            // keeps the product in long.
            long halfYear = 183L * 24 * 60 * 60 * 1000;
            if (Math.abs(date2.getTime() - date.getTime()) > halfYear) {
                Calendar booking = Calendar.getInstance();
                booking.setTime(date2);
                // Example: today 02-Jan and booking 28-Dec differ by about 360 days. The booking
                // is not before today in the shared default year, so a year is subtracted, the
                // booking lands before today, and the result is false.
                booking.add(Calendar.YEAR, date2.before(date) ? 1 : -1);
                date2 = booking.getTime();
            }

            System.out.println(sdf.format(date));
            System.out.println(sdf.format(date2));

            // A booking date strictly before today is always refused, whatever its slot.
            if (date.after(date2)) {
                return false; // order can not reschedule or cancel
            } else if (date.equals(date2)) {
                // The hour-15 check runs before the slot checks, so from 3 pm no same-day booking
                // passes, whichever slot it has.
                if (time1 >= 15) {
                    return false;
                } else if (time2.equals("10:00 am - 12:00 pm")) {
                    return time1 < 10 ? true : false;
                } else if (time2.equals("12:00 pm - 2:00 pm")) {
                    return time1 < 12 ? true : false;
                } else if (time2.equals("2:00 pm - 4:00 pm")) {
                    return time1 < 14 ? true : false;
                } else if (time2.equals("4:00 pm - 6:00 pm")) {
                    return time1 >= 16 ? false : true;
                }
            }

            // Reached for a later booking date, or for a same-day booking whose slot text matches
            // none of the four labels while the hour is below 15.
            return true;

        } catch (Exception e) {
            e.printStackTrace();

        }
        // Reached only after a parse exception, so unreadable dates count as not changeable.
        return false;
    }

    /**
     * Sends the booking id, the chosen reason and the customer id. On a reply code "1" it
     * refreshes the local bookings and shows a success dialog; any other code shows a toast.
     */
    private void CancelBookingData() {
        try {
            Api api = RetrofitInstance.getRetrofitInstance().create(Api.class);
            // A transparent, cancelable progress dialog shows the loading layout while the request
            // is out.
            progressDialog = new AppCompatDialog(ctx);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.show();

            Call<BookingData> call = api.cancelBooking(sid,cancel_reason,r_id);
            // enqueue returns at once; the callbacks below run later on the main thread, which is
            // why they may touch views and dialogs directly.
            call.enqueue(new retrofit2.Callback<BookingData>() {
                @Override
                public void onResponse(Call<BookingData> call, Response<BookingData> response) {
                    progressDialog.dismiss();
                    try {
                        // A reply without a body makes this line throw, and the catch below shows
                        // the exception message.
                        if (response.body().getRespCode().equals("1")) {
                            // This only starts a second request with its own progress dialog; the
                            // table is refilled whenever that reply arrives, whether or not the
                            // user has tapped OK by then.
                            FetchBookingData();
                            new AlertDialog.Builder(ctx)
                                    .setTitle("Order Cancel")
                                    .setMessage("Your Order Cancel Successfully")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // OK opens Dashboard1 with the extra tab "3"; the
                                            // dialog cannot be dismissed any other way.
                                            Intent intent = new Intent(ctx, Dashboard1.class);
                                            intent.putExtra("tab", "3");
                                            ctx.startActivity(intent);
                                        }
                                    })
                                    .setCancelable(false)
                                    .setIcon(R.drawable.success)
                                    .show();
                        } else {
                            Toast.makeText(RescheduleBooking.this, "Something went wrong... Please try later!", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(RescheduleBooking.this, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BookingData> call, Throwable t) {
                    // Network or conversion failures end here: the spinner closes and a generic
                    // toast appears, and no local data changes.
                    progressDialog.dismiss();
                    Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch(Exception ex){
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes sure the local BookingData table exists, then downloads every booking of the customer
     * and replaces the table's rows with them.
     */
    private  void FetchBookingData(){
        try {
            // Creating the table when it is missing lets the DELETE in the callback succeed on a
            // first run. All eleven columns are text.
            db = openOrCreateDatabase("QuickFixDB", Context.MODE_PRIVATE, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "BookingData(b_id VARCHAR,c_id VARCHAR,sc_id VARCHAR,scd_id VARCHAR,scd1_id VARCHAR,b_name VARCHAR,b_date VARCHAR,b_time VARCHAR,b_res VARCHAR,b_type VARCHAR,b_insert_date VARCHAR);");

            //progressdialog
            progressDialog = new AppCompatDialog(ctx);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.show();

            Api api = RetrofitInstance.getRetrofitInstance().create(Api.class);
            // Asks for bookings with an empty first argument and the customer id r_id.
            Call<BookingData> call = api.getAllBookingData("",r_id);
            call.enqueue(new retrofit2.Callback<BookingData>() {
                @Override
                public void onResponse(Call<BookingData> call, Response<BookingData> response) {
                    progressDialog.dismiss();
                    try {

                        // A missing body makes this line throw before the DELETE, so the table
                        // keeps its old rows and the catch shows a toast.
                        List<FetchBookingData> bookings = response.body().getBookingData();

                        // The table is emptied only once the list has come. After a failed request
                        // or a reply without a body it keeps the bookings it held.
                        db.execSQL("DELETE  from " + "BookingData");

                        // The arguments follow the table's column order: the service name goes to
                        // b_name, the reschedule value to b_res, the status to b_type and the
                        // insert date to b_insert_date.
                        for (int i = 0; i < bookings.size(); i++) {
                            setupDataHelper = new SetupDataHelper(ctx);
                            setupDataHelper.insertBookingData(bookings.get(i).getBId(), bookings.get(i).getCId(), bookings.get(i).getScId(), bookings.get(i).getScdId(), bookings.get(i).getScd1Id(), bookings.get(i).getBServiceName(), bookings.get(i).getBDate(), bookings.get(i).getBTime(), bookings.get(i).getBReschedule(),bookings.get(i).getBStatus(),bookings.get(i).getB_insert_date());
                        }

                    } catch (Exception e) {
                        // Any failure while parsing or inserting is reported with the exception
                        // message. Rows inserted before the failure stay in the table.
                        Toast.makeText(RescheduleBooking.this, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<BookingData> call, Throwable t) {
                    // On failure the stored bookings are left as they were, and only the spinner
                    // and a toast show the problem.
                    progressDialog.dismiss();
                    Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch(Exception ex){
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the booking id, the chosen date label such as "Tue 05-Mar", the slot label and the
     * customer id. The reschedule button calls this only after its checks pass.
     */
    private void RescheduleBookingData() {
        try {

            //progressdialog
            progressDialog = new AppCompatDialog(ctx);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.show();

            Api api = RetrofitInstance.getRetrofitInstance().create(Api.class);
            // date and time are read when this call is built, so tile taps made while the request
            // is running do not change what is sent.
            Call<BookingData> call = api.rescheduleBooking(sid, date, time,r_id);
            call.enqueue(new retrofit2.Callback<BookingData>() {
                @Override
                public void onResponse(Call<BookingData> call, Response<BookingData> response) {
                    progressDialog.dismiss();
                    try {
                        // A reply code of "1" counts as success; other codes show a toast and
                        // leave the local table untouched.
                        if (response.body().getRespCode().equals("1")) {
                            // Refreshes the local bookings in the background, the same way the
                            // cancel flow does, before the success dialog is shown.
                            FetchBookingData();
                            new AlertDialog.Builder(ctx)
                                    .setTitle("Reschedule Order")
                                    .setMessage("your Order Reschedule Successfully")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Leads to Dashboard1 on tab "3", the same destination
                                            // as the cancel and too-late dialogs.
                                            Intent intent = new Intent(ctx, Dashboard1.class);
                                            intent.putExtra("tab", "3");
                                            ctx.startActivity(intent);
                                        }
                                    })
                                    .setCancelable(false)
                                    .setIcon(R.drawable.success)
                                    .show();
                        } else {
                            Toast.makeText(RescheduleBooking.this, "Something went wrong... Please try later!", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(RescheduleBooking.this, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BookingData> call, Throwable t) {
                    // A failed request leaves the date and time as chosen, so the user can press
                    // reschedule again.
                    progressDialog.dismiss();
                    Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();

                }
            });
        }
        catch(Exception ex){
            // Errors raised while building the request or the dialog, before anything is sent, end
            // in this generic toast.
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }
}
