/*
 * Declares the metrics group for linking issues to commits and code reviews, with four events for
 * adding and removing each kind of link. Each event class builds one instance in its companion
 * initializer, which runs when the class is initialized, and adds its columns inside a `with`
 * block. The review events carry autoLinked, issueType, isMergeRequest and fromMirroredRepo. The
 * commit events carry the same columns except isMergeRequest.
 */
package circlet.code.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object IssueCodeChangesEvents :
    MetricsEventGroup("issues-code-changes", "Linking issues to commits and code reviews") {
    /**
     * The issueType column reports one of these three values. All four events declare that column
     * with required = false, so it may be left unset.
     */
    enum class IssueType {
        SPACE_ISSUE,
        SPACE_ISSUE_DRAFT,
        EXTERNAL_ISSUE,
    }

    class CodeReviewLinkAdded :
        MetricsEvent(IssueCodeChangesEvents, "code-review-link", "Code review linked to issue") {
        companion object {
            init {
                // Every column call in this block goes to the new instance through `with`; the
                // instance is not kept anywhere in this code.
                with(CodeReviewLinkAdded()) {
                    boolean(
                        "autoLinked",
                        "Whether the CR is linked automatically based on issue number in title"
                    )
                    enum<IssueType>("issueType", "What kind of an issue it was", required = false)
                    boolean(
                        "isMergeRequest",
                        "Whether this is a commit-set review or a merge request"
                    )
                    // fromMirroredRepo passes required = true explicitly, while autoLinked and
                    // isMergeRequest in this event take the default of `boolean`.
                    boolean(
                        "fromMirroredRepo",
                        "Whether the merge request resides in mirrored repository",
                        required = true,
                    )
                }
            }
        }
    }

    class CodeReviewLinkRemoved :
        MetricsEvent(
            IssueCodeChangesEvents,
            "code-review-link-removed",
            "Code review removed from issue by user or API call"
        ) {
        companion object {
            init {
                with(CodeReviewLinkRemoved()) {
                    // Here autoLinked passes required = true, while the matching column in
                    // CodeReviewLinkAdded relies on the default. The two events can therefore
                    // differ in whether the column must be set.
                    boolean(
                        "autoLinked",
                        "Whether the CR has been linked automatically",
                        required = true
                    )
                    enum<IssueType>("issueType", "What kind of an issue it was", required = false)
                    boolean(
                        "isMergeRequest",
                        "Whether this is a commit-set review or a merge request"
                    )
                    boolean(
                        "fromMirroredRepo",
                        "Whether the merge request resides in mirrored repository",
                        required = true,
                    )
                }
            }
        }
    }

    class CommitLinkAdded : MetricsEvent(IssueCodeChangesEvents, "commit-link-added", "Commit linked to issue") {
        companion object {
            init {
                with(CommitLinkAdded()) {
                    boolean(
                        "autoLinked",
                        "Whether the commit is linked automatically based on issue number in commit message"
                    )
                    enum<IssueType>("issueType", "What kind of an issue it was", required = false)
                    // For commits, fromMirroredRepo relies on the default of `required`, while
                    // both code review events pass true.
                    boolean("fromMirroredRepo", "Whether the commit resides in mirrored repository")
                }
            }
        }
    }

    class CommitLinkRemoved :
        MetricsEvent(
            IssueCodeChangesEvents,
            "commit-link-removed",
            "Commit removed from issue by user or API call"
        ) {
        companion object {
            init {
                with(CommitLinkRemoved()) {
                    // Here autoLinked is explicitly required, as in CodeReviewLinkRemoved.
                    boolean("autoLinked", "Whether the commit has been linked automatically", required = true)
                    enum<IssueType>("issueType", "What kind of an issue it was", required = false)
                    boolean("fromMirroredRepo", "Whether the commit resides in mirrored repository")
                }
            }
        }
    }
}
