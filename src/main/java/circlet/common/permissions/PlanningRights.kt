/*
 * Groups planning-related project rights into four arrays typed as ProjectRight, so every entry
 * must implement ProjectRight.
 */
package circlet.common.permissions

/**
 * Covers all seven issue rights, from managing settings to moving issues.
 */
val issueRights = arrayOf<ProjectRight>(
    ManageIssues,
    EditIssues,
    RestoreIssues,
    ViewIssues,
    ImportIssues,
    CreateIssues,
    MoveIssues
)

/**
 * Four board rights, from creating a board to viewing it.
 */
val boardRights = arrayOf<ProjectRight>(
    CreateBoard,
    ManageBoard,
    EditBoardContent,
    ViewBoard
)

/**
 * Rights on issue comments: posting, reactions, pinning and participants.
 */
val issueCommentRights = arrayOf<ProjectRight>(
    PostIssueComments,
    AddReactionsToIssueComments,
    ViewReactionsToIssueComments,
    EditPinnedIssueCommentsList,
    ViewIssueParticipants,
    AddParticipantsToIssueComments
)

/**
 * Spent time rights, split between editing one's own entries and editing others'.
 */
val spentTimeRights = arrayOf<ProjectRight>(
    ViewSpentTime,
    EditOwnSpentTime,
    EditOthersSpentTime
)
