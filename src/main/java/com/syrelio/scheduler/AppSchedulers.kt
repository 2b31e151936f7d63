/*
 * Supplies RxJava schedulers: RxJava's io pool, the Android main thread, and for computation an
 * executor with one thread.
 */
package com.syrelio.scheduler

import app.schedule.Schedulers
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers as RxSchedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AppSchedulers : Schedulers {

    /**
     * One thread means tasks sent to computationScheduler run one at a time, in the order given;
     * each AppSchedulers has its own pool.
     */
    private val diskExecutor: ExecutorService = Executors.newFixedThreadPool(1)

    override fun ioScheduler(): Scheduler {
        return RxSchedulers.io()
    }

    override fun mainScheduler(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    override fun computationScheduler(): Scheduler {
        return RxSchedulers.from(
            diskExecutor
        )
    }

}
