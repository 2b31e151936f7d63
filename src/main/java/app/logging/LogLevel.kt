package app.logging

import android.util.Log

/**
 * Level of a log line: label() names it in the log file, priority() is its android.util.Log priority.
 */
enum class LogLevel(private val label: String, private val priority: Int) {
    ERROR("ERROR", Log.ERROR),
    DEBUG("DEBUG", Log.DEBUG);

    fun label(): String = label

    fun priority(): Int = priority
}
