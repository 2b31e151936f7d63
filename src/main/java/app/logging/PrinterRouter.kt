/*
 * Fans each message out to every printer given to the Builder, formatting it once per printer with
 * the shared MessageFormatter.
 */
package app.logging

class PrinterRouter private constructor() {
    private var printers: List<LogPrinter>? = null
    private var formatter = MessageFormatter()

    private fun setPrinters(printers: List<LogPrinter>?) {
        this.printers = printers
    }

    fun dispatch(priority: LogLevel, tag: String, message: String?, throwable: Throwable?) {
        // A router built with no printers, or never given a list, drops every message.
        printers?.forEach { printer ->
            printer.log(priority, tag, formatter.format(message, throwable))
        }
    }

    class Builder {
        private var printers = ArrayList<LogPrinter>()

        fun addPrinter(printer: LogPrinter): Builder {
            printers.add(printer)
            return this
        }

        fun build(): PrinterRouter {
            // Only Builder can create a router, since the constructor is private.
            val printer = PrinterRouter()
            printer.setPrinters(printers)
            return printer
        }
    }
}
