/*
 * Holds the single EMOJI element type that EmojiParser assigns to nodes and EmojiOnlyVisitor tests
 * for.
 */
package runtime.html.emoji

import org.intellij.markdown.MarkdownElementType

object EmojiTypes {

  val emojiType = MarkdownElementType("EMOJI", false)
}
