/*
 * Defines the project right for managing one's own spent time, which grants EditIssues and
 * ViewSpentTime and is itself granted by EditOthersSpentTime.
 */
package circlet.common.permissions

object EditOwnSpentTime : RightImpl(
    rightType = RightType.Project,
    key = "Project.TimeTracking.EditOwn",
    title = "Manage own spent time",
    description = "Add, update and delete own spent time items",
    group = TimeTrackingRightGroup,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(EditIssues, ViewSpentTime)
), ProjectRight
