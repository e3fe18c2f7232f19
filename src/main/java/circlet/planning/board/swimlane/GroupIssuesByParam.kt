/*
 * Defines a function object over an XTrackable; both its initializer and invoke throw
 * NullPointerException, so construction never completes normally.
 */
package circlet.planning.board.swimlane

import runtime.reactive.XTrackable

internal class GroupIssuesByParam : (XTrackable) -> Unit {
    init {
        throw NullPointerException()
    }

    override fun invoke(it: XTrackable) {
        val filteredIssuesMap: MutableMap<Any?, List<Any?>?> = mutableMapOf()
        throw NullPointerException()
    }

}
