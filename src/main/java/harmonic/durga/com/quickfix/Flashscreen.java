/*
 * Splash screen that starts two background services, waits 1.5 seconds and then opens Dashboard1
 * or Login, depending on the stored login flag. It also creates a notification channel on API 26
 * and later and subscribes the device to the Firebase Cloud Messaging topic "general". When the
 * activity is destroyed, it starts Notification_BackgroundService, as a foreground service on API
 * 26 and later.
 */
package harmonic.durga.com.quickfix;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import harmonic.durga.com.quickfix.BackgroundService.BackgroundService;
import harmonic.durga.com.quickfix.BackgroundService.Notification_BackgroundService;
import harmonic.durga.com.quickfix.BackgroundService.TestIntentService;

public class Flashscreen extends Activity {
    ImageView loader;
    /**
     * Defaults to false, so a missing or false login flag sends the user to Login.
     */
    Boolean IsLogin = false;
    String sid = "";
    Context ctx = this;
    private Notification_BackgroundService mYourService;
    Intent mServiceIntent;
    AppCompatDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flashscreen);
        try {
            startService(new Intent(this, BackgroundService.class));
            startService(new Intent(this, TestIntentService.class));

            loader = findViewById(R.id.loader);
            SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            // Values are copied only when login is true; otherwise IsLogin stays false and sid
            // stays "".
            if (sharedpreferences.getBoolean("login", false)) {
                this.IsLogin = sharedpreferences.getBoolean("login", false);
                this.sid = sharedpreferences.getString("C_Id", null);
            }
            editor.commit();
            editor.clear();
            // The delay runs on its own thread, so onCreate returns and the layout shows in the
            // meantime. finish removes the splash, so Back does not return to it.
            Thread welcome = new Thread() {
                public void run() {
                    try {
                        sleep(1500);
                        if (IsLogin) {
                            Intent intent = new Intent(ctx, Dashboard1.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ctx, Login.class);
                            startActivity(intent);
                        }
                        finish();
                    } catch (Exception ex) {
                        Toast.makeText(ctx, ex.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            welcome.start();

            // Notification channels exist only from API 26; creating a channel again with an
            // existing id does not make a duplicate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel( "MyNotification","MyNotification", NotificationManager.IMPORTANCE_DEFAULT);
                NotificationManager manager = getSystemService(NotificationManager.class);
                manager.createNotificationChannel(channel);
            }

            FirebaseMessaging.getInstance().subscribeToTopic("general")
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            task.isSuccessful();
                        }
                    });

        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }


    // Custom method to determine whether a service is running
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        // Scans the running services and compares fully qualified class names; Integer.MAX_VALUE
        // asks for every entry. From API 26, getRunningServices reports only the caller's own
        // services.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("Service status", "Running");
                return true;
            }
        }
        Log.i ("Service status", "Not running");
        return false;
    }

    @Override
    protected void onDestroy() {
        // Runs whenever the splash is destroyed, including after its own finish.
        keepServiceAlive();
        super.onDestroy();
    }

    private void keepServiceAlive() {
        try {
            // From API 26 a service started from here goes through startForegroundService, and the
            // platform then expects that service to call startForeground soon after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, Notification_BackgroundService.class));
            } else {
                this.startService(new Intent(this, Notification_BackgroundService.class));
            }

        } catch (Exception e) {
            Toast.makeText(ctx, "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

}
