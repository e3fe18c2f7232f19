/*
 * Three branch-spec lists and a regex flag, and an empty companion that lets companion extension
 * functions be declared.
 */
package circlet.client.api

data class RepositoryIssueCodeChangesLinkingSettings(
    val commitBranchSpec: List<String>,
    val mergeRequestSourceBranchSpec: List<String>,
    val mergeRequestTargetBranchSpec: List<String>,
    val regex: Boolean
) {
    companion object
}
