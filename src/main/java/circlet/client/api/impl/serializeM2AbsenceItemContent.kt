/*
 * Writes an absence item's "absence" ref as a fullId() string, and adds "by" the same way only
 * when that ref is set.
 */
package circlet.client.api.impl

import circlet.client.api.M2AbsenceItemContent
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeM2AbsenceItemContent(value: M2AbsenceItemContent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("absence", value.absence.fullId())
    val by = value.by
    if (by != null) {
        context.putString("by", by.fullId())
    }
}
