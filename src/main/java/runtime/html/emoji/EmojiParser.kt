package runtime.html.emoji

import org.intellij.markdown.MarkdownTokenTypes
import org.intellij.markdown.parser.sequentialparsers.LexerBasedTokensCache
import org.intellij.markdown.parser.sequentialparsers.RangesListBuilder
import org.intellij.markdown.parser.sequentialparsers.SequentialParser
import org.intellij.markdown.parser.sequentialparsers.TokensCache
import platform.common.initTypography
import kotlin.ranges.IntRange
import kotlin.text.Typography

/**
 * Parser for ZERO WIDTH SPACES around emojis.
 */
class EmojiParser : SequentialParser {

  /**
   * Consumes emoji spans wrapped in zero width spaces and passes every other token through
   * untouched for later parsers.
   */
  override fun a(
    cache: LexerBasedTokensCache,
    rangesToGlue: List<IntRange>
  ): SequentialParser.ParsingResultBuilder {
    val result = SequentialParser.ParsingResultBuilder()

    val tokensWithoutEmoji: RangesListBuilder = RangesListBuilder()
    var iterator: TokensCache.Iterator = TokensCache.RangesListIterator(cache, rangesToGlue)
    // The loop ends when the iterator runs past the last token in the glued ranges.
    while (iterator.d() != null) {

      if (iterator.d() == MarkdownTokenTypes.m) {

        // Looks one character back from the token, so only a delimiter right after a zero width
        // space may open an emoji.
        val textBefore = iterator.b(1)
        initTypography(Typography.a)
        if (textBefore == '\u200b') {

          val emojiStart = iterator.a
          // Token positions are kept so that an unmatched span can be handed back to the builder
          // one by one.
          val delimitersList: MutableList<Int> = mutableListOf(emojiStart)
          var delimitersAreInside = false
          iterator = iterator.a()
          // Scanning stops at the first token that is not text, whitespace or a delimiter, and
          // such a span can never become an emoji.
          while (iterator.d() == MarkdownTokenTypes.a ||
            iterator.d() == MarkdownTokenTypes.w ||
            iterator.d() == MarkdownTokenTypes.m
          ) {

            if (iterator.d() == MarkdownTokenTypes.a || iterator.d() == MarkdownTokenTypes.w) {

              delimitersAreInside = true
            }

            delimitersList.add(iterator.a)
            // Reads the character just before the current token ends, which tells whether a zero
            // width space closes the content.
            val textAfter = cache.e(iterator.e(0).c - 1)
            initTypography(Typography.a)
            val textAfterIsZeroSpace = textAfter == '\u200b'

            iterator = iterator.a()
            // A delimiter is closing only when a zero width space comes right before it; any other
            // delimiter is kept as content.
            if (textAfterIsZeroSpace && iterator.d() == MarkdownTokenTypes.m) {

              break
            }
          }

          // an emoji needs content between the delimiters and a closing delimiter
          if (delimitersAreInside && iterator.d() == MarkdownTokenTypes.m) {

            // The range covers the opening delimiter through the closing one; the end is one past
            // the closing token.
            val summaryRange = IntRange(emojiStart, iterator.a + 1)
            val emojiNode = SequentialParser.Node(summaryRange, EmojiTypes.emojiType)
            result.a.add(emojiNode)
            // The iterator still points at the closing delimiter here, so the outer loop starts
            // from that token again.
            continue
          } else {

            // On failure the scanned tokens go back unchanged, so the text still renders as plain
            // markdown.
            delimitersList.forEach {
              tokensWithoutEmoji.b(it)
            }
            continue
          }
        }
      }

      tokensWithoutEmoji.b(iterator.a)
      iterator = iterator.a()
    }
    // Only tokens outside emoji nodes are passed on, so later parsers never see the emoji text
    // again.
    result.a(tokensWithoutEmoji.a())
    return result
  }
}
