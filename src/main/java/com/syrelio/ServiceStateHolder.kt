package com.syrelio

enum class RunState { IDLE, RUNNING }

/**
 * Holds the run state of the app's services. The alarm list loads its ad only while IDLE.
 */
object ServiceStateHolder {
    private var state = RunState.IDLE

    fun getState(): RunState = state

    fun setState(state: RunState) {
        this.state = state
    }
}
