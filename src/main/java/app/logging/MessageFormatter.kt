package app.logging

class MessageFormatter {
    /**
     * Reused by every call, so format is synchronized: two threads never fill it at once.
     */
    private val messageBuilder: StringBuilder = StringBuilder()

    @Synchronized
    fun format(message: String?, throwable: Throwable?): String {
        messageBuilder.clear()
        messageBuilder.append("[thread: ").append(Thread.currentThread().name).append("] - ")
        if (message != null) {
            messageBuilder.append(message)
        }
        if (throwable != null) {
            messageBuilder.append("\n").append(throwable.toString())
        }
        return messageBuilder.toString()
    }
}
