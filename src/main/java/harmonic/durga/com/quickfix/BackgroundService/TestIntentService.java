package harmonic.durga.com.quickfix.BackgroundService;

import android.app.IntentService;
import android.content.Intent;

/**
 * Started by Flashscreen; it has no work of its own.
 */
public class TestIntentService extends IntentService {

    public TestIntentService() {
        super("TestIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }
}
