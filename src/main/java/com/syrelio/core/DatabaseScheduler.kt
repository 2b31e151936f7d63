/*
 * Hands RxJava a scheduler backed by one worker thread, so database jobs run one at a time.
 */
package com.syrelio.core

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object DatabaseScheduler {
    private val executor: ExecutorService = Executors.newFixedThreadPool(1)!!
    val scheduler: Scheduler
        get() = Schedulers.from(executor)
}
