/*
 * Holds a merge preview of a source into a target branch in one repository: the merged files and
 * whether it fast-forwards.
 */
package circlet.code.review

import circlet.client.api.GitMergedFile
import circlet.client.api.PR_Project
import circlet.platform.api.Ref

class MergePreviewWithFiles(
    val project: Ref<PR_Project>,
    val repositoryName: String,
    val targetBranchRef: String,
    targetBranchHead: String,
    val sourceBranchRef: String,
    sourceBranchHead: String,
    val files: List<GitMergedFile>,
    val fastForward: Boolean
)
