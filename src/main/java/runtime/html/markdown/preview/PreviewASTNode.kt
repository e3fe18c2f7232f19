/*
 * Declares a sealed hierarchy whose two subclasses, Branch and Leaf, carry no state.
 */
package runtime.html.markdown.preview

sealed class PreviewASTNode() {

    class Branch : PreviewASTNode()
    class Leaf : PreviewASTNode()
}
