package com.lorrorel.merchant.app.state

/**
 * A type-safe representation of an operation's outcome.
 */
sealed class Result<out T> {
    /** Operation completed successfully. [value] carries the payload. */
    class Success<T>(val value: T) : Result<T>()
    /** Operation produced no data. */
    object Empty : Result<Nothing>()
}
