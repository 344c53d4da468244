package com.lorrorel.merchant.app.state

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Singleton that exposes pre-configured [SimpleDateFormat] instances so every
 * screen formats dates and times consistently without allocating a new formatter
 * each time.
 *
 * Locale selection:
 *   - [Locale.US]      – fixed, untranslated formats.
 *   - [Locale.getDefault] – device-locale formats.
 */
class DateFormats private constructor() {

    // ── Fixed formats (US locale — never translated) ─────────────────────────
    /** yyyy-MM-dd */
    var isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        /**
         * With a private setter, every screen shares this one formatter, so changing its pattern
         * or time zone affects all callers.
         */
        private set
    /** hh:mm a */
    var timeFormat = SimpleDateFormat("hh:mm a", Locale.US)
        /**
         * hh is the 12-hour clock, 01–12, so it needs the "a" marker to be unambiguous.
         */
        private set

    // ── Device-locale formats ────────────────────────────────────────────────
    /** e.g. "15 June 2024" */
    val longDateFormat  = SimpleDateFormat("d MMMM yyyy", Locale.getDefault())
    /** e.g. "15 Jun 2024" */
    val shortDateFormat = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
    /** e.g. "15 Jun 2024 - 14h30" — a literal "h" separates hours from minutes. */
    val dateTimeFormat  = SimpleDateFormat("d MMM yyyy - H'h'mm", Locale.getDefault())
    /** e.g. "15 Jun 2024 • 14:30" */
    val dateTimeBulletFormat = SimpleDateFormat("d MMM yyyy \u2022 HH:mm", Locale.getDefault())
    /** e.g. "15 Jun 2024" — depends on device locale; use [dayMonthYearUsFormat] for fixed EN. */
    var dayMonthYearFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        /**
         * dd pads the day to two digits, e.g. "05 Jun 2024", unlike the d-based formats above.
         */
        private set
    /** e.g. "15 Jun 2024" in US locale. */
    val dayMonthYearUsFormat = SimpleDateFormat("dd MMM yyyy", Locale.US)
    /** Weekday + day + month, e.g. "Mon, 15 Jun". */
    var weekdayDayMonthFormat = SimpleDateFormat("EE, dd MMM", Locale.getDefault())
        /**
         * EE gives the abbreviated weekday name in the device language.
         */
        private set

    /**
     * Locale.getDefault() is read once, when the instance is built, so a later change of device
     * locale does not reach these formatters.
     */
    companion object {
        private var instance: DateFormats? = null

        fun getInstance(): DateFormats =
            instance ?: synchronized(this) {
                instance ?: DateFormats().also { instance = it }
            }
    }
}
