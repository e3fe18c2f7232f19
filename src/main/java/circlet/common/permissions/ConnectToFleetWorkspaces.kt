/*
 * Project right to connect to Fleet workspaces, in the dev environments group, flagged Member and
 * Implicit.
 */
package circlet.common.permissions

object ConnectToFleetWorkspaces :
    RightImpl(
        RightType.Project,
        "Fleet.Workspaces.Connect",
        "Connect to Fleet Workspaces",
        group = RightGroup.DevEnvironments,
        flags = setOf(RightFlags.Member, RightFlags.Implicit),
    ),
    ProjectRight
