/*
 * Visits every node's children depth-first; because the override is final, subclasses cannot
 * change how the tree is walked.
 */
package runtime.html.markdown.preview

import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.visitors.RecursiveVisitor

abstract class SpaceMarkdownVisitor : RecursiveVisitor() {

    final override fun visitNode(node: ASTNode) {
        // An exception while walking a node's children skips that node's remaining children but is
        // caught here, so the parent's walk continues.
        runCatching {
            node.children.forEach(this::visitNode)
        }.getOrNull()
    }
}
