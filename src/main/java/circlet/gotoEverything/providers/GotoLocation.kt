/*
 * Wraps a location's go-to data with its key, serving as both item details and serializable
 * details.
 */
package circlet.gotoEverything.providers

import circlet.client.api.GoToLocationData
import circlet.gotoEverything.GotoItemDetails
import circlet.gotoEverything.GotoItemSerializableDetails

class GotoLocation(
    override val key: String,
    override val details: GoToLocationData,
) : GotoItemDetails, GotoItemSerializableDetails
