/*
 * Writes a P2PChannelFilter as its profile reference alone, reduced to a string by fullId() under
 * the key "profile".
 */
package circlet.client.api.impl

import circlet.client.api.P2PChannelFilter
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeP2PChannelFilter(value: P2PChannelFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("profile", value.profile.fullId())
}
