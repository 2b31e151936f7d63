/*
 * Appends log lines to text files in one directory, rotating to a new file once the current one
 * reaches 1024000 bytes and pruning the oldest files down to maxFiles. Every write runs on a
 * single-thread executor, so lines are appended one at a time in order, and currentFile is only
 * read and set inside that work.
 */
package app.logging.printers

import app.logging.LogLevel
import app.logging.LogPrinter
import java.io.File
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.Executors
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

class FileLogPrinter(
    directory: File,
    private val maxFiles: Int = 15
) : LogPrinter {
    private var directory: File = directory
    private var currentFile: File? = null
    private val scope = Executors.newFixedThreadPool(1).asCoroutineDispatcher()

    override fun log(logLevel: LogLevel, tag: String, message: String) {
        GlobalScope.launch(scope) {
            if (currentFile == null) {
                currentFile = selectLogFile()
            }

            if (currentFile!!.length() >= 1024000) { // 1mb
                trimOldFiles()
                currentFile = createLogFile()
            }

            val level = logLevel.label()
            val time = DateFormat.getDateTimeInstance().format(Date())

            currentFile!!.appendText("\n[$level] :  [" + time + "], " + message)
        }
    }

    fun trimOldFiles() {
        if (directory.listFiles().size > maxFiles) {
            val files = directory.listFiles().sortedBy(File::lastModified)
            // With 17 files and maxFiles 15, the two least recently modified files are deleted.
            for (file in files.subList(0, directory.listFiles().size - maxFiles)) {
                file.delete()
            }
        }
    }

    fun buildFileName(): String {
        val timeStamp = DateFormat.getDateTimeInstance().format(Date())
        return directory.toString() + "/" + timeStamp + ".txt"
    }

    fun selectLogFile(): File {
        // Reuses the first file under 1024000 bytes in listFiles order, else starts a new one.
        directory.listFiles()?.let { files ->
            for (file in files) {
                if (file.length() < 1024000) { // 1mb
                    return file
                }
            }
        }

        return createLogFile()
    }

    private fun createLogFile(): File {
        val file = File(buildFileName())
        // If a file with this timestamp name already exists, createNewFile leaves it alone and
        // later lines are appended to it.
        file.createNewFile()

        return file
    }
}
