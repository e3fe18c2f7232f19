/*
 * Writes one notification group scheme: ids and names, required boolean switches, string settings
 * and two channel-type lists. The nullable emailOverride, threadsSetting, channelSetting and
 * isMuted are left out when null, so a reader must supply defaults for them.
 */
package circlet.client.api.impl

import circlet.client.api.ChatNotificationGroupSchemeDTO
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChatNotificationGroupSchemeDTO(value: ChatNotificationGroupSchemeDTO, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("groupId", value.groupId)
    context.putString("groupName", value.groupName)
    // isEnabled, isEmailEnabled, isPushEnabled, isSubscribed and isDefault are required and always
    // written.
    context.putBoolean("isEnabled", value.isEnabled)
    context.putBoolean("isEmailEnabled", value.isEmailEnabled)
    val emailOverride = value.emailOverride
    // emailOverride sits beside isEmailEnabled but is written only when non-null.
    if (emailOverride != null) {
        context.putBoolean("emailOverride", emailOverride)
    }
    context.putBoolean("isPushEnabled", value.isPushEnabled)
    context.putBoolean("isSubscribed", value.isSubscribed)
    context.putBoolean("isDefault", value.isDefault)
    // notificationLevelSetting is required, while threadsSetting and channelSetting below are
    // optional strings.
    context.putString("notificationLevelSetting", value.notificationLevelSetting)
    val threadsSetting = value.threadsSetting
    if (threadsSetting != null) {
        context.putString("threadsSetting", threadsSetting)
    }
    val channelSetting = value.channelSetting
    if (channelSetting != null) {
        context.putString("channelSetting", channelSetting)
    }
    // Both channel-type lists are required and written as string arrays, possibly empty.
    context.putArray("matchingChannelTypes") { for (item in value.matchingChannelTypes) addString(item) }
    context.putArray("alwaysSubscribedChannelTypes") { for (item in value.alwaysSubscribedChannelTypes) addString(item) }
    val isMuted = value.isMuted
    if (isMuted != null) {
        context.putBoolean("isMuted", isMuted)
    }
}
