/*
 * Turns a member profile into an assignee list element, marking it as current when its id equals
 * the given profile's id; with no current profile, no element is marked.
 */
package circlet.android.ui.issue.search

import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.TD_MemberProfile
import libraries.coroutines.extra.Lifetime

internal class AssigneeElementMapper(
        private val imageLoader: ImageLoader,
        private val currentProfile: TD_MemberProfile?,
        private val lifetime: Lifetime
) : (TD_MemberProfile) -> IssueElementSelectionContract.Element.Assignee {
    override fun invoke(it: TD_MemberProfile): IssueElementSelectionContract.Element.Assignee {
        return IssueElementSelectionContract.Element.Assignee(imageLoader, it, lifetime, it.id == currentProfile?.id)
    }
}
