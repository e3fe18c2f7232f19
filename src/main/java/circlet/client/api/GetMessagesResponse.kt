/*
 * A serializable page of channel message references, with a nullable date to continue from and an
 * organization-limit flag.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GetMessagesResponse(
    val messages: List<Ref<ChannelItemRecord>>,
    val nextStartFromDate: KotlinXDateTime?,
    val orgLimitReached: Boolean
)
