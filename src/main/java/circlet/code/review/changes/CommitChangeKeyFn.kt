/*
 * Gives commit-change tree nodes their key by passing each node to treeNodeKey, as a single
 * reusable function object.
 */
package circlet.code.review.changes

import circlet.client.api.GitCommitChangeInRepository
import runtime.ui.TocNode

object CommitChangeKeyFn : (TocNode<ChangeTreeItemVM<GitCommitChangeInRepository>>) -> Any? {
    override fun invoke(node: TocNode<ChangeTreeItemVM<GitCommitChangeInRepository>>): Any? {
        return treeNodeKey(node)
    }
}
