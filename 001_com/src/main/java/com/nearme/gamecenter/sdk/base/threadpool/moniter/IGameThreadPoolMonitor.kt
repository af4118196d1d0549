package com.nearme.gamecenter.sdk.base.threadpool.moniter

/**
 * 线程池监控接口
 *
 * 监控内容包括：
 * 1.线程池创建
 * 2.任务执行前，内容包括运行线程，当前任务
 * 3.任务执行后，内容包括异常信息
 * 4.线程池终结
 *
 * @see [Runnable]
 */
interface IGameThreadPoolMonitor {

    /**
     * 线程池创建时
     */
    fun onExecutorCreate(executorName: String)

    /**
     * 任务正常执行前
     * @param t 任务运行线程
     * @param r 运行的任务
     */
    fun onTaskBeforeExecute(executorName: String, t: Thread?, r: Runnable?)

    /**
     * 任务执行后
     * @param r 任务信息
     * @param t 任务执行后抛出的异常，如果存在，就赋值
     */
    fun onTaskAfterExecute(executorName: String, r: Runnable?, t: Throwable?)

    /**
     * 线程池里面的线程都被终结后通知
     */
    fun onExecutorTerminated(executorName: String)

    companion object {

        // Every call returns the same shared GameThreadPoolMonitorImpl instance cast to this
        // interface, so all executors report to one monitor.
        fun monitor() = GameThreadPoolMonitorImpl as IGameThreadPoolMonitor
    }

}
