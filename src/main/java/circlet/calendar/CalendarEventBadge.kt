/*
 * Holds a badge color that is fixed to red for every instance.
 */
package circlet.calendar

import platform.common.themes.BadgeColor

class CalendarEventBadge {
    val color: BadgeColor = BadgeColor.RED
}
