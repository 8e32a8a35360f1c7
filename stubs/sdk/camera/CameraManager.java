// Stand-in for the camera manager of the ZXing Android sample (not served by any registry; a camera is
// a device and is not rebuilt). It only tells ViewfinderView where its frame is.
package camera;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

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
