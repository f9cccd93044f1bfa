/*
 * Lists notifications as cards with a title, a description and a date, and draws the description
 * in bold until the item is marked seen. Tapping a card opens a NotificationBottomSheetDialog
 * built from the item's id, title, description, date and image. The dialog is shown through the
 * fragment manager passed to the constructor. The adapter only reads the list and never changes
 * the seen flag itself.
 */
package harmonic.durga.com.quickfix.AdapterClass;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import harmonic.durga.com.quickfix.Animations.NotificationBottomSheetDialog;
import harmonic.durga.com.quickfix.DataModels.NotificationData;
import harmonic.durga.com.quickfix.R;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.CategoryViewHolder> {

    private ArrayList<NotificationData> dataList;
    private Context activity;
    /**
     * Manager used to show the bottom sheet, so it has to belong to the screen hosting this list.
     */
    FragmentManager supportFragmentManager;

    public NotificationAdapter(Context activity, ArrayList<NotificationData> dataList, FragmentManager supportFragmentManager) {
        this.dataList = dataList;
        this.activity=activity;
        this.supportFragmentManager=supportFragmentManager;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_notification_desc, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {

        try {

            holder.title.setText(dataList.get(position).getNTitle());

            holder.desc.setText(dataList.get(position).getNDesc());

            holder.datetime.setText(dataList.get(position).getDate());

            // Unseen notifications are shown in bold
            if(!dataList.get(position).getSeen().equals("true")){
                holder.desc.setTypeface(null, Typeface.BOLD);
            } else {
                // Both branches set the typeface because rows are recycled; without this reset, a
                // row reused from an unseen item would stay bold.
                holder.desc.setTypeface(null, Typeface.NORMAL);
            }

            holder.cvitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NotificationBottomSheetDialog bottomSheet = new NotificationBottomSheetDialog(dataList.get(position).getUnId(), dataList.get(position).getNTitle(), dataList.get(position).getNDesc(), dataList.get(position).getDate(), dataList.get(position).getNImage());
                    // show commits a fragment transaction, so the sheet appears after this click
                    // handler returns rather than inside it.
                    bottomSheet.show(supportFragmentManager, "exampleBottomSheet");
                }
            });

        }catch (Exception e){
            // A failing getter leaves the card partly filled and only shows this toast.
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public int getItemCount() {
        // An empty list shows no cards.
        return dataList.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView datetime,title,desc;
        CardView cvitem;

        CategoryViewHolder(View itemView) {
            super(itemView);
            cvitem=itemView.findViewById(R.id.cvitem);
            datetime=itemView.findViewById(R.id.datetime);
            title=itemView.findViewById(R.id.title);
            desc=itemView.findViewById(R.id.desc);
        }
    }
}
