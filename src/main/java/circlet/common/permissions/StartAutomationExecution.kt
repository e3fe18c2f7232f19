/*
 * Project right letting members and apps start automation jobs, with ViewAutomationExecution
 * listed as a granted right.
 */
package circlet.common.permissions

object StartAutomationExecution : RightImpl(
    rightType = RightType.Project,
    key = "Automation.Execution.Start",
    title = "Start automation jobs",
    group = RightGroup.Automation,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewAutomationExecution),
), ProjectRight
