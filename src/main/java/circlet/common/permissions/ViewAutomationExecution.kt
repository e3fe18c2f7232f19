package circlet.common.permissions

/**
 * Restricted project right under the JOBS flag; it lists ViewProject in requires and is not open
 * to guests.
 */
@FeatureFlag(ProjectFeature.JOBS)
object ViewAutomationExecution : RightImpl(
    RightType.Project, "Automation.Execution.View",
    "View automation jobs",
    groupForFilters = RightGroup.Automation,
    allowedForFlags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    restricted = true,
    requires = listOf(ViewProject)
), ProjectRight
