/*
 * A swimlane parameter for the issue assignee, bound to a LifetimeSource. It supplies a fixed
 * string key, the system issue field that determines ordering, and a constant display label over
 * SwimlaneParameterVm, with both type arguments set to TD_MemberProfile.
 */
package circlet.planning.board.swimlane

import circlet.client.api.TD_MemberProfile
import circlet.client.api.search.IssueSystemFieldEnum
import circlet.planning.IssueFieldOrder
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.immutable

class AssigneeSwimlaneParameterVm(source: LifetimeSource) : SwimlaneParameterVm<TD_MemberProfile, TD_MemberProfile>(source) {
    /**
     * The key is stored separately from the label in name; here the two differ only in case.
     */
    override val key: String = "assignee"

    /**
     * This custom getter has no backing field, so each read builds a new IssueFieldOrder.System
     * value.
     */
    override val issueFieldOrder: IssueFieldOrder get() = IssueFieldOrder.System(IssueSystemFieldEnum.ASSIGNEE)

    val name = immutable("Assignee")
}
