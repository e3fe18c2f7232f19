/*
 * Finds emojis written as colon-delimited token runs fenced by zero-width spaces (U+200B) and
 * turns each run into an EMOJI node. It walks the tokens of the given ranges once. At a colon
 * whose charLookup(1) character is U+200B, it gathers the following text, emphasis and colon
 * tokens until a token ending in U+200B is followed by a colon. A run with at least one text or
 * emphasis token and that closing colon becomes one node; otherwise its tokens go back to the
 * pool. Every token outside an emoji node is passed on for further processing.
 */
package runtime.html.emoji

import org.intellij.markdown.MarkdownTokenTypes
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

  override fun parse(
    cache: TokensCache,
    rangesToGlue: List<IntRange>
  ): SequentialParser.ParsingResultBuilder {
    val result = SequentialParser.ParsingResultBuilder()

    val tokensWithoutEmoji: RangesListBuilder = RangesListBuilder()
    var iterator: TokensCache.Iterator = cache.RangesListIterator(rangesToGlue)
    while (iterator.type != null) {

      if (iterator.type == MarkdownTokenTypes.COLON) {

        val textBefore = iterator.charLookup(1)
        Typography.initTypography()
        // Only a colon whose charLookup(1) character is U+200B opens a candidate emoji; any other
        // colon falls through and is kept as an ordinary token.
        if (textBefore == '\u200b') {

          val emojiStart = iterator.index
          // The opening colon's index is recorded first, so a failed candidate can return every
          // consumed token, the opening colon included.
          val delimitersList: MutableList<Int> = mutableListOf(emojiStart)
          var delimitersAreInside = false
          iterator = iterator.advance()
          while (iterator.type == MarkdownTokenTypes.TEXT ||
            iterator.type == MarkdownTokenTypes.EMPH ||
            iterator.type == MarkdownTokenTypes.COLON
          ) {

            // A run made of colons alone leaves this false, so it cannot form an emoji.
            if (iterator.type == MarkdownTokenTypes.TEXT || iterator.type == MarkdownTokenTypes.EMPH) {

              delimitersAreInside = true
            }

            delimitersList.add(iterator.index)
            // The last raw character of the current token, at end - 1, decides whether the next
            // colon closes the emoji.
            val textAfter = cache.getRawCharAt(iterator.end - 1)
            Typography.initTypography()
            val textAfterIsZeroSpace = textAfter == '\u200b'

            iterator = iterator.advance()
            // A colon after a token without a trailing U+200B is not a closer; the loop keeps
            // going and collects that colon as part of the run.
            if (textAfterIsZeroSpace && iterator.type == MarkdownTokenTypes.COLON) {

              break
            }
          }

          // an emoji needs content between the delimiters and a closing delimiter
          if (delimitersAreInside && iterator.type == MarkdownTokenTypes.COLON) {

            // The loop can stop on a colon only through the break, because its condition accepts
            // colons. Example: an opening colon at index 4, TEXT at 5 ending in U+200B and a colon
            // at 6 give IntRange(4, 7), and scanning resumes after index 6.
            val summaryRange = IntRange(emojiStart, iterator.index + 1)
            val emojiNode = SequentialParser.Node(summaryRange, EmojiTypes.emojiType)
            result.withNode(emojiNode)
            // The iterator is moved past the closing delimiter, so the outer loop starts from the
            // token after it.
            iterator = iterator.advance()
            continue
          } else {

            // The failed run's tokens go back to the further-processing list. The outer loop
            // continues without advancing, so the token that stopped the run, possibly another
            // colon, is examined as a new start.
            delimitersList.forEach {
              tokensWithoutEmoji.put(it)
            }
            continue
          }
        }
      }

      // Non-colon tokens, and colons without U+200B after them, are kept for further processing
      // one index at a time.
      tokensWithoutEmoji.put(iterator.index)
      iterator = iterator.advance()
    }
    result.withFurtherProcessing(tokensWithoutEmoji.get())
    return result
  }
}
