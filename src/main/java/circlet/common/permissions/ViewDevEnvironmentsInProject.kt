/*
 * Project right for viewing other users' dev environments, with group and flags passed
 * positionally as in ViewDevEnvironmentSettings; it lists no granted rights.
 */
package circlet.common.permissions

@FeatureFlag(ProjectFeature.JOBS)
object ViewDevEnvironmentsInProject : RightImpl(
    RightType.Project,
    "Rd.Workspaces.View",
    "View dev environments of all project members",
    "Allows to view dev environments that the user doesn't own (users can always view their own environments)",
    RightGroup.DevEnvironments,
    setOf(RightFlags.Member, RightFlags.App)
), ProjectRight
