/*
 * Supplies one OneFragment page per category to a ViewPager, with each tab titled by the category
 * name at the same position. The page count comes from the noOfItems argument, not from the
 * arrays, so it must not exceed either list's size or getItem and getPageTitle fail with an index
 * error. The cart badge, cart card and pager are handed unchanged to every fragment.
 */
package harmonic.durga.com.quickfix.AdapterClass;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.widget.TextView;

import harmonic.durga.com.quickfix.Fregments.OneFragment;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private int noOfItems;

    String Categoryname,Categoryname1;
    private ArrayList<String> Category_Name_Array = new ArrayList<>();
    private ArrayList<String> Category_id_Array = new ArrayList<>();
    TextView cart_badge;
    CardView cvViewCart;
    ViewPager viewPager;
    TabLayout tabLayout;

    public ViewPagerAdapter(FragmentManager fm, int noOfItems, ArrayList<String> Name_Array, ArrayList<String> id_Array, TextView cart_badge, CardView cvViewCart, ViewPager viewPager, String Categoryname, TabLayout tabLayout) {
        super(fm);
        this.noOfItems = noOfItems;
        this.Category_Name_Array = Name_Array;
        this.Category_id_Array = id_Array;
        this.cart_badge = cart_badge;
        this.cvViewCart = cvViewCart;
        this.viewPager = viewPager;
        this.Categoryname = Categoryname;
        this.tabLayout = tabLayout;
    }

    @Override
    public Fragment getItem(int position) {
        tabLayout.getSelectedTabPosition();
        // Categoryname1 is overwritten on each call, so it holds the name of the page created most
        // recently. The fragment gets a 1-based position, page 0 becoming 1, with that category's
        // id and name.
        Categoryname1 =  Category_Name_Array.get(position);
             return OneFragment.newInstance(position + 1, Category_id_Array.get(position),cart_badge,cvViewCart,viewPager,Categoryname1);
    }

    @Override
    public int getCount() {
        return noOfItems;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Category_Name_Array.get(position);
    }


}
