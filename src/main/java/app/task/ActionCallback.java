package app.task;

/**
 * Answer of a confirm dialog: onConfirm for the positive button, onCancel for the negative one.
 */
public interface ActionCallback {

    /**
     * Both methods must be implemented, even when a dialog needs only one answer.
     */
    void onConfirm();

    void onCancel();

}
