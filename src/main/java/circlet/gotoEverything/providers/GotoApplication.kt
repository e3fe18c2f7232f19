package circlet.gotoEverything.providers

import circlet.client.api.GoToEverythingApplicationData
import circlet.client.api.GoToEverythingItemDetails
import circlet.gotoEverything.GotoItemSerializableDetails

/**
 * Serializable details for an app entry; the key is the "app/<id>" path and details returns the
 * application data as is.
 */
class GotoApplication(
    override val key: String,
    val data: GoToEverythingApplicationData
) : GotoItemSerializableDetails {
    override val details: GoToEverythingItemDetails get() = data
}
