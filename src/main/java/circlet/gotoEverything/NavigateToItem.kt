/*
 * Holds a key, a location and details so that it meets both goto item interfaces, and is open for
 * subclassing.
 */
package circlet.gotoEverything

import circlet.client.api.GoToEverythingItemDetails
import runtime.routing.Location

open class NavigateToItem(
    override val key: String,
    override val location: Location,
    override val details: GoToEverythingItemDetails
) : GotoItemDetailsWithLocation, GotoItemSerializableDetails {
}
