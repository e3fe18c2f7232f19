package circlet.common.permissions

/**
 * Implies EditOwnSpentTime, which in turn implies EditIssues and ViewSpentTime, so these chain
 * transitively.
 */
object EditOthersSpentTime : RightImpl(
    interfaceType = RightType.Project,
    id = "Project.TimeTracking.EditOthers",
    shortDescription = "Manage any spent time",
    longDescription = "Add, update and delete spent time items for any user",
    rightGroup = TimeTrackingRightGroup,
    availableFor = setOf(RightFlags.Member, RightFlags.App),
    implies = listOf(EditOwnSpentTime)
), ProjectRight
