/*
 * Shows a list of plain strings in a RecyclerView, one row per entry. onCreateViewHolder inflates
 * custom_addtocart_itemlist, the holder looks up its name TextView once, and onBindViewHolder
 * copies the string at the row's position into it. The adapter keeps the list reference it was
 * given, so the row count and texts reflect that list's contents at each bind.
 */
package harmonic.durga.com.quickfix.AdapterClass;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import harmonic.durga.com.quickfix.R;

import java.util.ArrayList;

public class AddToCart_ItemList_Adapter extends RecyclerView.Adapter<AddToCart_ItemList_Adapter.CategoryViewHolder> {
    private ArrayList<String> dataList;
    private Context activity;

    public AddToCart_ItemList_Adapter(Context activity,ArrayList<String> dataList) {
        this.dataList = dataList;
        this.activity=activity;
    }
    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_addtocart_itemlist, parent, false);
        return new CategoryViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        try {
            holder.name.setText(dataList.get(position));
        }
        catch (Exception e) {
            // Any failure while binding, such as a position past the end of the list, shows a
            // short toast instead of letting the exception leave the bind.
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    class CategoryViewHolder extends RecyclerView.ViewHolder{
        TextView name;

        CategoryViewHolder(final View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
