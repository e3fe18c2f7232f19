/*
 * Declares a project right to modify deployment targets, grouped under ProjectDeploymentsRights
 * and held by members and apps.
 */
package circlet.common.permissions

object WriteDeployTargets : RightImpl(
    RightType.Project,
    "Project.Deployments.Targets.Modify",
    "Modify deployment targets",
    "Modify deployment targets in a project",
    ProjectDeploymentsRights,
    setOf(RightFlags.Member, RightFlags.App),
    true
), ProjectRight
