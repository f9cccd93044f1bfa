package harmonic.durga.com.quickfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatalogueSyncTest extends AppTestBase {
    @Test
    public void homeTabListsTheServedCategoriesFromSQLite() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("QuickFix", Context.MODE_PRIVATE).edit().putBoolean("login", true).putString("C_Id", "101").commit();
        Activity dashboard = launch();
        waitUntil("the categories on the home tab", () -> screenText(dashboard).contains("Electrician"));
        String shown = screenText(dashboard);
        for (String name : new String[]{"Home Cleaning", "Ask For Quotation", "Appliance Repair", "Plumbing"}) {
            assertTrue(name, shown.contains(name));
        }
        SQLiteDatabase db = app.openOrCreateDatabase("QuickFixDB", Context.MODE_PRIVATE, null);
        try (Cursor c = db.rawQuery("SELECT c_name FROM CategoryData", null)) {
            assertEquals(5, c.getCount());
        }
    }
}
