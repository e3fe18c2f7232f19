/*
 * Writes a deleted-absence item the same way as serializeM2AbsenceItemContent: "absence" always
 * and "by" only when non-null, both as fullId() strings.
 */
package circlet.client.api.impl

import circlet.client.api.M2AbsenceItemDeletedContent
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeM2AbsenceItemDeletedContent(value: M2AbsenceItemDeletedContent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("absence", value.absence.fullId())
    val by = value.by
    if (by != null) {
        context.putString("by", by.fullId())
    }
}
