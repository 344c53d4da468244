package com.lorrorel.merchant.app.state

import java.util.Date

/**
 * In-memory map of dates keyed by string.
 *
 * Not persisted — entries are cleared on process death / app restart.
 */
object TimestampCache {

    /** Maps key → date. */
    val timestamps = HashMap<String, Date>()
}
