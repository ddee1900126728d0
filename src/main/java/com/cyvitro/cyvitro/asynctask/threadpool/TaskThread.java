/*
 * Worker thread that takes handles from its TaskQueue, runs each task and marks it finished,
 * keeping the queue's idle count in step.
 */
package com.cyvitro.cyvitro.asynctask.threadpool;

public class TaskThread extends Thread {
    private TaskQueue taskQueue = null;
    private boolean isTerminate = false;

    protected TaskThread(TaskQueue aTaskQueue) {
        taskQueue = aTaskQueue;
    }

    public void run() {
        TaskHandleImpl taskHandle = null;
        TaskObject taskObject = null;

        // The idle count rises while the thread waits and falls once a task is taken.
        taskQueue.increaseIdleCount();
        while (true) {
            try {
                // Exits when the pool holds more threads than its limit.
                if (taskQueue.getThreadCount() > taskQueue.getMaxThreadCount())
                    break;

                taskHandle = taskQueue.obtainTask(this);
                if (taskHandle == null)
                    break;

                taskQueue.decreaseIdleCount();
                try {
                    taskObject = taskHandle.getTaskObject();
                    if (taskObject != null) {
                        // If an interrupt is already pending, sleep throws at once and runTask is
                        // skipped.
                        sleep(1);
                        taskObject.runTask(); // 执行指定的实际工作
                        taskHandle.setState(TaskHandle.TASK_STATE_FINISHED);
                        taskQueue.increaseIdleCount();
                    }
                } catch (InterruptedException ex) {
                    // An interrupt with the terminate flag set ends the thread; otherwise only the
                    // current task is dropped.
                    if (isTerminate() == true)
                        break;
                    taskQueue.increaseIdleCount();
                    continue;
                }
            } catch (InterruptedException e) {
                break;
            }
        }

        // Releases the idle count this thread still holds, then leaves the queue.
        taskQueue.decreaseIdleCount();
        taskQueue.deleteThread(this);
    }

    public void setTerminate(boolean aIsTerminate) {
        synchronized (this) {
            isTerminate = aIsTerminate;
        }
    }

    public synchronized boolean isTerminate() {
        return isTerminate;
    }
}
