/*
 * Runs before the next draw of the view held in CollectionAdapter.goodsImage. It unregisters
 * itself at once and stores that view's measured width as the shared slideDistance.
 */
package app.listing;

import android.view.ViewTreeObserver;

class WidthMeasureListener implements ViewTreeObserver.OnPreDrawListener {
    final CollectionAdapter adapter;

    WidthMeasureListener(CollectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onPreDraw() {
        adapter.goodsImage.getViewTreeObserver().removeOnPreDrawListener( this);
        adapter.measuredWidth = adapter.goodsImage.getMeasuredWidth();
        adapter.slideDistance = (int) ((adapter.measuredWidth + 0.5f));
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
