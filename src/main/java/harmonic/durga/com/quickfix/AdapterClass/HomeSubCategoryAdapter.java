/*
 * Shows subcategories as cards, each with an image loaded by Glide from a fixed image folder plus
 * the item's image name, and the item's name. Tapping a card opens Sub_Category with the parent
 * category id, the subcategory name and the position of that category id within a second list of
 * categories. getCategoryPos finds that position with a linear search, so both lists come from the
 * caller and must match the data the screen expects.
 */
package harmonic.durga.com.quickfix.AdapterClass;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import harmonic.durga.com.quickfix.DataModels.CategoryData;
import harmonic.durga.com.quickfix.DataModels.SubCategoryData;
import harmonic.durga.com.quickfix.R;
import harmonic.durga.com.quickfix.Sub_Category;

import java.util.ArrayList;

public class HomeSubCategoryAdapter extends RecyclerView.Adapter<HomeSubCategoryAdapter.CategoryViewHolder> {

    private ArrayList<SubCategoryData> dataList;
    private Context activity;
    /**
     * Category list searched by getCategoryPos, so the Index extra is a position in this list.
     */
    ArrayList<CategoryData> offlineCategoryData;

    public HomeSubCategoryAdapter(Context activity, ArrayList<SubCategoryData> dataList,ArrayList<CategoryData> categoryData) {
        this.dataList = dataList;
        this.activity=activity;
        this.offlineCategoryData=categoryData;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_home_sub_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {

        try {

            // Glide loads the image asynchronously into the view and ties the request to this
            // context's lifecycle.
            Glide.with(activity)
                    .load("http://assets.example/admin/images/" +dataList.get(position).getScImg())
                    .into(holder.image);

            holder.name.setText(dataList.get(position).getScName());

            holder.cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at click time, so it reflects the category list as
                    // it is at that moment.
                    int p=getCategoryPos(dataList.get(position).getCId());
                    Intent intent = new Intent(activity, Sub_Category.class);
                    intent.putExtra("SelectedItemId", dataList.get(position).getCId());
                    intent.putExtra("SelectedItemName", dataList.get(position).getScName());
                    // Index is sent as text. If the id matches the third category it arrives as
                    // "2", and it arrives as "-1" when the id is not found, so the receiving
                    // screen must parse it.
                    intent.putExtra("Index", String.valueOf(p));
                    activity.startActivity(intent);
                }
            });
        }catch (Exception e){
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    // Index of the category with the given id, or -1 if it is not in the list
    public int getCategoryPos(String s){
        // Calls equals on each stored id, so a category with a null id would throw, and when ids
        // repeat the first match wins.
        for(int i=0;i<offlineCategoryData.size();i++){
            if(offlineCategoryData.get(i).getCId().equals(s)){
                return i;
            }
        }
        return -1;
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView name;
        CardView cv;

        CategoryViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            cv=itemView.findViewById(R.id.cv);
        }
    }
}
