/*
 * A swimlane parameter for the principal who created an issue, bound to a LifetimeSource. It
 * supplies a fixed key, the system field that determines ordering, and a constant display label
 * over SwimlaneParameterVm, with both type arguments set to CPrincipal.
 */
package circlet.planning.board.swimlane

import circlet.client.api.CPrincipal
import circlet.client.api.search.IssueSystemFieldEnum
import circlet.planning.IssueFieldOrder
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.immutable

class CreatedBySwimlaneParameterVm(source: LifetimeSource) : SwimlaneParameterVm<CPrincipal, CPrincipal>(source) {
    /**
     * The key uses hyphens ("created-by") and the label uses spaces, so neither can stand in for
     * the other.
     */
    override val key: String = "created-by"
    val name = immutable("Created by")

    /**
     * This getter has no backing field, so a new IssueFieldOrder.System is built on every access.
     */
    override val issueFieldOrder: IssueFieldOrder get() = IssueFieldOrder.System(IssueSystemFieldEnum.CREATED_BY)
}
