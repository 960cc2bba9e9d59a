/*
 * Sets up the process when the app starts: it installs a CrashHandler, starts JPush in debug mode,
 * builds an HttpClient from HttpClientFactory and records itself in a static field. It also holds
 * shared per-process values, such as the located province, city and district and the login session
 * fields. It shuts down the client's connection manager on low memory or on termination.
 */
package com.zentalin.android.directbank.common;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.zentalin.android.directbank.CrashHandler;
import com.zentalin.android.directbank.util.HttpClientFactory;

import org.apache.http.client.HttpClient;

public class MyApplication extends Application {

    /**
     * Built in onCreate and shut down by closeHttpClient; it is null until onCreate runs, which
     * closeHttpClient tolerates.
     */
    private HttpClient httpClient;
    public LocationClient locationClient = null;
    public boolean locating = false;
    public boolean firstLocate = true;
    public BMapManager mapManager = null;
    private static MyApplication instance = null;

    private  String province;
    private String city;
    private String district;

    // The logged-in customer's id and app key, set by LoginTask from the login reply.
    private String customerId;
    private String appKey;
    // The campaign picture ShowPicActivity shows, set by ActivityRuleTask.
    private String imageName;

    public static String locTestTag = "LocTestDemo";


    private HttpClient createHttpClient() {
        return HttpClientFactory.getHttpClient();
    }

    private void closeHttpClient() {
        if (httpClient != null) {
            // Both null checks keep this from throwing before onCreate has built the client.
            if (httpClient.getConnectionManager() != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }


    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        new CrashHandler().init(this);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        httpClient = createHttpClient();

        // The static instance is set last, after crash handling, push and networking are ready.
        instance = this;
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();

        closeHttpClient();
    }

    /**
     * Android calls onTerminate only in emulated processes, not on production devices, so there
     * the low-memory path is the one that closes the client.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();

        closeHttpClient();
    }
}
