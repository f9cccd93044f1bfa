/*
 * Activity that sets the help_center_activity layout and puts a fresh HelpCenterFragment into its
 * container.
 */
package harmonic.durga.com.quickfix.Fregments;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import harmonic.durga.com.quickfix.Fregments.ui.helpcenter.HelpCenterFragment;
import harmonic.durga.com.quickfix.R;

public class Help_center extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_center_activity);
        // Only on first creation; after a recreation the fragment manager has already restored the
        // fragment, which replace would throw away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, HelpCenterFragment.newInstance())
                    .commitNow();
        }
    }
}
