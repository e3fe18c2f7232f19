/*
 * Builds a ProfileSearchItemPresenter after resolving the profile reference, so an unresolvable
 * reference throws here rather than later inside the presenter.
 */
package circlet.extensions

import circlet.client.api.EntityHit
import circlet.client.api.ProfileHitDetails
import circlet.platform.client.resolveOrThrow

object ProfileSearchItemPresenterFactory : (ProfileHitDetails, EntityHit) -> ProfileSearchItemPresenter {
    override fun invoke(profileDetails: ProfileHitDetails, profileHit: EntityHit): ProfileSearchItemPresenter {
        val profile = profileDetails.ref.resolveOrThrow()
        return ProfileSearchItemPresenter(profile, profileHit, profileDetails)
    }
}
