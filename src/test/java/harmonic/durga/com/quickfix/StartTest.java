/*
 * Checks the choice of first screen: with nothing stored, launch() gives Login, and once
 * login=true and C_Id 101 are written to the QuickFix preferences, the next launch gives
 * Dashboard1.
 */
package harmonic.durga.com.quickfix;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {
    @Test
    public void newInstallStartsOnLoginAndStoredLoginOnDashboard() throws Exception {
        assertTrue(launch() instanceof Login);
        RuntimeEnvironment.getApplication().getSharedPreferences("QuickFix", Context.MODE_PRIVATE)
                .edit().putBoolean("login", true).putString("C_Id", "101").commit();
        assertTrue(launch() instanceof Dashboard1);
    }
}
