/*
 * Lets the user search services by typing into a box that filters a list loaded once from the
 * server. onCreate wires the clear button and, if the device is online, a text watcher, then sets
 * up the RecyclerView and starts loadJSON. The reply builds the SearchingAdapter, whose filter
 * then narrows the list on each keystroke. The pending call and the progress dialog are kept in
 * fields so onDestroy can end them along with the screen.
 */
package harmonic.durga.com.quickfix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import harmonic.durga.com.quickfix.AdapterClass.SearchingAdapter;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.DataModels.SearchData;
import harmonic.durga.com.quickfix.DataModels.SearchingModel;
import harmonic.durga.com.quickfix.RetrofitApi.Api;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Search_For_Service extends AppCompatActivity {
    Context ctx = this;
    EditText editText;
    ImageView clear;
    ImageView NoDataFound;
    RecyclerView recycler_view;
    SearchingAdapter adapter;
    AppCompatDialog progressDialog;
    /**
     * Kept so onDestroy can cancel the request if the screen closes before the reply arrives.
     */
    Call<SearchingModel> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search__for__service);
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            editText = findViewById(R.id.edt_search_text);
            clear = findViewById(R.id.clear);

            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text passes through the text watcher, which resets the filter
                    // to an empty query when the adapter exists.
                    editText.setText("");
                }
            });

            recycler_view = findViewById(R.id.recycler_view);

            Internet_check internet_check = new Internet_check();
            boolean connected = internet_check.isNetworkAvailable(ctx);

            // If the device is offline at creation, no watcher is attached and nothing is loaded,
            // so typing neither filters nor reveals the list.
            if (connected) {
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The adapter exists only once the search data has loaded
                        if (adapter != null) {
                            adapter.getFilter().filter(s);
                        }
                        // The list is made visible on any text change, including one that empties
                        // the box.
                        recycler_view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }

            initViews();
            if (connected) {
                loadJSON();
            } else {
                Toast.makeText(ctx, "Kindly check your internet!!!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    private void initViews() {
        // Fixed size tells RecyclerView that changes to its items do not alter its own dimensions,
        // and the vertical linear layout manager shows one result per row.
        recycler_view.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);
    }

    /**
     * Fetches all search entries in one request; after that the list is filtered locally, with no
     * further calls.
     */
    private void loadJSON() {
        try {

            progressDialog = new AppCompatDialog(ctx);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            // Cancelling only hides the dialog. The call still completes and sets the adapter,
            // unless onDestroy cancels it.
            progressDialog.setCancelable(true);
            progressDialog.show();

            Api api = RetrofitInstance.getRetrofitInstance().create(Api.class);
            call = api.getSearchingData();

            call.enqueue(new Callback<SearchingModel>() {
                @Override
                public void onResponse(Call<SearchingModel> call, Response<SearchingModel> response) {
                    try {

                        // A missing body throws here and is reported through the catch below.
                        final ArrayList<SearchData> data = response.body().getSearchData();
                        // Assigning adapter enables filtering in the text watcher. Text typed
                        // before this point is applied to the new adapter here.
                        adapter = new SearchingAdapter(ctx, data);
                        recycler_view.setAdapter(adapter);
                        adapter.getFilter().filter(editText.getText());

                        progressDialog.dismiss();

                    } catch (Exception ex) {
                        Toast.makeText(Search_For_Service.this, ex.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<SearchingModel> call, Throwable t) {
                    // Cancelled by onDestroy: the screen is gone.
                    if (call.isCanceled()) return;
                    Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                    // The dialog is dismissed here only for real failures, because after a cancel
                    // onDestroy has already dismissed it.
                    progressDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /** The pending request and its dialog end with the screen. */
    @Override
    protected void onDestroy() {
        // Cancelling makes Retrofit report onFailure with isCanceled true, which the callback
        // ignores.
        if (call != null) call.cancel();
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }
}
