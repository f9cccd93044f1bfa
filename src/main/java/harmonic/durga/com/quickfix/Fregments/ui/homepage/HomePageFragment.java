/*
 * Builds the home screen from three local SQLite tables: a three-column category grid, a
 * one-column list of recently used subcategories and a banner pager. onCreateView hides the
 * sections, wires pull-to-refresh and calls precall. precall shows a shimmer placeholder and runs
 * FetchOFFlineHomeData on the calling thread. That method clears the three lists, reads each table
 * into them, builds new adapters and reveals the sections that got rows. An empty category table
 * makes the handler h schedule another precall, which onDestroyView cancels, and after the first
 * load onCreateView sizes the card and grid from the screen-size class and pixel height.
 */
package harmonic.durga.com.quickfix.Fregments.ui.homepage;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.facebook.shimmer.ShimmerFrameLayout;

import harmonic.durga.com.quickfix.AdapterClass.BannerViewPager;
import harmonic.durga.com.quickfix.AdapterClass.CategoryAdapter;
import harmonic.durga.com.quickfix.AdapterClass.HomeSubCategoryAdapter;
import harmonic.durga.com.quickfix.DataModels.BannerData;
import harmonic.durga.com.quickfix.DataModels.CategoryData;
import harmonic.durga.com.quickfix.DataModels.SubCategoryData;
import harmonic.durga.com.quickfix.R;
import harmonic.durga.com.quickfix.SQliteDB.SetupDataHelper;

import java.util.ArrayList;

public class HomePageFragment extends Fragment {

    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Static, so every instance of this fragment shares the helper and database handle; each fetch
     * pass replaces both.
     */
    public static SetupDataHelper setupDataHelper;
    public static SQLiteDatabase setupDB;
    SubCategoryData subcatitem;
    BannerData banneritem;
    GridLayoutManager manager;
    View view;
    private RecyclerView recycler_view_category;
    RecyclerView recycler_view_Subcategory;
    private CategoryAdapter categoryAdapter;
    private HomeSubCategoryAdapter homeSubCategoryAdapter;
    /**
     * Refilled on each fetch; the category list is also handed to the subcategory and banner
     * adapters, so those read the categories of the same pass.
     */
    private ArrayList<CategoryData> OfflineCategoryData = new ArrayList<>();
    private ArrayList<SubCategoryData> OfflineSubCategoryData = new ArrayList<>();
    private ArrayList<BannerData> OfflineBannerData = new ArrayList<>();
    ViewPager viewpager;
    Display display;
    int width,height;
    /**
     * Screen-size class name passed to CategoryAdapter; set by the switch in onCreateView.
     */
    String screen;
    DisplayMetrics metrics;
    CategoryData catitem;
    WindowManager wm;
    int screenSize;
    ScrollView scrollView;
    CardView cartheight;
    LinearLayout.LayoutParams layoutParams,layoutParams1;
    LinearLayout llnetwork;
    ImageView refresh_image;
    SwipeRefreshLayout pullToRefresh;

    LinearLayout llbanner,llgrid;
    /** Runs the empty-table retry; at most one is pending, and none once the view is gone. */
    Handler h = new Handler();


    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_page_fragment, container, false);
        try {


            llnetwork=view.findViewById(R.id.llnetwork);
            refresh_image=view.findViewById(R.id.refresh_image);
            llgrid=view.findViewById(R.id.llgrid);
            llbanner=view.findViewById(R.id.llbanner);
            scrollView=view.findViewById(R.id.scrollView);
            cartheight=view.findViewById(R.id.cartheight);
            // These stay hidden until a fetch finds rows: the grid and scroll view need
            // categories, the banner block needs banners.
            scrollView.setVisibility(View.GONE);
            llgrid.setVisibility(View.GONE);
            llbanner.setVisibility(View.GONE);

            pullToRefresh=view.findViewById(R.id.pulltorefresh)  ;

            // Reloading is synchronous, so by the time setRefreshing(false) runs the tables have
            // been read or a retry has been scheduled, and the spinner is cleared at once.
            pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    precall();
                    pullToRefresh.setRefreshing(false);

                }
            });

            mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
            mShimmerViewContainer.setVisibility(View.GONE);
            precall();

            try {

                //Adjust card height and grid margins to the device screen size
                screenSize = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
                // The cast requires cartheight to sit in a LinearLayout; every later edit goes
                // through this same params object, so the pixel-height rule below can override the
                // extra-large value.
                layoutParams = (LinearLayout.LayoutParams)cartheight.getLayoutParams();
                layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                switch (screenSize) {
                    case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                        screen="Normal";
                        break;
                    case Configuration.SCREENLAYOUT_SIZE_LARGE:
                        screen="Large";
                        break;
                    case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                        screen="Extra_Large";
                        // Raw pixel values, not dp: on extra-large screens only, the card is 300
                        // px tall and the grid gets 30 px side and 20 px top margins.
                        layoutParams.height = 300;
                        cartheight.setLayoutParams(layoutParams);

                        layoutParams1.setMargins(30,20,30,0);
                        llgrid.setLayoutParams(layoutParams1);

                        break;
                    case Configuration.SCREENLAYOUT_SIZE_SMALL:
                        screen="Small";
                        break;
                    default:
                        screen="Normal";
                        break;
                }

                // Only the pixel height read here is used, for the card-height rule below.
                wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                display = wm.getDefaultDisplay();
                metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                width = metrics.widthPixels;
                height = metrics.heightPixels;



                // Strict bounds: a 2960 px tall display gets 600 and a 3120 px one gets 630, while
                // exactly 2600 or 3000 px keeps the earlier value. This runs after the switch, so
                // it wins over the extra-large 300.
                if(height>2600&&height<3000){
                    layoutParams.height = 600;
                    cartheight.setLayoutParams(layoutParams);
                }
                else if(height>3000){
                    layoutParams.height = 630;
                    cartheight.setLayoutParams(layoutParams);

                }

            }catch (Exception e){
                // A failure while sizing leaves the layout's own sizes in place; the data load
                // above has already run by then.
                Toast.makeText(getActivity(),e.getMessage().toString(),Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){
            Toast.makeText(getActivity(),"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();
        }
        return view;
    }



    /**
     * Shows the shimmer and runs the whole offline load on the calling thread; used for the first
     * load, for pull-to-refresh and for the empty-table retry.
     */
    private void precall(){
        try{
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
             FetchOFFlineHomeData();

        }catch (Exception e){
            Toast.makeText(getActivity(),"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();

        }
    }




    /**
     * Reads CategoryData, RecentUseData and BannerData in that order through one writable handle,
     * rebuilding each list from scratch and binding new adapters. Any exception skips the rest of
     * the pass and shows a generic toast.
     */
    private void FetchOFFlineHomeData(){



        try{
            // A fresh helper and handle are opened on every pass and closed at the end of it.
            setupDataHelper=new SetupDataHelper(getActivity());
            setupDB=setupDataHelper.getWritableDatabase();
            StringBuffer buffer=new StringBuffer();
            // Clearing first keeps repeated passes from piling up duplicate rows.
            OfflineCategoryData.clear();
            OfflineSubCategoryData.clear();
            OfflineBannerData.clear();

            Cursor cursor=setupDB.rawQuery("SELECT * FROM CategoryData",null);

            // With no categories, a retry is scheduled every 1500 ms on this thread's looper until
            // rows appear or the view is destroyed. A refresh replaces a pending retry, so at most
            // one is pending. The retry hides the shimmer, then precall shows it again. The
            // recent-use and banner reads below still run in this pass.
            if(cursor.getCount()==0) {

                try{
                    cursor.close();
                    // No categories stored yet: retry after a short delay
                    h.removeCallbacksAndMessages(null);
                    h.postDelayed(new Runnable() {
                        public void run() {
                            mShimmerViewContainer.stopShimmerAnimation();
                            mShimmerViewContainer.setVisibility(View.GONE);
                            precall();
                        }
                    }, 1500);
                }
                catch(Exception e){
                    Toast.makeText(getActivity(),e.getMessage().toString(),Toast.LENGTH_SHORT).show();
                }
            }
            else{
                // Columns are read by position, not by name, so reordering the table's columns
                // would mix up the fields.
                while(cursor.moveToNext()){
                    catitem=new CategoryData();
                   //Id;Name;Image;
                    catitem.setCId(cursor.getString(0));
                    catitem.setCName(cursor.getString(1));
                    catitem.setCImg(cursor.getString(2));

                    OfflineCategoryData.add(catitem);

                }
                cursor.close();
                // The shimmer stops only when categories were found; otherwise it stays until the
                // scheduled retry runs.
                if(!OfflineCategoryData.isEmpty()){
                    mShimmerViewContainer.stopShimmerAnimation();
                    mShimmerViewContainer.setVisibility(View.GONE);
                    recycler_view_category = view.findViewById(R.id.recycler_view_category);
                    categoryAdapter = new CategoryAdapter(getActivity(), OfflineCategoryData,screen);
                    // Three columns, vertical: eight categories fill rows of 3, 3 and 2.
                    manager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
                    recycler_view_category.setLayoutManager(manager);
                    recycler_view_category.setAdapter(categoryAdapter);

                    llgrid.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                }

            }


            // Read even when categories were missing, in which case the adapter gets this pass's
            // empty category list.
            Cursor cursor1=setupDB.rawQuery("SELECT * FROM RecentUseData",null);

            if(cursor1.getCount()==0)
            { }
            else
            {

                while(cursor1.moveToNext())
                {
                    subcatitem=new SubCategoryData();
                    // Positions 0 to 5 feed setCId, setScId, setScName, setScImg, setScdLevel and
                    // setScPrice in that order.
                    subcatitem.setCId(cursor1.getString(0));
                    subcatitem.setScId(cursor1.getString(1));
                    subcatitem.setScName(cursor1.getString(2));
                    subcatitem.setScImg(cursor1.getString(3));
                    subcatitem.setScdLevel(cursor1.getString(4));
                    subcatitem.setScPrice(cursor1.getString(5));
                    OfflineSubCategoryData.add(subcatitem);


                    buffer.append("C_id: "+cursor1.getString(0)+"\n");
                    buffer.append("Sc_id: "+cursor1.getString(1)+"\n");
                    buffer.append("Name: "+cursor1.getString(2)+"\n\n");
                }
                if(OfflineSubCategoryData.isEmpty())
                {
                    Toast.makeText(getActivity(),"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();

                }
                else{
                    recycler_view_Subcategory = view.findViewById(R.id.recycler_view_Subcategory);
                    homeSubCategoryAdapter = new HomeSubCategoryAdapter(getActivity(), OfflineSubCategoryData,OfflineCategoryData);
                    // One column makes the recent-use grid a single vertical list.
                    manager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                    recycler_view_Subcategory.setLayoutManager(manager);
                    recycler_view_Subcategory.setAdapter(homeSubCategoryAdapter);
                }
            }
            cursor1.close();
            // Banners come last; a non-empty table fills the pager, shows llbanner and hides
            // llnetwork.
            Cursor cursor2=setupDB.rawQuery("SELECT * FROM BannerData",null);

            if(cursor2.getCount()==0) {
            }
            else
            {
                while(cursor2.moveToNext())
                {
                    banneritem=new BannerData();
                    // Positions 0 to 5 feed setBId, setCId, setScId, setScdId, setScd1Id and
                    // setImage in that order.
                    banneritem.setBId(cursor2.getString(0));
                    banneritem.setCId(cursor2.getString(1));
                    banneritem.setScId(cursor2.getString(2));
                    banneritem.setScdId(cursor2.getString(3));
                    banneritem.setScd1Id(cursor2.getString(4));
                    banneritem.setImage(cursor2.getString(5));

                    OfflineBannerData.add(banneritem);

                }
                if(OfflineBannerData.isEmpty())
                {
                    Toast.makeText(getActivity(),"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();

                }
                else{
                    try{
                        viewpager = view.findViewById(R.id.viewpager);
                        // Receives this pass's categories along with the banners.
                        BannerViewPager bannerViewPager = new BannerViewPager(getActivity(),OfflineBannerData,OfflineCategoryData);
                        viewpager.setAdapter(bannerViewPager);
                        llbanner.setVisibility(View.VISIBLE);
                        llnetwork.setVisibility(View.GONE);
                    }catch (Exception e)
                    {
                        Toast.makeText(getActivity(),e.getMessage().toString(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
            cursor2.close();
            // After this the static setupDB holds a closed handle until the next pass opens a new
            // one.
            setupDB.close();

        }catch (Exception e){

            Toast.makeText(getActivity(),"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();
        }
    }

    /** The view is gone, so a pending retry is dropped; a new view starts its own load. */
    @Override
    public void onDestroyView() {
        // Runs before super so no retry can fire against the view being torn down.
        h.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }







}
