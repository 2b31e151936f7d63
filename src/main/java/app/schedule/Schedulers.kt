/*
 * Declares three scheduler getters, which NetworkProvider passes into the error call adapter.
 */
package app.schedule

import io.reactivex.Scheduler

interface Schedulers {
  fun ioScheduler(): Scheduler
  fun mainScheduler(): Scheduler
  fun computationScheduler(): Scheduler
}
