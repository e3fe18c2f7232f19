/*
 * Turns a merged file into diff file details for a fixed project, repository and branch pair,
 * delegating the conversion to toFileDetails.
 */
package mobile.code.review.diff

import circlet.client.api.GitMergedFile
import circlet.client.api.ProjectKey
import circlet.code.api.MergeRequestBranchPair

internal class ItemsVmMergedFileDetails(
    private val projectKey: ProjectKey,
    private val repoId: String,
    private val branchPair: MergeRequestBranchPair,
) : (GitMergedFile) -> MobileCodeDiffFileDetails {
    override fun invoke(file: GitMergedFile): MobileCodeDiffFileDetails {
        val source = branchPair.sourceBranchInfo
        // Missing source or target branch info gives an empty head string and a null ref.
        val sourceHead = source?.head.orEmpty()
        val target = branchPair.targetBranchInfo
        val targetHead = target?.head.orEmpty()
        return file.toFileDetails(
            projectKey,
            repoId,
            sourceHead,
            targetHead,
            source?.ref,
            target?.ref
        )
    }
}
