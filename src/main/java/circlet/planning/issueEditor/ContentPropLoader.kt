package circlet.planning.issueEditor

import circlet.planning.IssueContent
import circlet.platform.client.toExtRef
import runtime.reactive.XTrackableLifetimedLoading

/**
 * Always throws, so a caller never receives a property from this loader.
 */
internal class ContentPropLoader : ((Any?) -> Any?) {
    override fun invoke(it: Any?): Any? {
        it as XTrackableLifetimedLoading
        toExtRef(null, IssueContent::class)
        // the reference is built but never resolved; this loader always fails
        throw NullPointerException()
    }
}
