/*
 * A lazily created, process-wide singleton around one TaskQueue sized by MAX_COUNT.
 * BaseConnectTask.start hands each task here, and removeAllTask asks that queue to terminate its
 * threads.
 */
package com.cyvitro.cyvitro.asynctask;

import com.cyvitro.cyvitro.asynctask.threadpool.TaskObject;
import com.cyvitro.cyvitro.asynctask.threadpool.TaskQueue;

public class ConnectionLogic {
	private static final int MAX_COUNT = 10;
	private static ConnectionLogic instance = null;
	private TaskQueue requestQueue = null;

	private ConnectionLogic() {
		requestQueue = new TaskQueue(MAX_COUNT);
	}

	/**
	 * synchronized, so concurrent first calls still create a single instance and a single queue.
	 */
	public static synchronized ConnectionLogic getInstance() {
		if (instance == null)
			instance = new ConnectionLogic();
		return instance;
	}

	public void addRequest(TaskObject req) {
		if (requestQueue != null)
			requestQueue.addTask(req);
	}

	public void removeAllTask() {
		requestQueue.terminateAllThread();
	}

}
