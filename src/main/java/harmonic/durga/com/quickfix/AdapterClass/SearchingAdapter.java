/*
 * Shows search results in a RecyclerView, each row an image and a name, and opens another screen
 * when a row's card is tapped. The adapter keeps two lists: dataList, the full set given to the
 * constructor, and mFilteredList, the rows currently shown; both start as the same list. The
 * Filter from getFilter narrows dataList by name and swaps the result into mFilteredList, so
 * positions in onBindViewHolder and the click handler refer to the filtered list. Click handling
 * branches on the row's type code and checks the network before starting Sub_Category, Details or
 * Details1 with the selected ids as extras.
 */
package harmonic.durga.com.quickfix.AdapterClass;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import harmonic.durga.com.quickfix.DataModels.SearchData;
import harmonic.durga.com.quickfix.Details;
import harmonic.durga.com.quickfix.Details1;
import harmonic.durga.com.quickfix.Internet_check;
import harmonic.durga.com.quickfix.R;
import harmonic.durga.com.quickfix.Sub_Category;

import java.util.ArrayList;

public class SearchingAdapter extends RecyclerView.Adapter<SearchingAdapter.CategoryViewHolder> implements Filterable {

    /**
     * Context passed to Glide, Toast, the network check and every startActivity call.
     */
    private Context activity;
    /**
     * Unfiltered source list: the filter always searches this one, and every category Index sent
     * onward is a position in it.
     */
    private ArrayList<SearchData> dataList;
    /**
     * Rows currently displayed; getItemCount and each bind read from here. It is replaced as a
     * whole by publishResults, never edited in place.
     */
    private ArrayList<SearchData> mFilteredList;
    private CategoryViewHolder holder;

    /**
     * Neither list is copied, so changes the caller makes to its list show up in both fields until
     * a filter replaces mFilteredList.
     */
    public SearchingAdapter(Context activity, ArrayList<SearchData> dataList) {
        this.dataList = dataList;
        this.mFilteredList = dataList;
        this.activity = activity;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_searching, parent, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {

        try {

            // A row with an empty image name gets the bundled search icon; otherwise Glide loads
            // the named image from the image server. Setting an image in both branches also keeps
            // a recycled holder from showing the previous row's picture.
            if (mFilteredList.get(position).getSImg().equals("")) {
                holder.banner.setImageResource(R.drawable.search_themecolor_icon);
            }else {
                Glide.with(activity).load("http://images.example/admin/quickfix_image/"+mFilteredList.get(position).getSImg()).into(holder.banner);
            }
            holder.name.setText(mFilteredList.get(position).getSName());


            // The listener keeps the bind-time position but reads mFilteredList when tapped, so it
            // acts on whatever row sits at that index in the list shown at that moment.
            holder.cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Type "1" is a category row. A type code outside "1" to "4" matches no
                    // branch, and the tap does nothing.
                    if (mFilteredList.get(position).getSType().equals("1")){
                        //for category

                        if (new Internet_check().isNetworkAvailable(activity)) {
                            // Index is the matching entry's position i in the unfiltered list, so
                            // Sub_Category receives the category's place in the full list even
                            // when the search has narrowed the display. Example: a row shown at
                            // position 0 whose category sits third in dataList sends Index "2".
                            for (int i=0; i<dataList.size(); i++) {
                                if (dataList.get(i).getCId() == mFilteredList.get(position).getCId()) {
                                    Intent subCategoryIntent = new Intent(activity, Sub_Category.class);
                                    subCategoryIntent.putExtra("SelectedItemId", mFilteredList.get(position).getCId()); //send selected data
                                    subCategoryIntent.putExtra("SelectedItemName", mFilteredList.get(position).getSName()); //send selected data
                                    subCategoryIntent.putExtra("Index", String.valueOf(i)); //send index of category
                                    activity.startActivity(subCategoryIntent);
                                }
                            }

                        } else {
                            // Without a connection no screen opens; only a short message is shown.
                            // Each type branch repeats this check.
                            Toast.makeText(activity,"Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                        }

                    }

                    else if (mFilteredList.get(position).getSType().equals("2")) {
                        //for sub category

                        if (new Internet_check().isNetworkAvailable(activity)) {

                            // Type "2" splits on two string flags: if either getSLevel or
                            // getScdBookAVisit is exactly "true", the book-a-visit path opens
                            // Sub_Category for the parent category; otherwise Details opens for
                            // the sub-category.
                            if (mFilteredList.get(position).getSLevel().equals("true") || mFilteredList.get(position).getScdBookAVisit().equals("true")) {
                                //for book a visit

                                for (int i=0; i<dataList.size(); i++) {
                                    if (dataList.get(i).getCId() == mFilteredList.get(position).getCId()) {
                                        //get actual index position
                                        int index = getCategoryPos(dataList.get(i).getCId()); //get index
                                        // Index comes from getCategoryPos, the first dataList
                                        // position with an equal category id, so a category listed
                                        // more than once always sends its first position.
                                        Intent subCategoryIntent = new Intent(activity, Sub_Category.class);
                                        subCategoryIntent.putExtra("SelectedItemId", mFilteredList.get(position).getCId()); //send selected data
                                        subCategoryIntent.putExtra("SelectedItemName", mFilteredList.get(position).getSName()); //send selected data
                                        subCategoryIntent.putExtra("Index", String.valueOf(index)); //send index of category
                                        activity.startActivity(subCategoryIntent);
                                    }
                                }

                            } else {
                                    //for general
                                    Intent detailsIntent = new Intent(activity, Details.class);
                                    // The general path sends getScId as SelectedItemId, while the
                                    // category paths send getCId under the same key.
                                    detailsIntent.putExtra("SelectedItemId", mFilteredList.get(position).getScId()); //send selected data
                                    detailsIntent.putExtra("SelectedItemName", mFilteredList.get(position).getSName()); //send selected data
                                    activity.startActivity(detailsIntent);
                            }

                        } else {
                            Toast.makeText(activity,"Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                        }

                    }

                    else if (mFilteredList.get(position).getSType().equals("3")) {

                        if (new Internet_check().isNetworkAvailable(activity)) {

                            // Type "3" uses the same flag test: book-a-visit opens Details with
                            // the sub-category id and category index, while the general path opens
                            // Details1 with getScdId.
                            if (mFilteredList.get(position).getSLevel().equals("true") || mFilteredList.get(position).getScdBookAVisit().equals("true")) {
                                //for book a visit

                                for (int i=0; i<dataList.size(); i++) {
                                    if (dataList.get(i).getCId() == mFilteredList.get(position).getCId()) {
                                        //get actual index position
                                        int index = getCategoryPos(dataList.get(i).getCId()); //get index
                                        Intent detailsIntent = new Intent(activity, Details.class);
                                        // Details gets an Index extra here, which the general
                                        // Details path of type "2" does not send.
                                        detailsIntent.putExtra("SelectedItemId", mFilteredList.get(position).getScId()); //send selected data
                                        detailsIntent.putExtra("SelectedItemName", mFilteredList.get(position).getSName()); //send selected data
                                        detailsIntent.putExtra("Index", String.valueOf(index)); //send index of category
                                        activity.startActivity(detailsIntent);
                                    }
                                }

                            } else {
                                //for general
                                Intent details1Intent = new Intent(activity, Details1.class);
                                details1Intent.putExtra("SelectedItemId", mFilteredList.get(position).getScdId()); //send selected data
                                details1Intent.putExtra("SelectedItemName", mFilteredList.get(position).getSName()); //send selected data
                                activity.startActivity(details1Intent);
                            }

                        } else {
                            Toast.makeText(activity,"Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                        }

                    }

                    else if (mFilteredList.get(position).getSType().equals("4")) {

                        if (new Internet_check().isNetworkAvailable(activity)) {

                                Intent details1Intent = new Intent(activity, Details1.class);
                                // Type "4" uses the SelectedItem keys that Details1 reads, plus a
                                // table and id column name.
                                details1Intent.putExtra("SelectedItemId", mFilteredList.get(position).getScdId()); //send selected data
                                details1Intent.putExtra("SelectedItemName", mFilteredList.get(position).getSName()); //send selected data
                                // Types "3" and "4" both open Details1 with getScdId; only type
                                // "4" adds these table and column extras.
                                details1Intent.putExtra("tbl", "tbl_sub_category_details1");
                                details1Intent.putExtra("col_id", "scd1_id");
                                activity.startActivity(details1Intent);

                        } else {
                            Toast.makeText(activity,"Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                        }


                    }

                }
            });


        } catch (Exception ex) {
            // An exception while binding, such as a null image or name field, lands here: a toast
            // appears and the row keeps whatever the recycled holder showed before. Exceptions
            // thrown later inside the click listener run outside this try.
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so only current matches are shown.
        return mFilteredList.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // The query is lowercased here and each name inside the loop, so matching ignores
                // case; it is a substring test, so "fan" finds "Ceiling Fan Repair".
                String charString = charSequence.toString().toLowerCase();

                // An empty query restores the full list. The result is built apart and handed to
                // the list only in publishResults, on the UI thread.
                ArrayList<SearchData> result;
                if (charString.isEmpty()) {

                    result = dataList;
                } else {

                    ArrayList<SearchData> filteredList = new ArrayList<>();

                    for (SearchData searchData : dataList) {

                        if (searchData.getSName().toLowerCase().contains(charString)) {

                            filteredList.add(searchData);
                        }
                    }

                    result = filteredList;
                }

                // An empty result, from a query that matches no name or from an empty dataList,
                // shows a message; the empty list is still published so the display clears.
                if (result.isEmpty()) {
                    Toast.makeText(activity,"Service not Found",Toast.LENGTH_SHORT).show();
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps in the new list reference, then redraws all rows; a full refresh is needed
                // because the item count and every position may have changed.
                mFilteredList = (ArrayList<SearchData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Holds the views of one custom_searching row, looked up once per inflated view so binds skip
     * repeated findViewById calls.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder  {
        ImageView banner;
        TextView name;
        CardView cart;
        LinearLayout searchdata;



        CategoryViewHolder(View v) {
            super(v);
            banner = v.findViewById(R.id.image);
            name = v.findViewById(R.id.name);
            cart = v.findViewById(R.id.cart);
            searchdata = v.findViewById(R.id.searchdata);
        }

    }

    /**
     * Linear search of the unfiltered list comparing ids with equals; returns the first matching
     * position, or -1 when the id is absent or the list is empty. Example: ids "5", "7", "7" with
     * catId "7" return 1.
     */
    public int getCategoryPos(String catId) {
        for (int i=0; i<dataList.size(); i++) {
            if (dataList.get(i).getCId().equals(catId)) {
                return i; //return category position
            }
        }
        return -1;
    }

}
