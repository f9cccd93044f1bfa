/*
 * Drives the app under Robolectric through its sign-in flows from launch onward: login by OTP,
 * registration, the Location screen, and relaunch followed by logout. The tests click real views,
 * then check toasts, started activities, the QuickFix preferences, the QuickFix SQLite database
 * and the sync requests found in stubOutput. Server replies arrive asynchronously, so after a
 * click each step waits with waitUntil for a visible effect before asserting. The private helpers
 * read that state straight from the Robolectric application, and stub() prepares backend state
 * with a direct HTTP call to the base URL held in the quickfix.baseUrl system property.
 */
package harmonic.durga.com.quickfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.TimerTask;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import harmonic.durga.com.quickfix.BackgroundService.BackgroundService;

/** The sign-in jobs of issue 4, each from the app's start through its own screens. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestBase {
    /**
     * The location the sample user must have after login; the location test also writes it as the
     * home address through stub().
     */
    static final String SAMPLE_ADDRESS = "Flat 12, Sunrise Towers, Baner Road, Pune, 411045";
    /**
     * The address FixedGeocoder is told to give back; the current-location dialog, the current row
     * and the stored location must all end up showing it.
     */
    static final String GEOCODED_ADDRESS = "7 Lake Road, Pune, 411001";

    @Test
    public void loginRefusesUnknownMobileAndWrongOtpThenStoresProfile() throws Exception {
        Activity login = launch();
        ((EditText) view(login, R.id.mobileno)).setText("9999999999");
        // An unregistered number: the toast text is the one Store.validatePhone returns for an
        // unknown mobile with RespCode 0.
        view(login, R.id.sendotp).performClick();
        waitUntil("the server's text", () -> ShadowToast.showedToast("Mobile number is not registered"));
        // A refused number must not start any activity.
        assertNull(shadowOf(login).getNextStartedActivity());

        ((EditText) view(login, R.id.mobileno)).setText(SAMPLE_MOBILE);
        view(login, R.id.sendotp).performClick();
        Activity otpCheck = follow(login);
        // The OTP is drawn at random when the server handles the send request, so it can only be
        // read once that has happened.
        waitUntil("the OTP", () -> otpFor(SAMPLE_MOBILE) != null);
        String otp = otpFor(SAMPLE_MOBILE);
        // A wrong code that is still four digits: one more than the real OTP modulo 10000,
        // zero-padded, so 0427 becomes 0428 and 9999 wraps to 0000, and it can never equal the
        // real one.
        typeOtp(otpCheck, String.format("%04d", (Integer.parseInt(otp) + 1) % 10000));
        view(otpCheck, R.id.submitotp).performClick();
        waitUntil("OTP not match", () -> ShadowToast.showedToast("OTP not match"));
        // A mismatch must neither move on nor set the login flag.
        assertNull(shadowOf(otpCheck).getNextStartedActivity());
        assertFalse(preferences().getBoolean("login", false));

        typeOtp(otpCheck, otp);
        view(otpCheck, R.id.submitotp).performClick();
        // The right code goes on to Location, and the profile from the server's UserData must now
        // be in the preferences.
        assertTrue(follow(otpCheck) instanceof Location);
        SharedPreferences prefs = preferences();
        assertTrue(prefs.getBoolean("login", false));
        // These values must match the sample user in the backend's seed data.
        assertEquals("101", prefs.getString("C_Id", null));
        assertEquals("Ravi Kumar", prefs.getString("C_Name", null));
        assertEquals(SAMPLE_MOBILE, prefs.getString("C_Mobile", null));
        assertEquals("+91", prefs.getString("C_Mob_Code", null));
        assertEquals("MR", prefs.getString("C_Gender", null));
        assertEquals("ravi.kumar@example.com", prefs.getString("C_Email", null));
        assertEquals(SAMPLE_ADDRESS, prefs.getString("location", null));
    }

    @Test
    public void registerRefusesInvalidAndKnownMobileThenCreatesUser() throws Exception {
        Activity login = launch();
        view(login, R.id.register).performClick();
        Activity register = follow(login);
        assertTrue(register instanceof Register);
        ((EditText) view(register, R.id.name)).setText("Asha Patil");

        ((EditText) view(register, R.id.mobileno)).setText("5123456789");
        // This number is refused without a server reply, so the toast is checked at once with no
        // wait.
        view(register, R.id.signup).performClick();
        assertEquals("Invalid Mobile Number", ShadowToast.getTextOfLatestToast());

        ((EditText) view(register, R.id.mobileno)).setText(SAMPLE_MOBILE);
        // The sample mobile already belongs to a user, so RegisterSendOTP refuses it and no OTP
        // screen opens.
        view(register, R.id.signup).performClick();
        waitUntil("the server's text", () -> ShadowToast.showedToast("Mobile number is already registered"));
        assertNull(shadowOf(register).getNextStartedActivity());

        // A new number; a correct OTP creates the user and leads straight to Location with no
        // separate login.
        String mobile = "9123456780";
        ((EditText) view(register, R.id.mobileno)).setText(mobile);
        view(register, R.id.signup).performClick();
        Activity otpCheck = follow(register);
        waitUntil("the OTP", () -> otpFor(mobile) != null);
        typeOtp(otpCheck, otpFor(mobile));
        view(otpCheck, R.id.submitotp).performClick();
        assertTrue(follow(otpCheck) instanceof Location);
        SharedPreferences prefs = preferences();
        assertTrue(prefs.getBoolean("login", false));
        // Store numbers new users one above the highest seeded r_id, with a floor of 101; with the
        // sample user at 101 the new one gets 102.
        assertEquals("102", prefs.getString("C_Id", null));
        assertEquals("Asha Patil", prefs.getString("C_Name", null));
        assertEquals(mobile, prefs.getString("C_Mobile", null));
        assertEquals("+91", prefs.getString("C_Mob_Code", null));
        assertEquals("MS", prefs.getString("C_Gender", null));
    }

    @Test
    @Config(shadows = FixedGeocoder.class)
    public void locationShowsSavedAddressesLoadsBookingsAndTakesCurrentLocation() throws Exception {
        // Before sign-in, sets the sample user's location and home to SAMPLE_ADDRESS, office to
        // the text Not define, and other to empty; Location must then show the home row only and
        // hide the office and other rows.
        stub("UserProfileData?type=Updatelocation&r_id=101&location=" + URLEncoder.encode(SAMPLE_ADDRESS, "UTF-8")
                + "&home=" + URLEncoder.encode(SAMPLE_ADDRESS, "UTF-8") + "&office=Not%20define&other=");
        grantLocationPermission();
        // FixedGeocoder is installed by the @Config above, so the address lookup for the fix below
        // gives this text.
        FixedGeocoder.answer(GEOCODED_ADDRESS);
        Activity location = signInToLocation(SAMPLE_MOBILE);
        // The saved-address rows appear only after the profile reply, so the wait is on the home
        // row before the others are checked.
        waitUntil("the saved addresses", () -> view(location, R.id.llhome).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(location, R.id.llcurrent).getVisibility());
        assertEquals(SAMPLE_ADDRESS, ((TextView) view(location, R.id.home_loc)).getText().toString());
        assertEquals(View.GONE, view(location, R.id.lloffice).getVisibility());
        assertEquals(View.GONE, view(location, R.id.llother).getVisibility());
        // The bookings synced into the local BookingData table, read in b_id order; the sample
        // user must have exactly these three.
        waitUntil("the bookings in BookingData", () -> "1001,1002,1003".equals(bookingIds()));

        view(location, R.id.llcurrent_location).performClick();
        LocationManager manager = (LocationManager) location.getSystemService(Context.LOCATION_SERVICE);
        android.location.Location fix = new android.location.Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.85);
        // Feeds a network fix at 18.52, 73.85 through the shadow LocationManager; the app must
        // turn it into an address and ask for confirmation in a dialog.
        shadowOf(manager).simulateLocation(fix);
        waitUntil("the current location dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(GEOCODED_ADDRESS, shadowOf(dialog).getMessage().toString());
        // Accepting the dialog must fill the current-location row with the geocoded address.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the current location row", () -> GEOCODED_ADDRESS.equals(((TextView) view(location, R.id.current_loc)).getText().toString()));

        view(location, R.id.llcurrent).performClick();
        // Choosing the current row opens Dashboard1 and stores that row's address as the location
        // preference.
        assertTrue(follow(location) instanceof Dashboard1);
        assertEquals(GEOCODED_ADDRESS, preferences().getString("location", null));
        // The fix was taken: a later one, after the user has gone on, raises no other dialog.
        android.location.Location later = new android.location.Location(fix);
        // The second fix moves north and is one minute later on both the wall clock and the
        // elapsed clock, so it is a new fix rather than a copy of the first.
        later.setLatitude(18.60);
        later.setTime(fix.getTime() + 60000);
        later.setElapsedRealtimeNanos(fix.getElapsedRealtimeNanos() + 60000000000L);
        shadowOf(manager).simulateLocation(later);
        // Runs whatever the new fix posted to the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame: the latest dialog must still be the one accepted above.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void relaunchAfterLoginOpensDashboardUntilLogoutFromDrawer() throws Exception {
        // Granted, so Location asks for no permission (under Robolectric that request would be
        // the next started activity that launch() follows).
        grantLocationPermission();
        // Stores a login for the sample user, so the next launch skips Login and opens Dashboard1.
        login(SAMPLE_MOBILE);
        Activity dashboard = launch();
        assertTrue(dashboard instanceof Dashboard1);

        NavigationView drawer = view(dashboard, R.id.nav_view);
        // Picks Logout from the drawer menu as a tap would; a confirmation dialog titled Logout
        // must come before anything else happens.
        drawer.getMenu().performIdentifierAction(R.id.logout, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Logout", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity loggedOut = follow(dashboard);
        assertTrue(loggedOut instanceof Login);
        // Login opens on a cleared task, so back from it does not return to the dashboard.
        assertTrue((loggedOut.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Every profile key written at login must be removed, not just set to empty.
        SharedPreferences prefs = preferences();
        for (String key : new String[]{"login", "C_Id", "C_Name", "C_Mobile", "C_Mob_Code", "C_Gender", "C_Email", "location"}) {
            assertFalse(key, prefs.contains(key));
        }
        // The sync service runs on: its next timed sync (every 100 s, so the test runs that tick)
        // asks for no user's data any more.
        Service sync = null;
        // Looks for the running BackgroundService among the service controllers in services.
        for (ServiceController<? extends Service> s : services) if (s.get() instanceof BackgroundService) sync = s.get();
        // mTt1 is private, so it is read by reflection, and its task is run by hand to get one
        // tick now.
        Field tick = BackgroundService.class.getDeclaredField("mTt1");
        tick.setAccessible(true);
        // Counts the earlier sync requests, so the wait below catches only the one this tick
        // sends, which lands at index syncs.
        int syncs = syncRequests().size();
        ((TimerTask) tick.get(sync)).run();
        waitUntil("the next sync", () -> syncRequests().size() > syncs);
        // The request ends with an empty r_id, so the service no longer holds a user id after
        // logout.
        assertTrue(syncRequests().get(syncs), syncRequests().get(syncs).endsWith("FetchOfflineData?r_id="));
        // With the login flag gone, a fresh launch is back on Login.
        assertTrue(launch() instanceof Login);
    }

    /**
     * The lines of stubOutput that mention FetchOfflineData, in order, copied while holding
     * stubOutput's lock so no line is added mid-read.
     */
    private static List<String> syncRequests() {
        synchronized (stubOutput) {
            return stubOutput.stream().filter(l -> l.contains("FetchOfflineData")).collect(Collectors.toList());
        }
    }

    /**
     * Grants both fine and coarse location to the Robolectric application.
     */
    private static void grantLocationPermission() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * The private QuickFix preference file that holds the login flag and profile keys.
     */
    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
    }

    /**
     * Joins the b_id of every BookingData row in QuickFixDB with commas and no leading comma; an
     * empty table gives an empty string.
     */
    private static String bookingIds() {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("QuickFixDB", Context.MODE_PRIVATE, null);
        StringBuilder ids = new StringBuilder();
        try (Cursor c = db.rawQuery("SELECT b_id FROM BookingData ORDER BY b_id", null)) {
            while (c.moveToNext()) ids.append(ids.length() == 0 ? "" : ",").append(c.getString(0));
        }
        return ids.toString();
    }

    /** Sets up the stub's store as another client of the backend would. */
    private static void stub(String call) throws Exception {
        // getInputStream sends the request and throws on an HTTP error status, which fails the
        // test; the response is read to the end, so the server has answered before the test goes
        // on.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("quickfix.baseUrl") + call).openConnection();
        try (InputStream in = connection.getInputStream()) {
            while (in.read() != -1) { }
        }
    }
}
