/*
 * Serializable, flag-gated settings snapshot for one notification group: whether it is enabled,
 * its email, push and subscription state, its level, thread and channel choices, and the channel
 * types it covers.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class ChatNotificationGroupSchemeDTO(
    val groupId: String,
    val groupName: String,
    val isEnabled: Boolean,
    val isEmailEnabled: Boolean,
    val emailOverride: Boolean?,
    val isPushEnabled: Boolean,
    val isSubscribed: Boolean,
    val isDefault: Boolean,
    val notificationLevelSetting: String,
    val threadsSetting: String?,
    val channelSetting: String?,
    val matchingChannelTypes: List<String>,
    val alwaysSubscribedChannelTypes: List<String>,
    val isMuted: Boolean?
)
