package app.fileio

import kotlinx.coroutines.flow.flow

    // 将队列中的写入任务作为 Flow 发出，并交给 ByteFileWriter 逐个写入文件
    suspend fun initAndWriteCoroutine() {
        // Runs until the queue is empty, then returns. Tasks queued later need another call.
        flow<Pair<String, Any>> { drainTaskQueue() }.collect(ByteFileWriter)
    }
