/*
 * Wraps a value that is handed out once: the first getContentIfNotHandled call returns it, and
 * every later call returns null.
 */
package com.syrelio.ui

class ConsumableEvent<out T>(private val content: T) {

    private var consumed = false

    fun getContentIfNotHandled(): T? {
        return if (consumed) {
            null
        } else {
            consumed = true
            content
        }
    }

    fun hasBeenHandled(): Boolean {
        return consumed
    }
}
