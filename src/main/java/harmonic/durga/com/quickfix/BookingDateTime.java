/*
 * Builds the booking screen where the user picks one of seven consecutive days, starting today,
 * and one of four time slots, then sends the pick on to PaymentGateway. onCreate labels the day
 * tiles by stepping one shared Calendar forward a day at a time, and preselects today. It then
 * closes the slots whose hour has passed and wires listeners that keep the date and time fields,
 * the highlighted tiles and the summary text in step. Choosing today calls checktime to close
 * passed slots again, while choosing any later day reopens all slots through
 * disableEnableControls. Submit stores date and time in SharedPreferences and forwards the seven
 * ids it was started with.
 */
package harmonic.durga.com.quickfix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Activity that holds the whole selection state in fields, so every anonymous listener reads and
 * writes the same date and time values and the same view references.
 */
public class BookingDateTime extends AppCompatActivity {
    /**
     * Kept so the anonymous listeners can pass the activity as a Context for the network check and
     * for toasts without qualifying this.
     */
    Context ctx = this;
    /**
     * date1 to date7 are the day tiles, holding labels such as "Tue 05-Mar" that are copied into
     * date when tapped; time1 to time4 are the slot tiles whose text becomes time.
     */
    TextView date1, date2, date3, date4, date5, date6, date7, time1, time2, time3, time4;
    /**
     * Containers behind the day labels; exactly one gets the light-blue background, marking the
     * selected day.
     */
    LinearLayout lldate1, lldate2, lldate3, lldate4, lldate5, lldate6, lldate7;
    /**
     * Containers behind the slot labels; besides the highlight, disableEnableControls turns them
     * and all their children off when a slot's hour has passed today.
     */
    LinearLayout lltime1, lltime2, lltime3, lltime4;
    /**
     * overtime is shown only when every slot for today has closed; timed1 to timed4 become visible
     * next to each closed slot; tvdate and tvtime show the current choice.
     */
    TextView overtime, timed1, timed2, timed3, timed4, tvdate, tvtime;
    /**
     * An empty string means nothing chosen; submit refuses to continue while either date or time
     * is empty. weekDay is scratch space reused for each tile label.
     */
    String weekDay = "", time = "", date = "";
    /**
     * Set to now in onCreate and then moved forward one day per tile, so it ends six days ahead.
     */
    Calendar c;
    /**
     * Values received from the previous screen and passed on unchanged to PaymentGateway;
     * getStringExtra gives null for any extra that was not supplied.
     */
    String cc_id = "", c_id = "", sc_id = "", scd_id = "", scd1_id = "", code = "", amt = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base call must come before setContentView so the support action bar is ready for
        // getSupportActionBar.
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout; an id missing from it yields null and
        // the first use throws into the catch at the end.
        setContentView(R.layout.activity_booking_date_time);
        // Any exception during setup shows a generic toast, and everything after the failing
        // statement is skipped, so later tiles may stay without labels or listeners.
        try {

            // The support action bar can be null for themes without one, hence the check before
            // showing the up arrow that onOptionsItemSelected handles.
            final ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
            }
            // Reads the ids handed over by the screen that started this one; they are only stored
            // here and read again on submit.
            Intent intent = getIntent();
            cc_id = intent.getStringExtra("cc_id");
            c_id = intent.getStringExtra("c_id");
            sc_id = intent.getStringExtra("sc_id");
            scd_id = intent.getStringExtra("scd_id");
            scd1_id = intent.getStringExtra("scd1_id");
            code = intent.getStringExtra("code");
            amt = intent.getStringExtra("amt");

            tvdate = findViewById(R.id.date);
            tvtime = findViewById(R.id.time);
            overtime = findViewById(R.id.overtime);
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
            // Starts at the current instant; the first tile uses it unchanged and each later tile
            // adds one day to this same object.
            c = Calendar.getInstance();
            // Submit runs the network check first, then requires both a date and a time before
            // writing preferences and opening the payment screen.
            findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Internet_check is a separate class; only when its isNetworkAvailable returns
                    // true does the booking go forward, otherwise a toast asks the user to check
                    // the connection.
                    if (new Internet_check().isNetworkAvailable(ctx)) {
                        // date is preset to today, so in practice this gate waits for a slot tap;
                        // every day tap clears time again, so a new day always needs a new slot.
                        if (!(time.equals("")) && !(date.equals(""))) {

                            // Saved under the "QuickFix" preferences file; commit writes
                            // synchronously, so the values are stored before PaymentGateway starts
                            // and can read them.
                            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("QuickFix", MODE_PRIVATE).edit();
                            editor.putString("date", date);
                            editor.putString("time", time);
                            editor.commit();
                            // Forwards the seven ids under the same keys they arrived with; the
                            // chosen date and time travel only through the preferences written
                            // above.
                            Intent its = new Intent(getApplicationContext(), PaymentGateway.class);
                            its.putExtra("cc_id", cc_id);
                            its.putExtra("c_id", c_id);
                            its.putExtra("sc_id", sc_id);
                            its.putExtra("scd_id", scd_id);
                            its.putExtra("scd1_id", scd1_id);
                            its.putExtra("code", code);
                            its.putExtra("amt", amt);
                            // This activity is not finished, so pressing back on the payment
                            // screen returns here with the selection still in place.
                            startActivity(its);
                        } else {
                            Toast.makeText(BookingDateTime.this, "Please Select Date And Time", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ctx, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // Pattern "dd-MMM" gives day and short month, for example "05-Mar"; with no Locale
            // argument the month name follows the device's default locale.
            SimpleDateFormat curFormater = new SimpleDateFormat("dd-MMM");
            String dateObj = curFormater.format(c.getTime());
            // DAY_OF_WEEK returns one of the seven Calendar constants, so exactly one branch sets
            // weekDay to its English three-letter abbreviation.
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
            // Preselects today, for example "Tue 05-Mar", so the screen opens with a date already
            // chosen and submit only waits for a slot.
            date = weekDay + " " + dateObj;

            // Matches the preselection: tile 1 highlighted, all other day tiles plain.
            lldate1.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
            lldate2.setBackgroundResource(R.drawable.white_bg_boder_radius);
            lldate3.setBackgroundResource(R.drawable.white_bg_boder_radius);
            lldate4.setBackgroundResource(R.drawable.white_bg_boder_radius);
            lldate5.setBackgroundResource(R.drawable.white_bg_boder_radius);
            lldate6.setBackgroundResource(R.drawable.white_bg_boder_radius);
            lldate7.setBackgroundResource(R.drawable.white_bg_boder_radius);
            tvdate.setText(date);

            // The same text as date, so a later tap on tile 1 restores exactly the preset value.
            date1.setText(weekDay + " " + dateObj);
            // Tapping today rehighlights tile 1, clears the slot choice and calls checktime,
            // because today's passed slots must be closed again after a later day reopened them.
            date1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lldate1.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                    lldate2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate5.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate6.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate7.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    // The label text itself becomes the stored date, so the format saved in
                    // preferences is whatever the tile shows.
                    date = date1.getText().toString();
                    tvdate.setText(date);
                    // Slot highlights are cleared along with time so the screen never shows a slot
                    // that is no longer chosen.
                    lltime1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    // Clearing time forces a fresh slot pick for the new day before submit is
                    // accepted.
                    time = "";
                    tvtime.setText(time);
                    // checktime only hides nothing and enables nothing, so slots reopened by a
                    // later-day tap stay enabled unless the current hour puts them in its closing
                    // range.
                    checktime();
                }
            });
            // c is shared, so each add is cumulative: after this step it is today plus one day,
            // and the tiles must be built in this order for the offsets to match.
            SimpleDateFormat curFormater1 = new SimpleDateFormat("dd-MMM");
            c.add(Calendar.DATE, 1);
            String dateObj1 = curFormater1.format(c.getTime());
            day1 = c.get(Calendar.DAY_OF_WEEK);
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
            // Tile 2 shows tomorrow, for example "Wed 06-Mar" when today is Tue 05-Mar.
            date2.setText(weekDay + " " + dateObj1);
            // A later day has no passed hours, so this handler hides every closed marker and the
            // overtime notice and reopens all four slots before clearing time.
            date2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lldate1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate2.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                    lldate3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate5.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate6.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate7.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    date = date2.getText().toString();
                    tvdate.setText(date);
                    // Markers shown by the today check are hidden because no slot is closed on a
                    // future day.
                    timed1.setVisibility(View.GONE);
                    timed2.setVisibility(View.GONE);
                    timed3.setVisibility(View.GONE);
                    timed4.setVisibility(View.GONE);
                    overtime.setVisibility(View.GONE);
                    // Re-enables each slot container and, recursively, everything inside it,
                    // undoing any closing made for today.
                    disableEnableControls(true, lltime1);
                    disableEnableControls(true, lltime2);
                    disableEnableControls(true, lltime3);
                    disableEnableControls(true, lltime4);
                    lltime1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    // Same clearing as for tile 1, so submit waits for a slot on the newly chosen
                    // day.
                    time = "";
                    tvtime.setText(time);
                }
            });
            SimpleDateFormat curFormater2 = new SimpleDateFormat("dd-MMM");
            // Second cumulative add: c is now today plus two days.
            c.add(Calendar.DATE, 1);
            String dateObj2 = curFormater2.format(c.getTime());
            day1 = c.get(Calendar.DAY_OF_WEEK);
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
            // Tile 3 label, built from the weekday and date two days ahead.
            date3.setText(weekDay + " " + dateObj2);
            // Same future-day behaviour as tile 2: highlight tile 3, reopen all slots, clear time.
            date3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lldate1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate3.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                    lldate4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate5.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate6.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate7.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    date = date3.getText().toString();
                    tvdate.setText(date);
                    timed1.setVisibility(View.GONE);
                    timed2.setVisibility(View.GONE);
                    timed3.setVisibility(View.GONE);
                    timed4.setVisibility(View.GONE);
                    overtime.setVisibility(View.GONE);
                    // Reopens slots that the today check may have closed.
                    disableEnableControls(true, lltime1);
                    disableEnableControls(true, lltime2);
                    disableEnableControls(true, lltime3);
                    disableEnableControls(true, lltime4);
                    lltime1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    time = "";
                    tvtime.setText(time);
                }
            });
            SimpleDateFormat curFormater3 = new SimpleDateFormat("dd-MMM");
            // Third cumulative add: c is now today plus three days.
            c.add(Calendar.DATE, 1);
            String dateObj3 = curFormater3.format(c.getTime());
            day1 = c.get(Calendar.DAY_OF_WEEK);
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
            date4.setText(weekDay + " " + dateObj3);
            // Future-day handler for tile 4, identical apart from which tile is highlighted and
            // which label is copied.
            date4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lldate1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate4.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                    lldate5.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate6.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate7.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    date = date4.getText().toString();
                    tvdate.setText(date);
                    timed1.setVisibility(View.GONE);
                    timed2.setVisibility(View.GONE);
                    timed3.setVisibility(View.GONE);
                    timed4.setVisibility(View.GONE);
                    overtime.setVisibility(View.GONE);
                    disableEnableControls(true, lltime1);
                    disableEnableControls(true, lltime2);
                    disableEnableControls(true, lltime3);
                    disableEnableControls(true, lltime4);
                    lltime1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    time = "";
                    tvtime.setText(time);
                }
            });
            SimpleDateFormat curFormater4 = new SimpleDateFormat("dd-MMM");
            // Fourth cumulative add: c is now today plus four days.
            c.add(Calendar.DATE, 1);
            String dateObj4 = curFormater4.format(c.getTime());
            day1 = c.get(Calendar.DAY_OF_WEEK);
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
            date5.setText(weekDay + " " + dateObj4);
            // Future-day handler for tile 5, identical apart from the highlighted tile and the
            // copied label.
            date5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lldate1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate5.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                    lldate6.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate7.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    date = date5.getText().toString();
                    tvdate.setText(date);
                    timed1.setVisibility(View.GONE);
                    timed2.setVisibility(View.GONE);
                    timed3.setVisibility(View.GONE);
                    timed4.setVisibility(View.GONE);
                    overtime.setVisibility(View.GONE);
                    disableEnableControls(true, lltime1);
                    disableEnableControls(true, lltime2);
                    disableEnableControls(true, lltime3);
                    disableEnableControls(true, lltime4);
                    lltime1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    time = "";
                    tvtime.setText(time);
                }
            });
            SimpleDateFormat curFormater5 = new SimpleDateFormat("dd-MMM");
            // Fifth cumulative add: c is now today plus five days.
            c.add(Calendar.DATE, 1);
            String dateObj5 = curFormater5.format(c.getTime());
            day1 = c.get(Calendar.DAY_OF_WEEK);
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
            date6.setText(weekDay + " " + dateObj5);
            // Future-day handler for tile 6, identical apart from the highlighted tile and the
            // copied label.
            date6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lldate1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate5.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate6.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                    lldate7.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    date = date6.getText().toString();
                    tvdate.setText(date);
                    timed1.setVisibility(View.GONE);
                    timed2.setVisibility(View.GONE);
                    timed3.setVisibility(View.GONE);
                    timed4.setVisibility(View.GONE);
                    overtime.setVisibility(View.GONE);
                    disableEnableControls(true, lltime1);
                    disableEnableControls(true, lltime2);
                    disableEnableControls(true, lltime3);
                    disableEnableControls(true, lltime4);
                    lltime1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    time = "";
                    tvtime.setText(time);
                }
            });
            SimpleDateFormat curFormater6 = new SimpleDateFormat("dd-MMM");
            // Sixth and last add: c is now today plus six days, giving a range of seven days
            // including today.
            c.add(Calendar.DATE, 1);
            String dateObj6 = curFormater6.format(c.getTime());
            day1 = c.get(Calendar.DAY_OF_WEEK);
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
            date7.setText(weekDay + " " + dateObj6);
            // Future-day handler for tile 7, identical apart from the highlighted tile and the
            // copied label.
            date7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lldate1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate5.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate6.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lldate7.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                    date = date7.getText().toString();
                    tvdate.setText(date);
                    timed1.setVisibility(View.GONE);
                    timed2.setVisibility(View.GONE);
                    timed3.setVisibility(View.GONE);
                    timed4.setVisibility(View.GONE);
                    overtime.setVisibility(View.GONE);
                    disableEnableControls(true, lltime1);
                    disableEnableControls(true, lltime2);
                    disableEnableControls(true, lltime3);
                    disableEnableControls(true, lltime4);
                    lltime1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    time = "";
                    tvtime.setText(time);
                }
            });
            // Today is preselected: disable the time slots whose hour has already passed
            if (!(date.equals(""))) {
                // English markers, so the hour reads the same whatever the device's locale.
                SimpleDateFormat currentTimeDateFormat = new SimpleDateFormat("hh a", Locale.ENGLISH);
                // This local Date hides the String field date inside the block, so date here is
                // the current instant and not the chosen day.
                Date date = new Date();
                // Gives a two-digit hour and marker, for example "03 PM" or "11 AM".
                String currentTime = currentTimeDateFormat.format(date);
                // Removes the last three characters, meaning the space and the two-letter marker,
                // so "03 PM" becomes "03".
                String hourText = currentTime.substring(0, currentTime.length() - 3);
                // Defaults to 0, which falls in the range that closes nothing, should no branch
                // below assign it.
                Integer hour = 0;
                // PM adds 12, so "03 PM" gives 15; "12 PM" is mapped to 13 and so closes slots 1
                // and 2.
                if (currentTime.toLowerCase().contains("pm")) {
                    if (Integer.parseInt(hourText) == 12) {
                        hour = 1 + 12;
                    } else {
                        hour = Integer.parseInt(hourText) + 12;
                    }
                } else if (currentTime.toLowerCase().contains("am")) {
                    // "12 AM" is mapped to 1, and other morning hours are used as they are, so
                    // every morning hour lands in the range that closes nothing.
                    if (Integer.parseInt(hourText) == 12) {
                        hour = 1;
                    } else {
                        hour = Integer.parseInt(hourText);
                    }
                } else {
                    // Not reached: the English marker is always AM or PM.
                    hour = Integer.parseInt(hourText);
                }

                // Thresholds: up to 9 every slot stays open; 10–11 closes slot 1; 12–13 closes
                // slots 1–2; 14–15 closes slots 1–3; above 15 closes all four and shows the
                // overtime notice. For example, hour 15 disables lltime1 to lltime3 and leaves
                // lltime4 selectable.
                if (hour >= 0 && hour <= 9) {
                    // Hours 0 to 9 leave all four slots open and hide the overtime notice.
                    overtime.setVisibility(View.GONE);
                } else if (hour > 9 && hour <= 11) {
                    // Hours 10 and 11: slot 1 is marked and made unselectable.
                    timed1.setVisibility(View.VISIBLE);
                    disableEnableControls(false, lltime1);
                    overtime.setVisibility(View.GONE);
                } else if (hour > 11 && hour <= 13) {
                    // Hours 12 and 13: slots 1 and 2 are closed.
                    timed1.setVisibility(View.VISIBLE);
                    timed2.setVisibility(View.VISIBLE);
                    disableEnableControls(false, lltime1);
                    disableEnableControls(false, lltime2);
                    overtime.setVisibility(View.GONE);
                } else if (hour > 13 && hour <= 15) {
                    // Hours 14 and 15: slots 1 to 3 are closed, leaving only slot 4.
                    timed1.setVisibility(View.VISIBLE);
                    timed2.setVisibility(View.VISIBLE);
                    timed3.setVisibility(View.VISIBLE);
                    disableEnableControls(false, lltime1);
                    disableEnableControls(false, lltime2);
                    disableEnableControls(false, lltime3);
                    overtime.setVisibility(View.GONE);
                } else if (hour > 15) {
                    // After 15 every slot for today is closed and the overtime notice appears, so
                    // today can no longer be booked and the user must pick a later tile.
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
            }
            // Slot listeners are attached after the closing step above; each one highlights its
            // own container and stores its label as time.
            time1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lltime1.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                    lltime2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    time = time1.getText().toString();
                    // The leading comma and space make the summary read as the date followed by
                    // the slot; clearing the slot sets tvtime to the empty string instead.
                    tvtime.setText(", " + time);
                }
            });
            // Same as slot 1 for the second slot.
            time2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lltime1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime2.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                    lltime3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    time = time2.getText().toString();
                    tvtime.setText(", " + time);
                }
            });
            // Same as slot 1 for the third slot.
            time3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lltime1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime3.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                    lltime4.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    time = time3.getText().toString();
                    tvtime.setText(", " + time);
                }
            });
            // Same as slot 1 for the fourth slot.
            time4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lltime1.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime2.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime3.setBackgroundResource(R.drawable.white_bg_boder_radius);
                    lltime4.setBackgroundResource(R.drawable.lightblue_bg_border_radius);
                    time = time4.getText().toString();
                    tvtime.setText(", " + time);
                }
            });
        } catch (Exception e) {
            // Shown for any exception in setup; the activity stays open with whatever was set up
            // before the failure.
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Handles the up arrow enabled in onCreate.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow simply finishes this activity, dropping any selection, since nothing is
            // saved before submit.
            case android.R.id.home:
                finish();
                return true;
        }
        // Every other menu item is passed to the base class.
        return (super.onOptionsItemSelected(item));
    }


    /**
     * Recomputes the current hour the same way onCreate does and closes the slots whose hours have
     * passed; it only marks and disables, never unhides markers or re-enables slots.
     */
    public void checktime() {
        try {
            // English markers keep the "AM"/"PM" check below working on devices with other default
            // locales.
            SimpleDateFormat currentTimeDateFormat = new SimpleDateFormat("hh a", Locale.ENGLISH);
            Date date = new Date();
            String currentTime = currentTimeDateFormat.format(date);
            // Same three-character strip as in onCreate. "11 AM" gives "11", so hour becomes 11
            // and only slot 1 is closed.
            String hourText = currentTime.substring(0, currentTime.length() - 3);
            Integer hour = 0;
            // For example "04 PM" gives 16, which falls in the last range and closes all four
            // slots.
            if (currentTime.toLowerCase().contains("pm")) {
                if (Integer.parseInt(hourText) == 12) {
                    hour = 1 + 12;
                } else {
                    hour = Integer.parseInt(hourText) + 12;
                }
            } else if (currentTime.toLowerCase().contains("am")) {
                if (Integer.parseInt(hourText) == 12) {
                    hour = 1;
                } else {
                    hour = Integer.parseInt(hourText);
                }
            } else {
                hour = Integer.parseInt(hourText);
            }

            // Up to hour 9 nothing is disabled, so any slots left enabled by a later-day tap stay
            // open.
            if (hour >= 0 && hour <= 9) {
                overtime.setVisibility(View.GONE);
            } else if (hour > 9 && hour <= 11) {
                timed1.setVisibility(View.VISIBLE);
                disableEnableControls(false, lltime1);
                overtime.setVisibility(View.GONE);
            } else if (hour > 11 && hour <= 13) {
                timed1.setVisibility(View.VISIBLE);
                timed2.setVisibility(View.VISIBLE);
                disableEnableControls(false, lltime1);
                disableEnableControls(false, lltime2);
                overtime.setVisibility(View.GONE);
            } else if (hour > 13 && hour <= 15) {
                timed1.setVisibility(View.VISIBLE);
                timed2.setVisibility(View.VISIBLE);
                timed3.setVisibility(View.VISIBLE);
                disableEnableControls(false, lltime1);
                disableEnableControls(false, lltime2);
                disableEnableControls(false, lltime3);
                overtime.setVisibility(View.GONE);
            } else if (hour > 15) {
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
        } catch (Exception e) {
            // A failure here only shows the toast; the slots already disabled before the failure
            // stay disabled.
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns a container and every view under it on or off by walking the tree depth first, so
     * nested children inside a slot tile follow the container.
     */
    private void disableEnableControls(boolean enable, ViewGroup vg) {
        try {
            // The container itself is set first so it matches its children.
            vg.setEnabled(enable);
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                // Both enabled and clickable are set on each child, so a disabled child neither
                // looks active nor takes taps through its own clickable flag.
                child.setEnabled(enable);
                child.setClickable(enable);
                // Recursion covers nested layouts of any depth; leaf views end the walk.
                if (child instanceof ViewGroup) {
                    disableEnableControls(enable, (ViewGroup) child);
                }
            }
        } catch (Exception e) {
            // Each failing call shows its own toast, so a failure across several slots can show
            // several toasts.
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

}
