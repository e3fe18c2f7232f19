package circlet.code.review.changes

import runtime.ui.TocNode

/**
 * Shared stateless key function, so one instance serves every tree.
 */
object CommitChangeKeyFn : (TocNode) -> Any? {
    override fun invoke(node: TocNode): Any? {
        return getCommitChangeKey(node)
    }
}
