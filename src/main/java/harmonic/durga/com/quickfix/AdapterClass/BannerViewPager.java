/*
 * Pages through banners, loading each image with Glide from the admin images path. Tapping a
 * banner opens Sub_Category for that banner's category. getCategoryPos looks the category up in
 * the offline category list, so the opened screen receives its index.
 */
package harmonic.durga.com.quickfix.AdapterClass;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import harmonic.durga.com.quickfix.DataModels.BannerData;
import harmonic.durga.com.quickfix.DataModels.CategoryData;
import harmonic.durga.com.quickfix.R;
import harmonic.durga.com.quickfix.Sub_Category;

import java.util.ArrayList;

public class BannerViewPager extends PagerAdapter {

    private Context mContext;
    private ArrayList<BannerData> dataList;
    ArrayList<CategoryData> offlineCategoryData;

    public BannerViewPager(Context context, ArrayList<BannerData> dataList, ArrayList<CategoryData> offlineCategoryData) {
        mContext = context;
        this.dataList=dataList;
        this.offlineCategoryData = offlineCategoryData;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the custom_banner root returned by instantiateItem, so this cast
        // requires that root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.custom_banner, container,false);
        ImageView banner = itemView.findViewById(R.id.banner);
        Glide.with(mContext).load("http://media-host.example/admin/images/" + dataList.get(position).getImage()).into(banner);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no offline category has this id, the index is -1, and it is still passed on
                // as the string "-1".
                int selectedCategoryPos = getCategoryPos(dataList.get(position).getCId());
                Intent intent = new Intent(mContext,Sub_Category.class);
                intent.putExtra("SelectedItemId",dataList.get(position).getCId());
                // Banners pass an empty name, whereas taps in CategoryAdapter pass the category
                // name.
                intent.putExtra("SelectedItemName", "");
                intent.putExtra("Index",String.valueOf(selectedCategoryPos));
                mContext.startActivity(intent);
            }
        });
        // The page has to be added to the container before it is returned, or the pager shows
        // nothing for this position.
        container.addView(itemView);
        return itemView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    /**
     * Linear scan that returns the first matching position; for example, ids ["2","5","5"] with
     * cId "5" give 1.
     */
    public int getCategoryPos(String cId) {
        for (int k = 0; k < offlineCategoryData.size(); k++) {
            if (offlineCategoryData.get(k).getCId().equals(cId)) {
                return k;
            }
        }
        return -1;
    }
}
