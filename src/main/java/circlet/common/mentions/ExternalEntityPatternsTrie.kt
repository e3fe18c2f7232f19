/*
 * Abstract trie base for external entity patterns, plus a shared test for which characters may
 * appear in an entity name.
 */
package circlet.common.mentions

import libraries.collections.Trie
import runtime.stringUtils.UnicodeCharGroup
import runtime.stringUtils.groupOf
import runtime.stringUtils.isAlphabetic

abstract class ExternalEntityPatternsTrie<T : Any> : Trie<T>(false) {
    companion object {
        /**
         * Accepts digits, uppercase Latin letters and '-', so every character of "AB-12" passes
         * while 'a' or '_' fails.
         */
        fun isEntityNameChar(char: Char) = when {
            char.groupOf() == UnicodeCharGroup.DIGIT -> true
            char.groupOf() == UnicodeCharGroup.LATIN && char.isAlphabetic() && char.uppercaseChar() == char -> true
            char == '-' -> true
            else -> false
        }
    }
}
