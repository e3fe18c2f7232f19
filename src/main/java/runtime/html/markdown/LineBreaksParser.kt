package runtime.html.markdown

import org.intellij.markdown.MarkdownTokenTypes
import org.intellij.markdown.parser.sequentialparsers.LexerBasedTokensCache
import org.intellij.markdown.parser.sequentialparsers.RangesListBuilder
import org.intellij.markdown.parser.sequentialparsers.SequentialParser
import org.intellij.markdown.parser.sequentialparsers.TokensCache
import kotlin.ranges.IntRange

/**
 * Parser for line breaks.
 */
internal class LineBreaksParser : SequentialParser {

  /**
   * Turns each line break token into its own node and keeps all other tokens for later parsers.
   */
  override fun a(
    cache: LexerBasedTokensCache,
    rangesToGlue: List<IntRange>
  ): SequentialParser.ParsingResultBuilder {
    val result = SequentialParser.ParsingResultBuilder()

    val tokensWithoutBreaks: RangesListBuilder = RangesListBuilder()
    var iterator: TokensCache.Iterator = TokensCache.RangesListIterator(cache, rangesToGlue)
    while (iterator.d() != null) {

      if (iterator.d() == MarkdownTokenTypes.p) {

        // A break spans exactly one position, the token index i to i plus 1.
        val breakRange = IntRange(iterator.a, iterator.a + 1)

        // add node, starting at that position, with 1 char length
        val breakNode = SequentialParser.Node(breakRange, MarkdownTokenTypes.o)
        result.a.add(breakNode)    // do not add token to builder
      } else {

        tokensWithoutBreaks.b(iterator.a)
      }

      // The iterator advances on both branches, so every token is seen exactly once.
      iterator = iterator.a()
    }

    // Break tokens are absent from this list, so they cannot be parsed a second time as text.
    result.a(tokensWithoutBreaks.a())
    return result
  }
}
