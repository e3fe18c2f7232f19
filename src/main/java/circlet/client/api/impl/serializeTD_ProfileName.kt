/*
 * Writes a profile name as two string fields, firstName and lastName, and both are always present.
 */
package circlet.client.api.impl

import circlet.client.api.TD_ProfileName
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes what parse_TD_ProfileName reads.
fun serializeTD_ProfileName(value: TD_ProfileName, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("firstName", value.firstName)
    context.putString("lastName", value.lastName)
}
