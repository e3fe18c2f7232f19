package circlet.common.permissions

/**
 * Project right with the Implicit flag; it leaves email verification at the default.
 */
object ConnectToFleetWorkspaces :
    RightImpl(
        RightType.Project,
        "Fleet.Workspaces.Connect",
        "Connect to Fleet Workspaces",
        groupId = RightGroup.DevEnvironments,
        availabilityFlags = setOf(RightFlags.Member, RightFlags.Implicit),
    ),
    ProjectRight
