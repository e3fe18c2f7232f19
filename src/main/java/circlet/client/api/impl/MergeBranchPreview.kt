/*
 * Wraps all its arguments in a MergeBranchPreviewResult, passes that to the decorator and casts
 * the outcome to GitMergeResult.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey
import runtime.batch.BatchInfo

suspend fun CodeViewServiceProxy.mergeBranchPreview(repository: String, sourceBranch: String?, targetBranch: String?, sourceCommit: String?, targetCommit: String?, key: ProjectKey?, info: BatchInfo?): circlet.client.api.GitMergeResult {
    return decorator.decorate(MergeBranchPreviewResult(this, repository, sourceBranch, targetBranch, sourceCommit, targetCommit, key, info)) as circlet.client.api.GitMergeResult
}
