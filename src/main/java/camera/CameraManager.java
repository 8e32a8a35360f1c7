package camera;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * The scanner's frame geometry, in the shape of the ZXing sample class. The camera itself is a
 * device the app does not drive here: this only tells ViewfinderView where its frame is, a square
 * centred on the screen.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private Rect framingRect;

    private CameraManager() {
    }

    public static CameraManager get() {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
        return cameraManager;
    }

    /**
     * A square of five eighths of the shorter screen side, centred on the screen.
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            int side = Math.min(width, height) * 5 / 8;
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }
}
