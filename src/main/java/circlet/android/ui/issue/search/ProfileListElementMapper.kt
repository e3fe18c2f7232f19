/*
 * Maps member profiles to Profile elements that share one image loader and lifetime and are never
 * marked selected.
 */
package circlet.android.ui.issue.search

import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.TD_MemberProfile
import libraries.coroutines.extra.Lifetime

internal class ProfileListElementMapper(
    val lifetime: Lifetime,
    val imageLoader: ImageLoader
) : (TD_MemberProfile) -> IssueElementSelectionContract.Element {
    override fun invoke(profile: TD_MemberProfile): IssueElementSelectionContract.Element.Profile {
        // The selection flag is fixed at false for every profile.
        return IssueElementSelectionContract.Element.Profile(imageLoader, profile, lifetime, false)
    }
}
