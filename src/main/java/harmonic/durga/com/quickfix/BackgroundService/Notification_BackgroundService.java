package harmonic.durga.com.quickfix.BackgroundService;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import harmonic.durga.com.quickfix.DataModels.NotificationData;
import harmonic.durga.com.quickfix.DataModels.NotificationModel;
import harmonic.durga.com.quickfix.DataModels.RetrofitInstance;
import harmonic.durga.com.quickfix.Internet_check;
import harmonic.durga.com.quickfix.Notification_Desc;
import harmonic.durga.com.quickfix.R;
import harmonic.durga.com.quickfix.RetrofitApi.Api;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Foreground service that, on a repeating timer, asks the server for the logged-in customer's
 * notifications not yet delivered and posts each one on the "MyNotification" channel. Tapping a
 * posted notification opens Notification_Desc.
 */
public class Notification_BackgroundService extends Service {

    /**
     * Id of the service's own ongoing notification. Posted notifications count up from it, so
     * each gets its own id and none replaces another.
     */
    private static final int FOREGROUND_ID = 1;
    private int notificationId = FOREGROUND_ID;
    private Timer mTimer1;
    private TimerTask mTt1;
    /**
     * Created during service construction on the main thread, so the posted work runs there, as
     * in BackgroundService.
     */
    private Handler mTimerHandler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            startTimer();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Flashscreen starts this with startForegroundService, so it must go to the foreground. The
     * channel "MyNotification" is created by Flashscreen.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = new NotificationCompat.Builder(getApplicationContext(), "MyNotification")
                .setContentTitle("QuickFix")
                .setContentText("Checking for new notifications")
                .setSmallIcon(R.drawable.success)
                .build();
        startForeground(FOREGROUND_ID, notification);
        return START_STICKY;
    }

    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
        }
    }

    /**
     * Same timer as BackgroundService: first run after 1 ms, then every 100 seconds, each run
     * handed to the main-thread handler.
     */
    private void startTimer() {
        try {
            mTimer1 = new Timer();
            mTt1 = new TimerTask() {
                public void run() {
                    mTimerHandler.post(new Runnable() {
                        public void run() {
                            // Offline or logged out, this tick does nothing.
                            if (new Internet_check().isNetworkAvailable(getApplicationContext())) {
                                SharedPreferences prefs = getApplicationContext().getSharedPreferences("QuickFix", Context.MODE_PRIVATE);
                                if (prefs.getBoolean("login", false)) {
                                    GetNotification(prefs.getString("C_Id", ""));
                                }
                            }
                        }
                    });
                }
            };
            mTimer1.schedule(mTt1, 1, (1000 * 100));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        try {
            stopTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The server hands out each notification once, so everything in a RespCode "1" reply is
     * posted. Other codes and failures post nothing; the next tick asks again.
     */
    private void GetNotification(String id) {
        try {
            Api api = RetrofitInstance.getRetrofitInstance().create(Api.class);
            Call<NotificationModel> call = api.getUserNotification(id);
            call.enqueue(new Callback<NotificationModel>() {
                @Override
                public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                    try {
                        if (response.body().getRespCode().equals("1")) {
                            ArrayList<NotificationData> data = response.body().getData();
                            for (int i = 0; i < data.size(); i++) {
                                ShowNotification(data.get(i).getNTitle(), data.get(i).getNDesc());
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<NotificationModel> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Something went wrong...Please try later!", Toast.LENGTH_SHORT).show();
        }
    }

    private void ShowNotification(String title, String desc) {
        notificationId++;
        // Started from outside any activity, so it needs a new task.
        Intent intent = new Intent(getApplicationContext(), Notification_Desc.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(getApplicationContext(), "MyNotification")
                .setContentTitle(title)
                .setContentText(desc)
                .setSmallIcon(R.drawable.success)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, notification);
    }
}
