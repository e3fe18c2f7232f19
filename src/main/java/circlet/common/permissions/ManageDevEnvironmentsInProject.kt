/*
 * Declares the project right to manage dev environments owned by other members, granting
 * ViewDevEnvironmentsInProject. The description joins two literals with +, and the second starts
 * with a space so the words stay apart.
 */
package circlet.common.permissions

object ManageDevEnvironmentsInProject : RightImpl(
    RightType.Project,
    key = "Rd.Workspaces.Manage",
    title = "Manage dev environments of all project members",
    description = "Allows to manage the lifecycle of dev environments that the user doesn't own" +
            " (users can always manage their own environments)",
    RightGroup.DevEnvironments,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewDevEnvironmentsInProject)
), ProjectRight
