/*
 * Reads one ChatNotificationGroupSchemeDTO, which describes a notification group. Required are the
 * group id and name, the enabled, email, push, subscribed and default flags, the level-setting
 * text and both channel-type arrays. emailOverride, threadsSetting, channelSetting and isMuted may
 * be absent and then become null.
 */
package circlet.client.api.impl

import circlet.client.api.ChatNotificationGroupSchemeDTO
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ChatNotificationGroupSchemeDTO(reader: JsonElement, context: CallContext): ChatNotificationGroupSchemeDTO {
    val json = reader as JsonObject
    // Channel types and settings stay plain text and are never mapped to enums, so unknown values
    // pass through. A required boolean or array that is missing throws NullPointerException, and a
    // non-array value for either type list fails the cast.
    return ChatNotificationGroupSchemeDTO(
        groupId = getElement("groupId", json)!!.let { it.asValue().asText() },
        groupName = getElement("groupName", json)!!.let { it.asValue().asText() },
        isEnabled = getElement("isEnabled", json)!!.let { it.asValue().asBoolean() },
        isEmailEnabled = getElement("isEmailEnabled", json)!!.let { it.asValue().asBoolean() },
        emailOverride = getElement("emailOverride", json)?.let { it.asValue().asBoolean() },
        isPushEnabled = getElement("isPushEnabled", json)!!.let { it.asValue().asBoolean() },
        isSubscribed = getElement("isSubscribed", json)!!.let { it.asValue().asBoolean() },
        isDefault = getElement("isDefault", json)!!.let { it.asValue().asBoolean() },
        notificationLevelSetting = getElement("notificationLevelSetting", json)!!.let { it.asValue().asText() },
        threadsSetting = getElement("threadsSetting", json)?.let { it.asValue().asText() },
        channelSetting = getElement("channelSetting", json)?.let { it.asValue().asText() },
        matchingChannelTypes = getElement("matchingChannelTypes", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        alwaysSubscribedChannelTypes = getElement("alwaysSubscribedChannelTypes", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        isMuted = getElement("isMuted", json)?.let { it.asValue().asBoolean() }
    )
}
