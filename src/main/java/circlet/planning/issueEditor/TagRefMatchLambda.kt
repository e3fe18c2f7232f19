/*
 * Predicate that matches a Ref to the given planning tag by comparing ids.
 */
package circlet.planning.issueEditor

import circlet.planning.PlanningTag
import circlet.platform.api.Ref
import kotlin.jvm.functions.Function1

private class TagRefMatchLambda(private val tag: PlanningTag) : Function1<Ref<*>, Boolean> {
    override fun invoke(ref: Ref<*>): Boolean = ref.id == tag.id
}
