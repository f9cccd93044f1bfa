/*
 * Lists the service categories stored in the local SQLite table CategoryData, leaving out the
 * appliance and quotation entries, in a single-column RecyclerView. The data comes only from the
 * local database and needs no network. An empty table, or a table where every row is filtered out,
 * shows a toast instead of the list.
 */
package harmonic.durga.com.quickfix;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Toast;

import harmonic.durga.com.quickfix.AdapterClass.AskForQuoteAdapter;
import harmonic.durga.com.quickfix.DataModels.CategoryData;
import harmonic.durga.com.quickfix.SQliteDB.SetupDataHelper;

import java.util.ArrayList;

public class Category_AskForQuote extends AppCompatActivity {
    RecyclerView recycler_view;
    AskForQuoteAdapter askForQuoteAdapter;
    GridLayoutManager manager;
    /**
     * Public static, so the helper and database handle are shared by every instance of this class;
     * each load replaces them and closes the database at the end.
     */
    public static SetupDataHelper setupDataHelper;
    public static SQLiteDatabase setupDB;
    /**
     * Cleared before each load, so a second call rebuilds the list instead of adding duplicates.
     */
    private ArrayList<CategoryData> OfflineCategoryData = new ArrayList<>();
    CategoryData catitem;
    Context ctx = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category__ask_for_quote);
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
                actionBar.setDisplayHomeAsUpEnabled(true);
            FetchOFFlineCategoryData();
        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    private void FetchOFFlineCategoryData() {
        try {
            setupDataHelper = new SetupDataHelper(ctx);
            setupDB = setupDataHelper.getWritableDatabase();
            StringBuffer string_buffer = new StringBuffer();
            OfflineCategoryData.clear();
            // SELECT * means the columns are read by position: 0 as the id, 1 as the name and 2 as
            // the image.
            Cursor cr = setupDB.rawQuery("SELECT * FROM CategoryData", null);
            if (cr.getCount() == 0) {
                Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
            } else {
                while (cr.moveToNext()) {
                    // The name is lowercased before comparing, so "Electronic Appliances" and "ASK
                    // FOR QUOTATION" are also skipped; any other spelling is kept.
                    if (!(cr.getString(1).toLowerCase().equals("electronic appliances") || cr.getString(1).toLowerCase().equals("electronic appliance") || cr.getString(1).toLowerCase().equals("ask for quotation"))) {
                        catitem = new CategoryData();
                        catitem.setCId(cr.getString(0));
                        catitem.setCName(cr.getString(1));
                        catitem.setCImg(cr.getString(2));
                        OfflineCategoryData.add(catitem);
                    }
                }
                if (OfflineCategoryData.isEmpty()) {
                    Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
                } else {
                    recycler_view = findViewById(R.id.recycler_view_category);
                    // The adapter receives the list together with its size.
                    askForQuoteAdapter = new AskForQuoteAdapter(ctx, OfflineCategoryData, OfflineCategoryData.size());
                    // Span count 1 makes a single vertical column.
                    manager = new GridLayoutManager(ctx, 1, LinearLayoutManager.VERTICAL, false);
                    recycler_view.setLayoutManager(manager);
                    recycler_view.setAdapter(askForQuoteAdapter);
                }
            }
            // Both the cursor and the database are closed only after the adapter holds the copied
            // CategoryData objects, so the list doesn't depend on the open cursor.
            cr.close();
            setupDB.close();
        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        switch (id) {
            // The up arrow finishes this screen.
            case android.R.id.home:
                this.finish();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }


}
