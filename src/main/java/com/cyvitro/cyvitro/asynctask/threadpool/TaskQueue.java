/*
 * Runs submitted TaskObjects on a capped pool of worker threads fed from one FIFO list. addTask
 * wraps each object in a TaskHandleImpl, queues it and wakes a waiting worker. It starts a new
 * daemon thread when idle workers are fewer than queued tasks and the cap allows. Workers call
 * obtainTask to take the head task and mark it running. The task list, thread list and idle count
 * change only while the queue's own monitor is held.
 */
package com.cyvitro.cyvitro.asynctask.threadpool;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 任务缓冲区（线程池）。任务按加入顺序排队，由最多 maxThreadCount 个 TaskThread 工作线程取出执行。
 * 没有空闲线程可以接手新任务、且线程数未满时，才新建工作线程；工作线程是守护线程，不阻止进程退出。
 */
public class TaskQueue {
	private final LinkedList<TaskHandleImpl> taskList = new LinkedList<TaskHandleImpl>();
	private final List<TaskThread> threadList = new ArrayList<TaskThread>();
	private int maxThreadCount;
	/**
	 * Maintained by the workers through increaseIdleCount and decreaseIdleCount; addTask compares
	 * it with the queue length.
	 */
	private int idleCount = 0;

	public TaskQueue(int aMaxThreadCount) {
		maxThreadCount = aMaxThreadCount;
	}

	/**
	 * 加入一个任务，返回可用于取消的句柄。
	 */
	public TaskHandle addTask(TaskObject aTaskObject) {
		TaskHandleImpl taskHandle = new TaskHandleImpl(this, aTaskObject);
		synchronized (this) {
			taskHandle.setState(TaskHandle.TASK_STATE_WAITING);
			taskList.addLast(taskHandle);
			// 空闲线程不够处理排队的任务时，增加工作线程
			if (idleCount < taskList.size() && threadList.size() < maxThreadCount) {
				TaskThread thread = new TaskThread(this);
				thread.setDaemon(true);
				threadList.add(thread);
				thread.start();
			}
			// Wakes one worker blocked in obtainTask, which then re-checks the list in its loop.
			notify();
		}
		return taskHandle;
	}

	/**
	 * 工作线程取任务：队列为空时等待，被中断时抛出 InterruptedException。
	 */
	protected synchronized TaskHandleImpl obtainTask(TaskThread aThread) throws InterruptedException {
		// A loop rather than an if, so a worker that wakes to find the list already emptied by
		// another worker waits again.
		while (taskList.isEmpty()) {
			wait();
		}
		TaskHandleImpl taskHandle = taskList.removeFirst();
		taskHandle.setTaskThread(aThread);
		taskHandle.setState(TaskHandle.TASK_STATE_RUNNING);
		return taskHandle;
	}

	/**
	 * 从队列中移除一个还在等待的任务。
	 */
	protected synchronized boolean removeTask(TaskHandleImpl aTaskHandle) {
		boolean removed = taskList.remove(aTaskHandle);
		if (removed) {
			aTaskHandle.setState(TaskHandle.TASK_STATE_CANCEL);
		}
		return removed;
	}

	/**
	 * 中断正在执行该任务的线程；线程本身继续服务（未设置 terminate）。
	 */
	protected void terminateTaskRunning(TaskThread aThread, TaskHandleImpl aTaskHandle) {
		aTaskHandle.setState(TaskHandle.TASK_STATE_CANCELRUNNING);
		if (aThread != null) {
			aThread.interrupt();
		}
	}

	/**
	 * 清空等待中的任务并结束所有工作线程。
	 */
	public void terminateAllThread() {
		List<TaskThread> threads;
		synchronized (this) {
			for (TaskHandleImpl taskHandle : taskList) {
				taskHandle.setState(TaskHandle.TASK_STATE_CANCEL);
			}
			taskList.clear();
			// Threads are copied under the lock and then flagged and interrupted outside it.
			threads = new ArrayList<TaskThread>(threadList);
		}
		for (TaskThread thread : threads) {
			thread.setTerminate(true);
			thread.interrupt();
		}
	}

	protected synchronized void deleteThread(TaskThread aThread) {
		threadList.remove(aThread);
	}

	protected synchronized void increaseIdleCount() {
		idleCount++;
	}

	protected synchronized void decreaseIdleCount() {
		idleCount--;
	}

	public synchronized int getThreadCount() {
		return threadList.size();
	}

	public int getMaxThreadCount() {
		return maxThreadCount;
	}
}
