/*
 * Passes a FolderIdentifier whole to serializePolymorphic on the caller's context, so the registry
 * alone decides which keys appear.
 */
package circlet.client.api.impl

import circlet.client.api.FolderIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeFolderIdentifier(value: FolderIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
