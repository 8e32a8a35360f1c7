/*
 * Sizes the image areas of a ProductListAdapter row once, before its first draw: both get a height
 * equal to the first area's measured width but no less than 145dp, and that width is recorded in
 * the adapter's measuredWidth and imageSize.
 */
package app.listing;

import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class ProductListPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ProductListAdapter host;
    private final RelativeLayout layout;
    private final RelativeLayout layout1;

    ProductListPreDrawListener(ProductListAdapter host, RelativeLayout layout, RelativeLayout layout1) {
        this.host = host;
        this.layout = layout;
        this.layout1 = layout1;
    }

    // Makes both cells as tall as they are wide, but at least 145dp.
    @Override
    public boolean onPreDraw() {

        // Unregistering before the layout params change keeps the listener from repeating on the
        // layout pass that change requests.
        layout.getViewTreeObserver().removeOnPreDrawListener(this);

        host.measuredWidth = layout.getMeasuredWidth();

        host.imageSize = (int) ((host.measuredWidth) + 0.5f);

        // At density 3.0 the floor is 435px, so a 300px-wide area becomes 435px tall.
        int min = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 145.0f, host.context.getResources()
                .getDisplayMetrics()));

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.getLayoutParams();

        if (host.imageSize < min) {
            lp.height = min;
        } else {
            lp.height = host.imageSize;
        }

        layout.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) layout1.getLayoutParams();

        // The second area follows the first area's width, not its own measurement.
        if (host.imageSize < min) {
            lp.height = min;
        } else {
            lp.height = host.imageSize;
        }

        layout1.setLayoutParams(lp);

        // Returning true lets this frame draw.
        return true;
    }
}
