package app.logging

/**
 * Interface with logging capabilities*
 */
interface MessageLogger {
    /**
     * Logs an error message.
     *
     * @param message an String to be logged
     */
    fun error(message: String)

    /**
     * Logs a debug message.
     *
     * @param message an String to be logged
     */
    fun debug(message: String)
}
