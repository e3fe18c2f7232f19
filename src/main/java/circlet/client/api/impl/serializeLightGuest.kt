/*
 * Puts no keys for a GlobalRole.LightGuest, so the context is left as the caller passed it.
 */
package circlet.client.api.impl

import circlet.client.api.GlobalRole
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeLightGuest(value: GlobalRole.LightGuest, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {

}
