package circlet.packages.files.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * The project identifier serializer of circlet.client.api.impl under the name this package's
 * serializers call.
 */
internal fun writeProjectIdentifier(value: ProjectIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    circlet.client.api.impl.serializeProjectIdentifier(value, context, registry)
