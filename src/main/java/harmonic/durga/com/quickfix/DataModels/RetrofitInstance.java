package harmonic.durga.com.quickfix.DataModels;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit instance every screen uses to reach the backend. The base URL is a
 * setting: the "quickfix.baseUrl" system property, or the local stub backend when it is not set.
 * It must end with "/".
 */
public class RetrofitInstance {

    private static Retrofit retrofit;
    private static final String BASE_URL = "http://127.0.0.1:8085/";

    /**
     * Built on the first call; later calls return the same instance, so the property is read
     * only once.
     */
    public static Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("quickfix.baseUrl", BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    // The callbacks touch views, so they run on the main thread. Retrofit does
                    // this by itself only when it detects a Dalvik VM; saying it here makes it
                    // the same on every host.
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
