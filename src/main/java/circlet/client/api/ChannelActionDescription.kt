/*
 * Describes one channel action with its optional global right and its permitted and thread flags.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ChannelActionDescription(
    val action: String,
    val globalRight: String?,
    val permitted: Boolean,
    val thread: Boolean
)
