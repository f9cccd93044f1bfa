/*
 * Shows the sub-categories of one category, read from the local SQLite table SubCategoryData by
 * its c_id, as a one-column list. newInstance stores the section number, id and category name in
 * the arguments. It also hands over three host views (cart badge, view-cart card, ViewPager) in
 * plain fields, and onCreate reads the arguments back. onCreateView binds the list and the
 * empty-state image, looks up the host views in the activity if they are missing, then runs
 * FetchSubCategoryData. That method maps each row into a SubCategoryData and gives the list, the
 * host views and the category name to SubCategoryAdapter.
 */
package harmonic.durga.com.quickfix.Fregments;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import harmonic.durga.com.quickfix.AdapterClass.SubCategoryAdapter;
import harmonic.durga.com.quickfix.DataModels.SubCategoryData;
import harmonic.durga.com.quickfix.R;
import harmonic.durga.com.quickfix.SQliteDB.SetupDataHelper;

import java.util.ArrayList;

public class OneFragment extends Fragment {
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_ID = "id";
    private static final String ARG_CATEGORY_NAME = "category_name";
    /**
     * Static and shared by all instances; each query replaces them and closes the database when
     * done.
     */
    public static SetupDataHelper setupDataHelper;
    public static SQLiteDatabase setupDB;
    RecyclerView recycler_view;
    ImageView NoDataFound;
    /**
     * Passed unchanged to SubCategoryAdapter with cvViewCart and viewPager; this fragment only
     * stores them.
     */
    TextView cart_badge;
    CardView cvViewCart;
    ViewPager viewPager;
    SubCategoryData item;
    String categoryname;
    public String name;
    String id;
    private int sectionNumber;
    /**
     * Cleared and refilled by every query; the adapter receives this list object and its size at
     * that moment.
     */
    private ArrayList<SubCategoryData> subCategoryData = new ArrayList<>();
    private SubCategoryAdapter subCategoryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The section number falls back to 1 when no arguments bundle was set. The id and the
        // category name also come back from the arguments when the system recreates this fragment.
        sectionNumber = getArguments() != null ? getArguments().getInt(ARG_SECTION_NUMBER) : 1;
        id = getArguments() != null ? getArguments().getString(ARG_ID) : id;
        categoryname = getArguments() != null ? getArguments().getString(ARG_CATEGORY_NAME) : categoryname;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_one, container, false);
        recycler_view = rootView.findViewById(R.id.recycler_view);
        NoDataFound = rootView.findViewById(R.id.NoDataFound);
        NoDataFound.setVisibility(View.GONE);
        // A fragment the system recreated has no host views set, so it takes them from the host
        // screen (Sub_Category), which holds them under these ids.
        if (cart_badge == null) {
            cart_badge = getActivity().findViewById(R.id.servicecount);
            cvViewCart = getActivity().findViewById(R.id.cvViewCart);
            viewPager = getActivity().findViewById(R.id.container);
        }
        // Runs after the views are bound, because the query fills recycler_view and NoDataFound.
        // The id comes from the arguments that newInstance set.
        FetchSubCategoryData(id);
        return rootView;
    }

    /**
     * The section number, the id and the category name go into the arguments bundle, which the
     * system keeps when it recreates the fragment. The host views live in plain fields that this
     * factory sets, and that onCreateView finds again after a recreation.
     */
    public static OneFragment newInstance(int sectionNumber, String id, TextView cart_badge, CardView cvViewCart, ViewPager viewPager, String categoryname) {
        OneFragment oneFragment = new OneFragment();
        oneFragment.cart_badge = cart_badge;
        oneFragment.cvViewCart = cvViewCart;
        oneFragment.viewPager = viewPager;
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putString(ARG_ID, id);
        args.putString(ARG_CATEGORY_NAME, categoryname);
        oneFragment.setArguments(args);
        return oneFragment;
    }

    /**
     * Runs the query for id on the calling thread, maps columns 0 to 14 of each row into a
     * SubCategoryData and attaches a SubCategoryAdapter. No loading dialog is shown here.
     */
    private void FetchSubCategoryData(String id) {
        try {
            setupDataHelper = new SetupDataHelper(getActivity());
            // getWritableDatabase opens the database file, letting the helper create or upgrade it
            // first if needed.
            setupDB = setupDataHelper.getWritableDatabase();
            StringBuffer buffer = new StringBuffer();
            subCategoryData.clear();
            // String.valueOf turns a null id into the text "null", so the query runs and matches
            // only rows whose c_id is that text.
            Cursor c = setupDB.rawQuery("SELECT * FROM SubCategoryData WHERE c_id = ?", new String[]{String.valueOf(id)});
            // No rows: only the image is shown, through Glide, and no adapter is attached.
            if (c.getCount() == 0) {
                NoDataFound.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(R.drawable.nodatafound).into(NoDataFound);
            } else {
                while (c.moveToNext()) {
                    item = new SubCategoryData();
                    // SELECT * ties these indexes to the table's column order: index 0 is c_id, 2
                    // the name, and 14 goes to setScdVisit; a reordered table would feed the wrong
                    // setters.
                    item.setCId(c.getString(0));
                    item.setScId(c.getString(1));
                    item.setScName(c.getString(2));
                    item.setScImg(c.getString(3));
                    item.setScdLevel(c.getString(4));
                    item.setScPrice(c.getString(5));
                    item.setScdSubD1(c.getString(6));
                    item.setScdSubD2(c.getString(7));
                    item.setScdSubD3(c.getString(8));
                    item.setScdSubScd1(c.getString(9));
                    item.setScdSubScd2(c.getString(10));
                    item.setScdSubScd3(c.getString(11));
                    item.setScDesc(c.getString(12));
                    item.setScSearch(c.getString(13));
                    item.setScdVisit(c.getString(14));
                    subCategoryData.add(item);
                    buffer.append("C_id: " + c.getString(0) + "\n");
                    buffer.append("Sc_id: " + c.getString(1) + "\n");
                    buffer.append("Name: " + c.getString(2) + "\n\n");
                }
                if (subCategoryData.equals("")) {
                    NoDataFound.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(R.drawable.nodatafound).into(NoDataFound);
                } else {
                    // getFragmentManager gives the manager holding this fragment; the row count
                    // goes in as a plain int, so with three matching rows the adapter gets 3.
                    subCategoryAdapter = new SubCategoryAdapter(getActivity(), subCategoryData, cart_badge, cvViewCart, viewPager, getFragmentManager(), subCategoryData.size(), categoryname);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                    // Span count 1 with vertical orientation: a one-column list.
                    recycler_view.setLayoutManager(gridLayoutManager);
                    recycler_view.setAdapter(subCategoryAdapter);
                }
            }
            c.close();
            // The cursor is closed first, then the database; the next query opens a new handle.
            setupDB.close();
        } catch (Exception e) {
            // Any exception lands here and shows a fixed message rather than the exception's text.
            Toast.makeText(getActivity(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }
}
