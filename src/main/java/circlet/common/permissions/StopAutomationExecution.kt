package circlet.common.permissions

/**
 * Same feature, flags and implication as StartAutomationExecution, so the two stay symmetric.
 */
object StopAutomationExecution : RightImpl(
    type = RightType.Project,
    id = "Automation.Execution.Stop",
    displayName = "Stop automation jobs",
    group = RightGroup.Automation,
    feature = ProjectFeature.JOBS,
    flags = setOf(RightFlags.Member, RightFlags.App),
    explicitGranting = true,
    implies = listOf(ViewAutomationExecution),
), ProjectRight
