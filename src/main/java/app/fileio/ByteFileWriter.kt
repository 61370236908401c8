/*
 * Acts as a flow collector that writes queued tasks to disk; each task pairs a key into
 * FileIoUtils.fileMap with a String or a ByteArray. Strings go to FileIoUtils.appendToFile, byte
 * arrays are streamed onto the end of the mapped file by copyToFile, and any other payload or
 * unmapped key is dropped silently. Both paths first make the target exist as a regular file,
 * creating missing parent directories.
 */
package app.fileio

import android.util.Log
import app.fileio.FileIoUtils.appendToFile
import app.fileio.FileIoUtils.fileMap
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.flow.FlowCollector

// 收集写入任务：字符串内容追加到文件，字节数组内容写入文件
object ByteFileWriter : FlowCollector<Pair<String, Any>> {
    override suspend fun emit(task: Pair<String, Any>) {
        val bytes = when {
            task.second is String -> {
                appendToFile(task.second as String, task.first)
                return
            }
            task.second is ByteArray -> task.second as ByteArray
            else -> return
        }
        val file = fileMap[task.first] ?: return
        if (!file.applyOrFalse()) return
        ByteArrayInputStream(bytes).copyToFile(file)
    }

    /**
     * Returns true only when the receiver is, or can be made, a regular file; a path with no
     * parent, a parent that is a plain file, or an IOException from createNewFile all give false.
     */
    private fun File?.applyOrFalse(): Boolean {
        if (this == null) return false
        if (exists()) return isFile
        val parentDirExists = parentFile?.let {
            if (it.exists()) it.isDirectory else it.mkdirs()
        } ?: false
        return if (parentDirExists) {
            try {
                createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
                false
            }
        } else {
            parentDirExists
        }
    }
    private fun InputStream.copyToFile(file: File): Boolean {
        if (!file.applyOrFalse()) {
            Log.e("FileIOUtils", "create file <$file> failed.")
            return false
        }
        var os: OutputStream? = null
        try {
            // Opens in append mode, so each byte task adds to earlier content; the buffer and read
            // chunk are both 1 shl 19 = 524288 bytes.
            os = BufferedOutputStream(FileOutputStream(file, true), 1 shl 19)
            val data = ByteArray(1 shl 19) // 512KB
            var len: Int
            while ((read(data).also { len = it }) != -1) {
                os.write(data, 0, len)
            }
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } finally {
            try {
                close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                os?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
