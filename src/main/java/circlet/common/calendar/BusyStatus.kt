/*
 * Two-value ordered enum of busy states: Busy and Free.
 */
package circlet.common.calendar

import platform.db.annotations.OrderedEnum

enum class BusyStatus : OrderedEnum {
    Busy,
    Free
}
