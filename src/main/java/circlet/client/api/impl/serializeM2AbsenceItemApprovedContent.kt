package circlet.client.api.impl

import circlet.client.api.M2AbsenceItemApprovedContent
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeM2AbsenceItemApprovedContent(value: M2AbsenceItemApprovedContent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("absence", value.absence.id)
    context.putString("by", value.by.id)
    context.putBoolean("approve", value.approve)
}
