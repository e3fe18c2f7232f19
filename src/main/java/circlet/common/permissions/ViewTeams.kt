package circlet.common.permissions

/**
 * Viewing teams; EditTeam implies it.
 */
object ViewTeams : RightImpl(
    RightType.Team, "Team.View",
    "View teams",
    group = RightGroup.Teams,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App)
), TeamRight
