/*
 * Wraps editFilesResult in the decorator and casts its untyped result to GitCommitResult?, so
 * callers get the parsed commit outcome or null.
 */
package circlet.client.api.impl

import circlet.client.api.GitCommitFileRequest
import circlet.client.api.GitCommitResult
import circlet.client.api.ProjectKey

suspend fun CodeViewServiceProxy.editFiles(repository: String?, baseCommit: String?, targetBranch: String?, commitMessage: String?, project: ProjectKey?, files: List<GitCommitFileRequest>): GitCommitResult? {
    return decorator.decorate { this.editFilesResult(repository, baseCommit, targetBranch, commitMessage, project, files) } as GitCommitResult?
}
