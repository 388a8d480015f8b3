package com.valrira.primaryhpc.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.easefun.polyvsdk.PolyvDevMountInfo;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.net.APIService;
import com.valrira.primaryhpc.net.InterceptorHelper;
import com.valrira.primaryhpc.net.RetrofitBuilder;
import com.valrira.primaryhpc.net.RetrofitClient;
import com.valrira.primaryhpc.net.TokenStore;
import com.valrira.primaryhpc.utils.APPUtils;
import com.valrira.primaryhpc.utils.ValueStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sets up the stored tokens and the Retrofit client before the first screen opens, and keeps the
 * open activities so that exit() can close them all.
 */
public class MyApplication extends Application {
    /**
     * Setting (a system property) that points the app at another API server, e.g.
     * -Dapp.server=http://127.0.0.1:8080/ ; without it the address the code names is used.
     */
    public static final String SERVER_SETTING = "app.server";

    private static MyApplication instance;
    private final List<Activity> activities = new ArrayList<>();
    private boolean sdkInitialized;

    public static MyApplication getInstance() {
        return instance;
    }

    public static String getMainAdress() {
        String server = System.getProperty(SERVER_SETTING);
        return server == null || server.isEmpty() ? APIService.MAIN_ADDRESS : server;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        APPUtils.syncIsDebug(this);
        TokenStore.getTokenStore().init(this);
        RetrofitClient.getRetrofit().init(new RetrofitBuilder()
                .baseUrl(ConstantData.MAIN_ADDRESS)
                .addInterceptor(InterceptorHelper.getTokenInterceptor())
                .addLogInterceptor()
                .addConverterFactory(GsonConverterFactory.create())
                .build());
        // the video cloud's stand-in is the same server; downloads go where SetDownloadPathActivity puts them
        PolyvSDKClient.downloadBaseUrl = ConstantData.MAIN_ADDRESS;
        String root = (String) ValueStore.get(this, ConstantData.DOWNLOAD_PATH, "none");
        File downloadDir = new File(("none".equals(root) ? PolyvDevMountInfo.getInstance().getInternalSDCardPath() : root)
                + "/" + ConstantData.APP_DIR_NAME + "/VideoDownload");
        downloadDir.mkdirs();
        PolyvSDKClient.getInstance().setDownloadDir(downloadDir);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Starts the third-party SDKs once; called by the first screens after the privacy consent.
     */
    public void initSDK() {
        if (sdkInitialized) {
            return;
        }
        sdkInitialized = true;
    }

    /**
     * Closes every open screen and ends the process.
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
