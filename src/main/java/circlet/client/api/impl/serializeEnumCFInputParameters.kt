/*
 * Writes EnumCFInputParameters as a values array of plain strings, added in list order with no
 * nesting.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.EnumCFInputParameters
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeEnumCFInputParameters(value: EnumCFInputParameters, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("values") { for (item in value.values) addString(item) }
}
