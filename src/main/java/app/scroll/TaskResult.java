package app.scroll;

import app.task.TaskListener;

/**
 * Mutable result record. Fields start as null, or false for success.
 */
public class TaskResult {
	public TaskListener listener;
	public Runnable retry;
	public boolean success;
	public String message;
	public Exception error;
}
