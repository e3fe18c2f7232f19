/*
 * API-serializable context with an optional message id and an optional channel id.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class NotificationDefaultsContext(
    val messageId: String?,
    val channelId: String?
)
