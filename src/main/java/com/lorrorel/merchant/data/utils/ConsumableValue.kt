/*
 * Hands out its value once through consume(), then null; peek() returns it any time.
 */
package com.lorrorel.merchant.data.utils

open class ConsumableValue<T>(private val value: T) {
    private var consumed = false

    fun consume(): T? {
        if (consumed) {
            return null
        }
        consumed = true
        return value
    }

    fun peek(): T {
        return value
    }
}
