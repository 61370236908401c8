/*
 * Emits every task from FileIoUtils.taskQueue, oldest first, to the receiving collector until the
 * queue is empty.
 */
package app.fileio

import app.fileio.FileIoUtils.taskQueue
import kotlinx.coroutines.flow.FlowCollector

// 从 taskQueue 取出任务并逐个发送给收集器
suspend fun FlowCollector<Pair<String, Any>>.drainTaskQueue() {
    // 这是一个循环，持续检查队列直到为空
    while ((taskQueue).isNotEmpty()) {
        var task = taskQueue.removeFirstOrNull()
        if (task != null) emit(task)
    }
    // 队列为空，此协程一次性任务完成，自动终止
}
