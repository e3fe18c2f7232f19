/*
 * Lists the issues linked to a review, reading each linked issue record through the loading
 * context.
 */
package mobile.code.review

import circlet.planning.Issue
import circlet.planning.IssueRecord
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimedLoading

class SpaceIssuesLambda(private val vm: MobileReviewVM) : (XTrackableLifetimedLoading) -> List<Issue> {
    override fun invoke(loading: XTrackableLifetimedLoading): List<Issue> {
        // Records that are not Issue instances are dropped, so the result can be shorter than the
        // list of links.
        return (loading.readLoadedValue(vm.linkedIssues) as Iterable<Property<IssueRecord>>)
            .map { loading.read(it) }.filterIsInstance<Issue>()
    }
}
