/*
 * Writes only the runtime class's simple name under "className"; the !! throws if that class has
 * no simple name.
 */
package circlet.client.api.impl

import circlet.client.api.ide.PingIdeRequest
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePingIdeRequest(value: PingIdeRequest, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
}
