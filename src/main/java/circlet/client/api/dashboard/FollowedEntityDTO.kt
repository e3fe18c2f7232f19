/*
 * Closed set of followed entities, each with a visibility flag. An entity is either a team given
 * by id, or a project given by id with an optional list of nested teams.
 */
package circlet.client.api.dashboard

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
sealed interface FollowedEntityDTO {
    val isVisible: Boolean

    @DbSerializable
    class Team(val teamId: String, override val isVisible: Boolean) : FollowedEntityDTO

    @DbSerializable
    class Project(val teams: List<Team>?, val projectId: String, override val isVisible: Boolean) : FollowedEntityDTO
}
