/*
 * Groups one commit's id, status, author, row and graph data, branch and language id.
 */
package mobile.code.review.model

data class MobileCommitModel(
    val commitId: CommitId, val commitStatus: CommitStatus, val author : String, val commit : CommitRowData, val commitWithGraph: CommitWithGraph, val branch : GitBranch, val languageId : String
)
