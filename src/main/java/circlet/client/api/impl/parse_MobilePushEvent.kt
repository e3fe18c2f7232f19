/*
 * Builds a MobilePushEvent. user and the optional message are resolved by reference through the
 * registry, and status and reason map to enums by name. cancelled is handed to
 * parseMobilePushEventCancelled, and sentAt becomes a date-time.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelItemRecord
import circlet.client.api.MobilePushEvent
import circlet.client.api.MobilePushSentReason
import circlet.client.api.TD_MemberProfile
import circlet.common.settings.PushNotificationStatus
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

/**
 * Only user and deviceId are required, and every other field becomes null when its key is absent.
 * user must resolve to a non-null TD_MemberProfile, otherwise the call throws.
 */
suspend fun parse_MobilePushEvent(reader: JsonElement, context: CallContext): MobilePushEvent {
    val json = reader as JsonObject
    // sentAt calls asLong on the element itself without asValue, then converts the number with
    // toKotlinXDateTime. cancelled is parsed without the context.
    return MobilePushEvent(
        user = getElement("user", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        deviceId = getElement("deviceId", json)!!.let { it.asValue().asText() },
        message = getElement("message", json)?.let { context.registry.deserializeRef<ChannelItemRecord>(it, context) { el, c -> c.registry.deserialize<ChannelItemRecord>(el.asObject(), c, "ChannelItemRecord")!! }!! },
        status = getElement("status", json)?.let { PushNotificationStatus.valueOf(it.asValue().asText()) },
        reason = getElement("reason", json)?.let { MobilePushSentReason.valueOf(it.asValue().asText()) },
        cancelled = getElement("cancelled", json)?.let { parseMobilePushEventCancelled(it) },
        summary = getElement("summary", json)?.let { it.asValue().asText() },
        sentAt = getElement("sentAt", json)?.let { it.asLong().toKotlinXDateTime() }
    )
}
