/*
 * Pairs each display format with its pattern string and builds a Joda-Time and a java.time
 * formatter from that pattern lazily, on first use, then caches them per entry; formatter and
 * jodaFormatter return the same cached Joda instance.
 */
package runtime.date

import org.joda.time.format.DateTimeFormat

/**
 * The app's date and time display formats; the NON_BREAKING ones join their parts with no-break
 * spaces so a date never wraps inside.
 */
enum class DateFormat(val pattern: String) {
    DAY("d"),
    YEAR("yyyy"),
    WEEKDAY("EEEE"),
    MONTH_DAY("MMM d"),
    MONTH_AND_DAY("MMMM d"),
    DAY_MONTH_AND_YEAR("d MMM yyyy"),
    /**
     * Uses a 24-hour clock: 9:05 in the evening formats as "21:05".
     */
    HOURS_AND_MINUTES("HH:mm"),
    DAY_MONTH_YEAR_HOURS_MINUTES("d MMM yyyy, HH:mm"),
    WEEK_MONTH_DAY_TIME("EEE, MMM d, HH:mm"),
    GIT_HOSTING_DATE_FORMAT("yyyy-MM-dd"),
    DASHED_DATE_TIME("yyyy-MM-dd HH:mm"),
    DATE_NON_BREAKING("d\u00A0MMM\u00A0yyyy"),
    NO_YEAR_DATE_NON_BREAKING("d\u00A0MMM"),
    DATE_TIME_NON_BREAKING("d\u00A0MMM\u00A0yyyy,\u00A0HH:mm"),
    NO_YEAR_DATE_TIME_NON_BREAKING("d\u00A0MMM,\u00A0HH:mm"),
    /**
     * Has the same pattern as DATE_TIME_NON_BREAKING, so both format a moment identically.
     */
    ABSOLUTE_DATE_TIME_NON_BREAKING("d\u00A0MMM\u00A0yyyy,\u00A0HH:mm"),
    NO_YEAR_ABSOLUTE_DATE_TIME_NON_BREAKING("d\u00A0MMM,\u00A0HH:mm");

    /**
     * Parsed only when first read, so an entry whose formatter is never used never parses its
     * pattern.
     */
    val jodaTimeFormatter: org.joda.time.format.DateTimeFormatter by lazy { DateTimeFormat.forPattern(pattern) }

    val javaFormatter: java.time.format.DateTimeFormatter by lazy { java.time.format.DateTimeFormatter.ofPattern(pattern) }

    val formatter: org.joda.time.format.DateTimeFormatter get() = jodaTimeFormatter

    val jodaFormatter: org.joda.time.format.DateTimeFormatter get() = jodaTimeFormatter
}
