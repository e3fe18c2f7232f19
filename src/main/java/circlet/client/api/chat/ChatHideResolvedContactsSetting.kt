package circlet.client.api.chat

import circlet.platform.api.serialization.ApiSerializable

/**
 * Groups a named set of channel types under a group id for hiding resolved contacts.
 */
@ApiSerializable
class ChatHideResolvedContactsSetting(
    val groupId: String,
    val name: String,
    val channelTypes: List<ChannelType>
)
