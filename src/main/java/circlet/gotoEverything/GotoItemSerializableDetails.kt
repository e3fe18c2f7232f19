package circlet.gotoEverything

import circlet.client.api.GoToEverythingItemDetails

/**
 * Details that carry a key and a serializable payload.
 */
interface GotoItemSerializableDetails : GotoItemDetails {
    val key: String
    val details: GoToEverythingItemDetails
}
