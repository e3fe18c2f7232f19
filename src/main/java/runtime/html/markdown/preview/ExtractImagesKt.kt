/*
 * Finds the first node of an element type with a depth-first, pre-order search of the syntax tree.
 */
@file:JvmName("ExtractImagesKt")

package runtime.html.markdown.preview

import org.intellij.markdown.IElementType
import org.intellij.markdown.ast.ASTNode

fun ASTNode.findFirstOfType(type: IElementType): ASTNode? {
    if (this.type == type) return this
    for (child in this.children) {
        val foundNode = child.findFirstOfType(type)
        // Searching stops at the first child subtree that matches, so earlier siblings win and
        // null means no match anywhere.
        if (foundNode != null) return foundNode
    }
    return null
}
