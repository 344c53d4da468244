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
