/*
 * Lists categories with a checkbox each and collects the checked ones. Below the last row it shows
 * locally stored notes, a description box and a book button that sends a quotation request to the
 * server. Checkbox clicks add or remove the category's id and name in two lists kept by the
 * adapter. The book button checks connectivity, a non-empty selection and a non-empty description,
 * then joins both lists into comma-separated strings for SubmitAddToCartData. That method posts
 * through Retrofit while a progress dialog is shown and opens BookingDetails when the server
 * reports that the insert succeeded.
 */
package harmonic.durga.com.quickfix.AdapterClass;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import harmonic.durga.com.quickfix.BookingDetails;
import harmonic.durga.com.quickfix.DataModels.AddToCartOperationModel;
import harmonic.durga.com.quickfix.DataModels.CategoryData;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.Internet_check;
import harmonic.durga.com.quickfix.R;
import harmonic.durga.com.quickfix.RetrofitApi.Api;
import harmonic.durga.com.quickfix.SQliteDB.SetupDataHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AskForQuoteAdapter extends RecyclerView.Adapter<AskForQuoteAdapter.CategoryViewHolder> {
    AddToCart_ItemList_Adapter addToCart_itemList_adapter;
    /**
     * Ids and names of the checked categories, updated together on each checkbox click; they
     * belong to the adapter, so the selection survives rebinding and scrolling.
     */
    private ArrayList<String> ids=new ArrayList<>();
    private ArrayList<String> names=new ArrayList<>();
    private ArrayList<String> OfflineNoteData =new ArrayList<>();
    private ArrayList<CategoryData> dataList;
    /**
     * sid holds the C_Id value from the QuickFix preferences; it is refreshed on every bind and
     * passed to SubmitAddToCartData.
     */
    String Cid="",sid="",categoryname="";
    private Context activity;
    /**
     * Static, so the helper and database opened by the latest last-row bind are shared by every
     * instance of this adapter.
     */
    public static SetupDataHelper setupDataHelper;
    public static SQLiteDatabase setupDB;
    AppCompatDialog progressDialog;
    /**
     * Item count given by the caller. The bind compares position with size-1 to choose the row
     * that carries the notes and booking controls, so it has to equal dataList.size() for them to
     * appear; with 4 categories, only position 3 shows them.
     */
    int size;



    public AskForQuoteAdapter(Context activity, ArrayList<CategoryData> dataList, int size) {
        this.dataList = dataList;
        this.activity = activity;
        this.size=size;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_askforquote, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        try {
            // C_Id is null if it was never stored; the editor has no pending changes, so the
            // commit writes nothing new.
            SharedPreferences pref =  activity.getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            sid = pref.getString("C_Id", null);
            editor.commit();
            holder.name.setText(dataList.get(position).getCName());
            // A recycled row shows whether its own category is selected.
            holder.checkBox.setChecked(ids.contains(dataList.get(position).getCId()));
            // The handler reads the box's state after Android has toggled it, so checked means the
            // user has just selected the category; the position used is the one captured when the
            // row was bound.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(holder.checkBox.isChecked()){
                        ids.add(dataList.get(position).getCId());
                        names.add(dataList.get(position).getCName());
                    }
                    else {
                        // remove(Object) drops the first equal entry, so unchecking removes one
                        // copy of the id and one copy of the name.
                        ids.remove(dataList.get(position).getCId());
                        names.remove(dataList.get(position).getCName());
                    }
                }
            });
            holder.llbooknow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked first; with no network, neither the selection nor
                    // the description is validated.
                    if (new Internet_check().isNetworkAvailable(activity)) {
                        if (ids.size() == 0) {
                            Toast.makeText(activity, "Please select atlist 1 service", Toast.LENGTH_SHORT).show();
                        } else {
                            // Only a completely empty description is rejected; text made only of
                            // spaces passes.
                            if (holder.desc.getText().toString().equals("")) {
                                holder.desc.setError("This field can not be empty");
                            } else {
                                // Joins the selection. For example, ids ["3", "7"] print as "[3,
                                // 7]"; replacing the comma-space gives "[3,7]"; the regex then
                                // deletes every '[', ']' and '.', leaving "3,7". Names are joined
                                // the same way, so any dot inside a name is removed as well.
                                String categoryIds = ids.toString().replace(", ", ",").replaceAll("[\\[.\\]]", "");
                                String categoryNames = names.toString().replace(", ", ",").replaceAll("[\\[.\\]]", "");
                                SubmitAddToCartData(sid, categoryIds, categoryNames, holder.desc.getText().toString());
                            }
                        }
                    }
                    else {
                        Toast.makeText(activity, "Kindly check your internet !!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The notes and the booking controls are shown only below the last item
            if (position == size-1) {
                // The static helper and database are replaced each time the last row binds, and
                // the notes are read again from local SQLite. Both are closed once read.
                setupDataHelper = new SetupDataHelper(activity);
                setupDB = setupDataHelper.getWritableDatabase();
                OfflineNoteData.clear();
                // Every row of NotesData1 is read. Columns 1 to 5 feed note1 to note5, and column
                // 0 is not displayed.
                Cursor cursor = setupDB.rawQuery("SELECT * FROM " + "NotesData1", null);
                if (cursor.getCount() == 0) {
                    holder.llnote1.setVisibility(View.GONE);
                    holder.llnote2.setVisibility(View.GONE);
                    holder.llnote3.setVisibility(View.GONE);
                    holder.llnote4.setVisibility(View.GONE);
                    holder.llnote5.setVisibility(View.GONE);
                } else {
                    // Each row sets all five notes, so when the table holds several rows the last
                    // one decides both the texts and which lines stay visible; an empty string in
                    // a column hides that line.
                    while (cursor.moveToNext()) {
                        if(!cursor.getString(1).equals("")){
                            holder.note1.setText(cursor.getString(1));
                            holder.llnote1.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.llnote1.setVisibility(View.GONE);

                        }
                        if(!cursor.getString(2).equals("")){
                            holder.note2.setText(cursor.getString(2));
                            holder.llnote2.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.llnote2.setVisibility(View.GONE);

                        }
                        if(!cursor.getString(3).equals("")){
                            holder.note3.setText(cursor.getString(3));
                            holder.llnote3.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.llnote3.setVisibility(View.GONE);
                        }
                        if(!cursor.getString(4).equals("")){
                            holder.note4.setText(cursor.getString(4));
                            holder.llnote4.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.llnote4.setVisibility(View.GONE);
                        }
                        if(!cursor.getString(5).equals("")){
                            holder.note5.setText(cursor.getString(5));
                            holder.llnote5.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.llnote5.setVisibility(View.GONE);
                        }
                    }
                }
                cursor.close();
                setupDataHelper.close();
                holder.llbooknow.setVisibility(View.VISIBLE);
                holder.cvdesc.setVisibility(View.VISIBLE);
                holder.cvnote.setVisibility(View.VISIBLE);
            }
            else {
                // Other rows hide these controls explicitly, because a recycled holder may earlier
                // have been bound as the last row with them visible.
                holder.llbooknow.setVisibility(View.GONE);
                holder.cvdesc.setVisibility(View.GONE);
                holder.cvnote.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            // An exception while binding, including one from the database read, ends the bind
            // early with a toast; views set before the failure keep their state.
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * categoryIds receives the joined category ids and categoryNames the joined names, following the
     * order at the call site.
     */
    private void SubmitAddToCartData(String sid, String categoryIds, String categoryNames, String text) {
        // The code up to enqueue runs on the caller's thread. Retrofit sends the request in the
        // background and delivers the callbacks on the Android main thread.
        try {
            // A new cancelable dialog is created for each request and stored in the field, so the
            // callbacks dismiss the dialog from the latest request. The transparent background
            // leaves only the progress_loading layout visible.
            progressDialog=new AppCompatDialog(activity);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.setCancelable(true);
            progressDialog.show();
            Api api = RetrofitInstance.getRetrofitInstance().create(Api.class);
            // Positional arguments: the operation InsertFetchAll, sid, the fixed label Ask For
            // Quotation, the flag true, then the names, the ids and the description; every other
            // slot is sent as an empty string. Their meaning is defined by the Api interface.
            Call<AddToCartOperationModel> call = api.CategoryQuoteAddToCartData("InsertFetchAll", "", sid, "", "", "", "", "Ask For Quotation","", "", "", "", "", "", "true", categoryNames, categoryIds, text);
            call.enqueue(new Callback<AddToCartOperationModel>() {
                @Override
                public void onResponse(Call<AddToCartOperationModel> call, Response<AddToCartOperationModel> response) {
                    try {
                        // Success is recognised only by the exact text Insert successfully; any
                        // other text shows an error toast and keeps the user on this screen. A
                        // missing body throws here and is handled by the catch below, which shows
                        // the exception's message.
                        if (response.body().getRespText().equals("Insert successfully")) {
                            Intent intent=new Intent(activity, BookingDetails.class);
                            activity.startActivity(intent);
                        } else {
                            Toast.makeText(activity, "Some Problem while sending to server", Toast.LENGTH_SHORT).show();
                        }
                        // The dialog is dismissed after both the success path and the error-toast
                        // path.
                        progressDialog.dismiss();
                    }
                    catch (Exception e) {
                        Toast.makeText(activity,e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<AddToCartOperationModel> call, Throwable t) {
                    // Called when the request could not be sent or its response could not be
                    // processed; no retry is made.
                    Toast.makeText(activity, "Network not responding...Please try later!", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        }
        catch (Exception e) {
            Toast.makeText(activity, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        // Rows come from dataList while the last-row check uses size, so the two are expected to
        // agree.
        return dataList.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder{
        /**
         * note1 to note5 and llnote1 to llnote5 are filled from columns 1 to 5 of NotesData1, on
         * the last row only.
         */
        TextView name,note1,note2,note3,note4,note5;
        EditText desc;
        CheckBox checkBox;
        CardView cvdesc,cvnote;
        LinearLayout llbooknow,llnote1,llnote2,llnote3,llnote4,llnote5;
        RecyclerView recycler_view_note;

        CategoryViewHolder(final View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            checkBox = itemView.findViewById(R.id.checkbox);
            llbooknow = itemView.findViewById(R.id.llbooknow);
            cvnote = itemView.findViewById(R.id.cvnote);
            desc = itemView.findViewById(R.id.desc);
            cvdesc = itemView.findViewById(R.id.cvdesc);
            recycler_view_note = itemView.findViewById(R.id.recycler_view_note);
            note1 = itemView.findViewById(R.id.note1);
            note2 = itemView.findViewById(R.id.note2);
            note3 = itemView.findViewById(R.id.note3);
            note4 = itemView.findViewById(R.id.note4);
            note5 = itemView.findViewById(R.id.note5);
            llnote1 = itemView.findViewById(R.id.llnote1);
            llnote2 = itemView.findViewById(R.id.llnote2);
            llnote3 = itemView.findViewById(R.id.llnote3);
            llnote4 = itemView.findViewById(R.id.llnote4);
            llnote5 = itemView.findViewById(R.id.llnote5);
        }
    }
}
