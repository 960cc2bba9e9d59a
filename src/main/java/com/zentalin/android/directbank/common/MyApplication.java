package com.zentalin.android.directbank.common;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.a_2;
import com.zentalin.android.directbank.util.HttpClientFactory;

import org.apache.http.client.HttpClient;

public class MyApplication extends Application {

    private HttpClient httpClient;
    /**
     * These public fields are shared across the whole process through the Application object.
     */
    public com.baidu.location.e locationClient = null;
    public boolean locating = false;
    public boolean firstLocate = true;
    public a_2 mapManager = null;
    private static MyApplication instance = null;

    private  String province;
    private String city;
    private String district;

    public static String locTestTag = "LocTestDemo";


    private HttpClient createHttpClient() {
        return HttpClientFactory.getHttpClient();
    }

    /**
     * Does nothing when no client was created or it has no connection manager.
     */
    private void closeHttpClient() {
        if (httpClient != null) {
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

    @Override
    public void onCreate() {

        super.onCreate();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // The client is built once per process, after push initialization.
        httpClient = createHttpClient();

        instance = this;
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // Releases pooled connections under memory pressure. The httpClient field is not
        // reassigned here.
        closeHttpClient();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // Android does not call onTerminate on production devices, so this shutdown does not run
        // there.
        closeHttpClient();
    }
}
