/*
 * Turns a list of issue ref bundles into a property, tied to the given lifetime, of pairs of issue
 * and predicate info. Each info is built from its bundle inside the derived block, so it is
 * recomputed whenever what that block reads changes.
 */
package circlet.planning.filters

import circlet.planning.board.IssueVmWithCustomFields
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived

internal object IssueWithPredicateInfos :
    (Lifetimed, List<IssuePredicateRefs<IssueVmWithCustomFields>>) -> Property<List<Pair<IssueVmWithCustomFields, IssuePredicateInfo>>> {
    override fun invoke(
        lt: Lifetimed,
        refs: List<IssuePredicateRefs<IssueVmWithCustomFields>>
    ): Property<List<Pair<IssueVmWithCustomFields, IssuePredicateInfo>>> =
        lt.derived(false) {
            refs.map { refBundle ->
                refBundle.issue to refBundle.info(this)
            }
        }
}
