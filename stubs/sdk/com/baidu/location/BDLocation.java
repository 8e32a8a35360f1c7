// Stand-in for the Baidu location SDK (not served by any registry): one position fix.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final double longitude;
    private final double latitude;
    private final String city;
    private final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());

    BDLocation(int locType, double longitude, double latitude, String city) {
        this.locType = locType;
        this.longitude = longitude;
        this.latitude = latitude;
        this.city = city;
    }

    public int getLocType() { return locType; }
    public String getTime() { return time; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    /**
     * Radius, direction, speed, satellites, altitude and operators are fixed at zero here, and
     * city code, district and street are null, whatever the fix; the Baidu SDK reports measured
     * values.
     */
    public float getRadius() { return 0f; }
    public String getCountryCode() { return city == null ? null : "0"; }
    public String getCountry() { return city == null ? null : "中国"; }
    public String getCityCode() { return null; }
    public String getCity() { return city; }
    public String getDistrict() { return null; }
    public String getStreet() { return null; }
    public String getAddrStr() { return city; }
    public String getLocationDescribe() { return city; }
    public float getDirection() { return 0f; }
    public List<Poi> getPoiList() { return new ArrayList<Poi>(); }
    public float getSpeed() { return 0f; }
    public int getSatelliteNumber() { return 0; }
    public double getAltitude() { return 0d; }
    public int getOperators() { return 0; }
}
