package mobile.code.review

import circlet.planning.ExternalIssue
import runtime.reactive.XTrackableLifetimedLoading

class ExternalIssuesFilter(private val vm: MobileReviewVM) : (XTrackableLifetimedLoading) -> List<ExternalIssue> {
    override fun invoke(loading: XTrackableLifetimedLoading): List<ExternalIssue> {
        val response = loading.readLoadedValue(vm.linkedIssues)

        return response
            .map { loading.read(it) }
            .filterIsInstance<ExternalIssue>()
    }
}
