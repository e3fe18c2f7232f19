/*
 * Writes a MobilePushEvent as a JSON object. The user reference and device id are always written;
 * message, status, reason, cancellation, summary and send time are written only when non-null.
 * References go out as fullId() strings and enums by constant name.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelItemRecord
import circlet.client.api.MobilePushEvent
import circlet.client.api.MobilePushSentReason
import circlet.client.api.TD_MemberProfile
import circlet.common.settings.PushNotificationStatus
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toEpochMillis

fun serializeMobilePushEvent(value: MobilePushEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("user", value.user.fullId())
    context.putString("deviceId", value.deviceId)
    val message = value.message
    if (message != null) context.putString("message", message.fullId())
    val status = value.status
    if (status != null) context.putString("status", status.name)
    val reason = value.reason
    if (reason != null) context.putString("reason", reason.name)
    val cancelled = value.cancelled
    // The cancellation is nested as an object by serializeMobilePushEventCancelled, which records
    // its subclass name, rather than through serializePolymorphic.
    if (cancelled != null) context.putObject("cancelled") { serializeMobilePushEventCancelled(cancelled, this, registry) }
    val summary = value.summary
    if (summary != null) context.putString("summary", summary)
    val sentAt = value.sentAt
    // sentAt is written as the Long that toEpochMillis returns.
    if (sentAt != null) context.putLong("sentAt", sentAt.toEpochMillis())
}
