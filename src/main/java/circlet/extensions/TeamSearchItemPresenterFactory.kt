/*
 * Exposes TeamSearchItemPresenter construction as a function value, passing the team details and
 * the hit through unchanged.
 */
package circlet.extensions

import circlet.client.api.EntityHit
import circlet.client.api.TeamHitDetails

object TeamSearchItemPresenterFactory : (TeamHitDetails, EntityHit) -> TeamSearchItemPresenter {
    override fun invoke(teamDetails: TeamHitDetails, teamHit: EntityHit): TeamSearchItemPresenter {
        return TeamSearchItemPresenter(teamDetails, teamHit)
    }
}
