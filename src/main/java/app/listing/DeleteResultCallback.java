/*
 * Completes a FAVDEL request sent by CollectionAdapter.deleteCollection. On success it toasts,
 * removes the row at the captured index from the shared list and refreshes; on failure it only
 * toasts.
 */
package app.listing;

import android.widget.Toast;

import com.mx.branenix.R;

import app.task.TaskListener;

/**
 * onSuccess removes the row; onFailure reports failure.
 */
class DeleteResultCallback implements TaskListener {
    final CollectionAdapter adapter;
    private final int position;

    DeleteResultCallback(CollectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        Toast.makeText(
                adapter.context,
                adapter.context.getResources().getString(
                        R.string.deleted_successfully),
                Toast.LENGTH_SHORT).show();
        // Removal shifts every later row down by one index.
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure() {
        Toast.makeText(
                adapter.context,
                adapter.context.getResources().getString(
                        R.string.delete_failed), Toast.LENGTH_SHORT)
                .show();
    }
}
