package runtime.html.markdown

import org.intellij.markdown.MarkdownElementTypes
import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.ASTUtilKt
import org.intellij.markdown.ast.visitors.RecursiveVisitor

class BuildLinkMapSafeVisitor : RecursiveVisitor() {

  /**
   * For a link definition the label child is looked up; a definition without a label is only
   * handled when the logger check passes.
   */
  override fun a(node: ASTNode) {
    if (node.type == MarkdownElementTypes.m) {
      val linkLabel = node.a().find {
        it.type == MarkdownElementTypes.n
      }

      if (linkLabel != null) {
        val labelText = ASTUtilKt.b(linkLabel, null)
        throw NullPointerException()
      } else {
        if (logger.b()) {
          val type = MarkdownElementTypes.m.a
          val labelType = MarkdownElementTypes.n.a
          val label = ASTUtilKt.b(node, null)
          throw NullPointerException()
        }
      }
    }
    // Always recurses, so definitions nested anywhere in the tree are reached.
    super.a(node)
  }
}
