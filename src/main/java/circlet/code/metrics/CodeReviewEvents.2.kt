package circlet.code.metrics

import circlet.code.review.chat.ReviewChatInputContext
import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup
import circlet.platform.metrics.product.addProjectIdColumn

/**
 * Registers the "code-review" group of metrics events. Each nested object is one event, and its
 * column properties define that event's schema. The string ids passed to the constructors are the
 * stored identifiers, so renaming a Kotlin property or object leaves recorded data untouched,
 * while changing an id string splits the history.
 */
object CodeReviewEvents : MetricsEventGroup("code-review", "Code Review and Merge Requests") {

    object AcceptSuggestion : MetricsEvent(CodeReviewEvents, "accept-suggested-edit", "Accept suggested edit") {
        val projectIdColumn = addProjectIdColumn("projectId", "Project ID")
        /**
         * Nullable because a suggested edit can be accepted outside a review, for example in a
         * plain code discussion.
         */
        val reviewIdColumn = addReviewId(optional = true)
        /**
         * Nullable when the creator of the suggestion is not known at the time it is accepted.
         */
        val createdByColumn = longColumn("createdBy", "Created by principal ID", optional = true, identity = true)
        val acceptedByColumn = longColumn("acceptedBy", "Accepted by principal ID", identity = true)
    }

    object AddParticipant : CodeReviewEvent("add-participant", "Add new participant into the code review") {
        val participantIdColumn = longColumn("participantId", "Participant user ID", identity = true)
        val reviewOwnFiles = booleanColumn("reviewOwnFiles", "Whether reviewer should review only owned files")
    }

    object ApproveChanges : CodeReviewEvent("approve-changes", "Approve changes") {
        val participantIdColumn = longColumn("participantId", "Participant user ID", identity = true)
        val approveType = enum<ApproveType>("approveType", "Type of approval (regular or sticky)")
    }

    /**
     * Enum constant names are what gets recorded, so renaming a constant changes the stored
     * values. The "sticky" approval from the column description is the Forever constant.
     */
    enum class ApproveType {
        Regular, Forever
    }

    object CloseCodeReview : CodeReviewEvent("close-review", "Close code review") {
        val wasClosedAutomatically = booleanColumn("wasClosedAutomatically", "Review was automatically closed")
    }

    /**
     * Base for events that always belong to a review. The project and review columns are declared
     * here, so every subclass gets them ahead of its own columns. Unlike the suggestion and
     * discussion events, the review id here is not nullable.
     */
    abstract class CodeReviewEvent(id: String, name: String) : MetricsEvent(CodeReviewEvents, id, name) {
        val projectIdColumn = addProjectIdColumn("projectId", "Project ID")
        val reviewIdColumn = addReviewId()
    }

    object CopyFilePath : MetricsEvent(CodeReviewEvents, "copy-file-path", "A user copies file path from file header")

    enum class CopyLinkToLineActionSource {
        Gutter, CreateIssuePanelButton
    }

    object CopyLinkToLineInCodeBrowser : MetricsEvent(CodeReviewEvents, "copy-link-to-line-in-code-browser", "A user copies link to line while code browsing") {
        val actionSourceColumn = enum<CopyLinkToLineActionSource>("actionSource", "UI element used to perform the action")
        /**
         * The column name "multiline" differs from the property name. The stored column is
         * "multiline".
         */
        val linesSelected = booleanColumn("multiline", "Whether code selection spans more than one line")
        val action = enum<ShareLinkAction>("action", "What exactly did a user do")
        val context = enum<ShareLinkActionContext>("context", "Where did link sharing take place")
    }

    object CreateCodeDiscussion : MetricsEvent(CodeReviewEvents, "create-code-discussion", "Create code discussion") {
        val projectIdColumn = addProjectIdColumn("projectId", "Project ID")
        val reviewIdColumn = addReviewId(optional = true)
        val lines = intCounterColumn("lineCount", "Line count")
        val kind = booleanColumn("isSuggestion", "Whether it is a suggested edit or plain comment")
    }

    object CreateCodeReview : CodeReviewEvent("create-commit-set-review", "Create code review")

    object CreateMergeRequest : CodeReviewEvent("create-merge-request", "Create merge request") {
        /**
         * The column id uses dashes, unlike the camelCase ids elsewhere in this group. Keep it as
         * is so the column stays consistent with data already recorded.
         */
        val fromIssue = booleanColumn("from-issue-linked-commit", "Commit linked to an issue")
        val descriptionLength = intColumn("descriptionLength", "Description length")
    }

    object DeleteCodeReview : CodeReviewEvent("delete-review", "Delete code review")

    object FillDescriptionFromCommits : MetricsEvent(CodeReviewEvents, "fill-description-from-commits", "Fill description from commits") {
        val type = enum<ReviewType>("reviewType", "Type of code review")
        val descriptionLength = intColumn("descriptionLength", "Description length")
    }

    /**
     * Inherits its Quality Gate columns from QualityGateStats, not from CodeReviewEvent, so this
     * event has no project or review id columns.
     */
    object MergeMergeRequest : QualityGateStats("merge", "Merge request is merged") {
        val mergeType = enum<MergeOperationType>("type", "A way the MR was merged (Merge, Rebase, Squash and Rebase)")
        val isSafeMerge = booleanColumn(
            name = "safeMerge",
            description = "Whether Safe Merge is enabled for the target branch " +
                "(but it doesn't mean that the checks were running, because MR migth touch irrelevant files)"
        )
    }

    enum class MergeOperationType {
        MERGE, REBASE, SQUASH_AND_REBASE
    }

    /**
     * The trailing comma is allowed by Kotlin and adds no constant.
     */
    enum class MessageSendingWay {
        ENTER, BUTTON_CLICK, DROPDOWN_ITEM_CLICK,
    }

    object PreviewDescription : MetricsEvent(CodeReviewEvents, "switch-to-description-preview", "Switch to description markdown preview") {
        val type = enum<ReviewType>("reviewType", "Type of code review")
        val descriptionLength = intColumn("descriptionLength", "Description length")
    }

    /**
     * Quality Gate columns shared by merge and safe-merge events. Everything after hasQualityGate
     * is nullable, so it can stay empty when no gate is present. Min and max durations are
     * nullable as well, because with zero checks or jobs there is no value to aggregate.
     */
    abstract class QualityGateStats(id: String, name: String) : MetricsEvent(CodeReviewEvents, id, name) {
        val isQualityGatePresent = booleanColumn("hasQualityGate", "Whether Quality Gate is on")
        /**
         * Null when there is no Quality Gate. When a gate is present, false means it was bypassed
         * by an admin instead of passed.
         */
        val isQualityGatePassed = booleanColumn("qualityGatePassed", "Is Quality Gate passed (otherwise, it's bypassed by admin)", optional = true)
        val qgExtCheckCount = intColumn("qgExternalChecksCount", "External checks count in QG", optional = true)
        val qgExtCheckMinDur = longColumn("qgExternalChecksMinDurationMillis", "Min duration (ms) across all external checks in QG", optional = true)
        val qgExtCheckMaxDur = longColumn("qgExternalChecksMaxDurationMillis", "Max duration (ms) across all external checks in QG", optional = true)
        val qgSpaceJobsCount = intColumn("qgJobsCount", "Automation jobs count in QG", optional = true)
        val qgSpaceJobsMinDur = longColumn("qgJobsMinDurationMillis", "Min duration (ms) across all Space jobs in QG", optional = true)
        val qgSpaceJobsMaxDur = longColumn("qgJobsMaxDurationMillis", "Max duration (ms) across all Space jobs in QG", optional = true)
    }

    object RejectSuggestion : MetricsEvent(CodeReviewEvents, "reject-suggested-edit", "Reject suggested edit") {
        val projectIdColumn = addProjectIdColumn("projectId", "Project ID")
        val reviewIdColumn = addReviewId(optional = true)
        val createdByColumn = longColumn("createdBy", "Created by principal ID", optional = true, identity = true)
        val rejectedByColumn = longColumn("rejectedBy", "Rejected by principal ID", identity = true)
    }

    object ReopenCodeReview : CodeReviewEvent("reopen-review", "Reopen code review")

    object ReopenSuggestion : MetricsEvent(CodeReviewEvents, "reopen-suggested-edit", "Reopen suggested edit") {
        val projectIdColumn = addProjectIdColumn("projectId", "Project ID")
        val reviewIdColumn = addReviewId(optional = true)
        /**
         * Nullable, matching AcceptSuggestion and RejectSuggestion, for when the earlier rejecter
         * is unknown.
         */
        val rejectedByColumn = longColumn("rejectedBy", "Rejected by principal ID", optional = true, identity = true)
        val reopenedByColumn = longColumn("reopenedBy", "Reopened by principal ID", identity = true)
    }

    enum class ReviewDetailsTab { TIMELINE, CHANGES, AI }

    enum class ReviewParticipantRole { AUTHOR, REVIEWER }

    enum class ReviewType { MergeRequest, CommitSetReview }

    object SafeMergeAttemptFinished : MetricsEvent(CodeReviewEvents, "safe-merge-attempt-finished", "Safe merge attempt finished") {
        val isSuccessful = booleanColumn("successful", "Whether an attempt was successful")
        val isDryRun = booleanColumn("isDryRun", "Whether it is a dry run")

        /**
         * Zero-based, so with totalAttempts = 3 the last attempt is logged as attempt = 2.
         */
        val attempt = intColumn("attempt", "Attempt number, zero-based")
        val maxAttempts = intColumn("totalAttempts", "Total attempts count, defined in config")

        val duration = longColumn("durationMillis", "Total duration (ms)")

        /**
         * The column ids say "teamCity" even though the property names are generic. The ids are
         * what is stored.
         */
        val checksCount = intColumn("teamCityChecksCount", "A number of TeamCity checks")
        val minCheckDuration = longColumn("teamCityChecksMinDurationMillis", "Min duration (ms) across all TC checks", optional = true)
        val maxCheckDuration = longColumn("teamCityChecksMaxDurationMillis", "Max duration (ms) across all TC checks", optional = true)

        val jobsCount = intColumn("jobsCount", "A number of Space jobs")
        val minJobDuration = longColumn("jobsMinDurationMillis", "Min duration (ms) across all Space jobs", optional = true)
        val maxJobDuration = longColumn("jobsMaxDurationMillis", "Max duration (ms) across all Space jobs", optional = true)
    }

    object SendMessage : MetricsEvent(CodeReviewEvents, "send-review-message", "A user sends any message in review context") {
        val isDraft = booleanColumn("isDraft", "Whether the message is draft or regular one")
        val chatContext = enum<ReviewChatInputContext>("reviewChatInputContext", "Message type: whether it's a reply, timeline message or new code discussion")
        val sendWay = enum<MessageSendingWay>("sendingWay", "Interaction, which caused message to be sent")
        /**
         * Null when the message is not sent from a review details tab.
         */
        val tab = enum<ReviewDetailsTab>("reviewTab", "From which review tab message is sent", optional = true)
        /**
         * Null when the sender is neither the author nor a reviewer of the review.
         */
        val role = enum<ReviewParticipantRole>("role", "Review participant role (author or reviewer)", optional = true)
        /**
         * The property name differs from the column id "theirTurn". The stored column is
         * "theirTurn".
         */
        val isTurnBased = booleanColumn("theirTurn", "Whether it's participant's turn in turn-based review process")
    }

    enum class ShareLinkAction { CreateIssue, OpenDropdown, OpenSelectContactDialog, CopyLink, SharedWithUser }

    enum class ShareLinkActionContext { PlainFile, CommitDiff, ReviewDiff, CompareBranches }

    /**
     * Has its own isDryRun column, separate from the one on SafeMergeAttemptFinished. Each event
     * has its own schema.
     */
    object StartSafeMerge : QualityGateStats("start-safe-merge", "Start safe merge") {
        val isDryRun = booleanColumn("isDryRun", "Whether it is a dry run")
    }

    object ToggleReviewerType : CodeReviewEvent("switch-reviewer-type", "Switch type of reviewer between reviewing all files or owned files") {
        val participantIdColumn = longColumn("participantId", "Participant user ID", identity = true)
        val reviewOwnFiles = booleanColumn("reviewOwnFiles", "Whether reviewer should review only owned files")
        /**
         * True when the reviewer changed their own setting, false when someone else switched it
         * for them.
         */
        val toggledByHimself = booleanColumn("toggledByHimself", "Whether reviewer toggled this setting himself")
    }
}
