package app.logging

class MessageFormatter {
    /**
     * Reused by every call, so format must not run on two threads at once.
     */
    private val messageBuilder: StringBuilder = StringBuilder()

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
