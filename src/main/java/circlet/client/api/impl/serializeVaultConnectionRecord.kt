/*
 * Writes a VaultConnectionRecord: id, projectId, url, the app role path and id, archived and
 * arenaId on every call, and name, description and secretPath only when non-null. Creation and
 * update times go out as Long epoch milliseconds, and the createdBy and updatedBy principals as
 * nested objects written by serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.VaultConnectionRecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toEpochMillis

fun serializeVaultConnectionRecord(value: VaultConnectionRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("projectId", value.projectId)
    context.putString("url", value.url)
    val name = value.name
    if (name != null) {
        context.putString("name", name)
    }
    val description = value.description
    if (description != null) {
        context.putString("description", description)
    }
    val secretPath = value.secretPath
    if (secretPath != null) {
        context.putString("secretPath", secretPath)
    }
    context.putString("appRoleEndpointPath", value.appRoleEndpointPath)
    context.putString("appRoleId", value.appRoleId)
    // createdAt and updatedAt are each converted with toEpochMillis() and written as a JSON long,
    // not as a date string.
    context.putLong("createdAt", value.createdAt.toEpochMillis())
    context.putObject("createdBy") { serializePolymorphic(value.createdBy, this, registry) }
    context.putLong("updatedAt", value.updatedAt.toEpochMillis())
    context.putObject("updatedBy") { serializePolymorphic(value.updatedBy, this, registry) }
    context.putBoolean("archived", value.archived)
    context.putString("arenaId", value.arenaId)
}
