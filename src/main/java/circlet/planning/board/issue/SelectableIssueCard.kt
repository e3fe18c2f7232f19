/*
 * Abstract IssueCardVM whose initializer creates a reactive mutable property starting at false.
 */
package circlet.planning.board.issue

import runtime.reactive.mutableProperty

abstract class SelectableIssueCard : IssueCardVM {
    init {
        mutableProperty(false)
    }
}
