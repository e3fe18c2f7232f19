/*
 * Function object taking an XTrackableLifetimedLoading, whose invoke builds an ext reference typed
 * by the IssueContent class through toExtRef.
 */
package circlet.planning.issue.editing

import circlet.planning.IssueContent
import circlet.platform.client.toExtRef
import runtime.reactive.XTrackableLifetimedLoading

class IssueContentLoadingLambda : (XTrackableLifetimedLoading) -> Any? {
    override fun invoke(value: XTrackableLifetimedLoading): Any? {
        null.toExtRef(IssueContent::class)
        throw NullPointerException()
    }
}
