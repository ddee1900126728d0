/*
 * Links one TaskObject to its queue and the thread that runs it, and cancels the task according to
 * its current state.
 */
package com.cyvitro.cyvitro.asynctask.threadpool;

public class TaskHandleImpl implements TaskHandle {
	private TaskQueue taskQueue = null;
	private TaskObject taskObject = null;
	private TaskThread taskThread = null;

	private int state = TaskHandle.TASK_STATE_INITIALIZE;

	protected TaskHandleImpl(TaskQueue aTaskQueue, TaskObject aTaskObject) {
		taskQueue = aTaskQueue;
		taskObject = aTaskObject;
	}

	/**
	 * A waiting task is removed from the queue and a running one is terminated through its thread,
	 * and both are told through onCancelTask. The task object is cleared in every state, so a
	 * thread that later takes this handle skips it.
	 */
	public boolean cancel() {
		boolean ret = false;
		if (taskQueue == null)
			return ret;

		switch (state) {
		case TASK_STATE_WAITING: {
			ret = taskQueue.removeTask(this);
			taskObject.onCancelTask();
		}
			break;
		case TASK_STATE_RUNNING: {
			taskQueue.terminateTaskRunning(taskThread, this);
			taskObject.onCancelTask();
			ret = true;
		}
			break;
		case TASK_STATE_CANCEL: {
			ret = true;
		}
			break;
		}
		taskObject = null;
		return ret;
	}

	public TaskObject getTaskObject() {
		return taskObject;
	}

	protected TaskThread getTaskThread() {
		return taskThread;
	}

	protected void setTaskThread(TaskThread aTaskThread) {
		taskThread = aTaskThread;
	}

	protected void setState(int aState) {
		state = aState;
	}

	public int getState() {
		return state;
	}
}
