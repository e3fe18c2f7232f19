/*
 * Enumerates the statuses a push notification can have: created, sent, cancelled, received or
 * failed.
 */
package circlet.common.settings

import platform.db.annotations.OrderedEnum

enum class PushNotificationStatus : OrderedEnum {
    Created,
    Sent,
    Cancelled,
    Received,
    Failed
}
