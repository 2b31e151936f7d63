/*
 * Retrofit call adapter factory that lets RxJava2CallAdapterFactory build each Rx adapter,
 * subscribed on the io scheduler, and wraps it in ErrorCallAdapter. Single and Completable results
 * get retries and have HTTP failures turned into ApiException, and any other adapted type makes
 * adapt return null.
 */
package app.network.rx

import app.schedule.Schedulers
import app.qualeno.model.LifxErrorResponse
import com.google.gson.Gson
import com.syrelio.exception.ApiException
import io.reactivex.Completable
import io.reactivex.Single
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RxErrorCallAdapterFactory private constructor(schedulers: Schedulers, gson: Gson) :
    CallAdapter.Factory() {

    companion object FACTORY {
        fun create(schedulers: Schedulers, gson: Gson): CallAdapter.Factory {
            return RxErrorCallAdapterFactory(schedulers, gson)
        }
    }

    /**
     * Built on first use; calls are subscribed on schedulers.ioScheduler().
     */
    private val rxAdapterLazy = lazy {
        RxJava2CallAdapterFactory.createWithScheduler(schedulers.ioScheduler())
    }

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        return (rxAdapter().get(returnType, annotations, retrofit) as CallAdapter<out Any, *>).let { wrapperAdapter ->
            ErrorCallAdapter(retrofit, wrapperAdapter)
        }
    }

    private fun rxAdapter(): RxJava2CallAdapterFactory {
        return rxAdapterLazy.value
    }

    private inner class ErrorCallAdapter<R>(
        private val retrofit: Retrofit,
        private val wrapperCallAdapter: CallAdapter<R, *>
    ) : CallAdapter<R, Any> {

        override fun responseType(): Type {
            // Delegated so that Retrofit converts the body to the type the Rx adapter expects,
            // e.g. List<X> for Single<List<X>>.
            return wrapperCallAdapter.responseType()
        }

        override fun adapt(call: Call<R>): Any? {
            // retry(3) resubscribes up to three times, so a call that keeps failing is attempted
            // four times before its error is mapped.
            val callAdapterResult = wrapperCallAdapter.adapt(call)

            // Retries three times, then maps HTTP errors to ApiException
            return when (callAdapterResult) {
                is Single<*> -> callAdapterResult.retry(3).onErrorResumeNext { throwable: Throwable ->
                    Single.error(toApiException(throwable))
                }
                is Completable -> callAdapterResult.retry(3).onErrorResumeNext { throwable: Throwable ->
                    Completable.error(toApiException(throwable))
                }
                else -> null
            }
        }

        private fun toApiException(e: Throwable): Throwable {
            return if (e is HttpException) {
                // Non-HTTP errors such as network failures pass through unchanged, and so does an
                // HTTP error that has no error body.
                val errorBytes = e.response()?.errorBody()

                errorBytes?.run {
                    // The body is parsed as LifxErrorResponse with Retrofit's registered
                    // converter, and missing fields become empty strings; e.g. a 401 whose body
                    // sets only error keeps that error and gets an empty description.
                    val errorBody = retrofit
                        .responseBodyConverter<LifxErrorResponse>(LifxErrorResponse::class.java, arrayOf<Annotation>())
                        .convert(this)

                    ApiException(
                        code = e.code(),
                        error = errorBody?.error ?: "",
                        errorDrescription = errorBody?.errorDescription ?: ""
                    )
                } ?: e
            } else {
                e
            }
        }
    }
}
