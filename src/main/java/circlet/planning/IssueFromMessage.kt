/*
 * Extension record for an issue that holds a project id and an optional message permalink beside
 * its id, arena and archived flag.
 */
package circlet.planning

import circlet.platform.api.ExtRecord
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class IssueFromMessage(
    override val id: String,
    @NotHttpApi
    val projectId: String,
    val messagePermalink: String?,
    override val arenaId: String,
    override val archived: Boolean
) : ExtRecord<Issue> {
    /**
     * These records never have a parent id.
     */
    override val parentId: String?
        get() = null
}
