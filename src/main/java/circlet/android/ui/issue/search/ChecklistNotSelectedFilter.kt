/*
 * Predicate over references that keeps only those whose resolved value is not in the given
 * checklists.
 */
package circlet.android.ui.issue.search

import circlet.planning.Checklist
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow

internal class ChecklistNotSelectedFilter(val checklists: List<Checklist>) : (Ref<*>) -> Boolean {
    override fun invoke(ref: Ref<*>): Boolean {
        // Each call resolves the reference first, so the membership test compares resolved values
        // using equals.
        val resolved = ref.resolveOrThrow()
        return !checklists.contains(resolved)
    }
}
