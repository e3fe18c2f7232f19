/*
 * Writes a package repository record. Project and repository are written as full-id strings, not
 * nested objects. Description and permissions are left out when null rather than written as JSON
 * null, and archived and arenaId are always written.
 */
package circlet.client.api.impl

import circlet.client.api.packages.ProjectPackageRepository
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectPackageRepository(value: ProjectPackageRepository, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("project", value.project.fullId())
    context.putString("name", value.name)
    val description = value.description
    if (description != null) {
        context.putString("description", description)
    }
    context.putString("repository", value.repository.fullId())
    val permissions = value.permissions
    if (permissions != null) {
        // A non-null but empty permissions list still writes an empty array, which a reader can
        // tell apart from the absent key.
        context.putArray("permissions") { for (item in permissions) addString(item) }
    }
    context.putBoolean("archived", value.archived)
    context.putString("arenaId", value.arenaId)
}
