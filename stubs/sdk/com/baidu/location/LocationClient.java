// Stand-in for the Baidu location SDK (not served by any registry). It is a device: the position it
// reports is the one given by the system property "mall.location" ("lng,lat,city"); without it every
// fix fails with TypeServerError. Fixes reach the listeners on the main thread, once per start()
// (the stand-in does not repeat a fix for a non-zero scan span).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        // Kept but unread: coordinates come back as given, whereas the SDK converts them to
        // coorType.
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        final BDLocation fix = readFix();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation readFix() {
        String given = System.getProperty("mall.location");
        if (given != null) {
            String[] parts = given.split(",", 3);
            try {
                return new BDLocation(BDLocation.TypeNetWorkLocation, Double.parseDouble(parts[0].trim()),
                        Double.parseDouble(parts[1].trim()), parts.length > 2 ? parts[2].trim() : null);
            } catch (RuntimeException e) {
                // not a position: a failed fix, as below
            }
        }
        return new BDLocation(BDLocation.TypeServerError, 4.9E-324, 4.9E-324, null);
    }
}
