/*
 * Holds the backlog references of one issue as an extension record of the issue, tied to the
 * project that owns it.
 */
package circlet.planning

import circlet.client.api.getProjectArenaId
import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class IssueBacklogs(
    override val id: String,
    @NotHttpApi val projectId: String,
    val backlogs: List<Ref<BoardBacklog>>
) : ExtRecord<Issue> {
    override val optionalName: String? get() = null

    /**
     * Derived per project through getProjectArenaId on the backlogs arena.
     */
    override val typeName: String get() = IssueBacklogsArena.getProjectArenaId(projectId)

    override val isDeleted: Boolean get() = false
}
