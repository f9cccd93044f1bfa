/*
 * Robolectric tests check that the dashboard's home tab shows the categories held in the app's
 * QuickFixDB database, and that a sync answered with an error status leaves that stored copy
 * unchanged. They also check that a database left at an older version, with a narrower category
 * table, ends up holding the served categories. Both tests count rows in the category table
 * directly through categoryCount.
 */
package harmonic.durga.com.quickfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import harmonic.durga.com.quickfix.BackgroundService.BackgroundService;

@RunWith(RobolectricTestRunner.class)
public class CatalogueSyncTest extends AppTestBase {
    @Test
    public void homeTabListsTheServedCategoriesFromSQLite() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Marks a signed-in customer in the QuickFix preferences before launch, so launch is
        // expected to open the dashboard rather than Login, as it does in the second test.
        app.getSharedPreferences("QuickFix", Context.MODE_PRIVATE).edit().putBoolean("login", true).putString("C_Id", "101").commit();
        Activity dashboard = launch();
        waitUntil("the categories on the home tab", () -> screenText(dashboard).contains("Electrician"));
        String shown = screenText(dashboard);
        for (String name : new String[]{"Home Cleaning", "Ask For Quotation", "Appliance Repair", "Plumbing"}) {
            assertTrue(name, shown.contains(name));
        }
        SQLiteDatabase db = app.openOrCreateDatabase("QuickFixDB", Context.MODE_PRIVATE, null);
        // Five stored rows: Electrician plus the four names checked above.
        assertEquals(5, categoryCount(db));

        // A sync that the server answers with an error status leaves the stored copy as it was.
        HttpServer failing = answerEveryRequestWith(503);
        try {
            // Takes the number of FetchOfflineData requests so far, so the wait below only ends on
            // a request made by this service run.
            int syncs = stubLog("FetchOfflineData");
            runService(new Intent(app, BackgroundService.class));
            waitUntil("the sync request", () -> stubLog("FetchOfflineData") > syncs);
            // This is a fixed wait of about one second: the condition turns true only once the
            // clock passes end, which gives the 503 reply time to be handled before the count is
            // checked again.
            long end = System.currentTimeMillis() + 1000;
            waitUntil("the reply to be handled", () -> System.currentTimeMillis() > end);
        } finally {
            failing.stop(0);
        }
        assertEquals(5, categoryCount(db));

        // With no categories stored the home tab retries until some arrive; once it is left, no
        // retry runs on.
        db.execSQL("DELETE FROM CategoryData");
        ActivityController<Dashboard1> empty = Robolectric.buildActivity(Dashboard1.class).create().start().resume();
        empty.pause().stop().destroy();
        // Advances the main looper's clock by five seconds, so any delayed callbacks the destroyed
        // screen had posted run here; an exception from one of them fails the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** An install whose tables predate the current schema (version 6, CategoryData without its flags). */
    @Test
    public void upgradeFromAnOlderSchemaStoresTheServedCategories() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = app.openOrCreateDatabase("QuickFixDB", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE CategoryData(c_id VARCHAR,c_name VARCHAR,c_img VARCHAR)");
        // Setting version 6 and closing the database leaves the file for the app's own open, which
        // then finds the older version and the table without its flags.
        old.setVersion(6);
        old.close();
        assertTrue(launch() instanceof Login);
        SQLiteDatabase db = app.openOrCreateDatabase("QuickFixDB", Context.MODE_PRIVATE, null);
        waitUntil("the served categories in SQLite", () -> categoryCount(db) == 5);
    }

    private static int categoryCount(SQLiteDatabase db) {
        // The try-with-resources block closes the cursor; getCount is the number of category rows,
        // 0 for an empty table.
        try (Cursor c = db.rawQuery("SELECT c_name FROM CategoryData", null)) {
            return c.getCount();
        }
    }
}
