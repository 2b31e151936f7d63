/*
 * One output target for log entries: it receives a level, a tag and a message.
 */
package app.logging

interface LogPrinter {
    fun log(logLevel: LogLevel, tag: String, message: String)
}
