/*
 * Yields the range of each whitespace character, then length..length, so every string ends with a
 * boundary.
 */
package runtime.stringUtils

@PublishedApi
internal fun String.wordBoundaries(): Sequence<IntRange> = whitespaceRegex.findAll(this).map { it.range } + sequenceOf(
                                                            this.length..this.length)
