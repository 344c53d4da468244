package com.lorrorel.merchant.extensions

import com.lorrorel.merchant.data.utils.AppUrls
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.io.IOException
import java.util.concurrent.TimeUnit
import retrofit2.HttpException

/**
 * Maps each error to a retry delay: 3 seconds for network errors, 5 seconds for HTTP errors whose
 * code lies in the configured range.  Any other error is passed on.
 */
fun Observable<Throwable>.retryOnError(): Observable<Any> =
    this.flatMap { retryDelay(it) }


private fun retryDelay(error: Throwable): ObservableSource<out Any> {
        // Both ends of the configured range are inclusive. HTTP codes outside it and every other
        // error take the last branch.
        return when {
            // This is checked first, so an IOException never reaches the HTTP test.
            error is IOException ->
                Observable.timer(3L, TimeUnit.SECONDS)
            error is HttpException && AppUrls.HttpErrorRange.range.let {
                error.code() in it.first..it.last
            } ->
                Observable.timer(5L, TimeUnit.SECONDS)
            else ->
                Observable.error(error)
        }
    }
