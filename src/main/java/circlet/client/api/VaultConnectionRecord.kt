/*
 * Stores one project's Vault connection settings, including URL, optional name, description and
 * secret path, and AppRole endpoint and id, along with who created and last updated it and when.
 * No AppRole secret is among its fields.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class VaultConnectionRecord(
    override val id: String,
    val projectId: String,
    val url: String,
    val name: String?,
    val description: String?,
    val secretPath: String?,
    val appRoleEndpointPath: String,
    val appRoleId: String,
    val createdAt: KotlinXDateTime,
    val createdBy: CPrincipal,
    val updatedAt: KotlinXDateTime,
    val updatedBy: CPrincipal,
    override val archived: Boolean,
    override val arenaId: String,
) : ARecord {
    /**
     * Always null, so this record has no optional name.
     */
    override val optionalName: String? get() = null

    override val typeName: String get() {
        return arenaId
    }

    override val isDeleted: Boolean get() {
        return archived
    }
}
