/*
 * Robolectric tests that drive the app's screens against a stub server. They cover the
 * notification bell and its badge, the notification service's posts, the profile tab and its
 * editor, a registration that keeps the MRS title, the help tab's navigation and the web page's
 * URL extra. Within each test the steps must run in order, because later assertions depend on
 * server state changed earlier, either through the UI or directly through api(). The private
 * helpers read what the screens show: descriptions forces the bell's list to lay out,
 * pullToRefresh fires the refresh listener, and posted filters the posted notifications by title.
 */
package harmonic.durga.com.quickfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.DataModels.UserData;
import harmonic.durga.com.quickfix.Fregments.ui.mybooking.MyBookingFragment;
import harmonic.durga.com.quickfix.RetrofitApi.Api;

/** Issue 8: the bell, the notification service, the profile tab, the help center and the web page. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsProfileHelpTest extends AppTestBase {

    @Test
    public void bellListsNotificationsMarksThemSeenAndBadgesCountUnseen() throws Exception {
        Activity dashboard = login(SAMPLE_MOBILE);
        waitUntil("the dashboard badge", () -> view(dashboard, R.id.llnoti).getVisibility() == View.VISIBLE);
        // The badge text is compared as a string, so "1" here means one unseen notification for
        // user 101 right after login.
        assertEquals("1", ((TextView) view(dashboard, R.id.notification_badge)).getText().toString());

        // A cancelled booking brings one more unseen notification: Sub_Category's bell counts two.
        api().cancelBooking("1003", "Not at home that day", "101").execute();
        // The cancellation goes straight to the server through api(), so the new count is checked
        // on a screen opened after it: the first category's sub-category screen, whose badge must
        // read 2.
        RecyclerView categories = view(dashboard, R.id.recycler_view_category);
        waitUntil("the categories", () -> categories.getChildCount() > 0);
        categories.getChildAt(0).findViewById(R.id.categorycardview).performClick();
        Activity subCategory = follow(dashboard);
        waitUntil("the sub-category badge", () -> view(subCategory, R.id.llnoti).getVisibility() == View.VISIBLE);
        assertEquals("2", ((TextView) view(subCategory, R.id.notification_badge)).getText().toString());
        view(subCategory, R.id.llnotification).performClick();
        Activity bell = follow(subCategory);

        // Newest first, the unseen ones bold.
        waitUntil("the notifications", () -> descriptions(bell).size() == 3);
        // Index 0 is the newest entry, the 1003 cancellation made above. Indexes 0 and 1 are the
        // two unseen entries counted by the badge, and index 2 is already seen.
        assertTrue(descriptions(bell).get(0).getText().toString().contains("1003"));
        assertTrue(isBold(descriptions(bell).get(0)));
        assertTrue(isBold(descriptions(bell).get(1)));
        assertFalse(isBold(descriptions(bell).get(2)));

        // Tapping one opens its sheet, which marks it seen; pull to refresh shows that.
        RecyclerView list = view(bell, R.id.recycler_view);
        // Child 1 is completed booking 1001. The wait after dismissal expects exactly one stub log
        // entry for UpdateNotificationDesc with id 302.
        list.getChildAt(1).findViewById(R.id.cvitem).performClick();
        waitUntil("the notification sheet", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.desc) != null);
        assertEquals("Your booking 1001 for Bathroom Cleaning is completed.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.desc)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        waitUntil("the sheet's report", () -> stubLog("UpdateNotificationDesc?id=302") == 1);
        // The refresh listener is fired directly. The wait then expects row 1 to reload without
        // bold while row 0 stays bold.
        pullToRefresh(view(bell, R.id.refresh));
        waitUntil("the tapped one shown as seen", () -> descriptions(bell).size() == 3 && !isBold(descriptions(bell).get(1)));
        assertTrue(isBold(descriptions(bell).get(0)));

        // Read all leaves nothing unseen.
        bell.findViewById(R.id.readall).performClick();
        waitUntil("all shown as seen", () -> descriptions(bell).size() == 3 && !isBold(descriptions(bell).get(0)));
        // Server-side check: after read all, the dashboard notification endpoint returns an empty
        // data list for user 101.
        assertEquals(0, api().getUserNotificationDashboard("101").execute().body().getData().size());

        // A sheet still shows its notification after the screen rotates.
        list.getChildAt(2).findViewById(R.id.cvitem).performClick();
        // The text of row 2's sheet is captured so the sheet shown by the recreated activity after
        // rotate can be compared with it.
        waitUntil("the sheet", () -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.desc) != null);
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.desc)).getText().toString();
        // rotate returns the new activity instance, so the later steps act on turned, not bell.
        Activity turned = rotate(bell);
        waitUntil("the sheet again", () -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.desc) != null
                && shown.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.desc)).getText().toString()));
        ShadowDialog.getLatestDialog().dismiss();

        // With the server down the bell shows its no-connection image, not a shimmer for ever.
        stub.destroy();
        // The wait ensures the stopped stub has ended before any click, so the next requests
        // cannot be answered.
        stub.waitFor();
        // First the rotated screen's read all must end on the Internet image. Then a fresh bell
        // opened from the dashboard must do the same, with the shimmer container gone.
        turned.findViewById(R.id.readall).performClick();
        waitUntil("the no-connection image", () -> view(turned, R.id.Internet).getVisibility() == View.VISIBLE);
        view(dashboard, R.id.llnotification).performClick();
        Activity offline = follow(dashboard);
        waitUntil("the no-connection image", () -> view(offline, R.id.Internet).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(offline, R.id.shimmer_view_container).getVisibility());
    }

    @Test
    public void serviceStartedAsFlashscreenClosesPostsEachNewNotificationOnce() throws Exception {
        // Login stores the session, so the following launch starts as a signed-in user.
        login(SAMPLE_MOBILE);
        // The app starts again with the user signed in: the service goes to the foreground and
        // posts the undelivered notification on the "MyNotification" channel.
        launch();
        waitUntil("the posted notification", () -> posted("Booking Completed").size() == 1);
        // Notification id 1 is the foreground one. Its flags must carry FLAG_FOREGROUND_SERVICE,
        // and it shares the MyNotification channel with the posted notification.
        Notification foreground = shadowOf(notificationManager()).getNotification(1);
        assertNotNull(foreground);
        assertTrue((foreground.flags & Notification.FLAG_FOREGROUND_SERVICE) != 0);
        assertEquals("MyNotification", foreground.getChannelId());
        Notification completed = posted("Booking Completed").get(0);
        assertEquals("MyNotification", completed.getChannelId());

        // Tapping it opens the bell's list.
        Intent tapped = shadowOf(completed.contentIntent).getSavedIntent();
        // The intent saved in the content PendingIntent is opened directly, and it must resolve to
        // Notification_Desc.
        Activity bell = open(tapped);
        assertTrue(bell instanceof Notification_Desc);
        // Two entries are expected here, not three, because this test has not cancelled a booking
        // yet.
        waitUntil("the list", () -> descriptions(bell).size() == 2);

        // The next start posts only what is new since.
        notificationManager().cancelAll();
        api().cancelBooking("1003", "Not at home that day", "101").execute();
        // cancelAll cleared the earlier posts, so posted sees only this launch's output: the
        // cancellation exactly once, and the completed booking not again.
        launch();
        waitUntil("the cancellation notification", () -> posted("Booking Cancelled").size() == 1);
        assertTrue(posted("Booking Completed").isEmpty());
    }

    @Test
    public void profileTabShowsEditsAndSavedAddresses() throws Exception {
        Activity dashboard = login(SAMPLE_MOBILE);
        // Tab position 1 is the profile tab. selectTab waits until some fragment sits in the main
        // content container.
        selectTab(dashboard, 1);
        String shown = screenText(dashboard);
        assertTrue(shown.contains("Ravi Kumar"));
        assertTrue(shown.contains("ravi.kumar@example.com"));
        assertTrue(shown.contains("Flat 12, Sunrise Towers, Baner Road, Pune, 411045"));

        // The saved addresses are those Location stored from the profile.
        view(dashboard, R.id.addresses).performClick();
        // The sheet is found as the latest dialog. It shows the home and office addresses, keeps
        // the current-location row visible and hides the other row.
        waitUntil("the addresses sheet", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.home_loc) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Flat 12, Sunrise Towers, Baner Road, Pune, 411045", ((TextView) sheet.findViewById(R.id.home_loc)).getText().toString());
        assertEquals("Office 5B, Tech Park, Andheri East, Mumbai, 400069", ((TextView) sheet.findViewById(R.id.office_loc)).getText().toString());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.llcurrent).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.llother).getVisibility());
        sheet.dismiss();

        view(dashboard, R.id.edit).performClick();
        Activity edit = follow(dashboard);
        EditText name = view(edit, R.id.name);
        EditText mobile = view(edit, R.id.mobile);
        assertEquals("Ravi Kumar", name.getText().toString());

        // An empty name, then an empty mobile, is refused without a request.
        name.setText("");
        // The name is validated before the mobile. Each empty field gets an error set on it, and
        // the test expects no request for these attempts.
        view(edit, R.id.update).performClick();
        assertNotNull(name.getError());
        name.setText("Ravi Sharma");
        mobile.setText("");
        view(edit, R.id.update).performClick();
        assertNotNull(mobile.getError());

        mobile.setText("9000000002");
        ((EditText) view(edit, R.id.email)).setText("ravi.sharma@example.com");
        ((EditText) view(edit, R.id.add)).setText("House 7, MG Road, Pune");
        // A server answering with an error status saves nothing.
        HttpServer down = answerEveryRequestWith(503);
        // Every request is answered with status 503, so the update must show the error toast. The
        // stored C_Name must still be Ravi Kumar once the stub is back.
        view(edit, R.id.update).performClick();
        waitUntil("the error", () -> ShadowToast.showedToast("Something went wrong...Please try later!"));
        // The error server is stopped before startStub, so the retried update reaches the stub.
        down.stop(0);
        startStub();
        assertEquals("Ravi Kumar", prefs().getString("C_Name", ""));
        view(edit, R.id.update).performClick();
        waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Confirming the dialog moves to a new activity whose profile tab must show the edited
        // name, mobile, email and address.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity profile = follow(edit);
        waitUntil("the profile tab", () -> screenText(profile).contains("Ravi Sharma"));
        shown = screenText(profile);
        assertTrue(shown.contains("9000000002"));
        assertTrue(shown.contains("ravi.sharma@example.com"));
        assertTrue(shown.contains("House 7, MG Road, Pune"));
        // The record read back from the server keeps gender MR, although only the other fields
        // were edited. A stub log count of 1 for the Update request shows the 503 attempt never
        // reached the stub.
        UserData stored = fetchProfile("101");
        assertEquals("Ravi Sharma", stored.getRName());
        assertEquals("9000000002", stored.getRMobile());
        assertEquals("MR", stored.getRGender());
        assertEquals(1, stubLog("UserProfileData?type=Update"));
    }

    @Test
    public void userRegisteredAsMrsKeepsTitleOnProfileEditAndHasNoNotifications() throws Exception {
        Activity login = launch();
        view(login, R.id.register).performClick();
        Activity register = follow(login);
        ((EditText) view(register, R.id.name)).setText("Asha Rao");
        ((EditText) view(register, R.id.mobileno)).setText("9000000077");
        Spinner title = view(register, R.id.spinner2);
        // Spinner index 2 is expected to be MRS, and the wait confirms the selection took effect.
        title.setSelection(2);
        waitUntil("the title chosen", () -> "MRS".equals(title.getSelectedItem()));
        view(register, R.id.signup).performClick();
        Activity otpCheck = follow(register);
        // otpFor stays null until an OTP has been issued for the number.
        waitUntil("the OTP", () -> otpFor("9000000077") != null);
        typeOtp(otpCheck, otpFor("9000000077"));
        view(otpCheck, R.id.submitotp).performClick();
        Activity location = follow(otpCheck);
        // No address is saved yet: the user answers Location's permission prompt and opens the app
        // again, which lands on Dashboard1. A new user's bell shows the no-data image.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(location).getNextStartedActivity().getAction());
        // Launching again with the user signed in must land on Dashboard1.
        Activity dashboard = launch();
        view(dashboard, R.id.llnotification).performClick();
        Activity bell = follow(dashboard);
        // A new user has no notifications: the no-data image shows and the list container is gone.
        waitUntil("the no-data image", () -> view(bell, R.id.NoDataFound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(bell, R.id.llrecyclerview).getVisibility());

        selectTab(dashboard, 1);
        view(dashboard, R.id.edit).performClick();
        Activity edit = follow(dashboard);
        // The edit screen must preselect MRS from the stored profile. Submitting it unchanged must
        // keep MRS both on the server and in the C_Gender preference.
        waitUntil("the title", () -> "MRS".equals(((Spinner) view(edit, R.id.spinner2)).getSelectedItem()));
        view(edit, R.id.update).performClick();
        waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // C_Id holds the newly registered user's id, which is used to fetch the record from the
        // server.
        String rId = prefs().getString("C_Id", "");
        assertEquals("MRS", fetchProfile(rId).getRGender());
        assertEquals("MRS", prefs().getString("C_Gender", ""));
    }

    @Test
    public void helpTabOpensSectionTopicAndItsLinks() throws Exception {
        Activity dashboard = login(SAMPLE_MOBILE);
        // Tab position 3 is the help tab.
        selectTab(dashboard, 3);

        view(dashboard, R.id.booking).performClick();
        Activity menu = follow(dashboard);
        // The section screen opened from booking shows only the booking block.
        assertEquals(View.VISIBLE, view(menu, R.id.llbooking).getVisibility());
        assertEquals(View.GONE, view(menu, R.id.llpaying).getVisibility());
        assertEquals(View.GONE, view(menu, R.id.llguide).getVisibility());
        view(menu, R.id.ll2).performClick();
        Activity topic = follow(menu);
        assertEquals(View.VISIBLE, view(topic, R.id.ll2).getVisibility());
        assertEquals(View.GONE, view(topic, R.id.ll1).getVisibility());
        view(topic, R.id.reschedule).performClick();
        Activity bookings = follow(topic);
        // Reschedule must land on Dashboard1 with tab 2 selected and MyBookingFragment in the
        // content container.
        assertTrue(bookings instanceof Dashboard1);
        assertEquals(2, ((TabLayout) view(bookings, R.id.tab_items)).getSelectedTabPosition());
        assertTrue(((AppCompatActivity) bookings).getSupportFragmentManager().findFragmentById(R.id.maicontentpage) instanceof MyBookingFragment);

        // The dashboard activity is reused to open the guide section from the same help tab.
        view(dashboard, R.id.guide).performClick();
        Activity guide = follow(dashboard);
        assertEquals(View.GONE, view(guide, R.id.llbooking).getVisibility());
        view(guide, R.id.llg1).performClick();
        Activity findService = follow(guide);
        assertEquals(View.VISIBLE, view(findService, R.id.llg1).getVisibility());
        view(findService, R.id.search).performClick();
        assertTrue(follow(findService) instanceof Search_For_Service);
    }

    @Test
    public void webviewLoadsItsUrlExtra() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Webview_Class.class);
        intent.putExtra("url", "https://quickfix.example/terms.html");
        // The URL extra must become the WebView's last loaded URL.
        Activity page = open(intent);
        assertEquals("https://quickfix.example/terms.html", shadowOf((WebView) view(page, R.id.wv)).getLastLoadedUrl());
    }

    // ---------------------------------------------------------------- helpers

    private static Api api() {
        // Each call builds a new Api proxy from the shared Retrofit instance. Callers run requests
        // synchronously with execute().
        return RetrofitInstance.getRetrofitInstance().create(Api.class);
    }

    private static UserData fetchProfile(String rId) throws Exception {
        // Fetch mode with ten empty strings. The first user record is returned, and an empty list
        // throws IndexOutOfBoundsException.
        return api().getUserData("Fetch", rId, "", "", "", "", "", "", "", "", "", "").execute().body().getUserData().get(0);
    }

    private static android.content.SharedPreferences prefs() {
        // The same "QuickFix" preferences file the assertions expect the app to write C_Name, C_Id
        // and C_Gender to.
        return RuntimeEnvironment.getApplication().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
    }

    private static void selectTab(Activity dashboard, int position) {
        ((TabLayout) view(dashboard, R.id.tab_items)).getTabAt(position).select();
        // The wait only checks that a fragment is present, not which one.
        waitUntil("tab " + position, () -> ((AppCompatActivity) dashboard).getSupportFragmentManager()
                .findFragmentById(R.id.maicontentpage) != null);
    }

    /** The description views of the bell's list, top first. */
    private static List<TextView> descriptions(Activity bell) {
        RecyclerView list = bell.findViewById(R.id.recycler_view);
        List<TextView> out = new ArrayList<>();
        // A hidden list or one without an adapter yields an empty list, so a waitUntil on the size
        // keeps waiting instead of failing.
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) return out;
        // Measuring at exactly 480 by 2000 and laying out makes the RecyclerView create its row
        // views, so only the rows that fit in that height are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i).findViewById(R.id.desc));
        return out;
    }

    private static boolean isBold(TextView text) {
        // A null typeface counts as not bold. Testing the BOLD bit also counts BOLD_ITALIC as
        // bold.
        return text.getTypeface() != null && (text.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }

    /** The swipe gesture's end: the layout hands on to its refresh listener. */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // The private mListener field is read by reflection. If no listener was set, the cast
        // yields null and onRefresh throws a NullPointerException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static NotificationManager notificationManager() {
        // The Robolectric shadow of this manager records every posted notification for inspection.
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static List<Notification> posted(String title) {
        List<Notification> out = new ArrayList<>();
        for (Notification n : shadowOf(notificationManager()).getAllNotifications()) {
            // Titles must match exactly, and notifications without EXTRA_TITLE are skipped.
            CharSequence t = n.extras.getCharSequence(Notification.EXTRA_TITLE);
            if (t != null && title.equals(t.toString())) out.add(n);
        }
        return out;
    }
}
