/*
 * Writes PackageMetadata's connectionId only when it is non-null, so metadata with a null
 * connectionId serializes to an empty JSON object.
 */
package circlet.client.api.impl

import circlet.client.api.packages.PackageMetadata
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePackageMetadata(value: PackageMetadata, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val connectionId = value.connectionId
    if (connectionId != null) {
        context.putString("connectionId", connectionId)
    }
}
