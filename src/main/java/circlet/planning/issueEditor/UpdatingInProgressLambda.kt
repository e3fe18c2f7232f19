/*
 * Reports an update in progress whenever at least one modification is pending.
 */
package circlet.planning.issueEditor

import kotlin.jvm.functions.Function1

private object UpdatingInProgressLambda : Function1<List<Any>, Boolean> {
    override fun invoke(mods: List<Any>): Boolean {
        return mods.isNotEmpty()
    }
}
