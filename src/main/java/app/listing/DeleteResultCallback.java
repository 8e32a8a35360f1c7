package app.listing;

import android.widget.Toast;

import com.mx.branenix.R;

import app.task.TaskListener;

/**
 * onStart treats the start callback as success and removes the row; onFinish reports failure.
 */
class DeleteResultCallback implements TaskListener {
    final CollectionAdapter adapter;
    private final int position;

    DeleteResultCallback(CollectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onStart() {
        Toast.makeText(
                adapter.context,
                adapter.context.getResources().getString(
                        R.string.deleted_successfully),
                Toast.LENGTH_SHORT).show();
        // This removes by the index captured at request time. If the list has shifted since then,
        // a different row is removed.
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        Toast.makeText(
                adapter.context,
                adapter.context.getResources().getString(
                        R.string.delete_failed), Toast.LENGTH_SHORT)
                .show();
    }
}
