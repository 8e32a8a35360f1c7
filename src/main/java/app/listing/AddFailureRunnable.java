/*
 * Runs on the UI thread after an add-to-cart request fails, making the pressed button clickable
 * again and showing a short failure toast.
 */
package app.listing;

import android.view.View;
import android.widget.Toast;

import com.mx.branenix.R;

class AddFailureRunnable implements Runnable
{
    final CartAddCallback owner;
    private final View view;

    AddFailureRunnable(CartAddCallback owner,View view)
    {
        this.owner = owner;
        this.view=view;
    }

    @Override
    public void run()
    {
        this.view.setClickable(true);
        // The owner chain goes from callback to click listener to cart adapter, whose context
        // supplies the toast and its string.
        Toast.makeText(this.owner.owner.owner.context, this.owner.owner.owner.context.getResources().getString(R.string.add_failure), Toast.LENGTH_SHORT).show();
    }
}
