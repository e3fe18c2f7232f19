/*
 * Holds the API's team data together with a key, so that it can act as goto item details that are
 * also serializable.
 */
package circlet.gotoEverything.providers

import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.GoToTeamData
import circlet.gotoEverything.GotoItemDetails
import circlet.gotoEverything.GotoItemSerializableDetails

class GotoTeam(
    key: String,
    override val details: GoToTeamData
) : GotoItemDetails, GotoItemSerializableDetails {
    override val key: String = key
}
