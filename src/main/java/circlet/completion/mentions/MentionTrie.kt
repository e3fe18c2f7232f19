package circlet.completion.mentions

import circlet.common.mentions.MentionData
import libraries.collections.Trie
import libraries.klogging.KLoggers
import kotlin.math.min

abstract class MentionTrie : Trie<MentionData>(true) {
    class Profile : MentionTrie()
    class Team : MentionTrie()

    /**
     * Scans at most the first 8192 characters. An '@' preceded by a backslash is skipped as
     * escaped.
     */
    fun findAll(text: String): ArrayList<Pair<String, IntRange>> {
        val result = ArrayList<Pair<String, IntRange>>()
        val duplicates = ArrayList<String>()
        val min = min(text.length, 8192)
        var i = 0
        while (i < min) {
            val c = text[i]
            if (c == '@') {
                val prev = if (i - 1 >= 0) {
                    text[i - 1]
                } else {
                    null
                }
                if (prev == null || prev != '\\') {
                    // The search stops at the next '@'. i jumps to the returned position, so
                    // matches never overlap.
                    val (nextPosition, traents) = searchMaxPrefix(text, i + 1) { it == '@' }
                    i = nextPosition
                    if (traents != null) {
                        val (traent, entities) = traents
                        // The range is moved back one character so it includes the '@'.
                        val mentionRange = IntRange(traent.first - 1, traent.last)
                        // A prefix that maps to several entities is ambiguous, so it is only
                        // logged and never returned.
                        if (entities.size > 1) {
                            duplicates.add(text.substring(mentionRange))
                        } else {
                            result.add(text.substring(mentionRange) to mentionRange)
                        }
                    }
                    continue
                }
            }

            i++
        }

        if (duplicates.isNotEmpty()) {
            logger.debug {
                "For $text found duplicates ${duplicates.joinToString(", ")}"
            }
        }

        return result
    }

    /**
     * Walks the trie by the text. On an exact path it returns the first value at that node, and on
     * a broken path, or a node without values, it returns null.
     */
    fun findFirst(text: String): MentionData? {
        // The longest prefix with values must cover the whole text for an exact match.
        val found = searchMaxPrefix(text).result ?: return null
        val candidates: List<MentionData> = if (found.first.last == text.length - 1) found.second else emptyList()
        return candidates.firstOrNull()
    }

    companion object {
        private val logger = KLoggers.logger(MentionTrie::class)
    }
}
