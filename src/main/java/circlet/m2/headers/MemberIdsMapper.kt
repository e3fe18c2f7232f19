/*
 * Collects profile ids from search results in their original order. It keeps only items whose
 * details are a GotoProfile with a non-null profile.
 */
package circlet.m2.headers

import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.GotoProfile
import libraries.coroutines.extra.Lifetimed

private class MemberIdsMapper : (Lifetimed, List<GotoItem>) -> List<String> {
    override fun invoke(lifetimed: Lifetimed, items: List<GotoItem>): List<String> =
        items
            .mapNotNull { (it.details as? GotoProfile)?.profile?.id }
            .toList()
}
