/*
 * String constants naming three coordinate systems, plus a public mutable float array of zoom
 * values.
 */
package location;

public class CoordinateConstants {
    //国测局坐标（火星坐标）
    public static final String GCJ02 = "gcj02";
    //百度地图使用的坐标系
    public static final String BD09LL = "bd09ll";
    //百度墨卡托坐标
    public static final String BD09 = "bd09";
    public static float[] ZOOM_LEVELS = {0.1f, 0.2f, 0.4f, 0.6f, 0.8f};
}
