/*
 * Base for swimlane parameters: each subclass supplies a key and an issue field order, while the
 * base hands out shared group-by entries.
 */
package circlet.planning.board.swimlane

import circlet.planning.IssueFieldOrder
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

abstract class SwimlaneParameterVm<out Field, out Value>(lifetime: Lifetime) : Lifetimed {
    private val parentLifetime: Lifetime = lifetime
    private val groupByParams = LinkedHashSet<SwimlaneParameterGroupByParam<Value>>()
    /**
     * Returns the stored entry with equal value and title, so repeated calls give the same
     * instance. The insertion-ordered set only grows for the life of the vm.
     */
    fun groupByParam(value: @UnsafeVariance Value, title: String): SwimlaneParameterGroupByParam<Value> {
        return groupByParams.firstOrNull { it.value == value && it.title == title } ?: SwimlaneParameterGroupByParam(
            value, title, key
        ).also { groupByParams.add(it) }
    }

    override val lifetime: Lifetime
        get() = parentLifetime.lifetime
    abstract val key: String

    abstract val issueFieldOrder: IssueFieldOrder?
}
