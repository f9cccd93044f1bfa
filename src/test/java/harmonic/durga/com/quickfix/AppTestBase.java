package harmonic.durga.com.quickfix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import harmonic.durga.com.quickfix.BackgroundService.BackgroundService;

/** Runs the app in Robolectric against a fresh stub backend (stubs/server) per test. */
public abstract class AppTestBase {
    /** Mobile and seed data of the stub's sample user. */
    static final String SAMPLE_MOBILE = "9000000001";

    static Process stub;
    /** Services started in this test, destroyed after it so that their timers stop. */
    static final List<ServiceController<? extends Service>> services = new ArrayList<>();
    static final List<String> stubOutput = new ArrayList<>();
    static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    @Before
    public void startStub() throws Exception {
        String port = System.getProperty("quickfix.stubPort");
        if (port == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = String.valueOf(socket.getLocalPort());
            }
            System.setProperty("quickfix.stubPort", port);
            System.setProperty("quickfix.baseUrl", "http://127.0.0.1:" + port + "/");
        }
        stubOutput.clear();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        stub = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "stub.StubServer", port, "stubs/server/seed.json")
                .redirectErrorStream(true).start();
        final BufferedReader reader = new BufferedReader(new InputStreamReader(stub.getInputStream()));
        final Object ready = new Object();
        Thread pump = new Thread(() -> {
            try {
                for (String line; (line = reader.readLine()) != null; ) {
                    synchronized (stubOutput) {
                        stubOutput.add(line);
                        stubOutput.notifyAll();
                    }
                }
            } catch (Exception ignored) {
            }
        });
        pump.setDaemon(true);
        pump.start();
        long end = System.currentTimeMillis() + 20000;
        synchronized (stubOutput) {
            while (stubOutput.stream().noneMatch(l -> l.contains("listening"))) {
                if (System.currentTimeMillis() > end) fail("stub did not start: " + stubOutput);
                stubOutput.wait(200);
            }
        }
    }

    @After
    public void stopStub() throws Exception {
        for (ServiceController<? extends Service> service : services) service.destroy();
        services.clear();
        controllers.clear();
        if (stub != null) {
            stub.destroy();
            stub.waitFor();
        }
    }

    /** Taps the view with the stub down, waits for the toast of the failure, then starts a fresh stub. */
    void tapWhileBackendDown(View view, String toast) throws Exception {
        stub.destroy();
        stub.waitFor();
        int shown = ShadowToast.shownToastCount();
        view.performClick();
        waitUntil("the toast " + toast, () -> ShadowToast.shownToastCount() > shown && toast.equals(ShadowToast.getTextOfLatestToast()));
        startStub();
    }

    /**
     * Stops the stub; until stop(0) on the server returned, every request gets the status and no
     * body, and is logged to stubOutput as the stub logs it.
     */
    static HttpServer answerEveryRequestWith(int status) throws Exception {
        stub.destroy();
        stub.waitFor();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(System.getProperty("quickfix.stubPort"))), 0);
        server.createContext("/", exchange -> {
            synchronized (stubOutput) {
                stubOutput.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** How many requests the stub logged that contain the given text. */
    static int stubLog(String request) {
        synchronized (stubOutput) {
            return (int) stubOutput.stream().filter(line -> line.startsWith("GET ") && line.contains(request)).count();
        }
    }

    /** The last OTP the stub printed for this mobile. */
    static String otpFor(String mobile) {
        Pattern p = Pattern.compile("OTP for " + mobile + ": (\\d{4})");
        String otp = null;
        synchronized (stubOutput) {
            for (String line : stubOutput) {
                Matcher m = p.matcher(line);
                if (m.find()) otp = m.group(1);
            }
        }
        return otp;
    }

    /** Idles the main looper until the condition holds, or fails after the time-out. */
    static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs a started service as Android would. */
    static Service runService(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        ServiceController<? extends Service> controller = Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        services.add(controller);
        return controller.get();
    }

    /** The next activity that the given one started, started as Android would. */
    static Activity follow(Activity from) {
        final Intent[] next = new Intent[1];
        // Permission requests are recorded as started intents too: they have no component.
        waitUntil("an activity started by " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return open(next[0]);
    }

    /** Re-creates an activity that open() started, as a rotation does, and returns the new one. */
    static Activity rotate(Activity activity) {
        ActivityController<? extends Activity> controller = controllers.remove(activity).recreate();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            controllers.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Launches Flashscreen as Android would, runs the services it starts (BackgroundService until
     * its first sync has reached SQLite) and returns the screen it opens.
     */
    static Activity launch() throws Exception {
        ActivityController<Flashscreen> flash = Robolectric.buildActivity(Flashscreen.class).setup();
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            runService(service);
        }
        Activity next = follow(flash.get());
        flash.pause().stop().destroy();
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            runService(service);
        }
        return next;
    }

    /**
     * Signs the given user in from the app's start as a user would (Login, the OTP the stub printed,
     * OTPCheck), picks the home address on Location and returns the Dashboard1 that opens.
     */
    static Activity login(String mobile) throws Exception {
        Activity location = signInToLocation(mobile);
        waitUntil("the saved addresses", () -> view(location, R.id.llhome).getVisibility() == View.VISIBLE);
        view(location, R.id.llhome).performClick();
        return follow(location);
    }

    /** Login, the OTP the stub printed, OTPCheck; returns the Location screen that opens. */
    static Activity signInToLocation(String mobile) throws Exception {
        Activity login = launch();
        ((EditText) view(login, R.id.mobileno)).setText(mobile);
        view(login, R.id.sendotp).performClick();
        Activity otpCheck = follow(login);
        waitUntil("the OTP", () -> otpFor(mobile) != null);
        typeOtp(otpCheck, otpFor(mobile));
        view(otpCheck, R.id.submitotp).performClick();
        return follow(otpCheck);
    }

    static void typeOtp(Activity otpCheck, String otp) {
        int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        for (int i = 0; i < 4; i++) ((EditText) view(otpCheck, boxes[i])).setText(otp.substring(i, i + 1));
    }

    /** Every text that the activity's window shows, one per line. */
    static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectText(group.getChildAt(i), out);
        }
    }

    static <T extends View> T view(Activity activity, int id) {
        T v = activity.findViewById(id);
        assertNotNull(v);
        return v;
    }

    /**
     * Device stand-in: the geocoder finds the addresses the test gives it. (Robolectric's
     * ShadowGeocoder takes its addresses per instance, and the app makes its Geocoder inside
     * onLocationChanged.)
     */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        static final List<Address> addresses = new ArrayList<>();

        /** Every fix is geocoded to this one address line. */
        static void answer(String addressLine) {
            Address address = new Address(Locale.ENGLISH);
            address.setAddressLine(0, addressLine);
            addresses.clear();
            addresses.add(address);
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return new ArrayList<>(addresses);
        }
    }
}
