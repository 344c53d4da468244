package com.lorrorel.merchant.data.utils

// Logging hooks; currently no-ops.

fun logThrowable(tag: String, e: Throwable) {
}


fun logException(tag: String, e: java.lang.Exception) {
}

/**
 * Callers can call these freely; nothing is recorded or thrown.
 */
fun logMessage(tag: String, message: String) {
}

/**
 * The hooks above under the names the callers use; a tag or an error may be null.
 */
object ErrorLogger {
    fun logError(tag: String?, e: Throwable?) { if (e != null) com.lorrorel.merchant.data.utils.logThrowable(tag.orEmpty(), e) }
    fun log(tag: String?, e: Throwable?) = logError(tag, e)
    fun logThrowable(tag: String?, e: Throwable?) = logError(tag, e)
    fun logRxError(tag: String?, e: Throwable?) = logError(tag, e)
    fun logException(tag: String?, e: Exception?) { if (e != null) com.lorrorel.merchant.data.utils.logException(tag.orEmpty(), e) }
    fun logDebug(tag: String?, message: String?) = logMessage(tag.orEmpty(), message.orEmpty())
}
