/*
 * Recursively walks a markdown tree and stops at link definitions. At each one it looks for a
 * LINK_LABEL child and requests that child's text. When no label exists, it gathers the type names
 * and the definition's text only if debug logging is enabled.
 */
package runtime.html.markdown

import org.intellij.markdown.MarkdownElementTypes
import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.getTextInNode
import org.intellij.markdown.ast.visitors.RecursiveVisitor

class BuildLinkMapSafeVisitor : RecursiveVisitor() {

  override fun visitNode(node: ASTNode) {
    if (node.type == MarkdownElementTypes.LINK_DEFINITION) {
      // find returns the first LINK_LABEL child, or null when the definition has none.
      val linkLabel = node.children.find {
        it.type == MarkdownElementTypes.LINK_LABEL
      }

      if (linkLabel != null) {
        val labelText = linkLabel.getTextInNode(null!!)
        throw NullPointerException()
      } else {
        // The label-less branch builds its values only when debug is on, so nothing is computed
        // otherwise.
        if (logger.isDebugEnabled) {
          val type = MarkdownElementTypes.LINK_DEFINITION.name
          val labelType = MarkdownElementTypes.LINK_LABEL.name
          val label = node.getTextInNode(null!!)
          throw NullPointerException()
        }
      }
    }
    // Runs for every node, link definitions included, so nested nodes are still visited.
    super.visitNode(node)
  }
}
