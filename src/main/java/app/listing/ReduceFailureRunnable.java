/*
 * Runs on the UI thread after a subtract request fails, making the pressed button clickable again
 * and showing a short failure toast.
 */
package app.listing;

import android.view.View;
import android.widget.Toast;

import com.mx.branenix.R;

class ReduceFailureRunnable implements Runnable
{
    final CartReduceCallback owner;
    private final View view;

    ReduceFailureRunnable(CartReduceCallback owner,View view)
    {
        this.owner = owner;
        this.view=view;
    }

    @Override
    public void run()
    {
        this.view.setClickable(true);
        // The chain from callback to listener to adapter supplies the context used for the toast
        // text.
        Toast.makeText(this.owner.owner.owner.context, this.owner.owner.owner.context.getResources().getString(R.string.reduce_failure), Toast.LENGTH_SHORT).show();
    }
}
