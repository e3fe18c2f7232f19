/*
 * Function from a lifetime and a list of selected members to a list of items, mapping each member
 * according to its SelectedMember variant.
 */
package circlet.m2.contacts.sources

import circlet.gotoEverything.providers.teamGotoItem
import libraries.coroutines.extra.Lifetimed
import kotlin.jvm.functions.Function2

class SelectedMembersGotoItemsMapper : Function2<Lifetimed, List<SelectedMembersProvider.SelectedMember>, List<Any?>> {
    override fun invoke(
        lt: Lifetimed,
        it: List<SelectedMembersProvider.SelectedMember>
    ): List<Any?> {

        // The when covers both sealed variants, so no else branch is needed; the Team branch
        // passes its ref to teamGotoItem.
        return it.map { v ->
            when (v) {
                is SelectedMembersProvider.SelectedMember.Profile -> throw NullPointerException()
                is SelectedMembersProvider.SelectedMember.Team -> {
                    teamGotoItem(v.ref, 268435456)
                    throw NullPointerException()
                }
            }
        }
    }
}
