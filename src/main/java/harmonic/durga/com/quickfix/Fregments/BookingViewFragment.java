/*
 * Shows the bookings of one type, read from the local SQLite table BookingData, as a one-column
 * list. newInstance puts the section number and type into the arguments, and onCreate reads them
 * back. onCreateView binds the list and the empty-state image before running FetchBookingData.
 * That method fills bookingData from the matching rows in descending b_id order, and the type
 * decides whether the Pending, Completed or Cancel adapter drives the list. A loading dialog shows
 * during the query, and each call opens and closes the database through static fields that all
 * instances share.
 */
package harmonic.durga.com.quickfix.Fregments;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import harmonic.durga.com.quickfix.AdapterClass.CancelAdapter;
import harmonic.durga.com.quickfix.AdapterClass.CompleteAdapter;
import harmonic.durga.com.quickfix.AdapterClass.PendingAdapter;
import harmonic.durga.com.quickfix.AdapterClass.SubCategoryAdapter;
import harmonic.durga.com.quickfix.DataModels.FetchBookingData;
import harmonic.durga.com.quickfix.R;
import harmonic.durga.com.quickfix.SQliteDB.SetupDataHelper;

import java.util.ArrayList;

public class BookingViewFragment extends Fragment {
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_TYPE = "type";
    /**
     * Static, so every instance shares one reference; each FetchBookingData call replaces both
     * fields with a new helper and database handle and closes that database at the end.
     */
    public static SetupDataHelper setupDataHelper;
    public static SQLiteDatabase setupDB;
    /**
     * Static and replaced by whichever instance last loaded rows of that type.
     */
    private static CompleteAdapter completeAdapter;
    private static PendingAdapter pendingAdapter;
    private static CancelAdapter cancelAdapter;
    public static TextView cart_badge;
    public String type;
    RecyclerView recycler_view;
    AppCompatDialog progressDialog;
    ImageView NoDataFound;
    FetchBookingData item;
    private int sectionNumber;
    /**
     * Cleared at the start of every query and filled again; the adapter is handed this same list
     * object.
     */
    private ArrayList<FetchBookingData> bookingData = new ArrayList<>();
    private SubCategoryAdapter subCategoryAdapter;

    /**
     * Public no-argument constructor that the system uses when it recreates the fragment; all data
     * come from the arguments bundle that newInstance set.
     */
    public BookingViewFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The section number falls back to 1 when no arguments bundle was set. Both come back
        // from the arguments when the system recreates this fragment.
        sectionNumber = getArguments() != null ? getArguments().getInt(ARG_SECTION_NUMBER) : 1;
        type = getArguments() != null ? getArguments().getString(ARG_TYPE) : type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_booking, container, false);
        recycler_view = rootView.findViewById(R.id.recycler_viewbooking);
        NoDataFound = rootView.findViewById(R.id.NoDataFound);
        NoDataFound.setVisibility(View.GONE);
        // Runs after the views are bound, because the query fills recycler_view and NoDataFound.
        // It reads the type that newInstance put in the arguments.
        FetchBookingData(type);
        return rootView;
    }

    /**
     * The section number and the type go into the arguments bundle, which the system keeps when
     * it recreates the fragment.
     */
    public static BookingViewFragment newInstance(int sectionNumber, String type) {
        BookingViewFragment bookingViewFragment = new BookingViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putString(ARG_TYPE, type);
        bookingViewFragment.setArguments(args);
        return bookingViewFragment;
    }

    /**
     * Runs the query for type on the calling thread, turns columns 0 to 9 of each row into a
     * FetchBookingData, then attaches the adapter that matches type. On the normal path the cursor
     * and the database are closed before returning.
     */
    private void FetchBookingData(String type) {
        setupDataHelper = new SetupDataHelper(getActivity());
        // getWritableDatabase opens the database file, letting the helper create or upgrade it
        // first if needed.
        setupDB = setupDataHelper.getWritableDatabase();
        StringBuffer buffer = new StringBuffer();
        try {
            bookingData.clear();
            progressDialog = new AppCompatDialog(getActivity());
            // Cancelable, so a back press can dismiss it; the transparent background set next
            // leaves only the progress_loading layout visible.
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.show();
            // String.valueOf turns a null type into the text "null", so the query still runs and
            // only matches rows whose b_type is that text. Rows arrive in descending b_id order.
            Cursor c = setupDB.rawQuery("SELECT * FROM BookingData WHERE b_type = ? ORDER BY b_id DESC",
                    new String[]{String.valueOf(type)});
            // With no rows, only the image is shown and the dialog is dismissed; no adapter is
            // attached, so the list stays empty.
            if (c.getCount() == 0) {
                NoDataFound.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(R.drawable.nodatafound).into(NoDataFound);
                progressDialog.dismiss();
            } else {
                while (c.moveToNext()) {
                    item = new FetchBookingData();
                    // SELECT * ties these indexes to the table's column order: 0 is b_id, 5 the
                    // service name, 9 the status; reordering the table's columns would feed the
                    // wrong setters.
                    item.setBId(c.getString(0));
                    item.setCId(c.getString(1));
                    item.setScId(c.getString(2));
                    item.setScdId(c.getString(3));
                    item.setScd1Id(c.getString(4));
                    item.setBServiceName(c.getString(5));
                    item.setBDate(c.getString(6));
                    item.setBTime(c.getString(7));
                    item.setBReschedule(c.getString(8));
                    item.setBStatus(c.getString(9));
                    bookingData.add(item);

                    buffer.append("b_id: " + c.getString(0) + "\n");
                    buffer.append("b_name: " + c.getString(1) + "\n");
                    buffer.append("b_type: " + c.getString(5) + "\n\n");
                }

                // Only the exact strings "Pending", "Completed" and "Cancel" attach an adapter;
                // any other type leaves the list blank with the empty image still hidden, even
                // though rows were found.
                if (type.equals("Pending")) {
                    if (bookingData.isEmpty()) {
                        NoDataFound.setVisibility(View.VISIBLE);

                    } else {
                        NoDataFound.setVisibility(View.GONE);
                        pendingAdapter = new PendingAdapter(getActivity(), bookingData);
                        // Span count 1 with vertical orientation makes this grid a plain
                        // one-column list.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                        recycler_view.setLayoutManager(gridLayoutManager);
                        recycler_view.setAdapter(pendingAdapter);
                    }
                } else if (type.equals("Completed")) {
                    if (bookingData.isEmpty()) {
                        NoDataFound.setVisibility(View.VISIBLE);
                    } else {
                        NoDataFound.setVisibility(View.GONE);
                        completeAdapter = new CompleteAdapter(getActivity(), bookingData);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                        recycler_view.setLayoutManager(gridLayoutManager);
                        recycler_view.setAdapter(completeAdapter);
                    }
                } else if (type.equals("Cancel")) {
                    if (bookingData.isEmpty()) {
                        NoDataFound.setVisibility(View.VISIBLE);
                    } else {
                        NoDataFound.setVisibility(View.GONE);
                        cancelAdapter = new CancelAdapter(getActivity(), bookingData);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                        recycler_view.setLayoutManager(gridLayoutManager);
                        recycler_view.setAdapter(cancelAdapter);
                    }
                }
                // Dismissed after the adapter is attached, whichever branch ran.
                progressDialog.dismiss();
            }
            c.close();
            // Closed after each query; the next call opens a new handle through a fresh helper.
            setupDB.close();
        } catch (Exception e) {
            // Any exception from opening the database through attaching the adapter lands here and
            // shows its message in a short toast.
            Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
