/*
 * Project right for viewing automation jobs under the JOBS feature flag, listing ViewProject as
 * its granted right, as VcsRead does.
 */
package circlet.common.permissions

@FeatureFlag(ProjectFeature.JOBS)
object ViewAutomationExecution : RightImpl(
    RightType.Project, "Automation.Execution.View",
    "View automation jobs",
    group = RightGroup.Automation,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    grantedRights = listOf(ViewProject)
), ProjectRight
