package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * Project record; archived projects report as deleted, and the type name comes from arenaId rather
 * than a fixed string.
 */
@ApiSerializable
data class PR_Project(
    override val id: String,
    val key: ProjectKey,
    val name: String,
    val `private`: Boolean,
    val description: String?,
    val icon: String?,
    val latestRepositoryActivity: KotlinXDateTime?,
    val createdAt: KotlinXDateTime?,
    val archived: Boolean,
    val arenaId: String
) : ARecord {
    override fun getOptionalName(): String? = null

    /**
     * Type name is the arena id, so records of this type from different arenas report different
     * type names.
     */
    override fun getTypeName(): String = arenaId

    /**
     * An archived project counts as deleted for record consumers.
     */
    override fun isDeleted(): Boolean = archived
}
