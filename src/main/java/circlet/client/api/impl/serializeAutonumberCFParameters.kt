/*
 * Writes AutonumberCFParameters as two required strings, prefix then suffix, each copied as is
 * with no nesting.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.AutonumberCFParameters
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeAutonumberCFParameters(value: AutonumberCFParameters, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("prefix", value.prefix)
    context.putString("suffix", value.suffix)
}
