/*
 * Writes a PackageRepository. The id, enabled, rememberDownloaded, mode, cached and arenaId fields
 * are always written; description, location and settings are written only when non-null. The
 * package type and the settings both go through serializePolymorphic into nested objects.
 */
package circlet.client.api.impl

import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.PackageRepository
import circlet.client.api.packages.PackageRepositoryMode
import circlet.client.api.packages.PackageType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePackageRepository(value: PackageRepository, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putObject("type") { serializePolymorphic(value.type, this, registry) }
    val description = value.description
    if (description != null) {
        context.putString("description", description)
    }
    val location = value.location
    if (location != null) {
        context.putString("location", location)
    }
    context.putBoolean("enabled", value.enabled)
    context.putBoolean("rememberDownloaded", value.rememberDownloaded)
    val settings = value.settings
    if (settings != null) {
        context.putObject("settings") { serializePolymorphic(settings, this, registry) }
    }
    // mode is a PackageRepositoryMode written by constant name, so the string changes if that enum
    // constant is renamed.
    context.putString("mode", value.mode.name)
    context.putBoolean("cached", value.cached)
    context.putString("arenaId", value.arenaId)
}
