package circlet.common.permissions

/**
 * Administering automation jobs; implies starting and stopping them.
 */
object AdminAutomationExecution : RightImpl(
    RightType.Project, "Automation.Execution.Admin",
    "Administer automation jobs",
    group = RightGroup.Automation,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(StartAutomationExecution, StopAutomationExecution)
), ProjectRight
