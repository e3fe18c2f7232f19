package circlet.common.permissions

/**
 * Tied to the JOBS feature; holding it implies ViewAutomationExecution, so starting never goes
 * without viewing.
 */
object StartAutomationExecution : RightImpl(
    type = RightType.Project,
    id = "Automation.Execution.Start",
    displayName = "Start automation jobs",
    group = RightGroup.Automation,
    feature = ProjectFeature.JOBS,
    flags = setOf(RightFlags.Member, RightFlags.App),
    explicitGranting = true,
    implies = listOf(ViewAutomationExecution),
), ProjectRight
