/*
 * Serializable, flag-gated wrapper holding the notification scheme of each chat notification
 * group.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class ChatNotificationSchemeDTO(
    val notificationGroupSchemes: List<ChatNotificationGroupSchemeDTO>,
)
