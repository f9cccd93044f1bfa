/*
 * Lists bookings as rows showing the service name and the date and time, each with a help link and
 * a cancel link that open other screens. Both links check connectivity first and pass the booking
 * id of the row's item; help also passes the date and time. These taps do not change the list. The
 * private delete method removes an item and tells the RecyclerView which positions shifted.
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
import harmonic.durga.com.quickfix.DeleteBookingdata;
import harmonic.durga.com.quickfix.Internet_check;
import harmonic.durga.com.quickfix.Need_Help;
import harmonic.durga.com.quickfix.R;

import java.util.ArrayList;

public class CancelAdapter extends RecyclerView.Adapter<CancelAdapter.CategoryViewHolder> {
    private ArrayList<FetchBookingData> dataList;
    private ArrayList<String> Booking_aid=new ArrayList<>();
    private Context activity;

    public CancelAdapter(Context activity, ArrayList<FetchBookingData> dataList) {
        this.dataList = dataList;
        this.activity=activity;
    }
    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_cancel, parent, false);
        return new CategoryViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        try {
            // Date and time are joined with a comma and no space between them.
            String datetime=dataList.get(position).getBDate()+","+dataList.get(position).getBTime();
            holder.tvhelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (new Internet_check().isNetworkAvailable(activity)) {
                        Intent intent = new Intent(activity,Need_Help.class);
                        // Need_Help receives date, time and id as separate extras under those
                        // keys.
                        intent.putExtra("date", dataList.get(position).getBDate());
                        intent.putExtra("time", dataList.get(position).getBTime());
                        intent.putExtra("id", dataList.get(position).getBId());
                        activity.startActivity(intent);
                    }
                    else {
                        Toast.makeText(activity, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            holder.tvname.setText(dataList.get(position).getBServiceName());
            holder.tvtime.setText(datetime);
            holder.deleteproject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (new Internet_check().isNetworkAvailable(activity)) {
                        try {
                            // Only the id is passed. The cancellation is handled in
                            // DeleteBookingdata, and this row stays in the list.
                            Intent intent = new Intent(activity,DeleteBookingdata.class);
                            intent.putExtra("id",dataList.get(position).getBId());
                            activity.startActivity(intent);
                        }
                        catch (Exception e) {
                            // A failure while starting the screen shows the exception's own
                            // message instead of the generic text.
                            Toast.makeText(activity,e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(activity, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        catch (Exception e) {
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * indexOf finds the first item equal to d. If d is not in the list, the index is -1, remove
     * throws, and the catch shows the generic toast with the list unchanged.
     */
    private void delete(FetchBookingData d) {
        try {
            int index = dataList.indexOf(d);
            dataList.remove(index);
            // notifyItemRemoved animates the gap. notifyItemRangeChanged then rebinds from index
            // onward, so the positions captured by each row's click listeners match the shifted
            // list. The count given is the new list size, which covers at least every row after
            // index.
            notifyItemRemoved(index);
            notifyItemRangeChanged(index, dataList.size());
        }
        catch (Exception e) {
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }


    class CategoryViewHolder extends RecyclerView.ViewHolder{
        TextView tvname,tvtime;
        TextView deleteproject,tvhelp;

        CategoryViewHolder(final View itemView) {
            super(itemView);
            tvname = itemView.findViewById(R.id.name);
            tvtime = itemView.findViewById(R.id.time);
            deleteproject=itemView.findViewById(R.id.deleteproject);
            tvhelp=itemView.findViewById(R.id.help);
        }
    }
}
