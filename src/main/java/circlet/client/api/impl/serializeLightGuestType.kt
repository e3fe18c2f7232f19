/*
 * Writes a LightGuestType as only its runtime class's simple name, under "className"; the !!
 * throws if that name is null.
 */
package circlet.client.api.impl

import circlet.client.api.td.LightGuestType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeLightGuestType(value: LightGuestType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
}
