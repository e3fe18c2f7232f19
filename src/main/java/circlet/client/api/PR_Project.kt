/*
 * Serializable project record that fits the platform ARecord contract: it has no optional name,
 * reports its arena id as its type name, and counts an archived project as deleted.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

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
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    override val optionalName: String? get() = null

    /**
     * The project's id under the name its readers use.
     */
    val projectId: String get() = id

    override val typeName: String get() = arenaId

    /**
     * Archived and deleted are the same flag here, so archiving a project makes it read as
     * deleted.
     */
    override val isDeleted: Boolean get() = archived
}
