/*
 * Deprecated two-state enumeration telling whether an item is starred or unstarred.
 */
package circlet.common.star

import platform.db.annotations.OrderedEnum

@Deprecated("Obsolete")
enum class StarStatus : OrderedEnum {
    Starred,
    Unstarred
}
