/*
 * View-model contract for completion: it normalises text, gives a cache of completed mentions, and
 * finds the inspection at a caret or returns null.
 */
package circlet.completion

import circlet.completion.mentions.CompletedMentionsCache

interface CompletionVm {
    fun normalizeText(text: String?): String
    fun getMentionsCache(text: String?): CompletedMentionsCache
    fun createInspection(caret: Int, text: String): CompletionContextInspection?
}
