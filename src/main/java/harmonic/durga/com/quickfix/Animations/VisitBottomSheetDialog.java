/*
 * Shows a bottom sheet for one item: its name, an optional image and two read-only lists, notes
 * and services, each hidden when empty. Tapping the booking row checks connectivity, then posts
 * the item to the cart endpoint through Retrofit. On a matching success reply it opens
 * BookingDetails. The item values travel through the fragment arguments, so onCreate restores them
 * whether the sheet was built with the full constructor or re-created by the system. The customer
 * id is read from SharedPreferences when the view is built, and the context saved in onAttach
 * serves the asynchronous callbacks.
 */
package harmonic.durga.com.quickfix.Animations;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import harmonic.durga.com.quickfix.AdapterClass.AddToCart_ItemList_Adapter;
import harmonic.durga.com.quickfix.BookingDetails;
import harmonic.durga.com.quickfix.DataModels.AddToCartOperationModel;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.Internet_check;
import harmonic.durga.com.quickfix.R;
import harmonic.durga.com.quickfix.Recyclerviews.RecyclerViewDisabler;
import harmonic.durga.com.quickfix.RetrofitApi.Api;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitBottomSheetDialog extends BottomSheetDialogFragment {
    private ExampleBottomSheetDialog.BottomSheetListener mListener;
    ImageView image,close;
    ListView lv_note,lv_service;
    RecyclerView recycler_view_service,recycler_view_note;
    TextView sername,serprice;
    /**
     * The first six values come from the arguments. sid is filled in onCreateView from the "C_Id"
     * preference.
     */
    String cid = "",scid = "",scname = "",simage = "",scdid = "",scd1id = "",Cid = "",sid = "";
    LinearLayout llservice,llnote,llbooking;
    String categoryname = "";
    ArrayList<String> noteArray,serviceArray;
    AppCompatDialog progressDialog;
    Context ctx;
    CardView cartservice, cartnote;
    AddToCart_ItemList_Adapter addToCart_itemList_adapter,addToCart_itemList_adapter1;


    /**
     * name is kept in scname, which is both shown as the name text and sent as the last cart
     * field.
     */
    public VisitBottomSheetDialog(String category_id, String sub_category_id, String scd_id, String scd1_id, String name, String img, ArrayList<String> noteArray, ArrayList<String> serviceArray) {
        cid = category_id;
        scid = sub_category_id;
        scdid = scd_id;
        scd1id = scd1_id;
        scname = name;
        simage = img;
        this.noteArray = noteArray;
        this.serviceArray = serviceArray;
        Bundle args = new Bundle();
        args.putStringArray("ids", new String[]{cid, scid, scdid, scd1id, scname, simage});
        args.putStringArrayList("noteArray", noteArray);
        args.putStringArrayList("serviceArray", serviceArray);
        setArguments(args);
    }

    /**
     * The system re-creates a shown sheet with this constructor, after a rotation for example.
     * onCreate then takes the values back from the arguments.
     */
    public VisitBottomSheetDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The array order must match the constructor's: 0 category, 1 sub-category, 2 scd, 3 scd1,
        // 4 name, 5 image. With no arguments set, getArguments() returns null and this line
        // throws.
        String[] ids = getArguments().getStringArray("ids");
        cid = ids[0];
        scid = ids[1];
        scdid = ids[2];
        scd1id = ids[3];
        scname = ids[4];
        simage = ids[5];
        noteArray = getArguments().getStringArrayList("noteArray");
        serviceArray = getArguments().getStringArrayList("serviceArray");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.custom_visit_bottom_sheet_layout, container, false);

        // Any exception while wiring the view shows a toast but still returns the inflated view.
        // Steps after the failing one are then skipped, such as the booking click listener.
        try {
            close =v.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            image =v.findViewById(R.id.image);
            sername =v.findViewById(R.id.name);
            llnote =v.findViewById(R.id.llnote);
            llservice =v.findViewById(R.id.llservice);
            cartnote =v.findViewById(R.id.cartnote);
            cartservice =v.findViewById(R.id.cartservice);

            recycler_view_service =v.findViewById(R.id.recycler_view_service);
            recycler_view_note =v.findViewById(R.id.recycler_view_note);

            sername.setText(scname);

            // An empty image name leaves the image view as the layout defines it. A null name
            // would throw here and land in the catch below.
            if(!simage.equals(""))
                Glide.with(getActivity()).load("http://app-server.example/admin/item_image/" + simage).into(image);




            // The notes list and the services list below are set up the same way, each with its
            // own adapter instance.
            if(noteArray.size() > 0){
                addToCart_itemList_adapter = new AddToCart_ItemList_Adapter(getActivity(),noteArray);
                // A grid with a span count of 1 in vertical orientation lays the items out as a
                // single-column list.
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                recycler_view_note.setLayoutManager(layoutManager);
                recycler_view_note.setAdapter(addToCart_itemList_adapter);


                RecyclerViewDisabler recyclerViewDisabler = new RecyclerViewDisabler();
                recycler_view_note.addOnItemTouchListener(recyclerViewDisabler);
                recycler_view_note.removeOnItemTouchListener(recyclerViewDisabler);
            }else{
                // INVISIBLE hides the card but keeps its space in the layout, unlike GONE.
                cartnote.setVisibility(View.INVISIBLE);
            }

            if(serviceArray.size() > 0){
                addToCart_itemList_adapter1 = new AddToCart_ItemList_Adapter(getActivity(),serviceArray);
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                recycler_view_service.setLayoutManager(layoutManager);
                recycler_view_service.setAdapter(addToCart_itemList_adapter1);


                RecyclerViewDisabler recyclerViewDisabler = new RecyclerViewDisabler();
                recycler_view_service.addOnItemTouchListener(recyclerViewDisabler);
                recycler_view_service.removeOnItemTouchListener(recyclerViewDisabler);
            }
            else{
                cartservice.setVisibility(View.INVISIBLE);
            }

            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Without a stored "C_Id", sid stays null and is sent to the server as null.
            sid = sharedPreferences.getString("C_Id", null);
            editor.commit();

            llbooking = v.findViewById(R.id.llbooking);
            llbooking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Connectivity is checked on every tap, so a sheet opened offline can still
                    // book once the network returns.
                    Internet_check internet_check = new Internet_check();
                    boolean internet_check_status = internet_check.isNetworkAvailable(getActivity());
                    if (internet_check_status) {
                        // The values passed are the fields as they stand at tap time, restored
                        // earlier in onCreate.
                        SubmitAddToCartData(sid,cid,scid,scdid,scd1id,scname);
                    } else {
                        Toast.makeText(getActivity(),"Kindly check your internet !!",Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }catch (Exception e){
            Toast.makeText(getActivity(),"Something went wrong...Please try later!",Toast.LENGTH_SHORT).show();
        }
        return v;
    }

    /**
     * Shows a progress dialog, sends the cart request asynchronously and closes the dialog in
     * every callback path. A reply must match both the code and the text below before it counts as
     * success.
     */
    private void SubmitAddToCartData(String sid, String cid, String scid, String scdid, String scd1id, String scname) {

        try {
            // A new dialog is created on each call. Because it is cancelable, the user can close
            // it with back while the request keeps running.
            progressDialog = new AppCompatDialog(getActivity());
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.setCancelable(true);
            progressDialog.show();
            Api cartapi = RetrofitInstance.getRetrofitInstance().create(Api.class);
            // The arguments are positional and must follow the parameter order of
            // Api.submitAddToCartData: the action "InsertFetchAll", an empty value, the five ids,
            // the name, and then fixed empty strings with a single "false".
            Call<AddToCartOperationModel> AddToCartCall = cartapi.submitAddToCartData("InsertFetchAll", "", sid, cid, scid, scdid, scd1id, scname, "", "", "", "false", "", "", "", "", "", "");
            // enqueue returns at once. Retrofit on Android delivers onResponse and onFailure on
            // the main thread, so the toasts and dialog calls there touch the UI directly.
            AddToCartCall.enqueue(new Callback<AddToCartOperationModel>() {
                @Override
                public void onResponse(Call<AddToCartOperationModel> call, Response<AddToCartOperationModel> response) {
                    try {
                        // Both strings must match exactly. For a non-2xx reply the body is null,
                        // so this throws and the catch shows the generic toast instead.
                        if (response.body().getRespCode().equals("InsertFetchAll")
                                && response.body().getRespText().equals("Insert successfully")) {
                            // BookingDetails opens only after a confirmed insert. Any other reply
                            // leaves the user on the sheet with a toast.
                            Intent startBooking = new Intent(ctx, BookingDetails.class);
                            ctx.startActivity(startBooking);

                        } else {
                            Toast.makeText(ctx, "Some Problem while sending to server", Toast.LENGTH_SHORT).show();
                        }
                        // The dialog is dismissed in the success branch, the failure branch and
                        // both catches, so no path leaves it showing.
                        progressDialog.dismiss();

                    } catch (Exception e) {
                        Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<AddToCartOperationModel> call, Throwable t) {
                    // Runs for transport failures such as a timeout or a lost connection, not for
                    // server error codes, which arrive in onResponse.
                    Toast.makeText(ctx, "Network not responding...Please try later!", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            // Catches failures that happen before the request is queued, while building the dialog
            // or the call. No progress dialog is dismissed on this path.
            Toast.makeText(getActivity(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Declares a single text callback. The mListener field is typed with
     * ExampleBottomSheetDialog's interface instead of this one.
     */
    public interface BottomSheetListener {
        void onButtonClicked(String text);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the request callbacks, which may run after the sheet has closed.
        ctx = context;
        try {
            // The cast succeeds only when the host implements
            // ExampleBottomSheetDialog.BottomSheetListener. Otherwise the exception is swallowed
            // and mListener stays null.
            mListener = (ExampleBottomSheetDialog.BottomSheetListener) context;

        } catch (ClassCastException e) {
        }
    }


}
