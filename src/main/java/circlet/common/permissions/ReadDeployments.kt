/*
 * Declares a project-scoped right keyed Project.Deployments.View, open to members, collaborators,
 * guests and apps, with allowIndirect set to true.
 */
package circlet.common.permissions

object ReadDeployments : RightImpl(
    RightType.Project,
    "Project.Deployments.View",
    "View deployments",
    "View deployments in a project",
    group = ProjectDeploymentsRights,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    allowIndirect = true), ProjectRight
