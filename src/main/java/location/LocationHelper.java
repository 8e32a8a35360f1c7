/*
 * Wraps one Baidu LocationClient per instance and configures it at construction with a lazily
 * built, cached default option. Callers register listeners, call start() to begin locating, and
 * stop() to end it. setOption() replaces the configuration and stops a running client without
 * restarting it, so start() must be called again afterwards. The lock object guards only
 * construction and the start/stop calls; listener registration and option changes are not
 * synchronized.
 */
package location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {

    private LocationClient locationClient = null;
    /**
     * Stays null until setOption() is given a non-null option; the default option is held
     * separately and getOption() does not return it.
     */
    private LocationClientOption option;
    private LocationClientOption defaultOption;
    private Object lock = new Object();

    public LocationHelper(Context context) {
        synchronized (lock) {
            // The field is always null when the constructor runs, so the client is created and
            // given the default option on every construction.
            if (locationClient == null) {
                locationClient = new LocationClient(context);
                locationClient.setLocOption(getDefaultOption());
            }
        }
    }

    public LocationClientOption getOption() {
        return option;
    }

    public boolean registerListener(BDLocationListener listener) {
        boolean isSuccess = false;
        // A null listener is ignored and reported as false; any non-null listener is passed to the
        // client and reported as true.
        if (listener != null) {
            locationClient.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    public boolean setOption(LocationClientOption option) {
        boolean isSuccess = false;
        if (option != null) {
            // A running client is stopped before the new option is applied, and it stays stopped
            // until start() is called.
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
            this.option = option;
            locationClient.setLocOption(option);
        }
        return isSuccess;
    }

    public LocationClientOption getDefaultOption() {
        // Built once and then reused, so every caller of getDefaultOption() shares and can modify
        // the same option object.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 定位模式
            defaultOption.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
            defaultOption.setScanSpan(0);// 单次定位
            defaultOption.setIsNeedAddress(true); // 获取地址信息
            defaultOption.setIsNeedLocationDescribe(true); // 获取位置描述信息
            defaultOption.setNeedDeviceDirect(false); //是否需要设备方向结果
            defaultOption.setLocationNotify(false);// 是否当GPS有效时输出GPS结果
            defaultOption.setIgnoreKillProcess(true); //设置是否忽略杀死定位进程
            defaultOption.setIsNeedLocationDescribe(true); //设置是否需要位置语义化结果
            defaultOption.setIsNeedLocationPoiList(true); //设置是否需要POI结果
            defaultOption.SetIgnoreCacheException(false); //不忽略缓存异常
        }

        return defaultOption;
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            locationClient.unRegisterLocationListener(listener);
        }
    }


    public void start() {
        synchronized (lock) {
            // Checking isStarted() first makes repeated start() calls harmless; stop() below
            // follows the same pattern.
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.start();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
            }
        }
    }
}
