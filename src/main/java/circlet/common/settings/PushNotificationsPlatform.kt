/*
 * Enumerates push delivery platforms: Firebase and APNS, their web variants, and Unknown.
 */
package circlet.common.settings

import platform.db.annotations.OrderedEnum

enum class PushNotificationsPlatform : OrderedEnum {
    Unknown,
    Firebase,
    APNS,
    FirebaseWeb,
    APNSWeb
}
