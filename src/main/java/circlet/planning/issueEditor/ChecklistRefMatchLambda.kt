/*
 * Predicate that matches a Ref to one checklist by comparing their ids.
 */
package circlet.planning.issueEditor

import circlet.planning.Checklist
import circlet.platform.api.Ref
import kotlin.jvm.functions.Function1

private class ChecklistRefMatchLambda(checklist: Checklist) : Function1<Ref<*>, Boolean> {
    val check = checklist
    override fun invoke(ref: Ref<*>): Boolean {
        // Only the ids are compared; the ref's type is not checked.
        return ref.id == check.id
    }
}
