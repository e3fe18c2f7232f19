/*
 * Swimlane parameter for the due-date system field, keyed by a fixed string and ordered as the
 * DUE_DATE system field; both the field and its group values are dates.
 */
package circlet.planning.board.swimlane

import circlet.client.api.search.IssueSystemFieldEnum
import circlet.planning.IssueFieldOrder
import circlet.platform.api.KotlinXDate
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.immutable

class DueDateSwimlaneParameterVm(source: LifetimeSource) : SwimlaneParameterVm<KotlinXDate, KotlinXDate>(source) {
    private val keyName = "due-date"

    init {
        "Due date".immutable()
    }

    override val issueFieldOrder: IssueFieldOrder?
        get() = IssueFieldOrder.System(IssueSystemFieldEnum.DUE_DATE)
    override val key: String
        get() = keyName
}
