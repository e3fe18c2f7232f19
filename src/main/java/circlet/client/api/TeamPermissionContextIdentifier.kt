/*
 * Identifies a team permission context by wrapping a team identifier. Equality and hashing depend
 * only on that identifier.
 */
package circlet.client.api

import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@NotHttpApi
@HttpApiUrlParam.Var
@ApiSerializable
class TeamPermissionContextIdentifier(val team: TeamIdentifier) : PermissionContextIdentifier() {
    /**
     * Two instances are equal exactly when their team identifiers are equal. This agrees with
     * hashCode, which hashes only team.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TeamPermissionContextIdentifier) return false

        if (team != other.team) return false

        return true
    }

    override fun hashCode(): Int {
        return team.hashCode()
    }

    /**
     * Renders as "Team: " followed by the identifier's own string form.
     */
    override fun toString(): String {
        return "Team: $team"
    }
}
