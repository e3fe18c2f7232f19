/*
 * The five calendar view modes that advanceDate and viewEndDate branch on.
 */
package circlet.platform.api.settings

enum class CalendarViewSetting {
    DAY,
    DAYS,
    WEEK,
    MONTH,
    SCHEDULE
}
