/*
 * Deprecated enumeration of star channels: all, blogs or schedules.
 */
package circlet.common.star

import platform.db.annotations.OrderedEnum

@Deprecated("Obsolete")
enum class StarChannel : OrderedEnum {
    All,
    Blogs,
    Schedules
}
