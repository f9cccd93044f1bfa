/*
 * Drives the bookings screens end to end as the stub's sample user. Each test signs in through
 * AppTestBase.login, may first place extra bookings straight on the stub with book() and get(),
 * then walks Dashboard1's bookings tab, its three pages and the screens their rows open. Results
 * are checked against shown text, dialogs, toasts, the stub's logged requests and the app's local
 * SQLite rows. The page helpers page(), rowsText() and row() only work after bookingsTab() has
 * shown the bookings fragment. The last two tests call RescheduleBooking.CompareDates directly,
 * with no screen involved.
 */
package harmonic.durga.com.quickfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import harmonic.durga.com.quickfix.Fregments.BookingViewFragment;

/**
 * The bookings tab and what its rows lead to, run from the app's start as the stub's sample user
 * (bookings 1001 Completed, 1002 Cancel, 1003 Pending two days ahead).
 */
@RunWith(RobolectricTestRunner.class)
public class BookingsTest extends AppTestBase {
    /**
     * Tab positions on the bookings screen, in the order of the tab titles asserted below; page()
     * matches each against a BookingViewFragment's "section_number" argument.
     */
    private static final int PENDING = 0, COMPLETE = 1, CANCEL = 2;

    @Test
    public void bookingsTabListsEachStatusOnItsPage() throws Exception {
        Activity dashboard = login(SAMPLE_MOBILE);
        bookingsTab(dashboard);
        TabLayout pages = view(dashboard, R.id.tabs);
        assertEquals(3, pages.getTabCount());
        assertEquals("Pending Complete Cancel", pages.getTabAt(0).getText() + " " + pages.getTabAt(1).getText() + " " + pages.getTabAt(2).getText());
        // The pending date is computed, not fixed, because the seed booking lies two days from
        // today; the Completed and Cancel dates are fixed strings.
        assertEquals("Tap Repair\n" + seedPendingDate() + ",12:00 pm - 2:00 pm\n", rowsText(dashboard, PENDING));
        assertEquals("Bathroom Cleaning\nMon 01-Jul,10:00 am - 12:00 pm\n", rowsText(dashboard, COMPLETE));
        assertEquals("Washing Machine Repair\nFri 12-Jul,2:00 pm - 4:00 pm\n", rowsText(dashboard, CANCEL));

        // Started again, the signed-in app opens Dashboard1, and BackgroundService's sync brings
        // in a booking placed since.
        book("c_id=4&sc_id=42&name=Leakage+Inspection&ask_for_quote=false", "visit");
        Activity again = launch();
        // Waits on the local BookingData row rather than the screen. The test expects the stub to
        // give the booking just placed id 1004, after the seed's 1001 to 1003.
        waitUntil("the sync", () -> "Pending".equals(storedStatus("1004")));
        bookingsTab(again);
        // The newer booking 1004 is listed first, ahead of 1003, even though its day comes later.
        assertEquals("Leakage Inspection\n" + day(3) + ",2:00 pm - 4:00 pm\nTap Repair\n" + seedPendingDate() + ",12:00 pm - 2:00 pm\n",
                rowsText(again, PENDING));
        assertEquals("Bathroom Cleaning\nMon 01-Jul,10:00 am - 12:00 pm\n", rowsText(again, COMPLETE));
    }

    @Test
    public void pendingRowDetailsShowTheBookingAsItsKindDrawsIt() throws Exception {
        // Bookings of the other kinds, placed for the sample user from cart rows as checkout does.
        book("c_id=3&sc_id=32&name=Washing+Machine+Repair&ask_for_quote=false", "visit");
        // A quote booking carries a service_header and desc, which its details screen shows as
        // category and description.
        book("c_id=3&name=Ask+For+Quotation&ask_for_quote=true&service_header=Appliance+Repair&desc=Fix+the+dryer", "quote");
        book("c_id=5&name=Full+Day+Booking&full_day_booking=true&service_header=Electrician&desc=Rewire+the+flat", "fullday");
        // This kind has no c_id; category=true with comma-separated names and ids instead.
        book("name=Ask+For+Quotation&category=true&category_names=Plumbing,Electrician&category_ids=4,5&desc=Two+jobs", "category");
        Activity dashboard = login(SAMPLE_MOBILE);
        bookingsTab(dashboard);

        // With four bookings added, the pending page has five rows, listed last-placed first:
        // category 0, fullday 1, quote 2, visit 3, seed Tap Repair 4.
        Activity details = follow(dashboard, row(dashboard, PENDING, 4), R.id.viewdetails);
        assertEquals(seedPendingDate() + ",12:00 pm - 2:00 pm", ((TextView) view(details, R.id.time)).getText().toString());
        Activity item = openServiceDetails(details);
        assertEquals("Tap Repair", text(item, R.id.servicename));
        // An item booking shows the item row and the total card; assertShown also requires the
        // other three sections to be hidden.
        assertShown(item, R.id.llitem, R.id.cvtotal);
        assertEquals("1", text(item, R.id.count));
        assertEquals("149", text(item, R.id.price));
        assertEquals("149", text(item, R.id.total_amount));
        // Service details put "at " before the same date,time the booking details show.
        assertEquals("at " + seedPendingDate() + ",12:00 pm - 2:00 pm", text(item, R.id.time));
        assertEquals("Pending", text(item, R.id.status));

        Activity visit = openServiceDetails(follow(dashboard, row(dashboard, PENDING, 3), R.id.viewdetails));
        assertShown(visit, R.id.llvisit);
        Activity quote = openServiceDetails(follow(dashboard, row(dashboard, PENDING, 2), R.id.viewdetails));
        assertShown(quote, R.id.llask_for_quate);
        assertEquals("Appliance Repair", text(quote, R.id.category));
        assertEquals("Fix the dryer", text(quote, R.id.desc));
        // A full-day booking is drawn in the same section as a quote, with its service_header as
        // the category.
        Activity fullDay = openServiceDetails(follow(dashboard, row(dashboard, PENDING, 1), R.id.viewdetails));
        assertShown(fullDay, R.id.llask_for_quate);
        assertEquals("Electrician", text(fullDay, R.id.category));
        assertEquals("Rewire the flat", text(fullDay, R.id.desc));
        Activity category = openServiceDetails(follow(dashboard, row(dashboard, PENDING, 0), R.id.viewdetails));
        assertShown(category, R.id.llcategory);
        assertEquals("Plumbing,Electrician", text(category, R.id.category1));
        assertEquals("Two jobs", text(category, R.id.desc1));
    }

    @Test
    public void rescheduleMovesAPendingBookingToTheChosenDayAndSlot() throws Exception {
        Activity dashboard = login(SAMPLE_MOBILE);
        bookingsTab(dashboard);
        // Row 0 is seed booking 1003, the only pending one here.
        Activity details = follow(dashboard, row(dashboard, PENDING, 0), R.id.viewdetails);
        view(details, R.id.reschedule).performClick();
        Activity reschedule = follow(details);
        // A refusal dialog only appears for a passed day, as the next test shows; 1003 is two days
        // ahead.
        assertNull("a future booking is not refused", ShadowAlertDialog.getLatestAlertDialog());

        // The last of the seven days offered, so no slot of it has passed whatever the hour.
        String lastDay = day(6);
        // date7 is the seventh day button, labelled today plus six.
        assertEquals(lastDay, text(reschedule, R.id.date7));
        // Pressing reschedule before choosing anything is refused with a toast, and no request is
        // sent.
        view(reschedule, R.id.reschedule).performClick();
        assertEquals("Date and Time Doesn't change", ShadowToast.getTextOfLatestToast());
        view(reschedule, R.id.date7).performClick();
        view(reschedule, R.id.reschedule).performClick();
        assertEquals("Please Select Time", ShadowToast.getTextOfLatestToast());
        // No BookingReschedule line in the stub's output means neither refused press reached the
        // server.
        assertFalse(stubGot("BookingReschedule"));
        // time4 is the 4:00 pm - 6:00 pm slot, as the row checked below shows.
        view(reschedule, R.id.time4).performClick();
        view(reschedule, R.id.reschedule).performClick();
        AlertDialog done = dialogTitled("Reschedule Order");
        // The success dialog appears before the re-fetch reaches SQLite, so the test waits for
        // 1003's b_date to equal the chosen day before confirming; the tab opened next then reads
        // the new row.
        waitUntil("the bookings to be fetched again", () -> lastDay.equals(storedDate("1003")));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Confirming the dialog starts the bookings screen again, which follow() opens.
        Activity tab = follow(reschedule);
        View row = row(tab, PENDING, 0);
        assertEquals(lastDay + ",4:00 pm - 6:00 pm", ((TextView) row.findViewById(R.id.time)).getText().toString());
        // res_img is the mark the test expects on a rescheduled row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.res_img).getVisibility());
    }

    /** Yesterday, as "dd-MMM" without a year, is earlier than today on every day but 1 January. */
    @Test
    public void rescheduleRefusesABookingWhoseDayHasPassed() throws Exception {
        // The fields bring their own &date=, so book() adds no defaults. day(-1) contains a space
        // and is therefore URL-encoded.
        book("c_id=4&sc_id=41&name=Tap+Repair&count=1&price=149&total=149&date=" + URLEncoder.encode(day(-1), "UTF-8")
                + "&time=" + URLEncoder.encode("10:00 am - 12:00 pm", "UTF-8"), "past");
        Activity dashboard = login(SAMPLE_MOBILE);
        bookingsTab(dashboard);
        Activity details = follow(dashboard, row(dashboard, PENDING, 0), R.id.viewdetails);
        view(details, R.id.reschedule).performClick();
        Activity reschedule = follow(details);
        // The refusal shows as soon as RescheduleBooking opens; its OK button leads back to
        // Dashboard1.
        AlertDialog refused = dialogTitled("Sorry for the inconvenience!");
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(follow(reschedule) instanceof Dashboard1);

        // The same under the am/pm markers "a.m." and "p.m." of Irish English.
        Locale locale = Locale.getDefault();
        // Only code that formats or parses with the default locale sees this change; day() always
        // uses Locale.ENGLISH.
        Locale.setDefault(Locale.forLanguageTag("en-IE"));
        try {
            // details is still the earlier BookingDetailsPage; clicking it again opens a new
            // RescheduleBooking, which must refuse the same booking.
            view(details, R.id.reschedule).performClick();
            follow(details);
            dialogTitled("Sorry for the inconvenience!");
        } finally {
            // Restored in finally, so later tests in this JVM get the old default locale even
            // after a failed assertion.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void cancelWithAReasonMovesTheBookingToTheCancelPage() throws Exception {
        Activity dashboard = login(SAMPLE_MOBILE);
        bookingsTab(dashboard);
        Activity details = follow(dashboard, row(dashboard, PENDING, 0), R.id.viewdetails);
        view(details, R.id.cancel).performClick();
        // The cancel link opens the same screen the reschedule link does; that screen's own cancel
        // button brings up the reasons dialog.
        Activity reschedule = follow(details);
        view(reschedule, R.id.cancel).performClick();
        AlertDialog reasons = dialogTitled("Cancellation Reason:");
        // OK with no reason selected is refused with a toast and sends no BookingCancel request.
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the refusal", () -> "Please Select cancel reason".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(stubGot("BookingCancel"));
        view(reschedule, R.id.cancel).performClick();
        reasons = dialogTitled("Cancellation Reason:");
        // Item 2 of the reasons list is the one sent as "Want the service at some other time", as
        // the last assertion shows.
        shadowOf(reasons).clickOnItem(2);
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog done = dialogTitled("Order Cancel");
        // Waits for 1003's stored b_type to read "Cancel" before confirming, so the tab opened
        // next shows the cancelled booking.
        waitUntil("the bookings to be fetched again", () -> "Cancel".equals(storedStatus("1003")));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity tab = follow(reschedule);
        // An emptied page yields "" from rowsText, and its NoDataFound view shows instead.
        assertEquals("", rowsText(tab, PENDING));
        assertEquals(View.VISIBLE, page(tab, PENDING).findViewById(R.id.NoDataFound).getVisibility());
        assertTrue(rowsText(tab, CANCEL).startsWith("Tap Repair\n"));
        // The stub logs the reason with %20 for spaces, so the text checked here uses that
        // encoding; r_id 101 is the sample user's id, as book() also uses.
        assertTrue(stubGot("BookingCancel?id=1003&reason=Want%20the%20service%20at%20some%20other%20time&r_id=101"));
    }

    @Test
    public void completedRowShowsItsServiceDetails() throws Exception {
        Activity dashboard = login(SAMPLE_MOBILE);
        bookingsTab(dashboard);
        Activity service = openServiceDetails(follow(dashboard, row(dashboard, COMPLETE, 0), R.id.viewdetails));
        assertEquals("Bathroom Cleaning", text(service, R.id.servicename));
        // 798 is the seed's total for the completed booking.
        assertEquals("798", text(service, R.id.total_amount));
        assertEquals("Completed", text(service, R.id.status));
    }

    @Test
    public void cancelledRowIsDeletedAfterConfirming() throws Exception {
        Activity dashboard = login(SAMPLE_MOBILE);
        bookingsTab(dashboard);
        // The delete screen fills its fields after opening, so the test waits until servicename
        // shows the booking.
        Activity delete = follow(dashboard, row(dashboard, CANCEL, 0), R.id.deleteproject);
        waitUntil("the booking", () -> text(delete, R.id.servicename).equals("Washing Machine Repair"));
        view(delete, R.id.lldelete).performClick();
        // The negative button only closes the dialog; no DeleteRecord request may follow.
        dialogTitled("Delete Project").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil("the dialog to close", () -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(stubGot("DeleteRecord"));
        view(delete, R.id.lldelete).performClick();
        dialogTitled("Delete Project").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After a positive confirmation, the delete screen starts the bookings screen again.
        Activity tab = follow(delete);
        assertEquals("Service Delete Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("", rowsText(tab, CANCEL));
        assertEquals(View.VISIBLE, page(tab, CANCEL).findViewById(R.id.NoDataFound).getVisibility());
        // Deleting the cancelled booking leaves the pending page as it was.
        assertEquals("Tap Repair\n" + seedPendingDate() + ",12:00 pm - 2:00 pm\n", rowsText(tab, PENDING));
    }

    /** Details of a booking the server no longer has, answered with an error, or not answered at all. */
    @Test
    public void detailsScreensCloseTheirLoadingDialogWhenNoBookingComes() throws Exception {
        Activity dashboard = login(SAMPLE_MOBILE);
        bookingsTab(dashboard);
        get("DeleteRecord?id=1001&r_id=101");
        get("DeleteRecord?id=1002&r_id=101");
        // Bookings 1001 and 1002 were just deleted on the stub, but the rows shown before still
        // point at them, so their details are asked for bookings the server no longer has.
        loadingCloses(dashboard, COMPLETE, R.id.viewdetails);
        loadingCloses(dashboard, CANCEL, R.id.deleteproject);

        // The stub process stops, and every request now gets status 500 with no body.
        HttpServer failing = answerEveryRequestWith(500);
        loadingCloses(dashboard, COMPLETE, R.id.viewdetails);
        loadingCloses(dashboard, CANCEL, R.id.deleteproject);
        // After stop(0) nothing listens on the port, so the same requests go unanswered.
        failing.stop(0);
        loadingCloses(dashboard, COMPLETE, R.id.viewdetails);
        loadingCloses(dashboard, CANCEL, R.id.deleteproject);
    }

    @Test
    public void needHelpSendsADescriptionAndRefusesAnEmptyOne() throws Exception {
        Activity dashboard = login(SAMPLE_MOBILE);
        bookingsTab(dashboard);
        // The help link on a row of each page opens a screen showing that booking's date without
        // its time.
        assertEquals(seedPendingDate(), text(follow(dashboard, row(dashboard, PENDING, 0), R.id.help), R.id.tvdate));
        assertEquals("Mon 01-Jul", text(follow(dashboard, row(dashboard, COMPLETE, 0), R.id.help), R.id.tvdate));
        Activity help = follow(dashboard, row(dashboard, CANCEL, 0), R.id.help);
        assertEquals("Fri 12-Jul", text(help, R.id.tvdate));
        assertEquals("2:00 pm - 4:00 pm", text(help, R.id.tvtime));
        EditText description = view(help, R.id.etdesc);
        view(help, R.id.submit).performClick();
        // An empty description sets an error on the field, and nothing is sent.
        assertNotNull(description.getError());
        assertFalse(stubGot("SubmitUserIssue"));

        description.setText("The technician never came");
        view(help, R.id.submit).performClick();
        // The help screen finishes once the issue has been submitted.
        waitUntil("the issue to be sent", help::isFinishing);
        assertEquals("Your issue has been submitted", ShadowToast.getTextOfLatestToast());
        // The request carries the sample user's name and mobile, plus b_id 1002 of the cancelled
        // row.
        assertTrue(stubGot("SubmitUserIssue?r_id=101&r_name=Ravi%20Kumar&r_mob=9000000001&b_id=1002&desc=The%20technician%20never%20came"));
    }

    /** The rule RescheduleBooking applies to the booking's day and slot ("dd-MMM", hour of day). */
    @Test
    public void aBookingCanBeChangedUntilItsDayOrSlotHasPassed() {
        // Argument order, as these cases show: today's date, the booking's date, the current hour
        // (0 to 23), the booking's slot. A booking day before today is refused whatever the slot,
        // which is given empty here.
        assertFalse(RescheduleBooking.CompareDates("17-Dec", "16-Dec", 8, ""));
        // A later booking day is allowed whatever the hour: 17 is past every slot.
        assertTrue(RescheduleBooking.CompareDates("17-Dec", "18-Dec", 17, "10:00 am - 12:00 pm"));
        // On the booking's own day, the 10, 12 and 2 o'clock slots stay changeable up to the hour
        // before they start and are refused from their start hour; the 4:00 pm slot is refused
        // from hour 15.
        assertTrue(RescheduleBooking.CompareDates("17-Dec", "17-Dec", 9, "10:00 am - 12:00 pm"));
        assertFalse(RescheduleBooking.CompareDates("17-Dec", "17-Dec", 10, "10:00 am - 12:00 pm"));
        assertTrue(RescheduleBooking.CompareDates("17-Dec", "17-Dec", 11, "12:00 pm - 2:00 pm"));
        assertFalse(RescheduleBooking.CompareDates("17-Dec", "17-Dec", 12, "12:00 pm - 2:00 pm"));
        assertTrue(RescheduleBooking.CompareDates("17-Dec", "17-Dec", 13, "2:00 pm - 4:00 pm"));
        assertFalse(RescheduleBooking.CompareDates("17-Dec", "17-Dec", 14, "2:00 pm - 4:00 pm"));
        assertTrue(RescheduleBooking.CompareDates("17-Dec", "17-Dec", 14, "4:00 pm - 6:00 pm"));
        assertFalse(RescheduleBooking.CompareDates("17-Dec", "17-Dec", 15, "4:00 pm - 6:00 pm"));
    }

    /** Dates carry no year: one over half a year away lies in the other year. */
    @Test
    public void aBookingAcrossTheYearEndIsJudgedInItsOwnYear() {
        // Read in its own year, 01-Jan lies two days after 30-Dec rather than 363 days before it,
        // so it counts as a future day.
        assertTrue(RescheduleBooking.CompareDates("30-Dec", "01-Jan", 17, "10:00 am - 12:00 pm"));
        assertFalse(RescheduleBooking.CompareDates("01-Jan", "30-Dec", 8, ""));
    }

    // ---------------------------------------------------------------- helpers

    /** Selects the bookings tab of Dashboard1's bottom bar, as a user would. */
    private static void bookingsTab(Activity dashboard) {
        ((TabLayout) view(dashboard, R.id.tab_items)).getTabAt(2).select();
        // container exists only once the bookings fragment is shown, and the page helpers look up
        // fragments through it.
        waitUntil("the bookings pages", () -> dashboard.findViewById(R.id.container) != null);
    }

    /** Selects the bookings screen's tab for the page and returns that page's view. */
    private static View page(Activity dashboard, int position) {
        ((TabLayout) view(dashboard, R.id.tabs)).getTabAt(position).select();
        // A one-element array lets the lambda hand out the view it found.
        final View[] found = new View[1];
        waitUntil("booking page " + position, () -> {
            // Each BookingViewFragment is a child of the fragment in maicontentpage. A page's view
            // stays null until the pager creates it, so the check repeats until the selected page
            // exists.
            Fragment bookings = ((AppCompatActivity) dashboard).getSupportFragmentManager().findFragmentById(R.id.maicontentpage);
            for (Fragment f : bookings.getChildFragmentManager().getFragments()) {
                if (f instanceof BookingViewFragment && f.getArguments().getInt("section_number") == position && f.getView() != null) {
                    found[0] = f.getView();
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Name and date,time of every row on the page, one a line. */
    private static String rowsText(Activity dashboard, int position) {
        RecyclerView list = page(dashboard, position).findViewById(R.id.recycler_viewbooking);
        StringBuilder out = new StringBuilder();
        // A page whose list has no adapter yet counts as having no rows, which yields "".
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Each row goes through row(), so it is scrolled to and bound first; RecyclerView only
            // keeps holders for positions it has laid out.
            View row = row(dashboard, position, i);
            out.append(((TextView) row.findViewById(R.id.name)).getText()).append('\n');
            out.append(((TextView) row.findViewById(R.id.time)).getText()).append('\n');
        }
        return out.toString();
    }

    /** The page's row at that index, scrolled into view. */
    private static View row(Activity dashboard, int position, int index) {
        RecyclerView list = page(dashboard, position).findViewById(R.id.recycler_viewbooking);
        // The scroll only takes effect at the next layout pass, which waitUntil's idling of the
        // main looper runs.
        list.scrollToPosition(index);
        waitUntil("row " + index, () -> list.findViewHolderForAdapterPosition(index) != null);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /** Clicks the row's link and opens the screen it starts. */
    private static Activity follow(Activity dashboard, View row, int link) {
        row.findViewById(link).performClick();
        // follow() reads the intents that this activity started, so the activity that shows the
        // row must be the one passed.
        return follow(dashboard);
    }

    private static Activity openServiceDetails(Activity bookingDetails) {
        // A row's viewdetails link may open BookingDetailsPage, which needs one more click to
        // reach ViewServiceDetailsPage, or ViewServiceDetailsPage itself; both are accepted.
        if (bookingDetails instanceof BookingDetailsPage) view(bookingDetails, R.id.viewdetails).performClick();
        Activity service = bookingDetails instanceof BookingDetailsPage ? follow(bookingDetails) : bookingDetails;
        assertTrue(service instanceof ViewServiceDetailsPage);
        // servicename is filled once the booking's details arrive, so an empty value means they
        // have not loaded yet.
        waitUntil("the booking's details", () -> !text(service, R.id.servicename).isEmpty());
        return service;
    }

    /** Opens the page's first row by the link; every dialog the screen opens has closed. */
    private static void loadingCloses(Activity dashboard, int position, int link) {
        // ShadowDialog keeps every dialog shown so far, so the dialogs counted before are skipped:
        // with 3 earlier dialogs, only the fourth onward must be closed.
        int before = ShadowDialog.getShownDialogs().size();
        follow(dashboard, row(dashboard, position, 0), link);
        waitUntil("the loading dialog to close", () -> ShadowDialog.getShownDialogs().stream().skip(before).noneMatch(Dialog::isShowing));
    }

    private static void assertShown(Activity activity, int... sections) {
        // The five sections a service details screen can show. Any section not passed must be
        // hidden, and a failure names the section by its resource entry name.
        int[] all = {R.id.llitem, R.id.cvtotal, R.id.llvisit, R.id.llask_for_quate, R.id.llcategory};
        for (int id : all) {
            boolean expected = false;
            for (int s : sections) expected |= s == id;
            assertEquals(activity.getResources().getResourceEntryName(id), expected, view(activity, id).getVisibility() == View.VISIBLE);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    private static AlertDialog dialogTitled(String title) {
        final AlertDialog[] dialog = new AlertDialog[1];
        waitUntil("the dialog " + title, () -> {
            // Only the latest dialog is checked, so the wait ends only when the titled dialog is
            // the newest one and showing.
            dialog[0] = ShadowAlertDialog.getLatestAlertDialog();
            return dialog[0] != null && dialog[0].isShowing() && title.equals(shadowOf(dialog[0]).getTitle().toString());
        });
        return dialog[0];
    }

    /** The day label the app uses ("EEE dd-MMM") for today plus the given days. */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        // Locale.ENGLISH keeps day and month names English whatever the default locale is,
        // including the Irish-English case above; Calendar.add rolls across month and year ends.
        return new SimpleDateFormat("EEE dd-MMM", Locale.ENGLISH).format(c.getTime());
    }

    private static String seedPendingDate() {
        // The seed places booking 1003 two days ahead.
        return day(2);
    }

    private static String storedDate(String bookingId) {
        // b_date holds the same day label the rows show, which the reschedule test compares with
        // day(6).
        return stored("b_date", bookingId);
    }

    private static String storedStatus(String bookingId) {
        // b_type holds the status text, such as "Pending" or "Cancel".
        return stored("b_type", bookingId);
    }

    /** A column of the app's local BookingData row for the booking, or null while it has none. */
    private static String stored(String column, String bookingId) {
        // Opens the app's own QuickFixDB from the test thread; mode 0 is MODE_PRIVATE.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("QuickFixDB", 0, null);
        // The booking id is bound as an argument; the column name comes from storedDate or
        // storedStatus and is joined into the SQL.
        try (Cursor c = db.rawQuery("SELECT " + column + " FROM BookingData WHERE b_id = ?", new String[]{bookingId})) {
            // Returns null until the sync or re-fetch has stored the booking, which the waits
            // above rely on.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Unlike stubLog, which counts only GET lines, any output line containing the text counts; the
     * text must be encoded as the stub logs it.
     */
    private static boolean stubGot(String request) {
        synchronized (stubOutput) {
            return stubOutput.stream().anyMatch(l -> l.contains(request));
        }
    }

    /**
     * Places a Pending booking for the sample user through the stub, as checkout does: a cart row
     * with the given fields, then SubmitBookingData for it.
     */
    private static void book(String fields, String what) throws Exception {
        // The default day and slot, used only when the fields bring no date.
        String defaults = "&date=" + URLEncoder.encode(day(3), "UTF-8") + "&time=" + URLEncoder.encode("2:00 pm - 4:00 pm", "UTF-8");
        // Each step must answer with its success text; the label "what" names the failing booking
        // in the assertion message.
        assertTrue(what, get("AddToCartOperation?type=InsertFetchAll&r_id=101&" + fields).contains("Insert successfully"));
        // The same fields go to both requests. A date inside the fields is recognised only when
        // written as "&date=".
        assertTrue(what, get("SubmitBookingData?sid=101&sadd=Flat+12&sadd_type=home&payment_type=UPI&status=Pending&"
                + fields + (fields.contains("&date=") ? "" : defaults)).contains("\"RespCode\":\"1\""));
    }

    private static String get(String pathAndQuery) throws Exception {
        // AppTestBase sets the base URL, with a trailing slash, from the port it chose.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("quickfix.baseUrl") + pathAndQuery).openConnection();
        // For an error status, getInputStream throws, so a failed request fails the test.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
