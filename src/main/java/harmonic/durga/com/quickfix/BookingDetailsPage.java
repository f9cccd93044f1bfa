/*
 * Shows one booking using the id, date and time passed in the starting intent, and offers three
 * actions. View details opens ViewServiceDetailsPage with the booking id. Both cancel and
 * reschedule open RescheduleBooking with the same date, time and id extras. Each action checks for
 * a network connection first and shows a toast instead of navigating when there is none.
 */
package harmonic.durga.com.quickfix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class BookingDetailsPage extends AppCompatActivity {

    TextView viewdetails, reschedule, cancel, tvtime;
    /**
     * Copied from the intent extras in onCreate and read later by the click listeners.
     */
    String id, date, time;
    Context ctx = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_details_page);
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
                actionBar.setDisplayHomeAsUpEnabled(true);
            Intent intent = getIntent();
            // The extras may be null if the caller didn't set them, and nothing is checked here.
            id = intent.getStringExtra("id");
            date = intent.getStringExtra("date");
            time = intent.getStringExtra("time");
            viewdetails = findViewById(R.id.viewdetails);
            reschedule = findViewById(R.id.reschedule);
            cancel = findViewById(R.id.cancel);
            tvtime = findViewById(R.id.time);

            viewdetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Internet_check internet_check = new Internet_check();
                    if (internet_check.isNetworkAvailable(ctx)) {
                        Intent intent = new Intent(ctx, ViewServiceDetailsPage.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    } else {
                        Toast.makeText(ctx, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Cancel starts exactly the same screen with exactly the same extras as reschedule
            // below.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Internet_check internet_check = new Internet_check();
                    if (internet_check.isNetworkAvailable(ctx)) {
                        Intent intent = new Intent(ctx, RescheduleBooking.class);
                        intent.putExtra("date", date.toString());
                        intent.putExtra("time", time.toString());
                        intent.putExtra("id", id);
                        startActivity(intent);
                    } else {
                        Toast.makeText(ctx, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            reschedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Internet_check internet_check = new Internet_check();
                    if (internet_check.isNetworkAvailable(ctx)) {
                        Intent intent = new Intent(ctx, RescheduleBooking.class);
                        intent.putExtra("date", date.toString());
                        intent.putExtra("time", time.toString());
                        intent.putExtra("id", id);
                        startActivity(intent);
                    } else {
                        Toast.makeText(ctx, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Shows the booking time as "date,time". If either extra was absent, this line throws
            // and the catch below shows a toast; the listeners attached above stay in place.
            String datetime = date.toString() + "," + time.toString();
            tvtime.setText(datetime);
        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        switch (id) {
            // The up arrow closes this screen; other items go to the default handling.
            case android.R.id.home:
                this.finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
