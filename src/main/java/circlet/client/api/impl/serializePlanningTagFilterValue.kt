/*
 * Writes a PlanningTagFilterValue as a nested "planningTagIn" object from serializePolymorphic
 * when that field is non-null, and as an empty object otherwise.
 */
package circlet.client.api.impl

import circlet.client.api.search.PlanningTagFilterValue
import circlet.client.api.search.PlanningTagIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePlanningTagFilterValue(value: PlanningTagFilterValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val planningTagIn = value.planningTagIn
    if (planningTagIn != null) {
        context.putObject("planningTagIn") { serializePolymorphic(planningTagIn, this, registry) }
    }
}
