/*
 * Implements TreeNodeConverter over Markdown syntax-tree nodes and adds no members of its own.
 */
package runtime.html.markdown.preview

import org.intellij.markdown.ast.ASTNode
import runtime.utils.TreeNodeConverter

class PrintTreeNodeConverter : TreeNodeConverter<ASTNode> {

}
