package runtime.stringUtils

@PublishedApi
internal fun String.wordBoundaries(): Sequence<IntRange> = whitespaceRegex.findAll(this).map { it.range } +
                                                            (this.length..this.length)
