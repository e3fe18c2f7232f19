/*
 * Picks the next draft cyclically: with three drafts, index 2 wraps to 0; an empty list gives
 * null.
 */
package circlet.planning.issue.creation

import libraries.coroutines.extra.Lifetimed

suspend fun <T> Lifetimed.nextDraft(drafts: List<T>, selectedIndex: Int): T? {
    val next = selectedIndex + 1
    return drafts.getOrNull(if (next > drafts.lastIndex) 0 else next)
}
