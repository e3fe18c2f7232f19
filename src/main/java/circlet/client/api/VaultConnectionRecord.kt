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
    val archived: Boolean,
    val arenaId: String,
) : ARecord {
    /**
     * Vault connection records never report an optional name, even when the name field is set.
     */
    override fun getOptionalName(): String? = null

    /**
     * The type name comes from the stored arenaId, and isDeleted mirrors the archived flag, so
     * archived connections read as deleted.
     */
    override fun getTypeName(): String {
        return arenaId
    }

    override fun isDeleted(): Boolean {
        return archived
    }
}
