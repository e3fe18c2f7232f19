/*
 * Writes a PlanningTagIn through serializePolymorphic directly into the caller's context, with no
 * wrapping key of its own.
 */
package circlet.client.api.impl

import circlet.client.api.search.PlanningTagIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePlanningTagIn(value: PlanningTagIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
