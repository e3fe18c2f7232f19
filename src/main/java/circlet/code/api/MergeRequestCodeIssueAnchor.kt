package circlet.code.api

/**
 * Where a code issue of a merge request was reported: the file and the place in it.
 */
data class MergeRequestCodeIssueAnchor(
    val filename: String,
    val location: CodeIssueLocation?
)
