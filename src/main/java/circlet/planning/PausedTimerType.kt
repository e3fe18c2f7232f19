/*
 * The three values of the type field in both paused-timer events.
 */
package circlet.planning

import platform.db.annotations.OrderedEnum

enum class PausedTimerType : OrderedEnum {
    MIDNIGHT,
    WORKDAY,
    OTHER_TIMER
}
