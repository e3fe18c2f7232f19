/*
 * Writes only the runtime class's simple name under "className", and the !! throws when that class
 * has no simple name.
 */
package circlet.client.api.impl

import circlet.client.api.ide.PongIdeResponse
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePongIdeResponse(value: PongIdeResponse, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
}
