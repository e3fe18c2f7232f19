/*
 * A suspending fetch step passed to launchLoading that obtains the checklists reference's property
 * through fetchProperty. The ForbidLive argument is not used.
 */
package circlet.planning.issueEditor

import circlet.planning.IssueChecklists
import circlet.platform.api.Ref
import circlet.platform.client.fetchProperty
import runtime.reactive.ForbidLive
import runtime.reactive.Property

internal class ChecklistsPropFetchLambda(private val ref: Ref<IssueChecklists>) : suspend (ForbidLive) -> Property<IssueChecklists> {
    override suspend fun invoke(forbidLive: ForbidLive) = ref.fetchProperty()
}
