package app.task;

/**
 * The tasks forward their own onSuccess and onFailure straight to these methods.
 */
public interface TaskListener {

    void onFailure();

    void onSuccess();

}
