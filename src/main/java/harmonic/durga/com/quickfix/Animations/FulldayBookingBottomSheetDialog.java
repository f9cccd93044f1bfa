/*
 * Shows a bottom sheet for booking a full day of service in one category. It reads up to five
 * notes from a local SQLite table into note rows, asks for a required description, and sends that
 * description to the server as a cart entry. The category id and name are kept in the fragment
 * arguments so onCreate can restore them, and the customer id is read from the QuickFix
 * preferences in onCreateView. Tapping the booking row checks the network and then the description
 * before SubmitAddToCartData queues the request. Its callback opens BookingDetails on the expected
 * reply and dismisses the progress dialog on every path.
 */
package harmonic.durga.com.quickfix.Animations;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import harmonic.durga.com.quickfix.AdapterClass.AddToCart_ItemList_Adapter;
import harmonic.durga.com.quickfix.BookingDetails;
import harmonic.durga.com.quickfix.DataModels.AddToCartOperationModel;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.Internet_check;
import harmonic.durga.com.quickfix.R;
import harmonic.durga.com.quickfix.RetrofitApi.Api;
import harmonic.durga.com.quickfix.SQliteDB.SetupDataHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FulldayBookingBottomSheetDialog extends BottomSheetDialogFragment {



    public interface BottomSheetListener {
        void onButtonClicked(String text);
    }

    ImageView close;
    /**
     * Set in onAttach when the host activity implements the listener; otherwise it stays null.
     */
    private ExampleBottomSheetDialog.BottomSheetListener mListener;

    AddToCart_ItemList_Adapter addToCart_itemList_adapter;
    LinearLayout llbooking, llnote1, llnote2, llnote3, llnote4, llnote5;
    /**
     * Cid and categoryname come from the constructor or the arguments; sid is the stored "C_Id"
     * preference. All three are sent with the booking.
     */
    String Cid = "", sid = "", categoryname = "";
    RecyclerView recycler_view_note;
    /**
     * Cleared in onCreateView; the notes themselves are written straight into note1 to note5.
     */
    private ArrayList<String> OfflineNoteData = new ArrayList<String>();
    EditText desc;
    public static SetupDataHelper setupDataHelper;
    public static SQLiteDatabase setupDB;
    /**
     * A new dialog is made for each submit and is dismissed by that request's callback.
     */
    AppCompatDialog progressDialog;
    Context ctx;
    TextView note1, note2, note3, note4, note5;

    /**
     * Puts the values both in the fields and in the arguments bundle, so an instance re-created
     * with the empty constructor still finds them.
     */
    public FulldayBookingBottomSheetDialog(String id, String category) {
        this.Cid = id;
        this.categoryname = category;
        Bundle args = new Bundle();
        args.putString("Cid", id);
        args.putString("categoryname", category);
        setArguments(args);
    }

    /**
     * The system re-creates a shown sheet with this constructor, after a rotation for example.
     * onCreate then takes the values back from the arguments.
     */
    public FulldayBookingBottomSheetDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the booking request later reads these restored values.
        Cid = getArguments().getString("Cid");
        categoryname = getArguments().getString("categoryname");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fulldaybooking_bottom_sheet_layout, container, false);
        try
        {
            // The id is read with a null default, so without a stored "C_Id" the request carries
            // null as sid.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            sid = sharedPreferences.getString("C_Id", null);
            editor.commit();

            close = v.findViewById(R.id.close);
            recycler_view_note = v.findViewById(R.id.recycler_view_note);
            note1 = v.findViewById(R.id.note1);
            note2 = v.findViewById(R.id.note2);
            note3 = v.findViewById(R.id.note3);
            note4 = v.findViewById(R.id.note4);
            note5 = v.findViewById(R.id.note5);
            llnote1 = v.findViewById(R.id.llnote1);
            llnote2 = v.findViewById(R.id.llnote2);
            llnote3 = v.findViewById(R.id.llnote3);
            llnote4 = v.findViewById(R.id.llnote4);
            llnote5 = v.findViewById(R.id.llnote5);

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            desc = v.findViewById(R.id.desc);
            llbooking = v.findViewById(R.id.llbooking);
            // Checks run in order: network first, then the description. A request is sent only
            // when both pass, so an empty description never reaches the server.
            llbooking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Internet_check internet = new Internet_check();
                    if (internet.isNetworkAvailable(getActivity())) {
                        // Compares the raw text, so a description of only spaces passes this
                        // check.
                        if(desc.getText().toString().equals(""))
                        {
                            desc.setError("This field can not be empty");
                        }
                        else
                        {
                            SubmitAddToCartData(sid, Cid, desc.getText().toString());

                        }

                    } else {
                        Toast.makeText(getActivity(), "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // Both fields are static, so the most recently created sheet replaces the helper and
            // database for every instance. Both are closed once the notes are read.
            setupDataHelper = new SetupDataHelper(getActivity());
            setupDB = setupDataHelper.getWritableDatabase();
            OfflineNoteData.clear();
            // Columns 1..5 of the stored row hold the five booking notes
            Cursor notesCursor = setupDB.rawQuery("SELECT * FROM FDBNotesData1", null);
            // An empty table hides every note row, so the sheet shows no blank note placeholders.
            if (notesCursor.getCount() == 0) {
                llnote1.setVisibility(View.GONE);
                llnote2.setVisibility(View.GONE);
                llnote3.setVisibility(View.GONE);
                llnote4.setVisibility(View.GONE);
                llnote5.setVisibility(View.GONE);
            } else {
                // For each row, a note with text is shown and an empty one is hidden. If the table
                // has several rows, the last row wins, because each pass sets all five rows again.
                while (notesCursor.moveToNext()) {

                    // getString returns null for a SQL NULL, and equals on null throws; the outer
                    // catch then shows the error toast.
                    if(!notesCursor.getString(1).equals(""))
                    {
                        note1.setText(notesCursor.getString(1));
                        llnote1.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        llnote1.setVisibility(View.GONE);
                    }
                    if(!notesCursor.getString(2).equals(""))
                    {
                        note2.setText(notesCursor.getString(2));
                        llnote2.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        llnote2.setVisibility(View.GONE);
                    }
                    if(!notesCursor.getString(3).equals(""))
                    {
                        note3.setText(notesCursor.getString(3));
                        llnote3.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        llnote3.setVisibility(View.GONE);
                    }
                    if(!notesCursor.getString(4).equals(""))
                    {
                        note4.setText(notesCursor.getString(4));
                        llnote4.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        llnote4.setVisibility(View.GONE);
                    }
                    if(!notesCursor.getString(5).equals(""))
                    {
                        note5.setText(notesCursor.getString(5));
                        llnote5.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        llnote5.setVisibility(View.GONE);
                    }

                }
            }
            // Cursor and helper are closed only after the notes have been copied into the views.
            notesCursor.close();
            setupDataHelper.close();
        }
        catch (Exception ex)
        {
            // Any failure above, whether a missing view or a database error, ends in this toast.
            // The inflated view is still returned, perhaps with some rows not yet set up.
            Toast.makeText(getActivity(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();

        }



        return v;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the request callbacks, which may run after the sheet has closed.
        ctx = context;
        try{
            // A host without the listener throws here; the exception is ignored and mListener
            // stays null.
            mListener = (ExampleBottomSheetDialog.BottomSheetListener) context;
        }
        catch (ClassCastException e)
        {

        }

    }

    /**
     * Sends one cart insert for a full-day booking. Only the ids, category name, description,
     * optype "InsertFetchAll", status "true" and quantity text "Full Day Booking" carry values;
     * every other field is sent as an empty string.
     */
    private void SubmitAddToCartData(String sid, String cid, String describe) {
        try
        {
            // Shown before the request and cancelable, so the user can close it while waiting. The
            // transparent window background leaves only the progress_loading layout visible.
            progressDialog = new AppCompatDialog(getActivity());
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.setCancelable(true);
            progressDialog.show();

            Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
            Api api = retrofit.create(Api.class);
            String optype = "InsertFetchAll";
            String vid = "";
            String quantity = "Full Day Booking";
            String pname = "";
            String price = "";
            String main_price = "";
            String main_price_discount = "";
            String status = "true";
            String sub_category_name = "";
            String pdate = "";
            String ptime = "";
            String date = "";
            String comment = "";

            Call<AddToCartOperationModel> call = api.submitAddToCartData(optype, vid, sid, cid, pname, price, main_price, quantity, main_price_discount, sub_category_name, pdate, ptime,
                    status, categoryname, date, comment, "", describe);

            // Runs without blocking. The callbacks use ctx from onAttach rather than
            // getActivity(), which can be null once the sheet is detached.
            call.enqueue(new Callback<AddToCartOperationModel>() {
                @Override
                public void onResponse(Call<AddToCartOperationModel> call, Response<AddToCartOperationModel> response) {
                    try {
                        // Success needs both the reply code "InsertFetchAll" and the exact text
                        // "Insert successfully"; any other pair shows the server-problem toast. A
                        // null body throws here and goes to the catch below.
                        if (response.body().getRespCode().equals("InsertFetchAll") && response.body().getRespText().equals("Insert successfully")) {
                            // BookingDetails is started from ctx; the sheet itself is not
                            // dismissed here.
                            Intent intent = new Intent(ctx, BookingDetails.class);
                            ctx.startActivity(intent);
                        } else {
                            Toast.makeText(ctx, "Some Problem while sending to server", Toast.LENGTH_SHORT).show();
                        }
                        progressDialog.dismiss();
                    }
                    catch (Exception ex)
                    {
                        Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onFailure(Call<AddToCartOperationModel> call, Throwable t) {
                    // Called when the request fails in transport or when the reply can't be read.
                    // The dialog is dismissed so it doesn't stay on screen.
                    Toast.makeText(ctx, "Network not responding...Please try later!", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });

        }
        catch (Exception ex)
        {
            // Reached only if building or queueing the request throws. The progress dialog may
            // already be showing at that point.
            Toast.makeText(getActivity(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }
}
