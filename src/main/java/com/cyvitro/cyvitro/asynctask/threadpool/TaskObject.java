/*
 * Work-unit contract for the pool: TaskThread calls runTask, and TaskHandleImpl calls onCancelTask
 * when a waiting or running task is cancelled.
 */
package com.cyvitro.cyvitro.asynctask.threadpool;

/**
 * 任务对象描述接口。本接口用于描述一个通过线程池执行的任务，也被称作需由任务缓冲区处理的一个任务。runTask方法
 * 用于执行实际工作，onCancelTask在任务被取消时调用。
 */
public interface TaskObject {
    public final static int RESPONSE_SUCCESS = 0;
    public final static int RESPONSE_TIMEOUT_ONRUN = 1;
    public final static int RESPONSE_TIMEOUT_RUNNING = 2;

    public void onCancelTask();

    /**
     * 执行实际工作的方法。
     * <p/>
     * 当本方法执行完毕后，本TaskObject即视为完成。</p>
     */
    public void runTask() throws InterruptedException;
}
