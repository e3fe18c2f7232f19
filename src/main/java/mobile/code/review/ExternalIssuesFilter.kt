/*
 * Lists the external issues linked to the review: it reads the linked issues through the loading
 * scope, reads each issue property, and keeps only ExternalIssue records, so an empty link list
 * gives an empty result.
 */
package mobile.code.review

import circlet.planning.ExternalIssue
import circlet.planning.IssueRecord
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimedLoading

class ExternalIssuesFilter(private val vm: MobileReviewVM) : (XTrackableLifetimedLoading) -> List<ExternalIssue> {
    override fun invoke(loading: XTrackableLifetimedLoading): List<ExternalIssue> {
        @Suppress("UNCHECKED_CAST")
        val response = loading.readLoadedValue(vm.linkedIssues) as Iterable<Property<IssueRecord>>

        return response
            .map { loading.read(it) }
            .filterIsInstance<ExternalIssue>()
    }
}
