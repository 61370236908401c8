/*
 * Holds the shared state of the file-writing pipeline: fileMap maps task keys to target files, and
 * taskQueue holds pending (key, payload) tasks that drainTaskQueue removes in order. formatLog
 * prefixes text with the current time from a formatter cached per thread, and appendToFile appends
 * a string to the file registered under a key. Keys must be in fileMap before their tasks are
 * written, or those tasks are skipped.
 */
package app.fileio

import android.util.Log
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

object FileIoUtils
{
    val fileMap: HashMap<String, File> = HashMap()
    val taskQueue = ArrayDeque<Pair<String, Any>>()
    // One pattern -> formatter map per thread, as SimpleDateFormat is not thread-safe.
    private val dateFormatThreadLocal = object : ThreadLocal<MutableMap<String, SimpleDateFormat>>() {
        override fun initialValue(): MutableMap<String, SimpleDateFormat> = HashMap()
    }

    // 在日志内容前加上【当前时间】，末尾追加换行
    fun String.formatLog(): String {
        val currentTimeMillis = System.currentTimeMillis()
        @Suppress("UNCHECKED_CAST")
        val formatMap = dateFormatThreadLocal.get() as MutableMap<String, SimpleDateFormat>
        // Formatters are created lazily, one per pattern per thread, and reused on later calls
        // from the same thread.
        var format: SimpleDateFormat? = formatMap["yyyy-MM-dd HH:mm:ss"]
        if (format == null) {
            format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            formatMap["yyyy-MM-dd HH:mm:ss"] = format
        }
        return StringBuilder().apply {
            append('【')
            append(format.format(Date(currentTimeMillis)))
            append('】')
            append(this@formatLog)
            append('\n')
        }.toString()
    }
    fun appendToFile(content: String, key: String)
    {
        // An unregistered key returns without writing or logging anything.
        val file = fileMap[key] ?: return
        if (!file.applyOrFalse()) return
        if (!file.applyOrFalse()) {
            Log.e("FileIOUtils", "create file <$file> failed.")
            return
        }
        var writer: BufferedWriter? = null
        try {
            writer = BufferedWriter(FileWriter(file, true))
            writer.write(content)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                writer?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
    private fun File?.applyOrFalse(): Boolean
    {
        this ?: return false
        if (this.exists()) return this.isFile
        // Gives null when the file has no parent path, which the trailing ?: false turns into
        // false; otherwise true only if the parent is or becomes a directory and createNewFile
        // succeeds.
        return this.parentFile?.run {
            if (this.exists()) this.isDirectory else this.mkdirs()
        }?.run {
            if (this) {
                try {
                    this@applyOrFalse.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                    false
                }
            } else {
                this
            }
        } ?: false
    }
}
