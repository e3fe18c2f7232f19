/*
 * Defines a function object over an XTrackable whose invoke throws NullPointerException on each
 * call.
 */
package circlet.planning.board.swimlane

import runtime.reactive.XTrackable

internal class GroupAndSortIssuesByParam : (XTrackable) -> Unit {
    override fun invoke(it: XTrackable) {
        throw NullPointerException()
    }
}
