/*
 * Chat notification levels, ordered from AllMessages through UnreadIndicator to Mute.
 */
package circlet.client.api

import platform.db.annotations.OrderedEnum

enum class ChatNotificationLevel : OrderedEnum {
    AllMessages,
    UnreadIndicator,
    Mute
}
