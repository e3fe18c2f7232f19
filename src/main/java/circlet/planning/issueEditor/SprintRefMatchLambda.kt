/*
 * Predicate that tests whether a Ref points at the given sprint record, comparing ids only.
 */
package circlet.planning.issueEditor

import circlet.planning.SprintRecord
import circlet.platform.api.Ref
import kotlin.jvm.functions.Function1

private class SprintRefMatchLambda(
    private val record: SprintRecord
) : Function1<Ref<*>, Boolean> {
    override fun invoke(ref: Ref<*>): Boolean = ref.id == record.id
}
