/*
 * Turns every end-of-line token in the given ranges into a HARD_LINE_BREAK node and passes all
 * other tokens on for further parsing. It makes one pass with the ranges iterator. Each token goes
 * to exactly one of two places: the result as a node, or the further-processing list.
 */
package runtime.html.markdown

import org.intellij.markdown.MarkdownTokenTypes
import org.intellij.markdown.parser.sequentialparsers.RangesListBuilder
import org.intellij.markdown.parser.sequentialparsers.SequentialParser
import org.intellij.markdown.parser.sequentialparsers.TokensCache
import kotlin.ranges.IntRange

/**
 * Parser for line breaks.
 */
internal class LineBreaksParser : SequentialParser {

  override fun parse(
    cache: TokensCache,
    rangesToGlue: List<IntRange>
  ): SequentialParser.ParsingResultBuilder {
    val result = SequentialParser.ParsingResultBuilder()

    val tokensWithoutBreaks: RangesListBuilder = RangesListBuilder()
    var iterator: TokensCache.Iterator = cache.RangesListIterator(rangesToGlue)
    while (iterator.type != null) {

      if (iterator.type == MarkdownTokenTypes.EOL) {

        // Example: an EOL token at index 7 gives IntRange(7, 8).
        val breakRange = IntRange(iterator.index, iterator.index + 1)

        // add node, starting at that position, with 1 char length
        val breakNode = SequentialParser.Node(breakRange, MarkdownTokenTypes.HARD_LINE_BREAK)
        result.withNode(breakNode)    // do not add token to builder
      } else {

        // Only non-EOL indices are collected here, so later parsers never see the line-break
        // tokens.
        tokensWithoutBreaks.put(iterator.index)
      }

      iterator = iterator.advance()
    }

    // The indices collected above are regrouped into ranges and handed on for the next parsers.
    result.withFurtherProcessing(tokensWithoutBreaks.get())
    return result
  }
}
