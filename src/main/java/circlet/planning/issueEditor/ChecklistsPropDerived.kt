/*
 * Computes the checklists value shown to the editor by replaying pending optimistic issue
 * modifications over the loaded checklists record. Both the source property and the modification
 * list are read through the tracking context, so the result is recomputed when either changes.
 * Loading passes through as is, and a failure is rewrapped with the same error.
 */
package circlet.planning.issueEditor

import circlet.client.api.getProjectArenaId
import circlet.planning.ClientPlanningModification
import circlet.planning.IssueChecklists
import circlet.planning.IssueChecklistsArena
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimed

internal class ChecklistsPropDerived(
    private val checklists: LoadingProperty<IssueChecklists>,
    private val editor: OptimisticIssueEditor,
    private val modifications: Property<List<ClientPlanningModification.IssueModification>>
) : (XTrackableLifetimed) -> Any? {
    override fun invoke(trackable: XTrackableLifetimed): Any? {
        val value = trackable.read(checklists)
        var value1: LoadingValue<*>
        if (value is LoadingValue.Loaded<*>) {
            var a = value.value as IssueChecklists
            val iterable = trackable.read(modifications)
            val companion = OptimisticIssueEditor.Companion
            editor.javaClass
            // Apply pending optimistic modifications on top of the loaded record.
            for (modification in iterable) {
                val k = modification.checklists
                // Only modifications whose checklists slot carries a value apply. A null value
                // clears the checklists to an empty list. Each applied modification rebuilds from
                // the current record, so a later one overrides an earlier one.
                if (k.hasValue) {
                    val a1 = a.id
                    var b = k.value
                    if (b == null) {
                        b = emptyList()
                    }
                    val arena = IssueChecklistsArena
                    val b1 = a.projectId
                    // The arena id is derived again from the project id instead of being taken
                    // from the previous record.
                    val s = arena.getProjectArenaId(b1)
                    a = IssueChecklists(a1, b1, b, s)
                }
            }
            value1 = LoadingValue.Loaded(a)
        } else {
            value1 = LoadingValue.Loading
            // Loading is returned unchanged. A Failure keeps its error under the checklists type,
            // and any other state throws.
            if (value != value1) {
                if (value !is LoadingValue.Failure<*>) {
                    throw NoWhenBranchMatchedException()
                }
                val a = value.error
                value1 = LoadingValue.Failure<IssueChecklists>(a)
            }
        }
        return value1
    }
}
