/*
 * Writes a description diff as JSON: the modifiedBy principal nested via serializePolymorphic, the
 * timestamp as a long from toEpochMillis(), then the description and baseDescription strings.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.DescriptionDiff
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toEpochMillis

fun serializeDescriptionDiff(value: DescriptionDiff, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("modifiedBy") { serializePolymorphic(value.modifiedBy, this, registry) }
    context.putLong("timestamp", value.timestamp.toEpochMillis())
    context.putString("description", value.description)
    // All four keys are written on every call, and none is optional.
    context.putString("baseDescription", value.baseDescription)
}
