package circlet.code.api

/**
 * [anchor] - anchor where issue found
 */
class PropagatedCodeIssue(
        val anchor: CodeDiscussionAnchor,
        val issue: MergeRequestCodeIssue
)
