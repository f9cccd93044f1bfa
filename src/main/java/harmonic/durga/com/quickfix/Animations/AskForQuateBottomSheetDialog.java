/*
 * Shows a bottom sheet where the user types a description and sends it to the server as a
 * quotation request, with up to five notes from the local NotesData1 table shown above the field.
 * The constructor stores Cid and categoryname in the fragment arguments, and onCreate reads them
 * back. onCreateView reads sid from shared preferences, wires the views and fills the notes.
 * Tapping the booking row checks the network and the description, then SubmitAddToCartData shows a
 * progress dialog and enqueues the Retrofit call. Its callbacks use ctx from onAttach and open
 * BookingDetails only when the server reports the insert.
 */
package harmonic.durga.com.quickfix.Animations;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

public class AskForQuateBottomSheetDialog extends BottomSheetDialogFragment {

    private ExampleBottomSheetDialog.BottomSheetListener mListener;
    ImageView close;

    RecyclerView recycler_view_note;

    public static SetupDataHelper setupDataHelper;

    LinearLayout llbooking,llnote1,llnote2,llnote3,llnote4,llnote5;
    EditText desc;
    AddToCart_ItemList_Adapter addToCart_itemList_adapter;
    AppCompatDialog progressDialog;
    Context ctx;
    /**
     * Cid comes from the constructor or the arguments; sid is read from shared preferences in
     * onCreateView and stays null when that key was never saved.
     */
    String Cid="",sid="";
    String categoryname="";
    public static SQLiteDatabase setupDB;
    private ArrayList<String> OfflineNoteData = new ArrayList<>();
    TextView note1,note2,note3,note4,note5;

    /**
     * Putting both values into the arguments lets them outlive the system re-creating the sheet,
     * when only the no-argument constructor runs.
     */
    public AskForQuateBottomSheetDialog(String Cid, String categoryname) {
        this.Cid=Cid;
        this.categoryname=categoryname;
        Bundle args = new Bundle();
        args.putString("Cid", Cid);
        args.putString("categoryname", categoryname);
        setArguments(args);
    }

    /**
     * The system re-creates a shown sheet with this constructor, after a rotation for example.
     * onCreate then takes the values back from the arguments.
     */
    public AskForQuateBottomSheetDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cid = getArguments().getString("Cid");
        categoryname = getArguments().getString("categoryname");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.askforquate_bottom_sheet_layout, container, false);
        try {
            // The "QuickFix" preferences hold the value saved under "C_Id", which becomes sid and
            // is passed on to SubmitAddToCartData.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            sid = sharedPreferences.getString("C_Id", null);

            editor.commit();

            close=v.findViewById(R.id.close);
            recycler_view_note=v.findViewById(R.id.recycler_view_note);

            note1=v.findViewById(R.id.note1);
            note2=v.findViewById(R.id.note2);
            note3=v.findViewById(R.id.note3);
            note4=v.findViewById(R.id.note4);
            note5=v.findViewById(R.id.note5);

            llnote1=v.findViewById(R.id.llnote1);
            llnote2=v.findViewById(R.id.llnote2);
            llnote3=v.findViewById(R.id.llnote3);
            llnote4=v.findViewById(R.id.llnote4);
            llnote5=v.findViewById(R.id.llnote5);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            desc=v.findViewById(R.id.desc);
            llbooking=v.findViewById(R.id.llbooking);
            llbooking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The network is checked before the text, so an offline tap only shows the
                    // toast and never marks an empty field.
                    if(new Internet_check().isNetworkAvailable(getActivity()))
                    {
                        // Only a completely empty field is rejected; a description of two spaces
                        // is not trimmed and is sent as it is.
                        if (desc.getText().toString().equals(""))
                        {
                            desc.setError("This field can not be empty");
                        }
                        else
                        {
                            SubmitAddToCartData(sid,Cid,desc.getText().toString());                  }

                        }


                    else {
                        Toast.makeText(getActivity(), "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Both fields are static, so every instance shares the last helper and database opened
            // here. Both are closed once the notes are read.
            setupDataHelper = new SetupDataHelper(getActivity());
            setupDB = setupDataHelper.getWritableDatabase();

            OfflineNoteData.clear();
            // Each row of NotesData1 is read with columns 1 to 5 as the five notes; column 0 is
            // never shown.
            Cursor rs1 = setupDB.rawQuery("SELECT * FROM NotesData1", null);

            // With no rows at all, every note row is hidden and the loop below is skipped.
            if((rs1.getCount())==0)
            {
                llnote1.setVisibility(View.GONE);
                llnote2.setVisibility(View.GONE);
                llnote3.setVisibility(View.GONE);
                llnote4.setVisibility(View.GONE);
                llnote5.setVisibility(View.GONE);
            }

            else
            {
                // Each non-empty note column is shown, empty ones are hidden
                while (rs1.moveToNext()){
                    // Each row overwrites the texts set by the row before, so with several rows
                    // the last one decides what is shown. A null column makes equals throw and
                    // ends in the catch below.
                    if(!rs1.getString(1).equals(""))
                    {
                        note1.setText(rs1.getString(1));
                        llnote1.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        llnote1.setVisibility(View.GONE);
                    }

                    if(!rs1.getString(2).equals(""))
                    {
                        note2.setText(rs1.getString(2));
                        llnote2.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        llnote2.setVisibility(View.GONE);
                    }
                    if(!rs1.getString(3).equals(""))
                    {
                        note3.setText(rs1.getString(3));
                        llnote3.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        llnote3.setVisibility(View.GONE);
                    }
                    if(!rs1.getString(4).equals(""))
                    {
                        note4.setText(rs1.getString(4));
                        llnote4.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        llnote4.setVisibility(View.GONE);
                    }

                    if(!rs1.getString(5).equals(""))
                    {
                        note5.setText(rs1.getString(5));
                        llnote5.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        llnote5.setVisibility(View.GONE);
                    }
                }
        }
            // Closed only after the last read of rs1, since the cursor needs the database the
            // helper opened.
            rs1.close();
            setupDataHelper.close();
        }
        catch (Exception e)
        {
            // Any failure while binding views or reading notes lands here, and the view is still
            // returned with whatever was set before the failure.
            Toast.makeText(getActivity(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the request callbacks, which may run after the sheet has closed.
        ctx = context;

        try {
            // A host that does not implement the listener raises ClassCastException, which is
            // ignored and leaves mListener null.
            mListener = (ExampleBottomSheetDialog.BottomSheetListener) context;
        }
        catch (ClassCastException e) {
        }

    }


    public interface BottomSheetListener {
        void onButtonClicked(String text);
    }

    /**
     * Sends one quotation request: the parameter sid is the shared-preferences value, C_Id
     * receives the field Cid, and desc is the typed text. The fixed action "InsertFetchAll", the
     * label "Ask For Quotation", "true" and the field categoryname fill the other named positions,
     * and the rest are empty strings.
     */
    private void SubmitAddToCartData(String sid,String C_Id, final String desc) {
        try {


            // The dialog is cancelable, so the user can close it with back while the request keeps
            // running; the callbacks still run and call dismiss on it.
            progressDialog = new AppCompatDialog(getActivity());
            progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.setCancelable(true);
            progressDialog.show();
            Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
            Api service = retrofit.create(Api.class);

            retrofit2.Call<AddToCartOperationModel> push = service.submitAddToCartData("InsertFetchAll","",sid,C_Id,
                    "","","","Ask For Quotation","","","","true","",
                    categoryname,"","","",desc);

            push.enqueue(new Callback<AddToCartOperationModel>() {
                @Override
                public void onResponse(Call<AddToCartOperationModel> call, Response<AddToCartOperationModel> response) {
                    try {
                        // Retrofit gives a null body for a response that is not successful, so
                        // pm.getRespCode() throws and the catch shows the generic toast.
                        AddToCartOperationModel pm = response.body();

                        // Both the code and the text must match exactly; any other pair, even one
                        // with a matching code, shows the server problem toast.
                        if (pm.getRespCode().equals("InsertFetchAll") && pm.getRespText().equals("Insert successfully")) {

                            Intent intent = new Intent(ctx, BookingDetails.class);
                            // ctx is the context saved in onAttach, used instead of getActivity
                            // because the fragment may be detached by the time the response
                            // arrives.
                            ctx.startActivity(intent);
                        }
                        else {
                            Toast.makeText(ctx, "Some Problem while sending to server", Toast.LENGTH_SHORT).show();
                        }

                        progressDialog.dismiss();

                    } catch (Exception e) {
                        Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<AddToCartOperationModel> call, Throwable t) {
                    // A transport failure such as no connection or a timeout ends here rather than
                    // in onResponse.
                    Toast.makeText(ctx, "Network not responding...Please try later!", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        }
        catch (Exception e)
        {
            Toast.makeText(getActivity(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }
}
