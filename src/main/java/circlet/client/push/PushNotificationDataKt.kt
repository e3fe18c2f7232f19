package circlet.client.push

import androidx.collection.ArrayMap
import circlet.client.api.push.PushNotificationInfo
import circlet.client.api.push.PushNotificationPayload

/**
 * The parsed "info" entry of a push message's data, or null.
 */
suspend fun Map<String, String>.pushNotificationInfo(): PushNotificationInfo? = tryFindPushDataInfo(ArrayMap<String, String>().also { it.putAll(this) })

/**
 * The parsed "typed_payload" entry of a push message's data, or null.
 */
suspend fun Map<String, String>.pushNotificationPayload(): PushNotificationPayload? = tryFindPushDataPayload(this)
