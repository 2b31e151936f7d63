/*
 * Sends error and debug messages to the current PrinterRouter, tagged with a one-shot per-thread
 * tag or else the calling class's short name; the default router has no printers, so nothing
 * prints until setPrinterRouter is called.
 */
package app.logging

import java.util.regex.Pattern

object Logger : MessageLogger {

    private val anonymousPattern = Pattern.compile("(\\\$\\d+)+$")
    private var printerRouter = PrinterRouter.Builder().build()
    /**
     * Kept per thread, so a tag set on one thread never labels another thread's message.
     */
    private val tag = ThreadLocal<String?>()

    /**
     * simplifies class name (removes package) and checks for anonymous classes, simplifying them too
     */
    private fun simplifyClassName(element: StackTraceElement): String {
        val tag = element.className.substringAfterLast('.')
        val anonymous = anonymousPattern.matcher(tag)
        // A log call from app.ui.Main$onCreate$1 is tagged Main$onCreate.
        return if (anonymous.find()) anonymous.replaceAll("") else tag
    }

    private fun log(
        logLevel: LogLevel,
        tag: String?,
        message: String?,
        throwable: Throwable? = null
    ) {
        printerRouter.dispatch(logLevel, tag ?: callerTag(), message, throwable)
        // Clearing here makes a tag set by tag() label only the next message on that thread.
        this.tag.remove()
    }

    override fun error(message: String) {
        log(LogLevel.ERROR, tag.get(), message)
    }

    override fun debug(message: String) {
        log(LogLevel.DEBUG, tag.get(), message)
    }

    fun callerTag(): String {
        // The first frame whose class name is not contained in Logger's own name is taken as the
        // caller.
        return Throwable().stackTrace.first { javaClass.name.contains(it.className).not() }
            .let(::simplifyClassName)
    }

    fun setPrinterRouter(printerRouter: PrinterRouter) {
        this.printerRouter = printerRouter
    }

    fun tag(tag: String): MessageLogger {
        this.tag.set(tag)
        return this
    }
}
