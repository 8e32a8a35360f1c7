/*
 * Handles a row's remove control. After a click animation it slides the adapter's deleteImage and
 * contentArea together from +slideDistance to -slideDistance over 300 ms. It then drops this row's
 * entry from selectedPositions.
 */
package app.listing;

import android.view.View;
import android.widget.ImageView;

import com.mx.talbetia.lord.ui.view.ViewAnimator;

import android.animation.ObjectAnimator;
import android.animation.AnimatorSet;

class AnimatedRemoveListener implements View.OnClickListener {
    final CollectionAdapter owner;
    
	private final int position;
	private final ImageView view;

	AnimatedRemoveListener(CollectionAdapter collectionAdapter, ImageView view, int position) {
		owner = collectionAdapter;
	    this.view = view;
		this.position = position;
	}

	public void onClick(View v) {
		ViewAnimator.animateClick(view, 0.9f);
		AnimatorSet group = new AnimatorSet();
		// Both animators act on views held by the adapter, not on views taken from this row.
		group.playTogether(
			ObjectAnimator.ofFloat(owner.deleteImage, "translationX", new float[] { owner.slideDistance, -owner.slideDistance }),
			ObjectAnimator.ofFloat(owner.contentArea, "translationX", new float[] { owner.slideDistance, -owner.slideDistance })
		 );
		group.setDuration(300L).start();
		// selectedPositions is keyed by the position as text, so row 3 is removed as "3".
		owner.selectedPositions.remove(String.valueOf(position));
	}	
}
