/*
 * Exposes LocationSearchItemPresenter construction as a plain function value, passing the location
 * details and the hit straight through without resolving anything.
 */
package circlet.extensions

import circlet.client.api.EntityHit
import circlet.client.api.LocationHitDetails

object LocationSearchItemPresenterFactory : (LocationHitDetails, EntityHit) -> LocationSearchItemPresenter {
    override fun invoke(locationDetails: LocationHitDetails, locationHit: EntityHit): LocationSearchItemPresenter {
        return LocationSearchItemPresenter(locationDetails, locationHit)
    }
}
