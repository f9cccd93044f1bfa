/*
 * Lists pending bookings in custom_booking rows, each showing the service name, the date and time
 * joined by a comma, and a reschedule marker when the booking has a reschedule value. The help
 * link opens Need_Help and the view details link opens BookingDetailsPage, each with the booking's
 * date, time and id. Both links navigate only after a network check passes and otherwise show a
 * short toast. A row's contents and links are set only when the booking id is non-empty.
 */
package harmonic.durga.com.quickfix.AdapterClass;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import harmonic.durga.com.quickfix.BookingDetailsPage;
import harmonic.durga.com.quickfix.DataModels.FetchBookingData;
import harmonic.durga.com.quickfix.Internet_check;
import harmonic.durga.com.quickfix.Need_Help;
import harmonic.durga.com.quickfix.R;

import java.util.ArrayList;

public class PendingAdapter extends RecyclerView.Adapter<PendingAdapter.CategoryViewHolder> {

    private ArrayList<FetchBookingData> dataList;
    private Context activity;
    private ArrayList<String> Booking_aid=new ArrayList<>();

    /**
     * Keeps the caller's list rather than a copy, so rows and count follow later changes once the
     * adapter is notified.
     */
    public PendingAdapter(Context activity, ArrayList<FetchBookingData> dataList) {
        this.dataList = dataList;
        this.activity=activity;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_booking, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {

        try {

            // A date D and time T show as D,T with no space.
            final String dateTime=dataList.get(position).getBDate()+","+dataList.get(position).getBTime();


            // When the id is empty, nothing below runs, so the row keeps the text, marker and
            // listeners it already had, either the holder's defaults or those of a booking it
            // showed before.
            if(!dataList.get(position).getBId().equals("")){

                // Any non-empty reschedule value shows the marker. Both states are set because a
                // recycled row may still show the marker from an earlier booking.
                if(!dataList.get(position).getBReschedule().equals("")){
                    holder.res_img.setVisibility(View.VISIBLE);
                } else {
                    holder.res_img.setVisibility(View.GONE);
                }

                holder.tvhelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new Internet_check runs on each click, and Need_Help starts only when
                        // it reports a network.
                        if (new Internet_check().isNetworkAvailable(activity)) {
                            final Intent intent = new Intent(activity, Need_Help.class);
                            intent.putExtra("date", dataList.get(position).getBDate());
                            intent.putExtra("time", dataList.get(position).getBTime());
                            intent.putExtra("id", dataList.get(position).getBId());
                            activity.startActivity(intent);
                        } else {
                            Toast.makeText(activity, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                holder.tvname.setText(dataList.get(position).getBServiceName());
                holder.tvtime.setText(dateTime);

                // The listener uses the position captured at bind time, so the list has to be
                // rebound after items move for a tap to reach the right booking.
                holder.tvview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (new Internet_check().isNetworkAvailable(activity)) {
                            // BookingDetailsPage receives the date and time as well as the id,
                            // under the same keys the help screen uses.
                            Intent intent = new Intent(activity, BookingDetailsPage.class);
                            intent.putExtra("date", dataList.get(position).getBDate());
                            intent.putExtra("time", dataList.get(position).getBTime());
                            intent.putExtra("id", dataList.get(position).getBId());
                            activity.startActivity(intent);
                        } else {
                            Toast.makeText(activity, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

        }catch (Exception e){
            // An exception from a getter, for example a null reschedule value, leaves the row
            // partly bound and only shows this toast.
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        // The count includes bookings with an empty id, which still take a row even though it is
        // not filled.
        return dataList.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView tvname,tvtime,tvview,tvhelp;
        LinearLayout llresc;
        ImageView res_img;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            tvname=itemView.findViewById(R.id.name);
            tvtime=itemView.findViewById(R.id.time);
            tvview=itemView.findViewById(R.id.viewdetails);
            tvhelp=itemView.findViewById(R.id.help);
            llresc=itemView.findViewById(R.id.llresc);
            res_img=itemView.findViewById(R.id.res_img);
            // The marker starts hidden, so a new row that is never filled, or that has no
            // reschedule value, shows none.
            res_img.setVisibility(View.GONE);
        }
    }
}
