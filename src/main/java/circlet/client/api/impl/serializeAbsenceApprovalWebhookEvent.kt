/*
 * Writes an absence approval webhook event: meta through serializePolymorphic, the absence and the
 * member as fullId strings, and the approval change as a nested object from serializeKMod. Every
 * field is always written, and the registry is passed on to the nested writers.
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceRecord
import circlet.client.api.KMetaMod
import circlet.client.api.TD_MemberProfile
import circlet.client.api.subscriptions.AbsenceApprovalWebhookEvent
import circlet.platform.api.KMod
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeAbsenceApprovalWebhookEvent(value: AbsenceApprovalWebhookEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("meta") { serializePolymorphic(value.meta, this, registry) }
    context.putString("absence", value.absence.fullId())
    context.putString("member", value.member.fullId())
    context.putObject("approved") { serializeKMod(value.approved, this, registry) }
}
