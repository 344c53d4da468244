package com.lorrorel.merchant.extensions

import com.lorrorel.merchant.data.utils.AppUrls
import i.b.j_2
import i.b.m_2
import java.io.IOException
import java.util.concurrent.TimeUnit
import retrofit2.HttpException

/**
 * Maps each error to a retry delay: 3 seconds for network errors, 5 seconds for HTTP errors whose
 * code lies in the configured range.  Any other error is passed on.
 */
fun j_2<Throwable>.retryOnError(): j_2<Any> =
    this.C { retryDelay(it) }


private fun retryDelay(error: Throwable): m_2<out Any> {
        // Both ends of the configured range are inclusive. HTTP codes outside it and every other
        // error take the last branch.
        return when {
            // This is checked first, so an IOException never reaches the HTTP test.
            error is IOException ->
                j_2.c0(3L, TimeUnit.SECONDS)
            error is HttpException && AppUrls.HttpErrorRange.instance.asRange().let {
                error.code() in it.first..it.last
            } ->
                j_2.c0(5L, TimeUnit.SECONDS)
            else ->
                j_2.z(error)
        }
    }
