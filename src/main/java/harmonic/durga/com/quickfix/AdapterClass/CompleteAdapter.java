/*
 * Binds each completed booking in a shared list to a custom_bookingcomplete row that shows the
 * service name and the date and time joined by a comma. Each row has two links. The help link
 * opens Need_Help with the booking's date, time and id, and the view details link opens
 * ViewServiceDetailsPage with only the id. Both links first run a network check and show a short
 * toast instead of navigating when the check fails. Any exception while binding a row is turned
 * into a generic toast.
 */
package harmonic.durga.com.quickfix.AdapterClass;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import harmonic.durga.com.quickfix.DataModels.FetchBookingData;
import harmonic.durga.com.quickfix.Internet_check;
import harmonic.durga.com.quickfix.Need_Help;
import harmonic.durga.com.quickfix.R;
import harmonic.durga.com.quickfix.ViewServiceDetailsPage;

import java.util.ArrayList;

public class CompleteAdapter extends RecyclerView.Adapter<CompleteAdapter.CategoryViewHolder> {

    private ArrayList<FetchBookingData> dataList;
    private Context activity;
    private ArrayList<String> Booking_aid=new ArrayList<>();

    /**
     * Keeps the caller's list object rather than a copy, so the row count and content follow later
     * changes to it once the adapter is notified.
     */
    public CompleteAdapter(Context activity, ArrayList<FetchBookingData> dataList) {
        this.dataList = dataList;
        this.activity=activity;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates against the parent with attachToRoot false, so the row gets layout params from
        // the RecyclerView and the RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_bookingcomplete, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {

        try {

            // The comma has no space after it, so a date D and time T show as D,T.
            final String dateTime=dataList.get(position).getBDate()+","+dataList.get(position).getBTime();

            // The listener reads the list at the position captured when the row was bound, so the
            // list has to be rebound after items move for a click to reach the right booking.
            holder.tvhelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new Internet_check is made on every click, and the help screen starts only
                    // when it reports a network.
                    if (new Internet_check().isNetworkAvailable(activity)) {
                    final Intent intent = new Intent(activity, Need_Help.class);
                    intent.putExtra("date", dataList.get(position).getBDate());
                    intent.putExtra("time", dataList.get(position).getBTime());
                    // Need_Help receives the date, time and id as separate extras, and the screen
                    // must read them under these same keys.
                    intent.putExtra("id",dataList.get(position).getBId());
                    activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            holder.tvname.setText(dataList.get(position).getBServiceName());
            holder.tvtime.setText(dateTime);



            holder.tvview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (new Internet_check().isNetworkAvailable(activity)) {
                        Intent intent = new Intent(activity, ViewServiceDetailsPage.class);
                        // Only the booking id is sent to the details page, while the help link
                        // also sends the date and time.
                        intent.putExtra("id",dataList.get(position).getBId());
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }catch (Exception e){
            // An exception from a getter, such as a position past the list end, leaves the row
            // partly bound and only shows this toast.
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return dataList.size();
    }
    /**
     * Looks up the row's views once per inflated row, so each later bind reuses them instead of
     * searching the layout again.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView tvname,tvtime,review,tvview,tvhelp;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            tvname=itemView.findViewById(R.id.name);
            tvtime=itemView.findViewById(R.id.time);
            tvview=itemView.findViewById(R.id.viewdetails);
            tvhelp=itemView.findViewById(R.id.help);
        }
    }
}
