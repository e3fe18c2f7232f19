/*
 * A suspending fetch step given to launchLoading that returns the content reference's property via
 * fetchProperty. ForbidLive is ignored.
 */
package circlet.planning.issueEditor

import circlet.planning.IssueContent
import circlet.platform.api.Ref
import circlet.platform.client.fetchProperty
import runtime.reactive.ForbidLive
import runtime.reactive.Property

internal class ContentPropFetchLambda(private val ref: Ref<IssueContent>) : suspend (ForbidLive) -> Property<IssueContent> {
    override suspend fun invoke(forbidLive: ForbidLive) = ref.fetchProperty()
}
