/*
 * Picks the previous draft cyclically: with three drafts, index 0 wraps to 2; an empty list gives
 * null, since lastIndex is -1.
 */
package circlet.planning.issue.creation

import libraries.coroutines.extra.Lifetimed

suspend fun <T> Lifetimed.previousDraft(drafts: List<T>, selectedIndex: Int): T? {
    val previous = selectedIndex - 1
    return drafts.getOrNull(if (previous < 0) drafts.lastIndex else previous)
}
