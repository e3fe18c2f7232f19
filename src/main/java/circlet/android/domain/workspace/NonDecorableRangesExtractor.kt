/*
 * Parses a string as Markdown with SpaceMarkdownFlavour and returns the ranges of its
 * non-decorable blocks as IntRanges, rebuilt from each range's start and endInclusive.
 */
package circlet.android.domain.workspace

import runtime.html.markdown.SpaceMarkdownFlavour
import runtime.html.markdown.nonDecorableBlockRanges
import runtime.html.markdown.parseMarkdown

object NonDecorableRangesExtractor : (String) -> List<IntRange> {
    override fun invoke(s: String): List<IntRange> {
        val syntaxTree = SpaceMarkdownFlavour().parseMarkdown(s)
        return syntaxTree.nonDecorableBlockRanges().map { it.start..it.endInclusive }
    }
}
