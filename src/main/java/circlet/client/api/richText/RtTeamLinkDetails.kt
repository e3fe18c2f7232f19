/*
 * Link details naming a team by id, printed as "team, id=" plus that id.
 */
package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RtTeamLinkDetails(val id: String) : RtLinkDetails {
    override fun toString() = "team, id=$id"
}
