/*
 * Project right for members and apps to stop automation jobs. Like the start right, it lists
 * ViewAutomationExecution as granted.
 */
package circlet.common.permissions

object StopAutomationExecution : RightImpl(
    rightType = RightType.Project,
    key = "Automation.Execution.Stop",
    title = "Stop automation jobs",
    group = RightGroup.Automation,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewAutomationExecution),
), ProjectRight
