package harmonic.durga.com.quickfix;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: starts the stub backend, launches the app, prints its first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        Activity screen = launch();
        System.out.println("QuickFix is showing " + screen.getClass().getSimpleName() + ":");
        System.out.println(screenText(screen));
    }
}
