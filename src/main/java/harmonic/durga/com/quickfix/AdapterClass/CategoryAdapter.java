/*
 * Shows the category grid. Each card gets the category image and name, is enlarged to fixed pixel
 * sizes on very tall screens, and on tap opens either the quotation screen or Sub_Category. The
 * screen height is read from the default display on every bind. The category's position in
 * dataList is passed on as its index.
 */
package harmonic.durga.com.quickfix.AdapterClass;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import harmonic.durga.com.quickfix.Category_AskForQuote;
import harmonic.durga.com.quickfix.DataModels.CategoryData;
import harmonic.durga.com.quickfix.R;
import harmonic.durga.com.quickfix.Sub_Category;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private ArrayList<CategoryData> dataList;
    String screen;
    private FragmentActivity activity;

    public CategoryAdapter(FragmentActivity activity,ArrayList<CategoryData> dataList,String screen) {
        this.dataList = dataList;
        this.screen=screen;
        this.activity=activity;
    }
    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_category, parent, false);
        return new CategoryViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int index) {
        try {
            // These casts require the card, the image and the name to sit directly inside
            // LinearLayouts; any other parent throws, and the bind ends in the catch.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.categorycardview.getLayoutParams();
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.banner.getLayoutParams();
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) holder.name.getLayoutParams();

            // heightPixels is the display height in pixels for the current orientation, so the
            // same device can fall into different branches in portrait and landscape.
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // Heights up to 2600 keep the sizes from the layout.
            int outHeight = outMetrics.heightPixels;




            // Larger cards and images on very tall screens
            if (outHeight > 2600 && outHeight < 3000) {
                // For example, a height of 2800 gives a 420-pixel card and a 200 by 200 image,
                // while 3000 itself falls into the next branch. These are raw pixel values, not
                // density-independent units.
                params.height = 420;
                holder.categorycardview.setLayoutParams(params);
                params1.height = 200;
                params1.width=200;
                holder.banner.setLayoutParams(params1);
            }
            else if (outHeight >= 3000) {
                // There is no upper bound here, so every display from 3000 pixels up gets these
                // sizes.
                params.height = 440;
                holder.categorycardview.setLayoutParams(params);
                params1.height = 220;
                params1.width=220;
                holder.banner.setLayoutParams(params1);
            }
            // Glide cancels any earlier load aimed at the same recycled ImageView, so a row does
            // not end up showing a previous category's image.
            Glide.with(activity).load("http://media-host.example/admin/images/" + dataList.get(index).getCImg()).into(holder.banner);
            holder.name.setText(dataList.get(index).getCName());
            holder.categorycardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The comparison ignores case, so a category named Ask For Quotation opens
                    // Category_AskForQuote with no extras; every other name opens Sub_Category.
                    if (dataList.get(index).getCName().toLowerCase().equals("ask for quotation")) {
                        Intent intent=new Intent(activity,Category_AskForQuote.class);
                        activity.startActivity(intent);

                    }
                    else {
                        Intent intent = new Intent(activity,Sub_Category.class);
                        intent.putExtra("SelectedItemId",dataList.get(index).getCId());
                        intent.putExtra("SelectedItemName",dataList.get(index).getCName());
                        // The bound position is sent as a string under Index, the same key
                        // BannerViewPager uses for its looked-up position.
                        intent.putExtra("Index",String.valueOf(index));
                        activity.startActivity(intent);
                    }
                }
            });
        }
        catch (Exception e) {
            // Any failure, such as a layout-params cast or an index past the end of the list,
            // shows a toast and leaves the row partly bound.
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    class CategoryViewHolder extends RecyclerView.ViewHolder{
        ImageView banner;
        TextView name;
        CardView categorycardview;

        CategoryViewHolder(final View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            categorycardview = itemView.findViewById(R.id.categorycardview);
        }
    }
}
