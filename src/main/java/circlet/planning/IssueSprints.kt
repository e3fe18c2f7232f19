package circlet.planning

import circlet.client.api.getProjectArenaId
import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

/**
 * This is an extension entity to the {@see Issue} entity.
 */
@ApiSerializable
data class IssueSprints(override val id: String,
                        @NotHttpApi val projectId: String,
                        val sprints: List<Ref<SprintRecord>>) : ExtRecord<Issue> {
    /**
     * Sprint assignments are never archived and have no parent record.
     */
    val isArchived: Boolean
        get() = false

    override val parentId: String?
        get() = null

    /**
     * The arena id is derived from the arena and project, so all records of one project share it.
     */
    override val arenaId: String
        get() = IssueSprintsArena.getProjectArenaId(projectId)
}
