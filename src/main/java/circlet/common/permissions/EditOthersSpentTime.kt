/*
 * Defines the project right to manage anyone's spent time; it grants EditOwnSpentTime, whose list
 * names EditIssues and ViewSpentTime.
 */
package circlet.common.permissions

object EditOthersSpentTime : RightImpl(
    rightType = RightType.Project,
    key = "Project.TimeTracking.EditOthers",
    title = "Manage any spent time",
    description = "Add, update and delete spent time items for any user",
    group = TimeTrackingRightGroup,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(EditOwnSpentTime)
), ProjectRight
