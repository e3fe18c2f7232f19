package circlet.client.api.impl

import circlet.client.api.fields.type.PercentageCFConstraint
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * PercentageCFConstraint has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializePercentageCFConstraint(value: PercentageCFConstraint, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
