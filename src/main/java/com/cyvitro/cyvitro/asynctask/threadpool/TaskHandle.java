/*
 * Defines how a caller tracks and cancels a queued pool task, using integer states for
 * initialized, waiting, running, finished and two cancel states.
 */
package com.cyvitro.cyvitro.asynctask.threadpool;

public interface TaskHandle {
	public static final int TASK_STATE_INITIALIZE = 0;
	public static final int TASK_STATE_WAITING = 1;
	public static final int TASK_STATE_RUNNING = 2;
	public static final int TASK_STATE_FINISHED = 3;
	public static final int TASK_STATE_CANCEL = 4;
	public static final int TASK_STATE_CANCELRUNNING = 5;

	public boolean cancel();

	public int getState();

	public TaskObject getTaskObject();
}
