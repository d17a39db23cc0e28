/*
 * Wraps an AMap location client as a lazily created singleton that asks for a single high-accuracy
 * fix with address data. initLocation builds and starts the client. Each successful result (error
 * code 0) is passed to an optional extension listener, which callers register through the setter.
 * stopLocationService stops and destroys the client, so it needs initLocation to have run first.
 */
package com.zenmevan.manager;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位的管理类，单例模式
 */
public class LocationCustomManager {

    // 位置变更会设置发送通知
    public interface OnLocationChangedExtendListener {
        /**
         * 位置改变时回调
         */
        void onLocationChanged(AMapLocation location);
    }

    private AMapLocationClient mLocactionClient = null;
    /**
     * Null results and results with a non-zero error code are dropped without notice, so the
     * extension listener only ever sees good fixes.
     */
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    // The extension listener is read when each result arrives, so one set or
                    // replaced after initLocation still receives later results.
                    if (onLocationChangedExtendListener != null) {
                        onLocationChangedExtendListener.onLocationChanged(location);
                    }
                    String cityName = location.getCity();
                    if(cityName.contains("绵阳")){

                    }else{

                    }
                }
            }
        }
    };

    private AMapLocationClientOption mLocationClientOption = null;

    OnLocationChangedExtendListener onLocationChangedExtendListener;

    public void setOnLocationChangedExtendListener(OnLocationChangedExtendListener listener) {
        onLocationChangedExtendListener = listener;
    }

    /**
     * Static instance shared by all callers, created on the first getLocationCustomManager call.
     */
    static LocationCustomManager locationCustomManager;

    Context mContext;

    /**
     * Only the context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static LocationCustomManager getLocationCustomManager(Context context) {
        if (locationCustomManager == null) {
            locationCustomManager = new LocationCustomManager(context);
        }
        return locationCustomManager;
    }


    private LocationCustomManager(Context context) {
        this.mContext = context;
    }

    /**
     * Each call builds a new client and option object, replacing the field, so calling this twice
     * leaves the first client running with no reference to it.
     */
    public void initLocation() {
        mLocactionClient = new AMapLocationClient(mContext);
        //设置定位参数
        mLocactionClient.setLocationListener(mLocationListener);
        mLocationClientOption = new AMapLocationClientOption();

        mLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); // 设置定位模式为高精度模式
        // Single-fix mode: the client delivers one result and stops, so a new fix needs another
        // startLocation or initLocation.
        mLocationClientOption.setOnceLocation(true);  //设置为单次定位
        mLocationClientOption.setOnceLocationLatest(true);
        mLocationClientOption.setInterval(1000);  // 设置定位间隔,单位毫秒
        mLocationClientOption.setNeedAddress(true); // 设置返回逆地理地址信息
        mLocationClientOption.setWifiScan(false); // 设置不开启wifi扫描
        mLocationClientOption.setMockEnable(false);  // 设置不使用模拟位置
        mLocationClientOption.setHttpTimeOut(20000); // 设置联网超时，单位毫秒
        mLocationClientOption.setLocationCacheEnable(false); // 设置不使用缓存定位
        mLocactionClient.setLocationOption(mLocationClientOption);
        mLocactionClient.startLocation();
    }

    //销毁定位的服务
    public void stopLocationService() {
        // The client is stopped and then destroyed; the field keeps pointing at the destroyed
        // client, so initLocation must run again before the next fix.
        mLocactionClient.stopLocation();
        mLocactionClient.onDestroy();
    }
}
