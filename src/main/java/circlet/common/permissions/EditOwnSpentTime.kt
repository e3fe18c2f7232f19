package circlet.common.permissions

/**
 * Implies EditIssues and ViewSpentTime; holders of EditOthersSpentTime get this right too.
 */
object EditOwnSpentTime : RightImpl(
    interfaceType = RightType.Project,
    id = "Project.TimeTracking.EditOwn",
    shortDescription = "Manage own spent time",
    longDescription = "Add, update and delete own spent time items",
    rightGroup = TimeTrackingRightGroup,
    availableFor = setOf(RightFlags.Member, RightFlags.App),
    implies = listOf(EditIssues, ViewSpentTime)
), ProjectRight
