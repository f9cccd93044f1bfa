/*
 * Builds the booking pages of a ViewPager: page i is a BookingViewFragment made from i and
 * types[i], titled Name_Array[i].
 */
package harmonic.durga.com.quickfix.AdapterClass;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import harmonic.durga.com.quickfix.Fregments.BookingViewFragment;

import java.util.ArrayList;

public class ViewPagerBookingAdapter extends FragmentPagerAdapter {
    private int noOfItems;
    private ArrayList<String> Name_Array = new ArrayList<>();
    private ArrayList<String> types = new ArrayList<>();

    FragmentActivity activity;

    public ViewPagerBookingAdapter(FragmentActivity activity, FragmentManager fm, int noOfItems, ArrayList<String> Name_Array, ArrayList<String> types) {
        super(fm);
        this.noOfItems = noOfItems;
        this.Name_Array = Name_Array;
        this.types = types;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Unlike ViewPagerAdapter, this passes the 0-based position. noOfItems sets the page
        // count, so both lists need at least that many entries.
        return BookingViewFragment.newInstance(position, types.get(position));
    }

    @Override
    public int getCount() {
        return noOfItems;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Name_Array.get(position);
    }


}
