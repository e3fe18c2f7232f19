/*
 * Writes a PackageVersionData. The type becomes a nested object from serializePolymorphic, then
 * repository, name, version and pinned are always written. The tags, created, lastAccessed,
 * downloads, comment, diskSize and path fields are written only when non-null.
 */
package circlet.client.api.impl

import circlet.client.api.packages.PackageType
import circlet.client.api.packages.PackageVersionData
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePackageVersionData(value: PackageVersionData, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("type") { serializePolymorphic(value.type, this, registry) }
    context.putString("repository", value.repository)
    context.putString("name", value.name)
    context.putString("version", value.version)
    val tags = value.tags
    if (tags != null) {
        // A null tags list omits the key while an empty list writes [], so readers can tell the
        // two apart.
        context.putArray("tags") { for (item in tags) addString(item) }
    }
    context.putBoolean("pinned", value.pinned)
    val created = value.created
    if (created != null) {
        // created, lastAccessed, downloads and diskSize are Longs written as plain numbers with no
        // conversion.
        context.putLong("created", created)
    }
    val lastAccessed = value.lastAccessed
    if (lastAccessed != null) {
        context.putLong("lastAccessed", lastAccessed)
    }
    val downloads = value.downloads
    if (downloads != null) {
        context.putLong("downloads", downloads)
    }
    val comment = value.comment
    if (comment != null) {
        context.putString("comment", comment)
    }
    val diskSize = value.diskSize
    if (diskSize != null) {
        context.putLong("diskSize", diskSize)
    }
    val path = value.path
    if (path != null) {
        context.putString("path", path)
    }
}
