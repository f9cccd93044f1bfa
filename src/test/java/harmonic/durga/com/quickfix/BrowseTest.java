/*
 * Robolectric tests that drive the signed-in sample user from the dashboard through the home
 * lists, Sub_Category, Details, Details1, Category_AskForQuote and the search screen. They check
 * which screen each tap starts and what cart rows result. A test reaches the next screen by
 * tapping, taking the started intent with started() and opening it. drain() runs before those taps
 * so that an intent left by earlier steps is not read by mistake. Cart state is checked on two
 * sides: serverCart, cartRow and assertCartRow read the stub backend's JSON for r_id 101, and
 * localCount queries the AddToCartData table of the app's QuickFixDB database. Lists, sheets and
 * replies are awaited with waitUntil conditions rather than read at once.
 */
package harmonic.durga.com.quickfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import harmonic.durga.com.quickfix.Animations.AskForQuateBottomSheetDialog;
import harmonic.durga.com.quickfix.Animations.ExampleBottomSheetDialog;
import harmonic.durga.com.quickfix.Animations.FulldayBookingBottomSheetDialog;
import harmonic.durga.com.quickfix.Animations.VisitBottomSheetDialog;
import harmonic.durga.com.quickfix.Fregments.ui.helpcenter.HelpCenterFragment;
import harmonic.durga.com.quickfix.Fregments.ui.homepage.HomePageFragment;
import harmonic.durga.com.quickfix.Fregments.ui.mybooking.MyBookingFragment;
import harmonic.durga.com.quickfix.Fregments.ui.myprofile.MyProfileFragment;

/**
 * Home, browsing and adding to the cart (issue 5), from the app's start with the stub's sample
 * user (r_id 101). Seed: categories 1 Home Cleaning, 2 Ask For Quotation, 3 Appliance Repair,
 * 4 Plumbing, 5 Electrician; recently used Tap Repair (4), Washing Machine Repair (3), Bathroom
 * Cleaning (1); banners for categories 1 and 3.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppTestBase {

    /**
     * Checks the dashboard's four pages through tabs, drawer, back key and the "tab" extra, plus
     * the toolbar buttons, the cart drawer item and the notification badge.
     */
    @Test
    public void dashboardTabsDrawerToolbarAndBadge() throws Exception {
        // The cast is needed because page() reads fragments through the support fragment manager.
        FragmentActivity dash = (FragmentActivity) login(SAMPLE_MOBILE);
        TabLayout tabs = view(dash, R.id.tab_items);
        // Right after sign-in the main content holds the Home page.
        assertTrue(page(dash) instanceof HomePageFragment);

        // The bell's badge shows the sample user's one unseen notification.
        waitUntil("the badge", () -> view(dash, R.id.llnoti).getVisibility() == View.VISIBLE);
        // The text is read only after llnoti becomes visible, so the badge is not checked before
        // it has been filled.
        assertEquals("1", ((TextView) view(dash, R.id.notification_badge)).getText().toString());

        // The index in this array matches the tab position and the drawer item order; further down
        // it also matches the one-based "tab" extra minus one.
        Class<?>[] pages = {HomePageFragment.class, MyProfileFragment.class, MyBookingFragment.class, HelpCenterFragment.class};
        // Counting down from 3 makes every selection a real change, because tab 0 is already
        // selected at the start; beginning at 0 would reselect the current tab and prove nothing.
        for (int i = 3; i >= 0; i--) {
            tabs.getTabAt(i).select();
            final Class<?> expected = pages[i];
            waitUntil("tab " + i, () -> expected.isInstance(page(dash)));
        }
        int[] items = {R.id.nav_home, R.id.nav_profile, R.id.nav_booking, R.id.nav_help};
        NavigationView drawer = view(dash, R.id.nav_view);
        // The tab loop ends on tab 0, so the first drawer item here (help, index 3) again moves
        // away from the current page.
        for (int i = 3; i >= 0; i--) {
            drawer.getMenu().performIdentifierAction(items[i], 0);
            final Class<?> expected = pages[i];
            waitUntil("drawer item " + i, () -> expected.isInstance(page(dash)));
            // A drawer choice must move the tab strip as well, so that tab and page stay at the
            // same position.
            assertEquals(i, tabs.getSelectedTabPosition());
        }

        // Clears intents queued so far, so started() below returns the one started by the cart
        // item.
        drain(dash);
        // The cart item does not swap a page; it starts BookingDetails.
        drawer.getMenu().performIdentifierAction(R.id.nav_addtocart, 0);
        assertEquals(BookingDetails.class.getName(), started(dash).getComponent().getClassName());

        // Back from another tab returns home.
        tabs.getTabAt(2).select();
        waitUntil("bookings", () -> page(dash) instanceof MyBookingFragment);
        // From a tab other than Home, back returns to Home and the dashboard stays open.
        dash.onBackPressed();
        waitUntil("home after back", () -> page(dash) instanceof HomePageFragment);
        // The tab strip follows the page back to position 0.
        assertEquals(0, tabs.getSelectedTabPosition());

        // The toolbar's logo, search and bell.
        drain(dash);
        // Each toolbar button starts its own screen and is checked straight from the next started
        // intent. The logo starts Dashboard1 again.
        view(dash, R.id.action_bar_back).performClick();
        assertEquals(Dashboard1.class.getName(), started(dash).getComponent().getClassName());
        view(dash, R.id.searching_service).performClick();
        assertEquals(Search_For_Service.class.getName(), started(dash).getComponent().getClassName());
        view(dash, R.id.llnotification).performClick();
        assertEquals(Notification_Desc.class.getName(), started(dash).getComponent().getClassName());

        // The "tab" extra, one-based: "2" profile, "3" bookings, "4" help.
        for (int tab = 2; tab <= 4; tab++) {
            // Each pass opens a new Dashboard1 with the extra as a string. For example, tab 3
            // expects pages[2], MyBookingFragment, with tab position 2 selected.
            FragmentActivity opened = (FragmentActivity) open(new Intent(dash, Dashboard1.class).putExtra("tab", String.valueOf(tab)));
            final Class<?> expected = pages[tab - 1];
            waitUntil("tab extra " + tab, () -> expected.isInstance(page(opened)));
            assertEquals(tab - 1, ((TabLayout) view(opened, R.id.tab_items)).getSelectedTabPosition());
        }
    }

    /**
     * Checks that the home lists match the seed, that the category list is read from the local
     * SQLite table, and where category tiles, recent services and banners lead.
     */
    @Test
    public void homeShowsTheSQLiteCopyAndOpensCategories() throws Exception {
        // Uses the restart path so the recently used list is filled for the signed-in user.
        Activity dash = signedInStart();
        RecyclerView categories = homeList(dash, R.id.recycler_view_category);
        RecyclerView recent = homeList(dash, R.id.recycler_view_Subcategory);
        ViewPager banners = view(dash, R.id.viewpager);
        // Every seeded name must appear in the screen text; the failure message carries the whole
        // text.
        String home = screenText(dash);
        for (String name : new String[]{"Home Cleaning", "Ask For Quotation", "Appliance Repair", "Plumbing", "Electrician",
                "Tap Repair", "Washing Machine Repair", "Bathroom Cleaning"}) {
            assertTrue(name + " in\n" + home, home.contains(name));
        }
        // Five categories, three recently used services and two banners, as seeded.
        assertEquals(5, categories.getAdapter().getItemCount());
        assertEquals(3, recent.getAdapter().getItemCount());
        assertEquals(2, banners.getAdapter().getCount());

        // The home tab reads the SQLite copy: a category stored there shows after a pull to refresh.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("QuickFixDB", 0, null);
        // Writes a sixth category straight into the local table, with its five columns given as
        // strings. Neither the app nor the backend knows about this row, so a sixth tile can come
        // only from reading the table.
        db.execSQL("INSERT INTO CategoryData VALUES (?,?,?,?,?)", new Object[]{"6", "Painting", "painting.png", "false", "false"});
        // Calls the refresh listener directly instead of simulating a swipe gesture.
        pullToRefresh(view(dash, R.id.pulltorefresh));
        // homeList is fetched again inside the condition, so the check uses whatever list the
        // screen shows after the refresh.
        waitUntil("the stored category", () -> homeList(dash, R.id.recycler_view_category).getAdapter().getItemCount() == 6);
        assertTrue(screenText(dash).contains("Painting"));

        // A category, a recent service and a banner of Home Cleaning open Sub_Category on its tab.
        drain(dash);
        // Category row 0 is Home Cleaning. The started Sub_Category is opened, and currentTab
        // reads the title of its selected tab.
        row(homeList(dash, R.id.recycler_view_category), 0).findViewById(R.id.categorycardview).performClick();
        assertEquals("Home Cleaning", currentTab(open(started(dash))));
        // Recent row 2 is Bathroom Cleaning, which belongs to category 1, so the same tab is
        // expected.
        row(homeList(dash, R.id.recycler_view_Subcategory), 2).findViewById(R.id.cv).performClick();
        assertEquals("Home Cleaning", currentTab(open(started(dash))));
        // Banner 0 belongs to category 1.
        banner(dash, 0).performClick();
        assertEquals("Home Cleaning", currentTab(open(started(dash))));

        // "Ask For Quotation" opens Category_AskForQuote.
        row(homeList(dash, R.id.recycler_view_category), 1).findViewById(R.id.categorycardview).performClick();
        // Row 1, Ask For Quotation, starts Category_AskForQuote rather than Sub_Category.
        assertEquals(Category_AskForQuote.class.getName(), started(dash).getComponent().getClassName());
    }

    /** Slip: Sub_Category put the pager on Index, a position in the list that still holds "Ask For Quotation". */
    @Test
    public void categoriesAfterAskForQuotationOpenTheirOwnTab() throws Exception {
        // The tab chosen in Sub_Category must match the category, not the row's position. For
        // example, Plumbing is row 3 on Home, but Sub_Category has one tab fewer than the five
        // home categories.
        Activity dash = signedInStart();
        // Waits for the list to be drawn before drain, so that intents queued during start are
        // cleared.
        homeList(dash, R.id.recycler_view_category);
        drain(dash);
        row(homeList(dash, R.id.recycler_view_category), 3).findViewById(R.id.categorycardview).performClick();
        assertEquals("Plumbing", currentTab(open(started(dash))));
        row(homeList(dash, R.id.recycler_view_category), 4).findViewById(R.id.categorycardview).performClick();
        assertEquals("Electrician", currentTab(open(started(dash))));
        // Recent row 0 is Tap Repair, which belongs to category 4, Plumbing.
        row(homeList(dash, R.id.recycler_view_Subcategory), 0).findViewById(R.id.cv).performClick();
        assertEquals("Plumbing", currentTab(open(started(dash))));
        // Banner 1 belongs to category 3, Appliance Repair.
        banner(dash, 1).performClick();
        assertEquals("Appliance Repair", currentTab(open(started(dash))));
    }

    /**
     * Covers + and − on a list row, the item sheet, the visit, quote and full-day sheets with
     * their cart rows, and the cart bar after a rotation.
     */
    @Test
    public void subCategoryCartSheetsAndRequests() throws Exception {
        FragmentActivity sub = (FragmentActivity) open(homeCleaning());
        // Four tabs, one fewer than the five home categories.
        assertEquals(4, ((TabLayout) view(sub, R.id.tabs)).getTabCount());
        RecyclerView list = pageList(sub);
        // The first row of the Home Cleaning page is Bathroom Cleaning, priced 399.
        View bathroom = row(list, 0);
        TextView count = bathroom.findViewById(R.id.count);
        View bar = view(sub, R.id.cvViewCart);
        TextView badge = view(sub, R.id.servicecount);

        // + and - on the priced Bathroom Cleaning (399).
        bathroom.findViewById(R.id.lladd).performClick();
        waitUntil("count 1", () -> count.getText().toString().equals("1"));
        bathroom.findViewById(R.id.lladd).performClick();
        waitUntil("count 2", () -> count.getText().toString().equals("2"));
        // Cart key: c_id 1, sc_id 11, and empty scd_id and scd1_id for an item at sub-category
        // level. The count is 2 and the total is 2 × 399 = 798.
        assertCartRow("1", "11", "", "", "2", "798");
        assertTrue(bar.getVisibility() == View.VISIBLE);
        // The badge counts cart rows, not units: one row holding 2 units shows "1".
        assertEquals("1", badge.getText().toString());
        bathroom.findViewById(R.id.llminus).performClick();
        waitUntil("count 1 again", () -> count.getText().toString().equals("1"));
        assertCartRow("1", "11", "", "", "1", "399");
        bathroom.findViewById(R.id.llminus).performClick();
        waitUntil("count 0", () -> count.getText().toString().equals("0"));
        waitUntil("the bar hidden", () -> bar.getVisibility() == View.GONE);
        // Going down to 0 takes the row off the server cart instead of keeping it with a count of
        // 0.
        assertEquals(0, serverCart().size());

        // The priced item's sheet counts the same item, from the local copy of the cart.
        waitUntil("the local cart", () -> localCount("1", "11", "", "").equals("0"));
        // The sheet is opened only after the local copy reads 0, so it starts from the same count
        // as the list.
        bathroom.findViewById(R.id.llitem).performClick();
        View sheet = sheet(sub, ExampleBottomSheetDialog.class);
        sheet.findViewById(R.id.lladd).performClick();
        waitUntil("sheet count 1", () -> ((TextView) sheet.findViewById(R.id.count)).getText().toString().equals("1"));
        // The sheet's + also updates the count in the list row behind it.
        assertEquals("1", count.getText().toString());
        assertCartRow("1", "11", "", "", "1", "399");
        waitUntil("the local cart", () -> localCount("1", "11", "", "").equals("1"));
        sheet.findViewById(R.id.close).performClick();

        // The visit item's sheet books the visit.
        drain(sub);
        // Row 1 is the visit item, sc_id 12. Its sheet books it instead of counting it.
        row(list, 1).findViewById(R.id.llitem).performClick();
        sheet(sub, VisitBottomSheetDialog.class).findViewById(R.id.llbooking).performClick();
        assertEquals(BookingDetails.class.getName(), started(sub).getComponent().getClassName());
        // A visit booking leaves a server row with a_ask_for_quote "false".
        assertEquals("false", cartRow("1", "12", "", "").get("a_ask_for_quote").getAsString());
        // The sheet stays open after booking. sheet() looks sheets up by one shared tag, so this
        // one must be gone before the next sheet is looked up.
        dismissSheet(sub);

        // Deep Cleaning has a next level.
        row(list, 2).findViewById(R.id.llitem).performClick();
        // Row 2 is Deep Cleaning, sc_id 13. It has a next level, so it starts Details with its id
        // as SelectedItemId.
        Intent details = started(sub);
        assertEquals(Details.class.getName(), details.getComponent().getClassName());
        assertEquals("13", details.getStringExtra("SelectedItemId"));

        // The last row's quote and full-day links: an empty description is refused.
        View last = row(list, 2);
        // viewservice1 is the quote link of the last row.
        last.findViewById(R.id.viewservice1).performClick();
        View quote = sheet(sub, AskForQuateBottomSheetDialog.class);
        quote.findViewById(R.id.llbooking).performClick();
        // Tapping book with an empty description sets an error on the field.
        assertNotNull(((EditText) quote.findViewById(R.id.desc)).getError());
        ((EditText) quote.findViewById(R.id.desc)).setText("Whole house before a party");
        quote.findViewById(R.id.llbooking).performClick();
        assertEquals(BookingDetails.class.getName(), started(sub).getComponent().getClassName());
        dismissSheet(sub);

        // viewservice2 is the full-day link and is checked the same way.
        last.findViewById(R.id.viewservice2).performClick();
        View fullDay = sheet(sub, FulldayBookingBottomSheetDialog.class);
        fullDay.findViewById(R.id.llbooking).performClick();
        assertNotNull(((EditText) fullDay.findViewById(R.id.desc)).getError());
        ((EditText) fullDay.findViewById(R.id.desc)).setText("Spring cleaning");
        fullDay.findViewById(R.id.llbooking).performClick();
        assertEquals(BookingDetails.class.getName(), started(sub).getComponent().getClassName());

        JsonArray cart = serverCart();
        // Four rows: Bathroom Cleaning (sc_id 11, count 1 from the sheet), the visit (12), the
        // quote and the full day.
        assertEquals(4, cart.size());
        JsonObject quoteRow = null, fullDayRow = null;
        for (JsonElement e : cart) {
            JsonObject a = e.getAsJsonObject();
            // Rows are picked by their string flags instead of by position, since the server's
            // order is not relied on.
            if (a.get("a_ask_for_quote").getAsString().equals("true")) quoteRow = a;
            if (a.get("a_full_day_booking").getAsString().equals("true")) fullDayRow = a;
        }
        assertEquals("Whole house before a party", quoteRow.get("a_desc").getAsString());
        assertEquals("1", quoteRow.get("c_id").getAsString());
        assertEquals("Spring cleaning", fullDayRow.get("a_desc").getAsString());
        assertEquals("1", fullDayRow.get("c_id").getAsString());

        // Recreated by the system (a rotation), the page lists its services and drives the cart bar.
        FragmentActivity turned = (FragmentActivity) rotate(open(sub.getIntent()));
        View again = row(pageList(turned), 0);
        assertEquals("Bathroom Cleaning", ((TextView) again.findViewById(R.id.name)).getText().toString());
        again.findViewById(R.id.llminus).performClick();
        // Bathroom Cleaning goes from 1 to 0, which removes its row; the new screen's badge drops
        // from 4 rows to 3.
        waitUntil("the badge of the new screen", () -> ((TextView) view(turned, R.id.servicecount)).getText().toString().equals("3"));
    }

    /**
     * Checks that a + or − that fails while the backend is down does not change the count that
     * later taps start from, in the list and in the sheet.
     */
    @Test
    public void aFailedCartRequestLeavesTheCountTheServerHas() throws Exception {
        FragmentActivity sub = (FragmentActivity) open(homeCleaning());
        View bathroom = row(pageList(sub), 0);
        TextView count = bathroom.findViewById(R.id.count);
        // The toast text expected while the backend is down, passed on to each tapWhileBackendDown
        // call.
        String failed = "Network not responding...Please try later!";

        // The next + or - after a failed one starts from the count shown (a fresh stub has no cart).
        tapWhileBackendDown(bathroom.findViewById(R.id.lladd), failed);
        // The failed + leaves the shown count at 0.
        assertEquals("0", count.getText().toString());
        bathroom.findViewById(R.id.lladd).performClick();
        waitUntil("count 1", () -> count.getText().toString().equals("1"));
        assertCartRow("1", "11", "", "", "1", "399");
        // A − fails at count 1; the next − then goes from 1 to 0.
        tapWhileBackendDown(bathroom.findViewById(R.id.llminus), failed);
        bathroom.findViewById(R.id.llminus).performClick();
        waitUntil("count 0", () -> count.getText().toString().equals("0"));

        // The same in the item's sheet.
        waitUntil("the local cart", () -> localCount("1", "11", "", "").equals("0"));
        // Opened after the local copy reads 0, so the sheet and the list start from the same
        // count.
        bathroom.findViewById(R.id.llitem).performClick();
        View sheet = sheet(sub, ExampleBottomSheetDialog.class);
        tapWhileBackendDown(sheet.findViewById(R.id.lladd), failed);
        sheet.findViewById(R.id.lladd).performClick();
        waitUntil("sheet count 1", () -> ((TextView) sheet.findViewById(R.id.count)).getText().toString().equals("1"));
        // The failed + in the sheet left nothing behind, so one + gives count 1 and total 399.
        assertCartRow("1", "11", "", "", "1", "399");

        // Closing the sheet before the reply still brings the local cart up to date.
        sheet.findViewById(R.id.lladd).performClick();
        // Closing straight after the + leaves the reply to arrive with no sheet on screen; the
        // local count must still reach 2.
        sheet.findViewById(R.id.close).performClick();
        waitUntil("the local cart", () -> localCount("1", "11", "", "").equals("2"));
    }

    /**
     * Each sheet is opened, then the screen is rotated, and the rebuilt sheet must still act on
     * the same item.
     */
    @Test
    public void subCategorySheetsKeepTheirItemWhenTheScreenRotates() throws Exception {
        Intent subCategory = homeCleaning();
        // Position 0 with llitem opens the item sheet for Bathroom Cleaning.
        FragmentActivity rotated = rotatedWithSheet(subCategory, 0, R.id.llitem, ExampleBottomSheetDialog.class);
        // The sheet is looked up again on the rotated activity, since the rotation rebuilt it.
        View sheet = sheet(rotated, ExampleBottomSheetDialog.class);
        assertEquals("Bathroom Cleaning", ((TextView) sheet.findViewById(R.id.name)).getText().toString());
        sheet.findViewById(R.id.lladd).performClick();
        waitUntil("sheet count 1", () -> ((TextView) sheet.findViewById(R.id.count)).getText().toString().equals("1"));
        assertCartRow("1", "11", "", "", "1", "399");

        // The booking links go on to the cart even when the sheet is closed before the reply.
        rotated = rotatedWithSheet(subCategory, 1, R.id.llitem, VisitBottomSheetDialog.class);
        // Booking and then closing at once; the started BookingDetails and the cart row show the
        // booking went through anyway.
        View visit = sheet(rotated, VisitBottomSheetDialog.class);
        visit.findViewById(R.id.llbooking).performClick();
        visit.findViewById(R.id.close).performClick();
        assertEquals(BookingDetails.class.getName(), started(rotated).getComponent().getClassName());
        assertEquals("false", cartRow("1", "12", "", "").get("a_ask_for_quote").getAsString());

        // Position 2 is Deep Cleaning; viewservice1 opens its quote sheet.
        rotated = rotatedWithSheet(subCategory, 2, R.id.viewservice1, AskForQuateBottomSheetDialog.class);
        View quote = sheet(rotated, AskForQuateBottomSheetDialog.class);
        ((EditText) quote.findViewById(R.id.desc)).setText("Whole house");
        quote.findViewById(R.id.llbooking).performClick();
        quote.findViewById(R.id.close).performClick();
        assertEquals(BookingDetails.class.getName(), started(rotated).getComponent().getClassName());

        // viewservice2 on the same row opens the full-day sheet.
        rotated = rotatedWithSheet(subCategory, 2, R.id.viewservice2, FulldayBookingBottomSheetDialog.class);
        View fullDay = sheet(rotated, FulldayBookingBottomSheetDialog.class);
        ((EditText) fullDay.findViewById(R.id.desc)).setText("Spring cleaning");
        fullDay.findViewById(R.id.llbooking).performClick();
        fullDay.findViewById(R.id.close).performClick();
        assertEquals(BookingDetails.class.getName(), started(rotated).getComponent().getClassName());
        // Four rows: Bathroom Cleaning, the visit, the quote and the full day.
        assertEquals(4, serverCart().size());
    }

    /** Signs in and taps Dashboard1's first category tile; returns the Sub_Category intent it starts. */
    private static Intent homeCleaning() throws Exception {
        // A fresh sign-in for each call, so the returned intent comes from that new dashboard.
        Activity dash = login(SAMPLE_MOBILE);
        // Clears earlier intents so started() returns the tile's intent.
        drain(dash);
        row(homeList(dash, R.id.recycler_view_category), 0).findViewById(R.id.categorycardview).performClick();
        return started(dash);
    }

    /** Opens the sub-category screen, taps the row's link for the sheet, then rotates the screen. */
    private static FragmentActivity rotatedWithSheet(Intent subCategory, int position, int link, Class<?> type) {
        // The sheet is awaited before rotating, so the rotation happens while the sheet is
        // showing.
        FragmentActivity sub = (FragmentActivity) open(subCategory);
        row(pageList(sub), position).findViewById(link).performClick();
        sheet(sub, type);
        return (FragmentActivity) rotate(sub);
    }

    /**
     * Checks counting and booking on Details (scd_id level) and Details1 (scd1_id level),
     * including the badge, the local copy, the sheets and a failed +.
     */
    @Test
    public void detailsAndDetails1CountAndBook() throws Exception {
        FragmentActivity sub = (FragmentActivity) open(homeCleaning());
        // Row 2 of the Home Cleaning page is Deep Cleaning, which opens Details.
        row(pageList(sub), 2).findViewById(R.id.llitem).performClick();
        FragmentActivity details = (FragmentActivity) open(started(sub));
        RecyclerView list = view(details, R.id.recycler_view);
        waitUntil("the details", () -> list.getAdapter() != null);
        // Deep Cleaning has three detail items.
        assertEquals(3, list.getAdapter().getItemCount());

        // + and - on Kitchen Deep Cleaning (1499).
        View kitchen = row(list, 0);
        TextView count = kitchen.findViewById(R.id.count);
        kitchen.findViewById(R.id.lladd).performClick();
        waitUntil("count 1", () -> count.getText().toString().equals("1"));
        // Kitchen Deep Cleaning is scd_id 131 under sc_id 13; one unit totals 1499.
        assertCartRow("1", "13", "131", "", "1", "1499");
        waitUntil("the local cart", () -> localCount("1", "13", "131", "").equals("1"));
        assertEquals(View.VISIBLE, view(details, R.id.cvViewCart).getVisibility());
        assertEquals("1", ((TextView) view(details, R.id.servicecount)).getText().toString());
        kitchen.findViewById(R.id.llminus).performClick();
        waitUntil("count 0", () -> count.getText().toString().equals("0"));
        waitUntil("the bar hidden", () -> view(details, R.id.cvViewCart).getVisibility() == View.GONE);
        waitUntil("the local cart", () -> localCount("1", "13", "131", "").equals("0"));
        // The sheet is opened only after the local copy reads 0.
        kitchen.findViewById(R.id.llitem).performClick();
        View sheet = sheet(details, ExampleBottomSheetDialog.class);
        sheet.findViewById(R.id.lladd).performClick();
        waitUntil("sheet count 1", () -> ((TextView) sheet.findViewById(R.id.count)).getText().toString().equals("1"));
        assertCartRow("1", "13", "131", "", "1", "1499");
        waitUntil("the local cart", () -> localCount("1", "13", "131", "").equals("1"));
        sheet.findViewById(R.id.close).performClick();

        drain(details);
        // Detail row 1 (scd_id 132) is a visit item whose sheet books it.
        row(list, 1).findViewById(R.id.llitem).performClick();
        sheet(details, VisitBottomSheetDialog.class).findViewById(R.id.llbooking).performClick();
        assertEquals(BookingDetails.class.getName(), started(details).getComponent().getClassName());
        assertEquals("false", cartRow("1", "13", "132", "").get("a_ask_for_quote").getAsString());
        dismissSheet(details);

        // Detail row 2 (scd_id 133) has a next level and starts Details1.
        row(list, 2).findViewById(R.id.llitem).performClick();
        FragmentActivity details1 = (FragmentActivity) open(started(details));
        RecyclerView list1 = view(details1, R.id.recycler_view);
        waitUntil("the details1", () -> list1.getAdapter() != null);
        assertEquals(3, list1.getAdapter().getItemCount());
        View oneBhk = row(list1, 0);
        TextView count1 = oneBhk.findViewById(R.id.count);
        oneBhk.findViewById(R.id.lladd).performClick();
        waitUntil("count 1", () -> count1.getText().toString().equals("1"));
        oneBhk.findViewById(R.id.lladd).performClick();
        waitUntil("count 2", () -> count1.getText().toString().equals("2"));
        // 1 BHK is scd1_id 1331 under 133; 2 × 2999 = 5998.
        assertCartRow("1", "13", "133", "1331", "2", "5998");
        // Three rows are in the cart at this point: 131 from the sheet, the 132 visit, and 1331.
        assertEquals("3", ((TextView) view(details1, R.id.servicecount)).getText().toString());
        oneBhk.findViewById(R.id.llminus).performClick();
        waitUntil("count 1 again", () -> count1.getText().toString().equals("1"));
        assertCartRow("1", "13", "133", "1331", "1", "2999");
        waitUntil("the local cart", () -> localCount("1", "13", "133", "1331").equals("1"));
        oneBhk.findViewById(R.id.llitem).performClick();
        View sheet1 = sheet(details1, ExampleBottomSheetDialog.class);
        // The sheet shows the count of 1 taken from the local copy.
        assertEquals("1", ((TextView) sheet1.findViewById(R.id.count)).getText().toString());
        sheet1.findViewById(R.id.close).performClick();

        drain(details1);
        // Row 2 of Details1 (scd1_id 1333) is a visit item.
        row(list1, 2).findViewById(R.id.llitem).performClick();
        sheet(details1, VisitBottomSheetDialog.class).findViewById(R.id.llbooking).performClick();
        assertEquals(BookingDetails.class.getName(), started(details1).getComponent().getClassName());
        assertEquals("false", cartRow("1", "13", "133", "1333").get("a_ask_for_quote").getAsString());

        // After a failed +, the next + goes on from the shown count (a fresh stub has no cart).
        tapWhileBackendDown(oneBhk.findViewById(R.id.lladd), "Network not responding...Please try later!");
        // The count was 1 before the failed +, so this + brings it to 2.
        oneBhk.findViewById(R.id.lladd).performClick();
        waitUntil("count 2", () -> count1.getText().toString().equals("2"));
    }

    /**
     * Checks that Category_AskForQuote refuses a request with no category ticked or with no text,
     * and otherwise sends one combined cart row.
     */
    @Test
    public void categoryAskForQuoteNeedsCategoriesAndText() throws Exception {
        Activity dash = login(SAMPLE_MOBILE);
        drain(dash);
        // Row 1 on Home is Ask For Quotation.
        row(homeList(dash, R.id.recycler_view_category), 1).findViewById(R.id.categorycardview).performClick();
        Activity ask = open(started(dash));
        RecyclerView list = view(ask, R.id.recycler_view_category);
        waitUntil("the categories", () -> list.getAdapter() != null);
        // The quote screen lists four categories.
        assertEquals(4, list.getAdapter().getItemCount());
        // The last row holds the description field and the book button.
        View last = row(list, 3);
        EditText desc = last.findViewById(R.id.desc);

        // None ticked, then no text: refused, nothing sent.
        desc.setText("Paint two rooms");
        // The text is filled but nothing is ticked, so the refusal comes as a toast.
        last.findViewById(R.id.llbooknow).performClick();
        waitUntil("the refusal", () -> "Please select atlist 1 service".equals(ShadowToast.getTextOfLatestToast()));
        ((CheckBox) row(list, 2).findViewById(R.id.checkbox)).performClick();
        ((CheckBox) row(list, 3).findViewById(R.id.checkbox)).performClick();
        // A ticked row's view reused for another category shows that category unticked.
        RecyclerView.ViewHolder ticked = list.findViewHolderForAdapterPosition(2);
        // Binding the ticked holder to position 0 must clear the tick. Binding it back to 2
        // afterwards restores its state before later taps.
        list.getAdapter().bindViewHolder(ticked, 0);
        assertFalse(((CheckBox) ticked.itemView.findViewById(R.id.checkbox)).isChecked());
        list.getAdapter().bindViewHolder(ticked, 2);
        desc.setText("");
        last.findViewById(R.id.llbooknow).performClick();
        // Ticks are present now, but the empty text is refused with an error on the field.
        assertNotNull(desc.getError());
        // An always-true wait lets queued work finish, so an activity started late would still be
        // seen below.
        waitUntil("idle", () -> true);
        assertNull(shadowOf(ask).getNextStartedActivity());
        // The refused attempts put nothing on the server.
        assertEquals(0, serverCart().size());

        desc.setText("Fix the kitchen sink and two fans");
        last.findViewById(R.id.llbooknow).performClick();
        assertEquals(BookingDetails.class.getName(), started(ask).getComponent().getClassName());
        JsonArray cart = serverCart();
        assertEquals(1, cart.size());
        JsonObject row = cart.get(0).getAsJsonObject();
        assertEquals("true", row.get("a_category").getAsString());
        // Rows 2 and 3 are Plumbing and Electrician; names and ids are joined with commas in list
        // order, giving ids 4 and 5.
        assertEquals("Plumbing,Electrician", row.get("a_category_name").getAsString());
        assertEquals("4,5", row.get("a_category_id").getAsString());
        assertEquals("Fix the kitchen sink and two fans", row.get("a_desc").getAsString());
    }

    /**
     * Checks filtering in the search screen and which screen each kind of result opens.
     */
    @Test
    public void searchFiltersAndOpensByType() throws Exception {
        Activity dash = login(SAMPLE_MOBILE);
        drain(dash);
        view(dash, R.id.searching_service).performClick();
        Activity search = open(started(dash));
        RecyclerView list = view(search, R.id.recycler_view);
        waitUntil("the search list", () -> list.getAdapter() != null);
        // The unfiltered list has 23 entries.
        assertEquals(23, list.getAdapter().getItemCount());

        ((EditText) view(search, R.id.edt_search_text)).setText("plumb");
        waitUntil("the filter", () -> list.getAdapter().getItemCount() == 1);
        ((EditText) view(search, R.id.edt_search_text)).setText("clean");
        waitUntil("the filter", () -> list.getAdapter().getItemCount() == 9);

        ((EditText) view(search, R.id.edt_search_text)).setText("");
        waitUntil("the whole list", () -> list.getAdapter().getItemCount() == 23);

        // s_type 1: a category opens Sub_Category on its tab, once.
        drain(search);
        // tapResult taps the result's "cart" view, not the row itself.
        tapResult(search, "Plumbing");
        Intent sub = started(search);
        // A second started intent would mean the tap opened the screen twice.
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals("Plumbing", currentTab(open(sub)));
        // s_type 2: a priced sub-category opens Sub_Category, one with a next level Details.
        tapResult(search, "Tap Repair");
        assertEquals("Plumbing", currentTab(open(started(search))));
        // Deep Cleaning has a next level, so it opens Details instead of Sub_Category.
        tapResult(search, "Deep Cleaning");
        Activity details = open(started(search));
        assertTrue(details instanceof Details);
        assertTrue(screenText(details).contains("Kitchen Deep Cleaning"));
        // s_type 3: a priced detail opens Details, one with a next level Details1.
        tapResult(search, "Kitchen Deep Cleaning");
        // Kitchen Deep Cleaning is priced, and it opens a screen whose text lists "Full Home
        // Inspection".
        assertTrue(screenText(open(started(search))).contains("Full Home Inspection"));
        // Apartment Deep Cleaning has a next level and opens Details1.
        tapResult(search, "Apartment Deep Cleaning");
        Activity details1 = open(started(search));
        assertTrue(details1 instanceof Details1);
        assertTrue(screenText(details1).contains("1 BHK Deep Cleaning"));
    }

    /** Slip: a detail1 result (s_type "4") sent "id"/"name", which Details1 does not read. */
    @Test
    public void detail1ResultOpensDetails1WithItsList() throws Exception {
        Activity dash = login(SAMPLE_MOBILE);
        drain(dash);
        view(dash, R.id.searching_service).performClick();
        Activity search = open(started(dash));
        RecyclerView list = view(search, R.id.recycler_view);
        waitUntil("the search list", () -> list.getAdapter() != null);
        ((EditText) view(search, R.id.edt_search_text)).setText("2 bhk");
        // "2 bhk" matches "2 BHK Deep Cleaning", so the filter ignores letter case.
        waitUntil("the filter", () -> list.getAdapter().getItemCount() == 1);
        tapResult(search, "2 BHK Deep Cleaning");
        Activity details1 = open(started(search));
        assertTrue(details1 instanceof Details1);
        // The toolbar title is the tapped result's name.
        assertEquals("2 BHK Deep Cleaning", String.valueOf(((AppCompatActivity) details1).getSupportActionBar().getTitle()));
        String text = screenText(details1);
        // The list holds the other items of that level, not only the one tapped.
        assertTrue(text, text.contains("1 BHK Deep Cleaning") && text.contains("Villa Deep Cleaning"));
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Signs the sample user in, then starts the app again as that signed-in user: the sync that
     * BackgroundService runs at the app's start then brings the user's own lists (recently used).
     * Right after sign-in the copy is still the one synced before it, which has none.
     */
    private static Activity signedInStart() throws Exception {
        // The activity returned by login is dropped; launch starts the app again as the signed-in
        // user.
        login(SAMPLE_MOBILE);
        Activity dash = launch();
        assertTrue(dash instanceof Dashboard1);
        // That sync may land after the home page was drawn: wait for it, then open Home again.
        waitUntil("the signed-in sync", () -> {
            // The wait ends once RecentUseData has any row. try-with-resources closes the cursor
            // on every poll.
            try (Cursor recent = RuntimeEnvironment.getApplication().openOrCreateDatabase("QuickFixDB", 0, null)
                    .rawQuery("SELECT * FROM RecentUseData", null)) {
                return recent.getCount() > 0;
            }
        });
        ((NavigationView) view(dash, R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_home, 0);
        // The dashboard is returned after Home has been reopened, so the home lists are drawn from
        // the synced tables.
        return dash;
    }

    private static Fragment page(FragmentActivity dash) {
        // The fragment currently shown in the dashboard's main content container.
        return dash.getSupportFragmentManager().findFragmentById(R.id.maicontentpage);
    }

    private static RecyclerView homeList(Activity dash, int id) {
        // The list is fetched again on every check and must have an adapter and at least one drawn
        // row before it is returned.
        waitUntil("the home list", () -> {
            RecyclerView list = dash.findViewById(id);
            return list != null && list.getAdapter() != null && list.getChildCount() > 0;
        });
        return view(dash, id);
    }

    private static View banner(Activity dash, int position) {
        ViewPager pager = view(dash, R.id.viewpager);
        // Jumps without animation, so the page's position settles straight away.
        pager.setCurrentItem(position, false);
        // The shown page is the child at the pager's scroll position.
        final View[] banner = new View[1];
        waitUntil("banner " + position, () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                // Width above 0 skips children that have not been laid out; the shown page is the
                // one whose left edge equals the scroll offset. For example, banner 1 in a pager
                // 480 wide has left 480 when scrollX is 480.
                if (child.getWidth() > 0 && child.getLeft() == pager.getScrollX()) banner[0] = child.findViewById(R.id.banner);
            }
            return banner[0] != null;
        });
        return banner[0];
    }

    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // The refresh listener is held in the private field mListener, read by reflection and
        // called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the row get a view holder even if it was off screen.
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        // The holder is looked up again once it exists, and its item view is returned.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapResult(Activity search, String name) {
        RecyclerView list = view(search, R.id.recycler_view);
        // Goes through every position with row(), so results off screen are reached as well.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(name)) {
                row.findViewById(R.id.cart).performClick();
                return;
            }
        }
        // Fails when no row carries that exact name.
        throw new AssertionError("no result " + name);
    }

    /** The title of Sub_Category's selected tab. */
    private static String currentTab(Activity sub) {
        // Waits for the pager's adapter before reading the title.
        ViewPager pager = view(sub, R.id.container);
        TabLayout tabs = view(sub, R.id.tabs);
        waitUntil("the tabs", () -> pager.getAdapter() != null);
        // The pager and the tab strip must agree on the selected position.
        assertEquals(pager.getCurrentItem(), tabs.getSelectedTabPosition());
        return pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString();
    }

    private static RecyclerView pageList(FragmentActivity sub) {
        ViewPager pager = view(sub, R.id.container);
        waitUntil("the page", () -> {
            // FragmentPagerAdapter tags its pages as "android:switcher:<container id>:<position>",
            // so the current page is found by the pager's current item. The wait ends only when
            // that page's list has drawn rows.
            Fragment page = sub.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + pager.getCurrentItem());
            return page != null && page.getView() != null
                    && ((RecyclerView) page.getView().findViewById(R.id.recycler_view)).getChildCount() > 0;
        });
        // The same tag is read again to return that page's list.
        return sub.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + pager.getCurrentItem())
                .getView().findViewById(R.id.recycler_view);
    }

    /** The view of the bottom sheet the screen shows (every sheet has the tag "exampleBottomSheet"). */
    private static View sheet(FragmentActivity host, Class<?> type) {
        // Waits until the fragment under the shared tag is of the expected class and has a view,
        // so a sheet of another type does not count.
        waitUntil(type.getSimpleName(), () -> {
            Fragment f = host.getSupportFragmentManager().findFragmentByTag("exampleBottomSheet");
            return type.isInstance(f) && f.getView() != null;
        });
        return host.getSupportFragmentManager().findFragmentByTag("exampleBottomSheet").getView();
    }

    private static void dismissSheet(FragmentActivity host) {
        ((android.support.v4.app.DialogFragment) host.getSupportFragmentManager().findFragmentByTag("exampleBottomSheet")).dismiss();
        // Waits until the tag is free, so the next sheet() cannot find the dismissed sheet.
        waitUntil("the sheet closed", () -> host.getSupportFragmentManager().findFragmentByTag("exampleBottomSheet") == null);
    }

    private static Intent started(Activity from) {
        // A one-slot array lets the lambda hand the polled intent back. getNextStartedActivity
        // removes each intent it returns.
        final Intent[] next = new Intent[1];
        waitUntil("an activity started by " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void drain(Activity from) {
        // An always-true wait lets pending work run before the queue is emptied.
        waitUntil("idle", () -> true);
        // Empties the queue of started intents.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // drop what earlier steps started
        }
    }

    /** a_count of the app's local copy of a cart row, "0" when it has none. */
    private static String localCount(String cId, String scId, String scdId, String scd1Id) {
        // Matches on all four key levels. Levels that do not apply are passed as empty strings, as
        // the cart rows store them.
        try (Cursor row = RuntimeEnvironment.getApplication().openOrCreateDatabase("QuickFixDB", 0, null)
                .rawQuery("SELECT a_count FROM AddToCartData WHERE c_id=? AND sc_id=? AND scd_id=? AND scd1_id=?",
                        new String[]{cId, scId, scdId, scd1Id})) {
            // Only the first matching row is read; with no match the result is "0".
            return row.moveToNext() ? row.getString(0) : "0";
        }
    }

    /** The sample user's cart as the stub backend holds it. */
    private static JsonArray serverCart() throws Exception {
        // The base URL comes from the quickfix.baseUrl system property. The query asks for the
        // user-wise cart of r_id 101 with an empty id.
        URL url = new URL(System.getProperty("quickfix.baseUrl") + "FetchParentIdWise?type=FetchUserWiseAddToCart&id=&r_id=101");
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            // The rows sit in the "Fetch" array of the reply.
            return new Gson().fromJson(in, JsonObject.class).getAsJsonArray("Fetch");
        }
    }

    private static JsonObject cartRow(String cId, String scId, String scdId, String scd1Id) throws Exception {
        for (JsonElement e : serverCart()) {
            JsonObject a = e.getAsJsonObject();
            // A row matches only when all four ids are equal; each is read as a string, so empty
            // levels compare as "".
            if (a.get("c_id").getAsString().equals(cId) && a.get("sc_id").getAsString().equals(scId)
                    && a.get("scd_id").getAsString().equals(scdId) && a.get("scd1_id").getAsString().equals(scd1Id)) return a;
        }
        // The message fetches and prints the whole cart again so the failure shows what was there.
        throw new AssertionError("no cart row " + cId + "/" + scId + "/" + scdId + "/" + scd1Id + " in " + serverCart());
    }

    /**
     * Checks a row's a_count and a_total as strings. The row must exist, or cartRow throws.
     */
    private static void assertCartRow(String cId, String scId, String scdId, String scd1Id, String count, String total) throws Exception {
        JsonObject a = cartRow(cId, scId, scdId, scd1Id);
        assertEquals(count, a.get("a_count").getAsString());
        assertEquals(total, a.get("a_total").getAsString());
    }
}
