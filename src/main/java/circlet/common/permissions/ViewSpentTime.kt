package circlet.common.permissions

/**
 * Viewing spent time on issues.
 */
object ViewSpentTime : RightImpl(
    RightType.Project, "Project.TimeTracking.View",
    "View spent time",
    group = TimeTrackingRightGroup,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    grantedRights = listOf(ViewIssues)
), ProjectRight
