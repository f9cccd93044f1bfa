/*
 * Robolectric tests drive the booking flow as the stub's sample user, from a logged-in dashboard
 * through the cart, the coupon sheet, location choice, date and time, payment and the summary.
 * They check shown text, stored preferences, the app's SQLite copy and the requests the stub
 * recorded. Each test chains path helpers that tap views and then take the screen that opens; a
 * test calls follow when it needs that next screen itself and startedBy when only its intent
 * matters. Replies arrive asynchronously, so the helpers wait on a condition after each tap before
 * reading or tapping again. Views are found by their exact visible text and then climbed to their
 * list row.
 */
package harmonic.durga.com.quickfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import harmonic.durga.com.quickfix.DataModels.AddToCartOperationModel;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.RetrofitApi.Api;
import harmonic.durga.com.quickfix.SQliteDB.SetupDataHelper;

/**
 * Cart, coupon and checkout to a placed booking (issue 6), from the app's start as the stub's
 * sample user. A tall screen keeps every list row laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CheckoutTest extends AppTestBase {

    @Test
    public void cartShowsEachKindAndCountsAndRemovesRows() throws Exception {
        // Every test signs in first, so the cart and the addresses belong to the sample customer
        // the stub knows.
        Activity dashboard = login(SAMPLE_MOBILE);
        Activity subCategory = openCategory(dashboard, "Home Cleaning");
        addPriced(subCategory, "Bathroom Cleaning", 1);
        bookVisit(subCategory, "Sofa Cleaning");
        askForQuote(subCategory, "Paint two rooms");
        bookFullDay(subCategory, "Whole house");
        askCategoryQuote(dashboard, "Plumbing", "Fix all taps");

        Activity cart = cartFromDrawer(dashboard);
        // Five rows, one per kind added above: a priced item, a visit, a sub-category quote, a
        // full-day booking and a category quote.
        RecyclerView rows = waitForRows(cart, 5);
        View item = cartRow(rows, "Bathroom Cleaning");
        // Each kind of row shows its own section: llitem for priced items, llvisit for visits,
        // llother for quotes and full-day bookings, and llcategory for category quotes.
        assertEquals(View.VISIBLE, item.findViewById(R.id.llitem).getVisibility());
        assertEquals("399", text(item, R.id.price));
        assertEquals("1", text(item, R.id.count));
        assertEquals(View.VISIBLE, cartRow(rows, "Sofa Cleaning").findViewById(R.id.llvisit).getVisibility());
        View quote = cartRow(rows, "Ask For Quotation");
        assertEquals(View.VISIBLE, quote.findViewById(R.id.llother).getVisibility());
        assertEquals("Home Cleaning", text(quote, R.id.headername));
        assertEquals(View.VISIBLE, cartRow(rows, "Full Day Booking").findViewById(R.id.llother).getVisibility());
        View category = cartRow(rows, "Plumbing");
        assertEquals(View.VISIBLE, category.findViewById(R.id.llcategory).getVisibility());
        // Only the priced row counts toward the total: 1 × 399 = 399, and the other four rows add
        // nothing.
        assertTotals(cart, "399");

        // + and - change count and total on the server: a new cart screen shows the stored total.
        item.findViewById(R.id.lladd).performClick();
        waitUntil("count 2", () -> "2".equals(text(item, R.id.count)));
        assertTotals(cart, "798");
        // A fresh cart screen reads the total back from the server, which proves that the + was
        // stored and not only drawn.
        cart = cartFromDrawer(dashboard);
        rows = waitForRows(cart, 5);
        assertTotals(cart, "798");
        View stored = cartRow(rows, "Bathroom Cleaning");
        assertEquals("2", text(stored, R.id.count));
        stored.findViewById(R.id.llminus).performClick();
        waitUntil("count 1", () -> "1".equals(text(stored, R.id.count)));
        assertTotals(cart, "399");

        // - at 1 and the delete icons remove a row after confirming.
        stored.findViewById(R.id.llminus).performClick();
        // Tapping - at a count of 1 asks for confirmation and deletes the row instead of going to
        // 0.
        confirm("Are you sure you want to delete this Service?");
        waitForRows(cart, 4);
        // With the only priced row gone, all three totals drop to 0, even though four rows remain.
        assertTotals(cart, "0");
        cartRow(rows, "Sofa Cleaning").findViewById(R.id.delete2).performClick();
        confirm("Are you sure you want to delete this Service?");
        waitForRows(cart, 3);
        cartRow(rows, "Home Cleaning").findViewById(R.id.delete).performClick();
        confirm("Are you sure you want to delete this Service?");
        waitForRows(cart, 2);
        cartRow(rows, "Full Day Booking").findViewById(R.id.delete).performClick();
        confirm("Are you sure you want to delete this Service?");
        waitForRows(cart, 1);
        cartRow(rows, "Plumbing").findViewById(R.id.delete1).performClick();
        confirm("Are you sure you want to delete this Service?");

        // An empty cart leads back to Dashboard1.
        confirm("Your Cart Is Empty, Book new Services");
        assertTrue(follow(cart) instanceof Dashboard1);
    }

    @Test
    public void cartRowKeepsItsCountWhenRedrawnOrWhenARequestFails() throws Exception {
        Activity dashboard = login(SAMPLE_MOBILE);
        Activity subCategory = openCategory(dashboard, "Home Cleaning");
        bookVisit(subCategory, "Sofa Cleaning");
        addPriced(subCategory, "Bathroom Cleaning", 1);
        Activity cart = cartFromDrawer(dashboard);
        RecyclerView rows = waitForRows(cart, 2);
        View item = cartRow(rows, "Bathroom Cleaning");
        item.findViewById(R.id.lladd).performClick();
        // The row is at count 2 before the row above it is deleted, so the redraw check below can
        // tell a kept count from one reset to 1.
        waitUntil("count 2", () -> "2".equals(text(item, R.id.count)));

        // Deleting the row above redraws this one.
        cartRow(rows, "Sofa Cleaning").findViewById(R.id.delete2).performClick();
        confirm("Are you sure you want to delete this Service?");
        waitForRows(cart, 1);
        View moved = cartRow(rows, "Bathroom Cleaning");
        assertEquals("2", text(moved, R.id.count));

        // After a failed +, the next + sends 3.
        tapWhileBackendDown(moved.findViewById(R.id.lladd), "Something went wrong...Please try later!");
        // A failed request leaves the shown count at 2, and the next + then has to send 3 from
        // that count.
        assertEquals("2", text(moved, R.id.count));
        moved.findViewById(R.id.lladd).performClick();
        waitUntil("count 3", () -> "3".equals(text(moved, R.id.count)));
        // The list's monitor is held while the stream scans it; the request line must carry the
        // UpdateAddToCart type and a count of exactly 3.
        synchronized (stubOutput) {
            assertTrue(stubOutput.stream().anyMatch(l -> l.contains("type=UpdateAddToCart") && l.contains("&count=3&")));
        }
    }

    @Test
    public void couponNeedsTotalAbove500AndAKnownCode() throws Exception {
        Activity dashboard = login(SAMPLE_MOBILE);
        Activity subCategory = openCategory(dashboard, "Home Cleaning");
        addPriced(subCategory, "Bathroom Cleaning", 1);
        Activity cart = cartFromBar(subCategory);
        RecyclerView rows = waitForRows(cart, 1);
        View item = cartRow(rows, "Bathroom Cleaning");

        item.findViewById(R.id.couponcode).performClick();
        // At one item the total is 399, below 500, so a toast replaces the sheet and no sheet
        // fragment exists.
        assertEquals("Coupon Code only valid above amount 500", ShadowToast.getTextOfLatestToast());
        assertNull(sheetOf(cart));

        // Two items make 798, which is above 500, so the next tap opens the coupon sheet.
        item.findViewById(R.id.lladd).performClick();
        waitUntil("count 2", () -> "2".equals(text(item, R.id.count)));
        item.findViewById(R.id.couponcode).performClick();
        View sheet = sheet(cart);
        sheet.findViewById(R.id.verify).performClick();
        assertEquals("Please Enter Coupon Code", String.valueOf(((EditText) sheet.findViewById(R.id.code)).getError()));

        ((EditText) sheet.findViewById(R.id.code)).setText("NOPE");
        sheet.findViewById(R.id.verify).performClick();
        waitUntil("the invalid-code toast", () -> "Coupon Code is not valid".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown code shows a toast and starts no screen.
        assertNull(nextScreen());

        // The sheet still checks a code after the screen rotates.
        item.findViewById(R.id.couponcode).performClick();
        sheet(cart);
        // After rotation the sheet is looked up on the recreated activity, and the code typed
        // there is verified against that new host.
        Activity rotated = rotate(cart);
        View again = sheet(rotated);
        ((EditText) again.findViewById(R.id.code)).setText("QUICK10");
        again.findViewById(R.id.verify).performClick();
        Intent location = startedBy(rotated, LocationSelect.class);
        // A known code passes its id, the code and the discount amount on to LocationSelect.
        assertEquals("1", location.getStringExtra("cc_id"));
        assertEquals("QUICK10", location.getStringExtra("code"));
        assertEquals("10", location.getStringExtra("amt"));
    }

    @Test
    @Config(shadows = FixedGeocoder.class)
    public void locationSelectPicksChecksAndStoresTheAddress() throws Exception {
        Activity dashboard = login(SAMPLE_MOBILE);
        Activity location = toLocation(dashboard);
        // Home and office come from the sample user's saved addresses; the other address stays
        // hidden until one is added.
        assertEquals("Flat 12, Sunrise Towers, Baner Road, Pune, 411045", text(location, R.id.et_home));
        assertEquals("Office 5B, Tech Park, Andheri East, Mumbai, 400069", text(location, R.id.et_office));
        assertEquals(View.VISIBLE, location.findViewById(R.id.home_location).getVisibility());
        assertEquals(View.VISIBLE, location.findViewById(R.id.office_location).getVisibility());
        assertEquals(View.GONE, location.findViewById(R.id.other_location).getVisibility());

        // The add-address sheet fills "other"; that city is not served.
        location.findViewById(R.id.lladd_address).performClick();
        View sheet = sheet(location);
        ((EditText) sheet.findViewById(R.id.flatno)).setText("7");
        ((EditText) sheet.findViewById(R.id.bulding)).setText("Lake View");
        ((EditText) sheet.findViewById(R.id.city)).setText("Indore");
        ((EditText) sheet.findViewById(R.id.pin)).setText("452001");
        sheet.findViewById(R.id.other).performClick();
        sheet.findViewById(R.id.submit).performClick();
        // The sheet joins flat, building, city and pin with ", " after each part, which leaves the
        // trailing separator.
        assertEquals("7, Lake View, Indore, 452001, ", text(location, R.id.et_other));
        assertEquals(View.VISIBLE, location.findViewById(R.id.other_location).getVisibility());
        location.findViewById(R.id.other_location).performClick();
        location.findViewById(R.id.llcheck).performClick();
        // The other address is in Indore, so the locality check answers that it is not served.
        confirm("We currently do not serve in this locality. Please change locality");

        // The current location from the device stand-ins, then the city check says it is served.
        String here = "Survey 5, Koregaon Park, Pune, 411001";
        // FixedGeocoder.answer sets the address that the current-location lookup returns, and the
        // dialog below shows that text.
        FixedGeocoder.answer(here);
        LocationManager manager = (LocationManager) location.getSystemService(Context.LOCATION_SERVICE);
        // Location has to be on and the network provider enabled for the current-location tap to
        // ask for a fix.
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        location.findViewById(R.id.llcurrent_location).performClick();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(18.5362);
        fix.setLongitude(73.8940);
        fix.setTime(System.currentTimeMillis());
        // The fix is delivered on the network provider, and the resulting dialog shows the
        // geocoded address, which confirm then accepts.
        shadowOf(manager).simulateLocation(fix);
        confirm(here);
        assertEquals(here, text(location, R.id.et_current));
        // That fix was taken: a later one raises no other dialog.
        AlertDialog taken = ShadowAlertDialog.getLatestAlertDialog();
        Location later = new Location(fix);
        later.setLatitude(18.60);
        later.setTime(fix.getTime() + 60000);
        // The later fix is one minute on in both clocks (60,000,000,000 ns is 60 s), so it counts
        // as a newer fix rather than the same one.
        later.setElapsedRealtimeNanos(fix.getElapsedRealtimeNanos() + 60000000000L);
        shadowOf(manager).simulateLocation(later);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The latest dialog is still the same object, so the second fix raised no other dialog.
        assertSame(taken, ShadowAlertDialog.getLatestAlertDialog());
        location.findViewById(R.id.current_location).performClick();
        location.findViewById(R.id.llcheck).performClick();
        confirm("We currently serve in this locality.");

        // Continue stores the choice, sends Updatelocation and opens BookingDateTime.
        location.findViewById(R.id.btncontinue).performClick();
        Intent dateTime = startedBy(location, BookingDateTime.class);
        // No coupon was applied on this path, so the amount passed on is 0.
        assertEquals("0", dateTime.getStringExtra("amt"));
        SharedPreferences prefs = prefs();
        assertEquals(here, prefs.getString("Address", ""));
        assertEquals("Current", prefs.getString("Address_Type", ""));
        // Reopening LocationSelect shows that both the current address and the other address were
        // stored, not kept only on the old screen.
        Activity reopened = toLocation(dashboard);
        assertEquals(here, text(reopened, R.id.et_current));
        assertEquals("7, Lake View, Indore, 452001, ", text(reopened, R.id.et_other));

        // After a rotation the add-address sheet fills the new screen.
        reopened.findViewById(R.id.lladd_address).performClick();
        sheet(reopened);
        Activity rotated = rotate(reopened);
        // The rotated screen loads its addresses again, so the test waits for them before filling
        // the sheet.
        waitForAddresses(rotated);
        View turned = sheet(rotated);
        ((EditText) turned.findViewById(R.id.flatno)).setText("8");
        ((EditText) turned.findViewById(R.id.bulding)).setText("Hill View");
        ((EditText) turned.findViewById(R.id.city)).setText("Pune");
        ((EditText) turned.findViewById(R.id.pin)).setText("411007");
        turned.findViewById(R.id.other).performClick();
        turned.findViewById(R.id.submit).performClick();
        assertEquals("8, Hill View, Pune, 411007, ", text(rotated, R.id.et_other));
    }

    @Test
    public void bookingDateTimeOffersSevenDaysAndOpenSlots() throws Exception {
        Activity dashboard = login(SAMPLE_MOBILE);
        Activity location = toLocation(dashboard);
        // The hour is read before and after the screen opens, so a test that crosses an hour
        // boundary still matches one of the two expected slot counts.
        int hourBefore = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Activity dateTime = toDateTime(location);
        int hourAfter = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        int[] dates = {R.id.date1, R.id.date2, R.id.date3, R.id.date4, R.id.date5, R.id.date6, R.id.date7};
        Calendar day = Calendar.getInstance();
        // Labels use the same pattern in the default locale, starting today: for example, a Monday
        // the 5th of May gives "Mon 05-May", and date2 shows the next day.
        SimpleDateFormat format = new SimpleDateFormat("EEE dd-MMM", Locale.getDefault());
        for (int id : dates) {
            assertEquals(format.format(day.getTime()), text(dateTime, id));
            day.add(Calendar.DATE, 1);
        }

        // Today: the slots whose time has passed are the first ones, disabled and marked.
        int[] slots = {R.id.time1, R.id.time2, R.id.time3, R.id.time4};
        int[] marks = {R.id.timed1, R.id.timed2, R.id.timed3, R.id.timed4};
        int closed = 0;
        for (int i = 0; i < 4; i++) {
            boolean disabled = !dateTime.findViewById(slots[i]).isEnabled();
            assertEquals(disabled, dateTime.findViewById(marks[i]).getVisibility() == View.VISIBLE);
            // closed++ must equal i, so the disabled slots form a leading run: a disabled slot
            // after an open one fails here.
            if (disabled) assertEquals(closed++, i);
        }
        assertTrue("closed " + closed + " at hour " + hourBefore,
                closed == passedSlots(hourBefore) || closed == passedSlots(hourAfter));

        // Nothing is selected for today yet, so Submit only shows a toast.
        dateTime.findViewById(R.id.submit).performClick();
        assertEquals("Please Select Date And Time", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen());

        // A future day opens all four slots.
        dateTime.findViewById(R.id.date3).performClick();
        for (int i = 0; i < 4; i++) {
            assertTrue(dateTime.findViewById(slots[i]).isEnabled());
            assertEquals(View.GONE, dateTime.findViewById(marks[i]).getVisibility());
        }
        dateTime.findViewById(R.id.time2).performClick();
        dateTime.findViewById(R.id.submit).performClick();
        Intent payment = startedBy(dateTime, PaymentGateway.class);
        assertEquals("0", payment.getStringExtra("amt"));
        // The shown date and time labels are stored as they are in the preferences.
        assertEquals(text(dateTime, R.id.date3), prefs().getString("date", ""));
        assertEquals(text(dateTime, R.id.time2), prefs().getString("time", ""));

        // At 17:xx (a zone chosen for it) under am/pm markers other than "AM"/"PM", Korean and
        // Irish English "p.m.": every slot of today is closed, and one of another day can be taken.
        Locale locale = Locale.getDefault();
        TimeZone zone = TimeZone.getDefault();
        // The offset is chosen so that the local hour is 17: at 10 UTC, (41 − 10) % 24 = 7, and 10
        // + 7 = 17. At 17, passedSlots gives 4, so all of today's slots are closed.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (41 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)) % 24));
        try {
            for (String tag : new String[]{"ko", "en-IE"}) {
                Locale.setDefault(Locale.forLanguageTag(tag));
                Activity other = toDateTime(location);
                // time4 is the last slot of today; at 17:xx it must be closed under each of these
                // am/pm styles.
                assertFalse(tag, other.findViewById(R.id.time4).isEnabled());
                other.findViewById(R.id.date3).performClick();
                other.findViewById(R.id.time2).performClick();
                other.findViewById(R.id.submit).performClick();
                startedBy(other, PaymentGateway.class);
            }
        } finally {
            Locale.setDefault(locale);
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void paymentGatewayShowsDiscountAndRecordsEachChoice() throws Exception {
        Activity dashboard = login(SAMPLE_MOBILE);
        Activity subCategory = openCategory(dashboard, "Home Cleaning");
        addPriced(subCategory, "Bathroom Cleaning", 2);
        Activity cart = cartFromBar(subCategory);
        // The coupon is applied on the only row, which holds two items, making 798 and so above
        // the 500 limit.
        waitForRows(cart, 1).getChildAt(0).findViewById(R.id.couponcode).performClick();
        View sheet = sheet(cart);
        ((EditText) sheet.findViewById(R.id.code)).setText("QUICK10");
        sheet.findViewById(R.id.verify).performClick();
        Activity location = follow(cart);
        waitForAddresses(location);
        Activity payment = toPayment(toDateTime(location));

        // 798 less 10 % in whole rupees (798 * 10 / 100 = 79).
        assertEquals("798", text(payment, R.id.total_payable));
        assertEquals("79", text(payment, R.id.coupon_disc));
        assertEquals(View.VISIBLE, payment.findViewById(R.id.llcoupon).getVisibility());
        // 798 − 79 = 719.
        assertEquals("719", text(payment, R.id.final_total));

        payment.findViewById(R.id.Submit).performClick();
        assertEquals("Please Select Payment type", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen());

        int[] choices = {R.id.cod, R.id.phonepay, R.id.net, R.id.creadit, R.id.upi};
        String[] recorded = {"Pay Cash On Delivery(COD)", "PhonePe", "Net Banking", "Creadit/Debit/ATM Card", "UPI"};
        for (int i = 0; i < choices.length; i++) {
            // Each choice is tapped on the same payment screen; each Submit queues a ShortSummery
            // intent that records that choice and carries the coupon code and amount.
            payment.findViewById(choices[i]).performClick();
            payment.findViewById(R.id.Submit).performClick();
            Intent summary = startedBy(payment, ShortSummery.class);
            assertEquals(recorded[i], summary.getStringExtra("payment_type"));
            assertEquals("QUICK10", summary.getStringExtra("code"));
            assertEquals("10", summary.getStringExtra("amt"));
        }
    }

    /**
     * Through the screens a quote row carries no total; one with a total (put in through the
     * app's own cart call, as the sheet sends it plus a total) must still stay out of the payable.
     */
    @Test
    public void payableTotalLeavesOutQuoteRows() throws Exception {
        Activity dashboard = login(SAMPLE_MOBILE);
        // The quote row is added with a total of 250 before the priced item, so a payable of 399
        // rather than 649 shows that it is left out.
        putQuoteWithTotalInCart("250");
        Activity subCategory = openCategory(dashboard, "Home Cleaning");
        addPriced(subCategory, "Bathroom Cleaning", 1);
        Activity cart = cartFromBar(subCategory);
        waitForRows(cart, 2);
        assertTotals(cart, "399");
        // llbooking is the cart's Continue button, which leads to LocationSelect.
        cart.findViewById(R.id.llbooking).performClick();
        Activity location = follow(cart);
        waitForAddresses(location);
        Activity payment = toPayment(toDateTime(location));
        assertEquals("399", text(payment, R.id.total_payable));
        assertEquals("399", text(payment, R.id.final_total));
    }

    @Test
    public void shortSummeryConfirmPlacesPendingBookings() throws Exception {
        Activity dashboard = login(SAMPLE_MOBILE);
        Activity subCategory = openCategory(dashboard, "Home Cleaning");
        addPriced(subCategory, "Bathroom Cleaning", 1);
        bookVisit(subCategory, "Sofa Cleaning");
        Activity cart = cartFromBar(subCategory);
        waitForRows(cart, 2);
        cart.findViewById(R.id.llbooking).performClick();
        Activity location = follow(cart);
        waitForAddresses(location);
        Activity dateTime = toDateTime(location);
        // The labels are read before toPayment picks date2 and time1, so they are the date and
        // time the summary must show.
        String date = text(dateTime, R.id.date2);
        String time = text(dateTime, R.id.time1);
        Activity payment = toPayment(dateTime);
        payment.findViewById(R.id.cod).performClick();
        payment.findViewById(R.id.Submit).performClick();
        Activity summary = follow(payment);
        RecyclerView rows = waitForRows(summary, 2);

        // The name and mobile come from the sample user, and the summary prefixes each value with
        // ": ".
        assertEquals(": Ravi Kumar", text(summary, R.id.name));
        assertEquals(": " + SAMPLE_MOBILE, text(summary, R.id.mob));
        assertEquals(": Flat 12, Sunrise Towers, Baner Road, Pune, 411045", text(summary, R.id.add));
        assertEquals(": " + date, text(summary, R.id.date));
        assertEquals(": " + time, text(summary, R.id.time));
        assertNotNull(cartRow(rows, "Bathroom Cleaning"));
        assertNotNull(cartRow(rows, "Sofa Cleaning"));
        assertEquals("399", text(summary, R.id.total));

        summary.findViewById(R.id.confirmsubmit).performClick();
        confirm("Are you sure want to booking this services");
        AlertDialog thanks = dialogSaying("We are happy to give you service, our Professional will give service as per your location, Date and Time");
        // The test waits for both bookings to reach the app's SQLite copy as Pending before
        // dismissing the thanks dialog.
        waitUntil("the SQLite copy with both bookings pending", () -> pendingInCopy("Bathroom Cleaning") && pendingInCopy("Sofa Cleaning"));
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity home = follow(summary);
        assertTrue(home instanceof Dashboard1);

        TabLayout tabs = home.findViewById(R.id.tab_items);
        // The tab at index 2 is expected to list the pending bookings.
        tabs.getTabAt(2).select();
        waitUntil("the new bookings under Pending", () -> withText(home.getWindow().getDecorView(), "Sofa Cleaning") != null);
        View pending = withText(home.getWindow().getDecorView(), "Sofa Cleaning");
        // The pending row shows the booked date and time joined by a comma with no space.
        assertNotNull(withText(row(pending), date + "," + time));
    }

    @Test
    public void summaryRowGoesOnFromTheShownCountAfterAFailedRequest() throws Exception {
        Activity dashboard = login(SAMPLE_MOBILE);
        addPriced(openCategory(dashboard, "Home Cleaning"), "Bathroom Cleaning", 1);
        Activity location = toLocation(dashboard);
        waitForAddresses(location);
        Activity payment = toPayment(toDateTime(location));
        payment.findViewById(R.id.cod).performClick();
        payment.findViewById(R.id.Submit).performClick();
        Activity summary = follow(payment);
        View item = cartRow(waitForRows(summary, 1), "Bathroom Cleaning");
        // The failed + leaves the count at 1, so the next + must send a count of 2, not 3.
        tapWhileBackendDown(item.findViewById(R.id.lladd), "Something went wrong...Please try later!");
        item.findViewById(R.id.lladd).performClick();
        waitUntil("count 2", () -> "2".equals(text(item, R.id.count)));
        synchronized (stubOutput) {
            assertTrue(stubOutput.stream().anyMatch(l -> l.contains("type=UpdateAddToCart") && l.contains("&count=2&")));
        }
    }

    // ------------------------------------------------------------------ the screens' paths

    /** Dashboard1's category tile, then the Sub_Category it opens, with its rows shown. */
    private static Activity openCategory(Activity dashboard, String name) {
        // The tile is found by its visible text, and clickOn taps its nearest ancestor that has a
        // click listener.
        View decor = dashboard.getWindow().getDecorView();
        waitUntil("the category " + name, () -> withText(decor, name) != null);
        clickOn(withText(decor, name));
        Activity subCategory = follow(dashboard);
        // "View Details" appears only once sub-category rows are bound, which marks the list as
        // ready.
        waitUntil("the sub-categories", () -> withText(subCategory.getWindow().getDecorView(), "View Details") != null);
        return subCategory;
    }

    /** The list of the shown page: the one that holds the given row. */
    private static RecyclerView page(Activity subCategory, String rowName) {
        // The parent of a row is its RecyclerView, which gives the list that currently shows that
        // name.
        return (RecyclerView) row(withText(subCategory.getWindow().getDecorView(), rowName)).getParent();
    }

    /**
     * Each tap waits for the count to reach i before the next one, so with times = 2 it waits for
     * "1" and then "2". The row must start with no count, or the first wait never ends.
     */
    private static void addPriced(Activity subCategory, String name, int times) {
        View item = row(withText(page(subCategory, name), name));
        for (int i = 1; i <= times; i++) {
            final String count = String.valueOf(i);
            item.findViewById(R.id.lladd).performClick();
            waitUntil("count " + count, () -> count.equals(text(item, R.id.count)));
        }
    }

    private static void bookVisit(Activity subCategory, String name) {
        // View Details opens the visit sheet, and its booking button queues BookingDetails.
        row(withText(page(subCategory, name), name)).findViewById(R.id.viewservice).performClick();
        View sheet = sheet(subCategory);
        sheet.findViewById(R.id.llbooking).performClick();
        // startedBy only checks the queued intent; BookingDetails is not opened, so the sheet is
        // still on the sub-category screen to be closed.
        startedBy(subCategory, BookingDetails.class);
        sheet.findViewById(R.id.close).performClick();
        waitUntil("the sheet closed", () -> sheetOf(subCategory) == null);
    }

    private static void askForQuote(Activity subCategory, String description) {
        sheetBooking(subCategory, "Ask For Quote", description);
    }

    private static void bookFullDay(Activity subCategory, String description) {
        sheetBooking(subCategory, "Full Day Booking", description);
    }

    private static void sheetBooking(Activity subCategory, String link, String description) {
        // The Ask For Quote and Full Day Booking links are looked for in the list that holds
        // Bathroom Cleaning, so both book against that page.
        clickOn(withText(page(subCategory, "Bathroom Cleaning"), link));
        View sheet = sheet(subCategory);
        ((EditText) sheet.findViewById(R.id.desc)).setText(description);
        sheet.findViewById(R.id.llbooking).performClick();
        startedBy(subCategory, BookingDetails.class);
        sheet.findViewById(R.id.close).performClick();
        waitUntil("the sheet closed", () -> sheetOf(subCategory) == null);
    }

    /** Dashboard1's "Ask For Quotation" tile: Category_AskForQuote, one category and a description. */
    private static void askCategoryQuote(Activity dashboard, String category, String description) {
        clickOn(withText(dashboard.getWindow().getDecorView(), "Ask For Quotation"));
        Activity quote = follow(dashboard);
        View decor = quote.getWindow().getDecorView();
        waitUntil("the categories", () -> withText(decor, "Book Now") != null);
        // Ticks the category's checkbox; the description box and Book Now button sit in the last
        // row, found by its "Book Now" text.
        row(withText(decor, category)).findViewById(R.id.checkbox).performClick();
        View last = row(withText(decor, "Book Now"));
        ((EditText) last.findViewById(R.id.desc)).setText(description);
        last.findViewById(R.id.llbooknow).performClick();
        startedBy(quote, BookingDetails.class);
    }

    private static Activity cartFromDrawer(Activity dashboard) {
        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        // performIdentifierAction selects the drawer's cart item as a tap on it would.
        drawer.getMenu().performIdentifierAction(R.id.nav_addtocart, 0);
        return follow(dashboard);
    }

    private static Activity cartFromBar(Activity subCategory) {
        // The cart bar shows only once the cart holds something, so its visibility marks that the
        // last add was stored.
        waitUntil("the cart bar", () -> subCategory.findViewById(R.id.cvViewCart).getVisibility() == View.VISIBLE);
        subCategory.findViewById(R.id.cvViewCart).performClick();
        return follow(subCategory);
    }

    /** A cart with one priced item, then its Continue to LocationSelect (location access granted). */
    private static Activity toLocation(Activity dashboard) {
        // Both location permissions are granted before LocationSelect opens, so that screen can
        // use location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity cart = cartFromDrawer(dashboard);
        // If the cart is empty, Bathroom Cleaning is added once, so the booking always goes on
        // with at least one priced item.
        if (!cartHasRows(cart)) {
            Activity subCategory = openCategory(dashboard, "Home Cleaning");
            addPriced(subCategory, "Bathroom Cleaning", 1);
            cart = cartFromBar(subCategory);
            waitForRows(cart, 1);
        }
        cart.findViewById(R.id.llbooking).performClick();
        Activity location = follow(cart);
        waitForAddresses(location);
        return location;
    }

    private static boolean cartHasRows(Activity cart) {
        // Waits for either outcome of the cart fetch: a showing dialog for an empty cart, or an
        // adapter set on the list.
        waitUntil("the cart fetch", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                || ((RecyclerView) cart.findViewById(R.id.recycler_view_Subcategory)).getAdapter() != null);
        return ((RecyclerView) cart.findViewById(R.id.recycler_view_Subcategory)).getAdapter() != null;
    }

    private static void waitForAddresses(Activity location) {
        // The home address text fills once the saved addresses have loaded, which marks the screen
        // as ready.
        waitUntil("the saved addresses", () -> text(location, R.id.et_home).length() > 0);
    }

    /** The home address ticked (a tap on a ticked box unticks it), then Continue. */
    private static Activity toDateTime(Activity location) {
        // The box is tapped only when it is unticked, because a tap on a ticked box would untick
        // it.
        if (!((CompoundButton) location.findViewById(R.id.home_location)).isChecked()) location.findViewById(R.id.home_location).performClick();
        location.findViewById(R.id.btncontinue).performClick();
        return follow(location);
    }

    /** Tomorrow's first slot, then Submit. */
    private static Activity toPayment(Activity dateTime) {
        // date2 is tomorrow, a future day on which all four slots are open, so time1 is always
        // enabled here.
        dateTime.findViewById(R.id.date2).performClick();
        dateTime.findViewById(R.id.time1).performClick();
        dateTime.findViewById(R.id.submit).performClick();
        Activity payment = follow(dateTime);
        // The payment screen fills total_payable once its totals arrive, so the test waits for
        // that before reading it.
        waitUntil("the totals", () -> text(payment, R.id.total_payable).length() > 0);
        return payment;
    }

    /** A quote row with a total, through the app's own cart call as AskForQuateBottomSheetDialog makes it. */
    private static void putQuoteWithTotalInCart(String total) throws Exception {
        // execute() sends the request synchronously and returns the parsed reply, using the
        // customer id the login stored in the preferences.
        Api api = RetrofitInstance.getRetrofitInstance().create(Api.class);
        AddToCartOperationModel reply = api.submitAddToCartData("InsertFetchAll", "", prefs().getString("C_Id", ""), "1",
                "", "", "", "Ask For Quotation", "", "", total, "true", "", "Home Cleaning", "", "", "", "Paint two rooms").execute().body();
        assertEquals("Insert successfully", reply.getRespText());
    }

    // ------------------------------------------------------------------ small helpers

    /** The next screen started, which must be of that class; not opened. */
    private static Intent startedBy(Activity from, Class<? extends Activity> screen) {
        // A one-element array lets the lambda hand the found intent out of the wait.
        final Intent[] next = new Intent[1];
        waitUntil(screen.getSimpleName() + " started by " + from.getClass().getSimpleName(), () -> (next[0] = nextScreen()) != null);
        // Only the intent's target class is checked; the activity itself is not created.
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The next started activity that is a screen of the app (permission requests are skipped). */
    private static Intent nextScreen() {
        Intent next;
        do {
            // getNextStartedActivity takes intents off the queue, so intents without a component
            // are dropped for good and the first one with a component is returned, or null if none
            // is left.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    private static RecyclerView waitForRows(Activity screen, int count) {
        RecyclerView list = screen.findViewById(R.id.recycler_view_Subcategory);
        // Both the adapter's count and the number of bound child views must reach count, so the
        // rows exist as views before a test searches them.
        waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && boundRows(list) == count);
        return list;
    }

    private static int boundRows(RecyclerView list) {
        int bound = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children at NO_POSITION are not bound to an adapter position, for example a row that
            // is being removed, so they are not counted.
            if (list.getChildAdapterPosition(list.getChildAt(i)) != RecyclerView.NO_POSITION) bound++;
        }
        return bound;
    }

    /** The bound row of the list that shows the text. */
    private static View cartRow(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Only bound rows are searched, and null is returned when no row shows the name.
            if (list.getChildAdapterPosition(child) != RecyclerView.NO_POSITION && withText(child, name) != null) return child;
        }
        return null;
    }

    private static void assertTotals(Activity cart, String total) {
        // The test waits on total_price first; the subtotal and item-total views must then hold
        // the same text.
        waitUntil("the total " + total, () -> total.equals(text(cart, R.id.total_price)));
        assertEquals(total, text(cart, R.id.subtotal_price));
        assertEquals(total, text(cart, R.id.itemtotal));
    }

    private static View sheetOf(Activity host) {
        // Idling first lets pending fragment transactions commit, so a sheet shown or dismissed by
        // the last tap is seen. The result is null when no sheet fragment exists or its view has
        // not been created.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) ((AppCompatActivity) host).getSupportFragmentManager().findFragmentByTag("exampleBottomSheet");
        return sheet == null ? null : sheet.getView();
    }

    private static View sheet(Activity host) {
        waitUntil("a bottom sheet", () -> sheetOf(host) != null);
        return sheetOf(host);
    }

    private static AlertDialog dialogSaying(String message) {
        final AlertDialog[] dialog = new AlertDialog[1];
        // Matches only the latest dialog, only while it is showing, and only on its exact message;
        // String.valueOf turns a null message into "null", so that case never matches.
        waitUntil("a dialog saying " + message, () -> (dialog[0] = ShadowAlertDialog.getLatestAlertDialog()) != null
                && dialog[0].isShowing() && message.equals(String.valueOf(shadowOf(dialog[0]).getMessage())));
        return dialog[0];
    }

    private static void confirm(String message) {
        dialogSaying(message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles after the tap so the work started by the positive button has run before the test
        // goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static int passedSlots(int hour) {
        // Maps the hour to the number of today's slots already closed: 9 or earlier gives 0, 10–11
        // gives 1, 12–13 gives 2, 14–15 gives 3, and 16 or later gives 4. For example, hour 14
        // gives 3.
        return hour <= 9 ? 0 : hour <= 11 ? 1 : hour <= 13 ? 2 : hour <= 15 ? 3 : 4;
    }

    /** Whether the app's SQLite copy holds a pending booking of that service. */
    private static boolean pendingInCopy(String service) {
        // A new helper opens the app's own database on each call, so the query sees what the app
        // has written by then.
        SQLiteDatabase copy = new SetupDataHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        try (Cursor rows = copy.rawQuery("SELECT b_id FROM BookingData WHERE b_name = ? AND b_type = ?", new String[]{service, "Pending"})) {
            return rows.getCount() > 0;
        }
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static View withText(View root, String text) {
        // Views that are not VISIBLE are skipped along with their whole subtree, so hidden rows
        // and sections never match.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Matching is on the exact full text, and the search is depth-first in child order,
        // returning the first match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row (direct child of a RecyclerView) that holds the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        // The view must sit inside a RecyclerView; the climb stops at the direct child of the
        // list.
        return view;
    }

    /** Taps the view, or the nearest parent that listens for taps. */
    private static void clickOn(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // The view must have a parent with a click listener, because the climb stops only at a
        // view that has one.
        view.performClick();
    }
}
