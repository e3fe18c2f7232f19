/*
 * Channel notification filter levels as an OrderedEnum, declared from ALL_MESSAGES through
 * MENTIONS and NOTHING to MUTE.
 */
package circlet.client.api

import platform.db.annotations.OrderedEnum

enum class NotificationFilter : OrderedEnum {
    ALL_MESSAGES,
    MENTIONS,
    NOTHING,
    MUTE
}
