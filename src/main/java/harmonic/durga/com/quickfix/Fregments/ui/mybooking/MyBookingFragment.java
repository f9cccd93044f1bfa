/*
 * Shows the user's bookings as three swipeable tabs, Pending, Complete and Cancel, each page a
 * BookingViewFragment built by the inner PlansPagerAdapter. onCreateView refills the parallel
 * NAMES and TYPES lists, reads C_Id from the QuickFix preferences and calls precall, which builds
 * the adapter and ties the TabLayout to the ViewPager. Each page receives its position and the
 * TYPES entry at that position, while its title comes from NAMES.
 */
package harmonic.durga.com.quickfix.Fregments.ui.mybooking;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import harmonic.durga.com.quickfix.AdapterClass.ViewPagerBookingAdapter;
import harmonic.durga.com.quickfix.Fregments.BookingViewFragment;
import harmonic.durga.com.quickfix.R;
import harmonic.durga.com.quickfix.SQliteDB.SetupDataHelper;

import java.util.ArrayList;

public class MyBookingFragment extends Fragment implements TabLayout.OnTabSelectedListener {

    private MyBookingViewModel mViewModel;
    public static ImageView NoDataFound;
    public static RecyclerView recyclerView;
    public SQLiteDatabase db;
    String sid;
    ViewPagerBookingAdapter viewPagerBookingAdapter;
    SetupDataHelper setupDataHelper;
    View view;
    private TabLayout mTabLayout;
    /**
     * Parallel to TYPES: index i holds the tab title while TYPES holds the value sent to the page,
     * so index 1 shows Complete but passes Completed. Both lists must keep the same length and
     * order.
     */
    private ArrayList<String> NAMES = new ArrayList<>();
    private ArrayList<String> TYPES = new ArrayList<>();
    private ViewPager mViewPager;
    LinearLayout llnetwork;
    ImageView refresh_image;


    AppCompatDialog progressDialog;

    public static MyBookingFragment newInstance() {
        return new MyBookingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupDataHelper = new SetupDataHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_booking_fragment, container, false);
        try {
            // Fields outlive the view, so clearing first keeps a recreated view from doubling the
            // tab lists.
            NAMES.clear();
            TYPES.clear();
            NAMES.add("Pending");
            NAMES.add("Complete");
            NAMES.add("Cancel");
            TYPES.add("Pending");
            TYPES.add("Completed");
            TYPES.add("Cancel");
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // null when no C_Id has been stored.
            sid = sharedPreferences.getString("C_Id", null);
            editor.commit();
            mTabLayout = view.findViewById(R.id.tabs);
            llnetwork=view.findViewById(R.id.llnetwork);
            refresh_image=view.findViewById(R.id.refresh_image);
            mViewPager = view.findViewById(R.id.container);
            precall();

        }catch (Exception e)
        {
            Toast.makeText(getActivity(),"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();
        }
        return view;

    }

    private void precall(){
        try{
            mTabLayout = view.findViewById(R.id.tabs);
            mViewPager = view.findViewById(R.id.container);

            // Each pass adds a tab and installs a new adapter sized to the current tab count;
            // after the loop the last adapter counts 3, one page per NAMES entry.
            for (int i = 0; i < NAMES.size(); i++) {
                mTabLayout.addTab(mTabLayout.newTab().setText(NAMES.get(i)));
                final PlansPagerAdapter adapter = new PlansPagerAdapter(getChildFragmentManager(), mTabLayout.getTabCount());
                mViewPager.setAdapter(adapter);
            }
            mViewPager.setCurrentItem(0);
            // setupWithViewPager rebuilds the tabs from the adapter's count and getPageTitle, so
            // the titles shown come from NAMES, and tapping a tab moves the pager.
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }catch (Exception e)
        {
            Toast.makeText(getActivity(),"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the same instance comes back while the fragment lives.
        mViewModel = ViewModelProviders.of(this).get(MyBookingViewModel.class);

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the index of the chosen tab.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Pages are created on demand through the child fragment manager; FragmentStatePagerAdapter
     * drops off-screen pages and keeps only their saved state.
     */
    public class PlansPagerAdapter extends FragmentStatePagerAdapter {

        // Count number of tabs
        int mNumOfTabs;

        public PlansPagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to mNumOfTabs - 1, so mNumOfTabs must not exceed the size of
            // TYPES.
            return BookingViewFragment.newInstance(position, TYPES.get(position));
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return NAMES.get(position);
        }

    }

}
