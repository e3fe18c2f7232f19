/*
 * Writes a PR_Project with id, name, private, archived and arenaId always present. The key becomes
 * a nested object filled by serializeProjectKey, and description and icon are written only when
 * non-null.
 */
package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.ProjectKey
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toEpochMillis

fun serializePR_Project(value: PR_Project, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putObject("key") { serializeProjectKey(value.key, this, registry) }
    context.putString("name", value.name)
    context.putBoolean("private", value.private)
    val description = value.description
    if (description != null) {
        context.putString("description", description)
    }
    val icon = value.icon
    if (icon != null) {
        context.putString("icon", icon)
    }
    val latestRepositoryActivity = value.latestRepositoryActivity
    if (latestRepositoryActivity != null) {
        // Both date fields are KotlinXDateTime values that toEpochMillis turns into epoch
        // milliseconds, written as longs. A null date omits its key entirely rather than writing
        // zero.
        context.putLong("latestRepositoryActivity", latestRepositoryActivity.toEpochMillis())
    }
    val createdAt = value.createdAt
    if (createdAt != null) {
        context.putLong("createdAt", createdAt.toEpochMillis())
    }
    context.putBoolean("archived", value.archived)
    context.putString("arenaId", value.arenaId)
}
