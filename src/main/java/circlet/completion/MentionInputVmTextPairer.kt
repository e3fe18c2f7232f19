/*
 * Pairs the text with the excluded Markdown blocks computed from it; the lifetime argument is
 * ignored.
 */
package circlet.completion

import circlet.completion.mentions.excludedMarkdownBlocks
import libraries.coroutines.extra.Lifetimed

object MentionInputVmTextPairer : (Lifetimed, String) -> Pair<String, Any?> {
    override fun invoke(lifetimed: Lifetimed, text: String): Pair<String, Any?> {
        return text to excludedMarkdownBlocks(text)
    }
}
