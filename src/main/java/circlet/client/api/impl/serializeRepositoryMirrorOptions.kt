package circlet.client.api.impl

import circlet.client.api.RepositoryMirrorOptions
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * RepositoryMirrorOptions has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeRepositoryMirrorOptions(value: RepositoryMirrorOptions, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
