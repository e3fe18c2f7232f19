/*
 * Writes an absence approval item as two fullId() strings, "absence" and "by", and the "approve"
 * flag, with no key ever skipped.
 */
package circlet.client.api.impl

import circlet.client.api.M2AbsenceItemApprovedContent
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeM2AbsenceItemApprovedContent(value: M2AbsenceItemApprovedContent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("absence", value.absence.fullId())
    context.putString("by", value.by.fullId())
    context.putBoolean("approve", value.approve)
}
