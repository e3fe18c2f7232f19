/*
 * Puts no keys for a user-left-channel item, so the context stays as the caller passed it.
 */
package circlet.client.api.impl

import circlet.client.api.M2UserLeftChannel
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

@Suppress("UNUSED_PARAMETER")
fun serializeM2UserLeftChannel(value: M2UserLeftChannel, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
