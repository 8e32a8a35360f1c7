package app.task;

public interface TaskListener {

    void onFinish();

    void onStart();

}
