/*
 * Declares a project right to modify deployments, grouped under ProjectDeploymentsRights and held
 * by members and apps.
 */
package circlet.common.permissions

object WriteDeploymentEvents : RightImpl(
    RightType.Project,
    "Project.Deployments.Modify",
    "Modify deployments",
    "Modify deployments in a project",
    ProjectDeploymentsRights,
    setOf(RightFlags.Member, RightFlags.App),
    true
), ProjectRight
