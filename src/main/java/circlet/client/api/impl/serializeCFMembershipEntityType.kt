/*
 * Writes nothing but the runtime subclass's simple name under "className". The !! throws if that
 * name is null, as it is for an anonymous object.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFMembershipEntityType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCFMembershipEntityType(value: CFMembershipEntityType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
}
