/*
 * Writes an absence update in which each of reason, description, since and till is optional. A
 * null field is skipped, and a present one becomes a nested object filled by serializeKMod. The
 * "absence" ref is always written and "by" only when set, both as fullId() strings.
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceRecord
import circlet.client.api.M2AbsenceItemUpdatedContent
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.KMod
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeM2AbsenceItemUpdatedContent(value: M2AbsenceItemUpdatedContent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("absence", value.absence.fullId())
    val reason = value.reason
    if (reason != null) context.putObject("reason") { serializeKMod(reason, this, registry) }
    val description = value.description
    if (description != null) context.putObject("description") { serializeKMod(description, this, registry) }
    val since = value.since
    if (since != null) context.putObject("since") { serializeKMod(since, this, registry) }
    val till = value.till
    if (till != null) context.putObject("till") { serializeKMod(till, this, registry) }
    val by = value.by
    if (by != null) context.putString("by", by.fullId())
}
