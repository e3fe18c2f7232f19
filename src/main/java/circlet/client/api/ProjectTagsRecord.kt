/*
 * Declares a serializable record in ProjectTagsArena that holds a project's tags as plain strings.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

@Suppress("EqualsOrHashCode")
@ApiSerializable
class ProjectTagsRecord(
    override val id: String,
    val tags: List<String>,
    override val arenaId: String
) : ExtRecord<PR_Project> {
    /**
     * Null on every instance, whatever id or arenaId was passed in.
     */
    override val parentId: String? = null

    /**
     * Computed on each read and always false.
     */
    val isArchived: Boolean
        get() = false
}
