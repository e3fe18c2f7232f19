package runtime.html.markdown

import org.intellij.markdown.IElementType
import org.intellij.markdown.MarkdownElementTypes
import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.visitors.Visitor
import kotlin.ranges.IntRange

class NonDecorableBlockRangesVisitor(
  val ranges: ArrayList<IntRange>,
  val excludedTypes: LinkedHashSet<IElementType>
) : Visitor {

  /**
   * An excluded node adds its own range and its children are skipped, so nested matches never add
   * overlapping ranges.
   */
  override fun visitNode(node: ASTNode) {

    if (node.type in excludedTypes) {

      // The end is exclusive, so a node from 5 to 9 gives the range 5..8.
      val range = node.startOffset until node.endOffset
      ranges.add(range)
    } else {

      node.children.forEach {
        visitNode(it)
      }
    }
  }
}

/**
 * The ranges of the code blocks and code spans under this node, where text is shown as written
 * and no mention or link decoration applies.
 */
fun ASTNode.nonDecorableBlockRanges(): List<IntRange> {
  val ranges = ArrayList<IntRange>()
  val excluded = linkedSetOf(MarkdownElementTypes.CODE_FENCE, MarkdownElementTypes.CODE_BLOCK, MarkdownElementTypes.CODE_SPAN)
  NonDecorableBlockRangesVisitor(ranges, excluded).visitNode(this)
  return ranges
}
