/*
 * Models the outcome of loading a node's children: an empty result that reports no children, or a
 * list of child infos.
 */
package runtime.ui

sealed class ChildLoadResult<TNode> {
    class Empty<TNode> : ChildLoadResult<TNode>() {
        override val children: List<AsyncLazyModel.ChildInfo<TNode>> = emptyList()
        override val hasChildren: Boolean = false
    }

    class Results<TNode>(override val children: List<AsyncLazyModel.ChildInfo<TNode>>) :
        ChildLoadResult<TNode>() {
        /**
         * This is true even for an empty list, because the flag is fixed by the subclass.
         */
        override val hasChildren: Boolean = true
    }

    abstract val hasChildren: Boolean
    abstract val children: List<AsyncLazyModel.ChildInfo<TNode>>
}
