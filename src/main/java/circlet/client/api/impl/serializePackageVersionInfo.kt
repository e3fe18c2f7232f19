/*
 * Writes a PackageVersionInfo with the same leading keys, in the same order, as
 * serializePackageVersionData. The type goes through serializePolymorphic, then repository, name
 * and version are always written. The tags are written as an array of strings only when non-null.
 */
package circlet.client.api.impl

import circlet.client.api.packages.PackageType
import circlet.client.api.packages.PackageVersionInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePackageVersionInfo(value: PackageVersionInfo, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("type") { serializePolymorphic(value.type, this, registry) }
    context.putString("repository", value.repository)
    context.putString("name", value.name)
    context.putString("version", value.version)
    val tags = value.tags
    if (tags != null) {
        context.putArray("tags") { for (item in tags) addString(item) }
    }
}
