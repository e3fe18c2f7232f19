/*
 * Conference kinds, each with an explicit stored order number from 0 to 3.
 */
package circlet.common.meetings

import platform.db.annotations.OrderedEnum

enum class EventConferenceKind(override val order: Int) : OrderedEnum {
    NONE(0),
    GOOGLE_MEET(1),
    SPACE_TELEKOM(2),
    CUSTOM(3)
}
