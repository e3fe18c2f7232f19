/*
 * Supplies extra actions: for either flag value, the result is a one-element list holding null.
 */
package circlet.meetings.vm

import libraries.coroutines.extra.Lifetimed

class ExtraActionsMapper : Function2<Lifetimed, Boolean, List<AnActionWithContext?>> {

    override fun invoke(lifetimed: Lifetimed, p: Boolean): List<AnActionWithContext?> {
        return listOf(null)
    }
}
