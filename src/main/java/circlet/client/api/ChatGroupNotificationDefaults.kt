/*
 * Groups a required notification level with an optional restore level and an optional flag for
 * subscribing to all threads. As a data class it compares by value.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
data class ChatGroupNotificationDefaults(
    val level: ChatNotificationLevel,
    @ApiFlagAnnotation val restoreLevel: ChatNotificationLevel?,
    val subscribeToAllThreads: Boolean?
)
