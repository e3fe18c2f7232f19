/*
 * Defines a serializable web notification event that points to a chat channel by reference and
 * carries a string id.
 */
package circlet.client.api.chat

import circlet.client.api.M2ChannelRecord
import circlet.client.api.WebNotificationEvent
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class PostponedMessageWebNotificationEvent(
    val channel: Ref<M2ChannelRecord>,
    val id: String
) : WebNotificationEvent
