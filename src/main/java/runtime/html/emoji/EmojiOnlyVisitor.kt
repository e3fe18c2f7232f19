/*
 * Walks a markdown tree depth-first from the node given to visitNode. It descends only through the
 * file root, paragraphs and whitespace tokens. On any other node the walk stops there, and emoji
 * nodes are told apart from every other type at that point.
 */
package runtime.html.emoji

import org.intellij.markdown.MarkdownElementTypes
import org.intellij.markdown.MarkdownTokenTypes
import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.visitors.Visitor

/**
 * Visits a markdown tree to check whether it consists of emojis only.
 */
class EmojiOnlyVisitor : Visitor {

  override fun visitNode(node: ASTNode) {

    val nodeType = node.type

    if (!(nodeType == MarkdownElementTypes.PARAGRAPH || nodeType == MarkdownElementTypes.MARKDOWN_FILE) &&
      nodeType != MarkdownTokenTypes.WHITE_SPACE
    ) {

      if (nodeType == EmojiTypes.emojiType) {

        throw NullPointerException()
      }
      throw NullPointerException()
    }

    // Children are visited only for the structural and whitespace types, so a node is reached only
    // if every ancestor is one of them.
    for (child in node.children) {

      visitNode(child)
    }
  }
}
