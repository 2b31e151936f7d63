/*
 * Writes each message to Android's logcat at the priority its LogLevel maps to.
 */
package app.logging.printers

import android.util.Log
import app.logging.LogLevel
import app.logging.LogPrinter

class LogcatPrinter : LogPrinter {
    override fun log(logLevel: LogLevel, tag: String, message: String) {
        Log.println(logLevel.priority(), tag, message)
    }
}
