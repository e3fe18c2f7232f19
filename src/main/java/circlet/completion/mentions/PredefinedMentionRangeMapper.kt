/*
 * Converts the TextRange of a found mention to an IntRange and keeps its text unchanged.
 */
package circlet.completion.mentions

import runtime.text.TextRange
import runtime.text.toIntRange

object PredefinedMentionRangeMapper : ((Pair<String, TextRange>) -> Pair<String, IntRange>) {
    override fun invoke(pair: Pair<String, TextRange>): Pair<String, IntRange> {
        val range = pair.second.toIntRange()
        return pair.first to range
    }
}
