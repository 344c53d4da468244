/*
 * Holds message text, a type defaulting to WARNING, and a length defaulting to -1.
 */
package com.lorrorel.merchant.model

data class SnackMsg(val msg: String = "", val msg_type: String = "WARNING", val length: Int = -1)
