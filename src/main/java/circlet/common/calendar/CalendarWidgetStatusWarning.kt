/*
 * Widget warning message with the target, text and action of its link.
 */
package circlet.common.calendar

data class CalendarWidgetStatusWarning(
    val message: String,
    val linkHref: String,
    val linkText: String,
    val linkAction: String
)
