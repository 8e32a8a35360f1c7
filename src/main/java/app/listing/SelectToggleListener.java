/*
 * Toggles the slide-to-delete state of one goods row in CollectionAdapter. At click time it finds
 * the row's delete icon and content area and stores them in the adapter. If selectedPositions
 * lacks this position, it adds it and slides both views from 0 to slideDistance over 300 ms.
 * Otherwise it removes the position and slides them back. getView clears the position and resets
 * translation on each bind, so a rebind undoes the slide.
 */
package app.listing;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

class SelectToggleListener implements View.OnClickListener {
    final CollectionAdapter adapter;
    private final Button toggleButton;
    private final View itemView;
    private final int position;

    SelectToggleListener(CollectionAdapter adapter, Button button, View view, int position) {
        this.adapter = adapter;
        this.toggleButton = button;
        this.itemView = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ViewAnimator.animateClick(toggleButton, 0.9f);
        // Looked up from the row view at click time rather than captured at bind time.
        adapter.deleteImage = (ImageView) itemView.findViewById(R.id.delete_pic);
        adapter.contentArea=(RelativeLayout)itemView.findViewById(R.id.content_area);
        // Positions are kept as strings, so the check compares text such as "4".
        if (!adapter.selectedPositions.contains(String.valueOf(position))) {
                    adapter.selectedPositions.add(String.valueOf(position));
                    AnimatorSet animatorGroup1 = new AnimatorSet();
                    animatorGroup1.playTogether(
                            ObjectAnimator.ofFloat(adapter.deleteImage, "translationX", new float[]{0F, adapter.slideDistance}),
                            ObjectAnimator.ofFloat(adapter.contentArea, "translationX", new float[]{0F, adapter.slideDistance}));
                    animatorGroup1.setDuration(300).start();
                } else {
                    // With a String argument, remove(Object) is the overload called, so this
                    // deletes the value, not the element at index position.
                    adapter.selectedPositions.remove(String.valueOf(position));
                    AnimatorSet animatorGroup1 = new AnimatorSet();
                    animatorGroup1.playTogether(
                            ObjectAnimator.ofFloat(adapter.deleteImage, "translationX", new float[]{adapter.slideDistance, 0F}),
                            ObjectAnimator.ofFloat(adapter.contentArea, "translationX", new float[]{adapter.slideDistance, 0F}));
                    animatorGroup1.setDuration(300).start();
                }
       
    }
}
