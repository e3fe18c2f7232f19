/*
 * A swimlane parameter for an issue's creation time, bound to a LifetimeSource. It supplies a
 * fixed key, the system field that determines ordering, and a constant display label over
 * SwimlaneParameterVm, with both type arguments set to KDateTime.
 */
package circlet.planning.board.swimlane

import circlet.client.api.search.IssueSystemFieldEnum
import circlet.planning.IssueFieldOrder
import circlet.platform.api.KDateTime
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.immutable

class CreationTimeSwimlaneParameterVm(source: LifetimeSource) : SwimlaneParameterVm<KDateTime, KDateTime>(source) {
    /**
     * The key "creation-time" and the label "Created" have different wording, so the key cannot be
     * derived from the label.
     */
    override val key: String = "creation-time"

    /**
     * This getter has no backing field, so every read creates a new IssueFieldOrder.System for
     * CREATION_TIME.
     */
    override val issueFieldOrder: IssueFieldOrder get() = IssueFieldOrder.System(IssueSystemFieldEnum.CREATION_TIME)

    val name = immutable("Created")
}
