/*
 * Groups empty nested types for cursor iteration and search, a three-valued search result, and a
 * companion holding a logger and a default tokenizer.
 */
package circlet.collab.client

import libraries.klogging.KLoggers

class CollabCursorContext {
    class IteratorContext<ElementT : ViewElement>()

    class SearchInfo<ElementT : ViewElement>

    class IteratorPosition<ElementT : ViewElement>()

    interface Tokenizer

    interface ViewElement

    enum class SearchResult { NONE, SUCCESS, FAILURE }

    companion object {
        private val log = KLoggers.logger(CollabCursorContext::class)

        /**
         * The pattern uses the Unicode letter class, so accented and non-Latin letters join words
         * while digits, underscores and apostrophes split them.
         */
        private val defaultTokenizer: Tokenizer = object : Tokenizer {
            // Matches runs of letters
            private val wordRegex = Regex("[\\p{L}]+")
        }
    }
}
