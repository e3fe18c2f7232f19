/*
 * Maps member profiles to Profile elements, passing the same image loader and lifetime to each one
 * and marking the profile that matches the selected member.
 */
package circlet.android.ui.issue.search

import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime

internal class ProfileElementMapper(
    val lifetime: Lifetime,
    val imageLoader: ImageLoader,
    val selectedMember: Ref<TD_MemberProfile>?
) : (TD_MemberProfile) -> IssueElementSelectionContract.Element {
    override fun invoke(profile: TD_MemberProfile): IssueElementSelectionContract.Element.Profile {
        // Selection compares ids only; a null selectedMember supplies a null id.
        return IssueElementSelectionContract.Element.Profile(imageLoader, profile, lifetime, profile.id == selectedMember?.id)
    }
}
