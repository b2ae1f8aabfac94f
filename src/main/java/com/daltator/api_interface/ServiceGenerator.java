package com.daltator.api_interface;

import android.os.Handler;
import android.os.Looper;

import com.daltator.utils.AppConstant;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes Retrofit services on the backend, reading its answers with Gson and handing every
 * callback to the main thread.
 */
public class ServiceGenerator {

    /**
     * @param serviceClass the endpoints interface
     * @return the service, on AppConstant.BASE_URL unless the system property api.base.url points
     * elsewhere
     */
    public static <S> S createService(Class<S> serviceClass) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", AppConstant.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
        return retrofit.create(serviceClass);
    }
}
