/*
 * Calendar layouts reported by name as the viewSetting property.
 */
package circlet.platform.metrics.product.events

enum class CalendarViewOption {
    DAY,
    WEEK,
    MONTH,
    SCHEDULE
}
