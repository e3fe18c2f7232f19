/*
 * Writes an AutonumberCFFilter as a single JSON string field, its query; the registry argument is
 * not used.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.AutonumberCFFilter
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun writeAutonumberCFFilter(value: AutonumberCFFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("query", value.query)
}
