/*
 * Writes a FileData object: its package type as a nested polymorphic object, repository, name and
 * path strings, the file type, and created and size as longs.
 */
package circlet.client.api.impl

import circlet.client.api.packages.FileData
import circlet.client.api.packages.FileDataType
import circlet.client.api.packages.PackageType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeFileData(value: FileData, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("type") { serializePolymorphic(value.type, this, registry) }
    context.putString("repository", value.repository)
    context.putString("name", value.name)
    context.putString("path", value.path)
    // fileType is the enum constant's name, so renaming a constant changes the output.
    context.putString("fileType", value.fileType.name)
    context.putLong("created", value.created)
    context.putLong("size", value.size)
}
