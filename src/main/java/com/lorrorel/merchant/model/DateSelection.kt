/*
 * Holds a nullable list of dates together with an on/off flag.
 */
package com.lorrorel.merchant.model

import java.util.Date

class DateSelection {
    var dates: ArrayList<Date>? = null
    var isEnabled = false
}
